/*
 * Robolectric tests follow the live page from its platform list to an anchor list and into
 * LiveVideoActivity. They also check the prompt shown when the partner app is absent.
 * installPartner registers a launchable package in Robolectric's package manager. With that
 * package, an anchor tap plays its stream; without it, the tap shows an install dialog.
 * firstPlatform starts MainActivity, checks page 1's three platforms, taps the first one and
 * builds the AnchorListActivity that the resulting Intent names. MagnetSearchTest reuses
 * installPartner for the same choice on magnet rows.
 */
package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.livebox.ui.activity.AnchorListActivity;
import com.example.livebox.ui.activity.LiveVideoActivity;
import com.example.livebox.ui.activity.MainActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LivePagesTest {

    /** Installs the update info's apkAd.pkg with a launcher activity, so getLaunchIntentForPackage answers. */
    static void installPartner() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName launcher = new ComponentName("com.example.partner", "com.example.partner.Main");
        // getLaunchIntentForPackage needs both the activity and a MAIN/LAUNCHER intent filter for
        // it; without either it finds no launcher.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /** The anchor list that the live page's first platform opens. */
    private static AnchorListActivity firstPlatform() throws Exception {
        MainActivity main = AppDriver.startMain();
        RecyclerView platforms = AppDriver.page(main, 1).getView().findViewById(R.id.rv_live);
        AppDriver.idleUntil(() -> platforms.getChildCount() == 3);
        // Each platform row shows a name and then a count, so the flat text list alternates name
        // and number.
        assertEquals(Arrays.asList("星光直播", "3", "晨曦直播", "2", "月亮直播", "4"), AppDriver.shownTexts(platforms));
        AppDriver.tapItem(platforms, 0);
        return Robolectric.buildActivity(AnchorListActivity.class, AppDriver.nextStarted(main)).setup().get();
    }

    @Test
    public void platformShowsAnchorsAndAnAnchorPlays() throws Exception {
        // With the partner installed first, the tap plays the stream; the next test shows the
        // prompt that appears without it.
        installPartner();
        AnchorListActivity anchors = firstPlatform();
        assertEquals("星光直播主播列表", ((TextView) anchors.findViewById(R.id.tv_title_platform)).getText().toString());
        RecyclerView grid = anchors.findViewById(R.id.rv_platform);
        AppDriver.idleUntil(() -> grid.getChildCount() == 3);
        assertEquals(Arrays.asList("小明唱歌", "阿华画画", "老王钓鱼"), AppDriver.shownTexts(grid));
        // The tap goes to the second anchor, at index 1, whose stream address ends in
        // /live/p1-2.m3u8.
        AppDriver.tapItem(grid, 1);
        LiveVideoActivity play = Robolectric.buildActivity(LiveVideoActivity.class, AppDriver.nextStarted(anchors)).setup().get();
        StandardGSYVideoPlayer player = play.findViewById(R.id.live_player);
        assertEquals("阿华画画", player.getTitleTextView().getText().toString());
        assertEquals(AppDriver.startSites() + "/live/p1-2.m3u8", AppDriver.shownTexts(player).get(1));
    }

    @Test
    public void withoutPartnerAnAnchorPromptsItsInstall() throws Exception {
        AnchorListActivity anchors = firstPlatform();
        RecyclerView grid = anchors.findViewById(R.id.rv_platform);
        AppDriver.tapItem(grid, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button opens the site's /partner/ address through an ACTION_VIEW Intent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent view = AppDriver.nextStarted(anchors);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppDriver.startSites() + "/partner/", view.getDataString());
    }

    @Test
    public void photoPageShowsItsLayout() throws Exception {
        // Page 5's layout shows exactly one text.
        assertEquals(Arrays.asList("图片"), AppDriver.shownTexts(AppDriver.page(AppDriver.startMain(), 5).getView()));
    }
}
