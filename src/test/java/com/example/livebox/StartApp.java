package com.example.livebox;

import android.support.v4.view.ViewPager;

import com.example.livebox.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host here (README: mvn -B -q test -Dtest=StartApp): the
 * stand-in sites come up, SplashActivity starts as the launcher would, and the main screen that it
 * opens prints the texts each page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in sites at " + AppDriver.startSites());
        MainActivity main = AppDriver.startMain();
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        ViewPager pager = main.findViewById(R.id.vp_main);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            System.out.println("== " + pager.getAdapter().getPageTitle(i));
            for (String text : AppDriver.shownTexts(AppDriver.page(main, i).getView())) {
                System.out.println("  " + text);
            }
        }
    }
}
