/*
 * Robolectric tests cover the movie home page, page 0 of MainActivity: its section list, the
 * screens it opens, and its refresh after a failure. fromHome starts the app, taps a row or clicks
 * a view, and returns the Intent that starts. MovieDetailTest uses it to reach a detail page. The
 * refresh test calls SwipeRefreshLayout's listener directly, with the movie domain pointed at a
 * MockWebServer answering 500. It then points the domain back at the usual sites.
 */
package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.livebox.adapter.MovieRvAdapter;
import com.example.livebox.ui.activity.MainActivity;
import com.example.livebox.ui.activity.MovieDetailActivity;
import com.example.livebox.ui.activity.MovieSearchActivity;
import com.example.livebox.ui.activity.MovieTypeActivity;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MovieHomeTest {

    /**
     * Starts the app on its movie page and taps grid row row (id 0), or clicks view id in that row
     * (on the page when row is -1); returns the Intent that starts.
     */
    static Intent fromHome(int row, int id) throws Exception {
        MainActivity main = AppDriver.startMain();
        View home = AppDriver.page(main, 0).getView();
        RecyclerView rv = home.findViewById(R.id.rv_movie_home);
        // A row tap goes through the item itself. Clicking a child view needs bound holders first,
        // so the else branch waits for position 0 before looking up the row, or the page when row
        // is -1.
        if (id == 0) {
            AppDriver.tapItem(rv, row);
        } else {
            AppDriver.idleUntil(() -> rv.findViewHolderForAdapterPosition(0) != null);
            (row < 0 ? home : rv.findViewHolderForAdapterPosition(row).itemView).findViewById(id).performClick();
        }
        return AppDriver.nextStarted(main);
    }

    @Test
    public void homeShowsSectionsAndOpensScreens() throws Exception {
        MainActivity main = AppDriver.startMain();
        View home = AppDriver.page(main, 0).getView();
        RecyclerView rv = home.findViewById(R.id.rv_movie_home);
        MovieRvAdapter adapter = (MovieRvAdapter) rv.getAdapter();
        assertEquals("电影", adapter.getItem(0).header);
        assertEquals("山谷里的风", adapter.getItem(1).t.getTitle());
        assertEquals("电视剧", adapter.getItem(9).header);

        AppDriver.tapItem(rv, 1);
        Intent detail = AppDriver.nextStarted(main);
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail Intent carries the movie's relative link, not a full address.
        assertEquals("vod-detail-id-1.html", detail.getStringExtra("url"));

        // Position 0 is the 电影 header row, and its more button opens the type screen with that
        // section's name.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_more).performClick();
        Intent type = AppDriver.nextStarted(main);
        assertEquals(MovieTypeActivity.class.getName(), type.getComponent().getClassName());
        assertEquals("电影", type.getStringExtra("type"));

        home.findViewById(R.id.btn_home_search).performClick();
        assertEquals(MovieSearchActivity.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void refreshShowsErrorWhenSiteFails() throws Exception {
        MainActivity main = AppDriver.startMain();
        View home = AppDriver.page(main, 0).getView();
        // The listener is read from SwipeRefreshLayout's private mListener field, so onRefresh can
        // be called without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(home.findViewById(R.id.srl_movie_home), "mListener");
        MockWebServer mock = new MockWebServer();
        // One 500 response answers the refresh request, and the page then shows the failure text.
        mock.enqueue(new MockResponse().setResponseCode(500));
        RetrofitUrlManager.getInstance().putDomain("movie", mock.url("/").toString());
        refresh.onRefresh();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.shownTexts(home).contains("加载失败")));

        RetrofitUrlManager.getInstance().putDomain("movie", AppDriver.startSites());
        // A second refresh against the usual sites brings the movies back and removes the failure
        // text.
        refresh.onRefresh();
        assertTrue(AppDriver.idleUntil(() -> AppDriver.shownTexts(home).contains("山谷里的风")));
        assertFalse(AppDriver.shownTexts(home).contains("加载失败"));
        mock.shutdown();
    }
}
