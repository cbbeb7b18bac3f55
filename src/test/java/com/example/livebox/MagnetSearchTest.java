package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.livebox.adapter.MyFragmentPagerAdapter;
import com.example.livebox.bean.MagnetResult;
import com.example.livebox.net.MagnetLoader;
import com.example.livebox.ui.activity.MainActivity;
import com.example.livebox.ui.fragment.MagnetListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MagnetSearchTest {

    /** Searches "高清版" on the magnet page and returns the pager's source lists once they show rows. */
    private static List<RecyclerView> search(MainActivity main) throws Exception {
        Fragment page = AppDriver.page(main, 2);
        EditText field = page.getView().findViewById(R.id.et_magnet_search);
        field.setText("高清版");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pager = page.getView().findViewById(R.id.vp_magnet);
        List<RecyclerView> lists = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            Fragment source = ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(source instanceof MagnetListFragment);
            AppDriver.idleUntil(() -> source.getView() != null && source.getView().findViewById(R.id.recyclerView) != null
                    && ((RecyclerView) source.getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
            lists.add(source.getView().findViewById(R.id.recyclerView));
        }
        assertEquals(2, pager.getAdapter().getCount());
        return lists;
    }

    @Test
    public void searchShowsBothSourcesAndARowCopiesItsMagnet() throws Exception {
        MainActivity main = AppDriver.startMain();
        LivePagesTest.installPartner();
        List<RecyclerView> lists = search(main);
        assertEquals(Arrays.asList("山谷里的风 高清版", "1.2 GB", "2018-06-21", "人气:980"),
                AppDriver.shownTexts(lists.get(0).getChildAt(0)));
        assertEquals(Arrays.asList("城市追光 高清版", "1.8 GB", "2018-04-12", "人气:1200"),
                AppDriver.shownTexts(lists.get(1).getChildAt(0)));
        AppDriver.tapItem(lists.get(0), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        AppDriver.idleUntil(() -> cm.hasPrimaryClip());
        assertEquals("magnet:?xt=urn:btih:6540956b88f582ce7ef73f0d10e8fec63d24fd27", cm.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPartnerARowPromptsItsInstall() throws Exception {
        MainActivity main = AppDriver.startMain();
        AppDriver.tapItem(search(main).get(1), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent view = AppDriver.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppDriver.startSites() + "/partner/", view.getDataString());
    }

    private static List<String> fields(MagnetLoader loader, int api) throws Exception {
        List<String> rows = new ArrayList<>();
        boolean[] done = new boolean[1];
        loader.getMagnets("高清版", 1, api).subscribe(list -> {
            for (MagnetResult r : list) {
                rows.add(r.getTitle() + "|" + r.getSize() + "|" + r.getDay() + "|" + r.getHits() + "|" + r.getMagnetUrn());
            }
            done[0] = true;
        });
        AppDriver.idleUntil(() -> done[0]);
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void bothSourcesGiveTheSameItemsAndOtherApisNone() throws Exception {
        AppDriver.startMain();
        MagnetLoader loader = new MagnetLoader();
        List<String> api = fields(loader, 1);
        assertEquals(3, api.size());
        assertEquals("城市追光 高清版|1.8 GB|2018-04-12|1200|magnet:?xt=urn:btih:4e31daaec8537c2040f743322f741a31a2666621", api.get(0));
        assertEquals(api, fields(loader, 2));
        assertNull(loader.getMagnets("高清版", 1, 3));
    }
}
