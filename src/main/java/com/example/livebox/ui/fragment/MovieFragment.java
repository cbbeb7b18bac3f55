/*
 * Shows the movie home screen: a three-column grid of movie sections with headers, a
 * pull-to-refresh layout and a search button. load, createSuccessView and initView override
 * BaseFragment. load subscribes to the loader's home observable, keeps the emitted list in mData
 * and reports success or error through setStatus. createSuccessView inflates and binds the layout
 * and builds the adapter, and initView hands mData to that adapter. Each subscription is collected
 * in mDisposables, and onDestroy clears them.
 */
package com.example.livebox.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.adapter.MovieRvAdapter;
import com.example.livebox.bean.MovieSection;
import com.example.livebox.net.MovieLoader;
import com.example.livebox.ui.activity.MovieDetailActivity;
import com.example.livebox.ui.activity.MovieSearchActivity;
import com.example.livebox.ui.activity.MovieTypeActivity;
import com.example.livebox.ui.base.BaseFragment;
import com.example.livebox.utils.UIUtils;
import com.example.livebox.widget.MultipleStatusView;
import com.example.livebox.widget.MyItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MovieFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.btn_home_search)
    Button btn_search;
    @BindView(R.id.srl_movie_home)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_movie_home)
    RecyclerView mRecyclerView;

    private MovieRvAdapter mAdapter;
    /**
     * Each onNext in load replaces this reference outright, so the adapter still holds the list it
     * was built with until initView passes the new one through setNewData.
     */
    private List<MovieSection> mData = new ArrayList<>();
    private MovieLoader loader = new MovieLoader();
    /**
     * Holds every load subscription so that onDestroy can dispose them together; clear() leaves
     * the container usable for later adds.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_movie);
        // Binding has to come before initAdapter, because initAdapter dereferences the bound
        // mSwipeRefreshLayout and mRecyclerView.
        ButterKnife.bind(this, view);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.addItemDecoration(new MyItemDecoration(getActivity()));
        mAdapter = new MovieRvAdapter(R.layout.item_movie_home_list, R.layout.item_section_header, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MovieSection section = mAdapter.getItem(position);
                // Header rows are ignored here. For a content row, the address of its t item is
                // passed on as the "url" extra.
                if (!section.isHeader) {
                    Intent intent = new Intent(BoxApplication.getContext(), MovieDetailActivity.class);
                    intent.putExtra("url", section.t.getAddr());
                    startActivity(intent);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MovieSection section = mAdapter.getItem(position);
                // Only a click on the tv_more child of a header row opens the type screen, and the
                // header text is passed as the "type" extra.
                if (section.isHeader && view.getId() == R.id.tv_more) {
                    Intent intent = new Intent(BoxApplication.getContext(), MovieTypeActivity.class);
                    intent.putExtra("type", section.header);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void load() {
        loader.getHome()
                .subscribe(new Observer<List<MovieSection>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<MovieSection> data) {
                        // Only the latest emitted list is kept; nothing on screen changes until
                        // initView pushes it to the adapter.
                        mData = data;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("movie->", String.valueOf(e.getMessage()));
                        // The message goes through String.valueOf because getMessage may be null,
                        // which would make Log.d throw.
                        setStatus(MultipleStatusView.LoadResult.error);
                    }

                    @Override
                    public void onComplete() {
                        setStatus(MultipleStatusView.LoadResult.success);
                        // The views may not be bound yet when a load completes, so the refresh
                        // spinner is stopped only if the field has been set.
                        if (mSwipeRefreshLayout != null)
                            mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void initView() {
        mAdapter.setNewData(mData);
    }

    @Override
    public void onRefresh() {
        // A pull runs the whole home load again, and its onComplete stops the spinner.
        load();
    }

    @OnClick(R.id.btn_home_search)
    public void gotoSearch(View view) {
        startActivity(new Intent(BoxApplication.getContext(), MovieSearchActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing in-flight subscriptions keeps their callbacks from reaching the fragment after
        // it is destroyed.
        mDisposables.clear();
    }
}
