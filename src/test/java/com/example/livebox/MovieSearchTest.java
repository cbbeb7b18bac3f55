/*
 * Checks the movie search screen, opened from the home screen's search button, by typing into its
 * box and firing the keyboard's search action. Blank input must only raise a prompt toast, while a
 * keyword must fill the results adapter with a header row followed by the matching movie.
 */
package com.example.livebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.livebox.adapter.MovieRvAdapter;
import com.example.livebox.ui.activity.MovieSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MovieSearchTest {

    @Test
    public void searchActionShowsResults() throws Exception {
        MovieSearchActivity search = Robolectric.buildActivity(MovieSearchActivity.class, MovieHomeTest.fromHome(-1, R.id.btn_home_search)).setup().get();
        EditText et = search.findViewById(R.id.et_movie_search);
        MovieRvAdapter adapter = (MovieRvAdapter) ((RecyclerView) search.findViewById(R.id.rv_movie_search)).getAdapter();
        et.requestFocus();
        // Robolectric's activity reports only the focus it is told of
        shadowOf(search).setCurrentFocus(et);
        // Whitespace alone must be treated as empty input and answered with the prompt toast.
        et.setText("  ");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        et.setText("灯塔");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results are read only once the adapter holds two rows: a section header and one
        // movie.
        assertTrue(AppDriver.idleUntil(() -> adapter.getItemCount() == 2));
        assertEquals("搜索结果", adapter.getItem(0).header);
        assertEquals("海边的灯塔", adapter.getItem(1).t.getTitle());
    }
}
