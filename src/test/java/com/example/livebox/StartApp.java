package com.example.livebox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.livebox.ui.activity.MainActivity;
import com.example.livebox.ui.activity.SplashActivity;
import com.example.livebox.widget.MultipleStatusView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host here (README: mvn -B test -Dtest=StartApp): the
 * stand-in sites come up, SplashActivity starts as the launcher would, and the main screen that it
 * opens prints the texts each page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in sites at " + AppDriver.startSites());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        AppDriver.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null || splash.isFinishing());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (next[0] == null) {
            System.out.println("the app closed without the main screen");
            return;
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp_main);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
            // a page of BaseFragment shows its loading view, child 0, until its data is there
            AppDriver.idleUntil(() -> !(page instanceof MultipleStatusView) || !((MultipleStatusView) page).getChildAt(0).isShown());
            System.out.println("== " + pager.getAdapter().getPageTitle(i));
            for (String text : AppDriver.shownTexts(page)) {
                System.out.println("  " + text);
            }
        }
    }
}
