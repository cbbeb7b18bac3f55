/*
 * A Robolectric test walks the mine page, page 6 of MainActivity: its version texts, cache size,
 * copy, update, cache clearing and lottery web page. It first checks that no new version shows
 * without a cached update. It then writes an update JSON into SpUtils' cache and a 1 MB file into
 * the cache directory before the page is read. click() performs a click and then idles the main
 * looper, so work posted by the click has run before the asserts.
 */
package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.livebox.ui.activity.MainActivity;
import com.example.livebox.ui.activity.WebActivity;
import com.example.livebox.utils.SpUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void minePageShowsVersionsAndActs() throws Exception {
        assertFalse(AppDriver.shownTexts(AppDriver.page(AppDriver.startMain(), 6).getView()).toString().contains("发现新版本"));
        MainActivity main = AppDriver.startMain();
        String url = "http://127.0.0.1/v2/";
        // The JSON is written with single quotes, which are then turned into double quotes. The
        // last argument puts the entry's expiry one minute ahead.
        SpUtils.putJSONCache(BoxApplication.getContext(), "update", ("{'code':1,'newVersion':{'versionCode':2,'versionName':'2.0','url':'"
                + url + "'}}").replace('\'', '"'), System.currentTimeMillis() + 60000);
        File file = new File(main.getCacheDir(), "f");
        // 1 << 20 is 1,048,576 bytes. The regex accepts 1.0 followed by one digit and MB, so
        // either way of rounding that size passes.
        Files.write(file.toPath(), new byte[1 << 20]);
        View mine = AppDriver.page(main, 6).getView();
        // The first six texts are the current version, the share url, the copy button, the new
        // version, its url and the update button.
        assertEquals(Arrays.asList("当前版本：1.0", url, "复制分享", "发现新版本：2.0", url, "更新"), AppDriver.shownTexts(mine).subList(0, 6));
        TextView size = mine.findViewById(R.id.tv_mine_cacheSize);
        // The size text is read after the file is written, so it includes those 1,048,576 bytes.
        assertTrue(size.getText().toString().matches("1\\.0\\dMB"));

        click(mine, R.id.btn_mine_copy_nowUrl);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getUri().toString());
        assertEquals("复制成功，请粘贴分享给小伙伴，谢谢！", ShadowToast.getTextOfLatestToast());
        click(mine, R.id.btn_mine_update);
        Intent update = AppDriver.nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(url, update.getDataString());
        click(mine, R.id.btn_mine_clear_cache);
        assertEquals("清除缓存完成", ShadowToast.getTextOfLatestToast());
        // Clearing both resets the size text to 0.00MB and deletes the file written earlier.
        assertEquals("0.00MB", size.getText().toString());
        assertFalse(file.exists());
        click(mine, R.id.btn_mine_lottery);
        Intent web = AppDriver.nextStarted(main);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebView webView = Robolectric.buildActivity(WebActivity.class, web).setup().get().findViewById(R.id.wv_web);
        // WebActivity loads the url extra that the lottery button put into its Intent.
        assertEquals(web.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
    }
}
