/*
 * Exercises the movie category screen opened from the home screen's more link. The first test
 * pages through the list by scrolling to its end, then reorders and narrows it through the
 * drop-down filter menu. The second builds the two-level filter grid on its own and checks that
 * each tapped option reaches both the done listener and the shared FilterMovie state. The menu's
 * tabs and panels are reached by child index: the tab row is child 0 of DropDownMenu, the panel
 * frame is child 1, and each panel sits at the same index as its tab.
 */
package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baiiu.filter.DropDownMenu;
import com.example.livebox.adapter.MovieRvAdapter;
import com.example.livebox.bean.FilterMovie;
import com.example.livebox.bean.MovieFilterData;
import com.example.livebox.bean.MovieSection;
import com.example.livebox.ui.activity.MovieTypeActivity;
import com.example.livebox.widget.betterDoubleGrid.BetterDoubleGridView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MovieTypeTest {

    /**
     * Collects the movie title of each row; a header row has no movie in t and would throw here.
     */
    private static List<String> titles(MovieRvAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (MovieSection s : adapter.getData()) titles.add(s.t.getTitle());
        return titles;
    }

    @Test
    public void filtersReloadAndScrollingLoadsMore() throws Exception {
        MovieTypeActivity type = Robolectric.buildActivity(MovieTypeActivity.class, MovieHomeTest.fromHome(0, R.id.tv_more)).setup().get();
        RecyclerView rv = type.findViewById(R.id.recyclerView);
        MovieRvAdapter adapter = (MovieRvAdapter) rv.getAdapter();
        // 8 movies of 电影 by hits, 6 a page: scrolling to the end loads page 2, then the empty page 3 ends loading
        assertTrue(AppDriver.idleUntil(() -> {
            rv.scrollToPosition(adapter.getItemCount() - 1);
            // The end-of-data flag is private to the adapter, so it is read by reflection. Each
            // poll scrolls to the last row again, which is what asks for the next page.
            return ReflectionHelpers.<Boolean>getField(adapter, "mLoadMoreEnd");
        }));
        assertEquals(Arrays.asList("城市追光", "山谷里的风", "雨季来客", "快乐的邮差", "海边的灯塔", "月光小镇", "星夜列车", "纸飞机"), titles(adapter));

        DropDownMenu menu = type.findViewById(R.id.dropDownMenu);
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        ViewGroup panels = (ViewGroup) menu.getChildAt(1);
        tabs.getChildAt(0).performClick();
        ListView order = (ListView) panels.getChildAt(0);
        // Clicks the third order option; performItemClick needs a row view, so one is made from
        // the list's own adapter.
        order.performItemClick(order.getAdapter().getView(2, null, order), 2, 2);
        assertTrue(AppDriver.idleUntil(() -> titles(adapter).get(0).equals("纸飞机")));

        tabs.getChildAt(1).performClick();
        RecyclerView grid = (RecyclerView) panels.getChildAt(1);
        // row 7 of the grid: 大陆 under 地区
        AppDriver.idleUntil(() -> grid.findViewHolderForAdapterPosition(7) != null);
        grid.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tv_item).performClick();
        assertTrue(AppDriver.idleUntil(() -> titles(adapter).equals(Arrays.asList("纸飞机", "山谷里的风", "雨季来客"))));
    }

    @Test
    public void doubleGridTakesEachTappedOption() {
        MovieFilterData data = new Gson().fromJson("{'id':1,'params':[{'name':'地区','key':'area','map':"
                + "[{'key':'全部','value':''},{'key':'大陆','value':'大陆'}]}]}", MovieFilterData.class);
        List<String> chosen = new ArrayList<>();
        RecyclerView grid = (RecyclerView) new BetterDoubleGridView(RuntimeEnvironment.getApplication()).setData(data)
                .setOnFilterDoneListener((position, title, value) -> chosen.add(title)).build();
        // A fixed 480 by 800 measure and layout makes the grid bind its rows, so holders exist for
        // position 2 (大陆) and position 1 (全部).
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("大陆", FilterMovie.instance().area);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList("大陆", "全部"), chosen);
        // Picking 全部 writes its empty value back, which clears the area filter.
        assertEquals("", FilterMovie.instance().area);
    }
}
