/*
 * Runs a keyword search for movies and shows the results in a three-column grid. Pressing the
 * keyboard's search action hides the keyboard and, for non-blank input, asks MovieLoader for page
 * 1. The returned sections replace whatever the adapter held. A progress bar shows from the
 * request until it completes or fails, and tapping a non-header result opens MovieDetailActivity
 * with that item's address. Every subscription is kept in one CompositeDisposable, which is
 * cleared when the activity is destroyed.
 */
package com.example.livebox.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.adapter.MovieRvAdapter;
import com.example.livebox.bean.MovieSection;
import com.example.livebox.net.MovieLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MovieSearchActivity extends AppCompatActivity {
    private static final String SEARCH_URL = "http://m.52beiwo.com/search.php";
    @BindView(R.id.pb_movie_search)
    ProgressBar pb;
    @BindView(R.id.et_movie_search)
    EditText et_search;
    @BindView(R.id.rv_movie_search)
    RecyclerView mRecyclerView;
    private MovieLoader loader = new MovieLoader();
    private MovieRvAdapter mAdapter;
    private List<MovieSection> mData = new ArrayList<>();
    private int page = 1;
    /**
     * Holds each search subscription so onDestroy can dispose any request still running and stop
     * its callbacks from touching destroyed views.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        // Binding must come after setContentView, because the views are looked up in the layout it
        // inflates, and before initAdapter, which uses mRecyclerView.
        ButterKnife.bind(this);
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new MovieRvAdapter(R.layout.item_movie_home_list, R.layout.item_section_header, mData);
        mRecyclerView.setLayoutManager(new GridLayoutManager(BoxApplication.getContext(), 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            MovieSection movieSection = mAdapter.getItem(position);
            // Header rows have no movie behind them, so taps on them are ignored.
            if (!movieSection.isHeader) {
                Intent intent = new Intent(BoxApplication.getContext(), MovieDetailActivity.class);
                intent.putExtra("url", movieSection.t.getAddr());
                startActivity(intent);
            }

        });

    }

    @OnEditorAction(R.id.et_movie_search)
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Input is trimmed before the check, so a query of only spaces shows the prompt toast
            // and sends no request; the same trimmed text is what gets searched.
            if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                Toast.makeText(BoxApplication.getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            } else {
                getData(et_search.getText().toString().trim(), 1);
            }
            // Returning true marks the search action as handled. Any other action returns false,
            // so the text field keeps its default behaviour.
            return true;
        }
        return false;
    }

    private void getData(String text, int page) {
        pb.setVisibility(View.VISIBLE);
        loader.getSearch(text, page).subscribe(new Observer<List<MovieSection>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<MovieSection> data) {
                if (mAdapter != null && data != null) {
                    // setNewData replaces the list, so each search shows only its own results; a
                    // null list leaves the previous results in place.
                    mAdapter.setNewData(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The spinner is hidden here as well, since onComplete is not called after
                // onError.
                pb.setVisibility(View.GONE);
                Toast.makeText(BoxApplication.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                pb.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }


}
