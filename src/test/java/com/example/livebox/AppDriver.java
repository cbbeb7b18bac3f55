package com.example.livebox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.livebox.ui.activity.MainActivity;
import com.example.livebox.ui.activity.SplashActivity;
import com.example.livebox.widget.MultipleStatusView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import sites.SiteServer;

/**
 * Test helper: the stand-in sites of stubs/sites, started once and named by livebox.host before
 * NetWorkManager is first made; the app started as the launcher does; a main looper driven until a
 * result arrives; taps and shown texts.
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
     * Runs the main looper until done holds or ten seconds pass; returns whether done held.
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
     * The first value that request gives, once the main looper has delivered it.
     */
    public static <T> T first(Observable<T> request) throws InterruptedException {
        List<T> got = new ArrayList<>();
        request.subscribe(got::add);
        idleUntil(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * The activity that activity starts next, or null when none comes within ten seconds.
     */
    public static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Starts SplashActivity as the launcher does and returns the main screen that it opens.
     */
    public static MainActivity startMain() throws Exception {
        startSites();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup().get();
    }

    /**
     * Shows page i of the main screen and returns its fragment once it has left its loading view.
     */
    public static Fragment page(MainActivity main, int i) throws InterruptedException {
        ViewPager pager = main.findViewById(R.id.vp_main);
        pager.setCurrentItem(i, false);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
        // a page of BaseFragment shows its loading view, child 0, until its data is there
        idleUntil(() -> !(page.getView() instanceof MultipleStatusView) || !((MultipleStatusView) page.getView()).getChildAt(0).isShown());
        return page;
    }

    /**
     * Taps the item at position as a finger would: down and up on its centre.
     */
    public static void tapItem(RecyclerView recyclerView, int position) throws InterruptedException {
        idleUntil(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        View item = recyclerView.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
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
