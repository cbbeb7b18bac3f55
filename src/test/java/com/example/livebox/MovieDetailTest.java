/*
 * A Robolectric test opens MovieDetailActivity on the movie at grid row 1 of the home page,
 * through MovieHomeTest.fromHome, and checks its info texts and play list. The list holds two
 * source headers, each followed by an episode at positions 1 and 3. Tapping each episode marks it
 * pressed, clears the other and puts that source's stream address among the player's texts.
 */
package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.livebox.adapter.PlayListRvAdapter;
import com.example.livebox.ui.activity.MovieDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieDetailTest {

    @Test
    public void detailShowsInfoAndPlaysBothKinds() throws Exception {
        MovieDetailActivity detail = Robolectric.buildActivity(MovieDetailActivity.class, MovieHomeTest.fromHome(1, 0)).setup().get();
        RecyclerView rv = detail.findViewById(R.id.rv_movie_detail_player_list);
        PlayListRvAdapter adapter = (PlayListRvAdapter) rv.getAdapter();
        // idleUntil returns whether its condition came true, so the wait is asserted. Four items
        // means two headers and two episodes.
        assertTrue(AppDriver.idleUntil(() -> adapter.getItemCount() == 4));
        assertEquals("山谷里的风", ((TextView) detail.findViewById(R.id.tv_movie_detail_title)).getText().toString());
        assertEquals("地区：大陆  年份：2018  导演：王明", ((TextView) detail.findViewById(R.id.tv_movie_detail_info)).getText().toString());
        assertEquals("主演：李华 张伟", ((TextView) detail.findViewById(R.id.tv_movie_detail_performer)).getText().toString());
        assertEquals("高清线路", adapter.getItem(0).header);
        assertEquals("备用线路", adapter.getItem(2).header);

        View player = detail.findViewById(R.id.detail_player);
        String base = AppDriver.startSites();
        // source 1 gives a type/url query, source 2 a page with var main
        AppDriver.tapItem(rv, 1);
        assertTrue(adapter.getItem(1).t.isPressed());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.shownTexts(player).contains(base + "/stream/1-1-1.m3u8")));
        // Position 3 is scrolled into view so it has a bound view to tap.
        rv.scrollToPosition(3);
        AppDriver.tapItem(rv, 3);
        assertTrue(adapter.getItem(3).t.isPressed());
        assertFalse(adapter.getItem(1).t.isPressed());
        assertTrue(AppDriver.idleUntil(() -> AppDriver.shownTexts(player).contains(base + "/stream/1-2-1.m3u8")));
    }
}
