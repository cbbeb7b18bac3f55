package com.example.livebox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sites.SiteServer;

/**
 * Test helper: the stand-in sites of stubs/sites, started once and named by livebox.host before
 * NetWorkManager is first made, and a main looper driven until a result arrives.
 */
public class AppDriver {
    private static String base;

    public static synchronized String startSites() throws Exception {
        if (base == null) {
            int port = SiteServer.start(0, "stubs/sites/sites.txt").getAddress().getPort();
            base = "http://127.0.0.1:" + port;
            System.setProperty("livebox.host", base);
        }
        return base;
    }

    /**
     * Runs the main looper until done holds or ten seconds pass; returns done's last answer.
     */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /**
     * The texts of the shown TextViews under view, in layout order.
     */
    public static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
