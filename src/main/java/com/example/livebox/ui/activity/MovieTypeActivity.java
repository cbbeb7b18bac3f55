/*
 * Shows movies of one category in a three-column grid, with a drop-down filter menu and
 * page-by-page loading; the category is named by the "type" intent extra. onCreate puts the
 * category in the toolbar title and reads the menu data from the asset file named after it. Only
 * when that data parses does it build the menu and the adapter and request the first page. The
 * page field is shared by the first load, the load-more callback and the filter callback: a
 * successful load advances it, and a filter change sets it back to 1 before reloading.
 * Subscriptions are collected in one CompositeDisposable and cleared in onDestroy.
 */
package com.example.livebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.adapter.DropMenuAdapter;
import com.example.livebox.adapter.MovieRvAdapter;
import com.example.livebox.bean.FilterMovie;
import com.example.livebox.bean.MovieFilterData;
import com.example.livebox.bean.MovieSection;
import com.example.livebox.net.MovieLoader;
import com.example.livebox.widget.MyItemDecoration;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MovieTypeActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.toolbar_type)
    Toolbar toolbar;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    /**
     * Next page to request, starting at 1; it advances only after a request returns a non-empty
     * list.
     */
    private int page = 1;
    private String type;
    private List<MovieSection> mData = new ArrayList<>();
    private MovieRvAdapter mAdapter;
    private MovieLoader loader = new MovieLoader();
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_type);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // With no type extra, nothing past binding runs: no menu, adapter or request is set up.
        if (!TextUtils.isEmpty(type)) {
            toolbar.setTitle(type);
            String json = getFromAssets(type + ".json");
            Gson gson = new Gson();
            MovieFilterData data = gson.fromJson(json, MovieFilterData.class);
            // If parsing gives null, the menu, the adapter and the first request are all skipped.
            if (data != null) {
                initFilterDropDownView(data);
                initAdapter();
                getData();
            }
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new MyItemDecoration(this));
        mAdapter = new MovieRvAdapter(R.layout.item_movie_home_list, R.layout.item_section_header, mData);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        // Registers this activity as the load-more listener, so reaching the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(MovieTypeActivity.this, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MovieSection item = mAdapter.getItem(position);
            if (!item.isHeader) {
                Intent intent = new Intent(BoxApplication.getContext(), MovieDetailActivity.class);
                intent.putExtra("url", item.t.getAddr());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        loader.getType(page).subscribe(new Observer<List<MovieSection>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<MovieSection> data) {
                if (data != null && data.size() > 0) {
                    // The first page replaces the adapter's data. Starting from page 1, a
                    // non-empty result moves page to 2, so the next load-more asks for page 2. An
                    // empty or null result leaves both the list and page as they were.
                    mAdapter.setNewData(data);
                    page++;
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BoxApplication.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public String getFromAssets(String fileName) {
        String result = "";
        // Lines are joined without separators, which is enough for JSON. On a read error the
        // exception is printed and the lines read so far, possibly none, are returned.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(getResources().getAssets().open(fileName)))) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    private void initFilterDropDownView(MovieFilterData menuData) {
        String[] titles = {"最近热播", "筛选"};
        //筛选数据初始化
        FilterMovie.instance().order = "hits";
        FilterMovie.instance().id = menuData.getId();
        FilterMovie.instance().type = "";
        FilterMovie.instance().area = "";
        FilterMovie.instance().state = "";
        FilterMovie.instance().year = "";
        System.out.println("id->" + menuData.getId());
        System.out.println("initFilterDropDownView");
        System.out.println(FilterMovie.instance().id);
        DropMenuAdapter adapter = new DropMenuAdapter(this, titles, menuData, new OnFilterDoneListener() {
            @Override
            public void onFilterDone(int position, String positionTitle, String urlValue) {
                dropDownMenu.close();
                // Only the first menu tab has its title replaced with the chosen option's text.
                if (position == 0)
                    dropDownMenu.setPositionIndicatorText(position, positionTitle);
                // A filter change restarts from page 1, and getData replaces the list instead of
                // appending to it.
                page = 1;
                getData();
            }
        });
        dropDownMenu.setMenuAdapter(adapter);
    }


    @Override
    public void onLoadMoreRequested() {
        loader.getType(page).subscribe(new Observer<List<MovieSection>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<MovieSection> data) {
                if (data != null && data.size() > 0) {
                    // Appends the new page and tells the adapter this load finished, so it can ask
                    // for more later.
                    mAdapter.addData(data);
                    mAdapter.loadMoreComplete();
                    page++;
                } else {
                    // An empty or null page ends paging, so the adapter stops calling for more.
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Marks the load as failed without changing page, so a retry asks for the same
                // page again.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposables.clear();
    }
}
