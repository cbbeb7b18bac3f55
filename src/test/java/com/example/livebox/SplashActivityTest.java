/*
 * Tests how the splash screen handles the update file it fetches on start: opening the main
 * screen, falling back to hosts saved from an earlier answer when the fetch fails, closing on an
 * unusable version, and each upgrade dialog button. The site server answers the update file under
 * the gitlab domain, and the host server receives the API hosts that the file names.
 * RetrofitUrlManager is one shared instance, so after each test restoreHosts points every domain
 * back at AppDriver.startSites() before the two servers shut down.
 */
package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.example.livebox.net.LiveLoader;
import com.example.livebox.ui.activity.MainActivity;
import com.example.livebox.ui.activity.SplashActivity;
import com.example.livebox.utils.SpUtils;

import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final MockWebServer site = new MockWebServer();
    private final MockWebServer host = new MockWebServer();

    @After
    public void restoreHosts() throws Exception {
        for (String name : new String[]{"gitlab", "live", "movie", "magnet1", "magnet2", "ebook", "cloud"}) {
            RetrofitUrlManager.getInstance().putDomain(name, AppDriver.startSites());
        }
        site.shutdown();
        host.shutdown();
    }

    // SplashActivity started as the launcher does, its update file answered by site
    private SplashActivity start(MockResponse answer) throws Exception {
        AppDriver.startSites();
        site.enqueue(answer);
        RetrofitUrlManager.getInstance().putDomain("gitlab", site.url("/").toString());
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    // update info whose hosts are all host
    private MockResponse info(int code, int versionCode, String dlUrl, boolean force) {
        String h = host.url("/").toString();
        // The body is written with single quotes, which the replace turns into double quotes.
        // code, versionCode and isforce go in unquoted, as a number and a boolean.
        return new MockResponse().setBody(("{'code':" + code + ",'newVersion':{'versionCode':" + versionCode
                + ",'url':'http://127.0.0.1/app/','dlUrl':'" + dlUrl + "','isforce':" + force + "},'hosts':{'liveHost':'" + h
                + "','movieHost':'" + h + "','magnetApiHost':'" + h + "','magnetNmHost':'" + h + "','ebookHost':'" + h
                + "','cloudHost':'" + h + "'}}").replace('\'', '"'));
    }

    /**
     * Sends one platform request through LiveLoader and returns the path that host received, which
     * shows where the live domain points. If host gets nothing within ten seconds, takeRequest
     * gives null and getPath throws.
     */
    private String liveRequestPath() throws Exception {
        host.enqueue(new MockResponse().setBody("{\"pingtai\":[]}"));
        new LiveLoader().getPlatforms().subscribe();
        return host.takeRequest(10, TimeUnit.SECONDS).getPath();
    }

    /**
     * Starts the splash with an answer of code 1 and versionCode 2, waits until the upgrade dialog
     * shows, and taps the given button.
     */
    private SplashActivity press(boolean force, String dlUrl, int button) throws Exception {
        SplashActivity splash = start(info(1, 2, dlUrl, force));
        AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        return splash;
    }

    @Test
    public void startOpensMainScreen() throws Exception {
        AppDriver.startSites();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = AppDriver.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void siteDownUsesHostsCachedEarlier() throws Exception {
        // A usable answer (code 1, versionCode 1) moves live requests to host, so the answer's
        // hosts were applied. The live domain is then moved away again before the second start.
        AppDriver.nextStarted(start(info(1, 1, "", false)));
        assertEquals("/liping/json.txt", liveRequestPath());
        RetrofitUrlManager.getInstance().putDomain("live", AppDriver.startSites());
        // The fetch fails with a 500. The splash shows a toast but still opens the main screen,
        // and live requests reach host again, as set by the hosts saved from the first answer.
        Intent next = AppDriver.nextStarted(start(new MockResponse().setResponseCode(500)));
        assertEquals("服务器在火星...", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/liping/json.txt", liveRequestPath());
    }

    @Test
    public void cacheReadsNullPastItsExpiry() {
        // The expiry is an absolute time in milliseconds: a value that expires a minute ahead
        // reads back, and one that expired a millisecond ago reads as null.
        long now = System.currentTimeMillis();
        SpUtils.putJSONCache(BoxApplication.getContext(), "update", "{}", now + 60000);
        assertEquals("{}", SpUtils.readJSONCache(BoxApplication.getContext(), "update"));
        SpUtils.putJSONCache(BoxApplication.getContext(), "update", "{}", now - 1);
        assertNull(SpUtils.readJSONCache(BoxApplication.getContext(), "update"));
    }

    @Test
    public void unusableVersionClosesApp() throws Exception {
        // With code 0 the splash shows a toast and finishes without starting another screen.
        SplashActivity splash = start(info(0, 1, "", false));
        AppDriver.idleUntil(splash::isFinishing);
        assertEquals("该版本不可用，或服务停止", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerVersionAsksToUpgrade() throws Exception {
        Intent view = AppDriver.nextStarted(press(false, "http://127.0.0.1/app.apk", DialogInterface.BUTTON_POSITIVE));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/app.apk", view.getDataString());
        // With force set and an empty dlUrl, accepting opens the answer's url instead of a
        // download link.
        assertEquals("http://127.0.0.1/app/", AppDriver.nextStarted(press(true, "", DialogInterface.BUTTON_POSITIVE)).getDataString());
        Intent main = AppDriver.nextStarted(press(false, "", DialogInterface.BUTTON_NEGATIVE));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        SplashActivity forced = press(true, "", DialogInterface.BUTTON_NEGATIVE);
        // Declining a forced upgrade must finish the splash with nothing started; the main looper
        // is idled first so that queued work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isFinishing());
        assertNull(shadowOf(forced).getNextStartedActivity());
    }
}
