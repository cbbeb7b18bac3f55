/*
 * Robolectric tests cover the magnet search page and MagnetLoader. The page tests check its two
 * source tabs, and row taps that either copy a magnet link or prompt for the partner app. The
 * loader tests check parsing, and paging after a failed refresh. search() types a query on page 2,
 * fires the search editor action and waits until each of the pager's two MagnetListFragment
 * instances shows a row. fields() flattens one source's results into sorted strings so that the
 * two sources compare regardless of order. The paging test swaps the magnet1 domain for a
 * MockWebServer that can be switched to failing through a one-element array, which the anonymous
 * Dispatcher captures.
 */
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
import com.example.livebox.utils.DataUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MagnetSearchTest {

    /** Searches "高清版" on the magnet page and returns the pager's source lists once they show rows. */
    private static List<RecyclerView> search(MainActivity main) throws Exception {
        Fragment page = AppDriver.page(main, 2);
        EditText field = page.getView().findViewById(R.id.et_magnet_search);
        field.setText("高清版");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the page's search as a keyboard
        // search key would, with no real input method.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ViewPager pager = page.getView().findViewById(R.id.vp_magnet);
        List<RecyclerView> lists = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // getItem(i) gives the fragment behind tab i, and both tabs must be
            // MagnetListFragment.
            Fragment source = ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(source instanceof MagnetListFragment);
            // The fragment's view and its list may not exist yet when the search starts. The
            // condition therefore checks each one in turn before counting rows, and so avoids a
            // null dereference.
            AppDriver.idleUntil(() -> source.getView() != null && source.getView().findViewById(R.id.recyclerView) != null
                    && ((RecyclerView) source.getView().findViewById(R.id.recyclerView)).getChildCount() > 0);
            lists.add(source.getView().findViewById(R.id.recyclerView));
        }
        // The pager must hold exactly two sources, matching the two lists collected above.
        assertEquals(2, pager.getAdapter().getCount());
        return lists;
    }

    @Test
    public void searchShowsBothSourcesAndARowCopiesItsMagnet() throws Exception {
        MainActivity main = AppDriver.startMain();
        // With the partner installed, a row tap opens a dialog whose negative button copies the
        // magnet instead of prompting for an install.
        LivePagesTest.installPartner();
        List<RecyclerView> lists = search(main);
        // A row shows title, size, date and hits, with the hits prefixed by 人气: for display.
        assertEquals(Arrays.asList("山谷里的风 高清版", "1.2 GB", "2018-06-21", "人气:980"),
                AppDriver.shownTexts(lists.get(0).getChildAt(0)));
        assertEquals(Arrays.asList("城市追光 高清版", "1.8 GB", "2018-04-12", "人气:1200"),
                AppDriver.shownTexts(lists.get(1).getChildAt(0)));
        AppDriver.tapItem(lists.get(0), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy may happen after the click returns, so the test waits until the clipboard holds
        // a clip before reading it.
        AppDriver.idleUntil(() -> cm.hasPrimaryClip());
        // The clip is stored as a URI, so the check reads getUri rather than the text.
        assertEquals("magnet:?xt=urn:btih:6540956b88f582ce7ef73f0d10e8fec63d24fd27", cm.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("复制成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPartnerARowPromptsItsInstall() throws Exception {
        MainActivity main = AppDriver.startMain();
        // The first row of the second source, tapped without installPartner, gives the install
        // dialog.
        AppDriver.tapItem(search(main).get(1), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent view = AppDriver.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppDriver.startSites() + "/partner/", view.getDataString());
    }

    /**
     * Joins title, size, day, hits and magnet with | and then sorts the rows, so the order in
     * which a source returns them does not matter.
     */
    private static List<String> fields(MagnetLoader loader, int api) throws Exception {
        List<String> rows = new ArrayList<>();
        for (MagnetResult r : AppDriver.first(loader.getMagnets("高清版", 1, api))) {
            rows.add(r.getTitle() + "|" + r.getSize() + "|" + r.getDay() + "|" + r.getHits() + "|" + r.getMagnetUrn());
        }
        Collections.sort(rows);
        return rows;
    }

    @Test
    public void bothSourcesGiveTheSameItemsAndOtherApisNone() throws Exception {
        AppDriver.startMain();
        MagnetLoader loader = new MagnetLoader();
        List<String> api = fields(loader, 1);
        assertEquals(3, api.size());
        // After sorting, the 城市追光 row comes first, and its hits field is the bare number, unlike
        // the text the row view shows.
        assertEquals("城市追光 高清版|1.8 GB|2018-04-12|1200|magnet:?xt=urn:btih:4e31daaec8537c2040f743322f741a31a2666621", api.get(0));
        // The second source must give the same three rows, field for field.
        assertEquals(api, fields(loader, 2));
        // Api 3 gives null instead of an observable.
        assertNull(loader.getMagnets("高清版", 1, 3));
    }

    @Test
    public void failedRefreshKeepsTheNextPage() throws Exception {
        MainActivity main = AppDriver.startMain();
        // source one: pages 1 to 3 hold one row each, page 4 none; while down, every page fails
        boolean[] down = new boolean[1];
        MockWebServer mock = new MockWebServer();
        mock.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The page number comes from the page query parameter of each request that the
                // search and its paging make.
                int page = Integer.parseInt(request.getRequestUrl().queryParameter("page"));
                if (down[0]) return new MockResponse().setResponseCode(500);
                // Page 2, for example, gives "h2":{"title":"第2页",...}. Pages past 3 give an empty
                // data object. Every body is wrapped in a jQuery1(...) callback.
                String row = page > 3 ? "" : "\"h" + page + "\":{\"title\":\"第" + page + "页\",\"hits\":1,\"size\":\"1 MB\",\"day\":\"d\"}";
                return new MockResponse().setBody("jQuery1({\"status\":200,\"data\":{" + row + "}})");
            }
        });
        RetrofitUrlManager.getInstance().putDomain("magnet1", mock.url("/").toString());
        search(main);
        ViewPager pager = AppDriver.page(main, 2).getView().findViewById(R.id.vp_magnet);
        MagnetListFragment source = (MagnetListFragment) ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // Waiting for the fourth request lets the search's own loading settle, so that the counts
        // that follow are exact.
        AppDriver.idleUntil(() -> mock.getRequestCount() == 4);
        down[0] = true;
        // With the server down, this refresh is the fifth request and is answered with a 500.
        source.onRefresh();
        RecyclerView list = source.getView().findViewById(R.id.recyclerView);
        // Besides the fifth request, the wait requires the adapter's private mEnableLoadMore to be
        // true, so load more is still enabled after the failed refresh.
        AppDriver.idleUntil(() -> mock.getRequestCount() == 5 && ReflectionHelpers.<Boolean>getField(list.getAdapter(), "mEnableLoadMore"));
        down[0] = false;
        source.onLoadMoreRequested();
        AppDriver.idleUntil(() -> mock.getRequestCount() == 6);
        // The domain is restored before the assertion, so a failure leaves later tests on the
        // usual address.
        RetrofitUrlManager.getInstance().putDomain("magnet1", AppDriver.startSites());
        // Five recorded requests are discarded and the sixth, the load more, is checked. It asks
        // for page 4, so the failed refresh did not move the next page back to the start.
        for (int i = 0; i < 5; i++) mock.takeRequest();
        assertEquals("4", mock.takeRequest().getRequestUrl().queryParameter("page"));
        mock.shutdown();
    }

    @Test
    public void aDroppedStreamReadsAsNull() {
        InputStream dropped = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("dropped");
            }
        };
        // An IOException during the read makes inputStream2String return null instead of throwing.
        assertNull(DataUtil.inputStream2String(dropped, "UTF-8"));
    }
}
