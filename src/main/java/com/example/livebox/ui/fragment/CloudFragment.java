/*
 * Loads the category list through BaseFragment's loadList. On success BaseFragment builds the view
 * from createSuccessView and then calls initView. initView fills the horizontal category strip and
 * loads the first category into the two-column grid. Tapping a category reloads the grid; tapping
 * a video fetches its VideoBean and opens the player. Every request shares mDisposables.
 */
package com.example.livebox.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.adapter.CategoryRvAdapter;
import com.example.livebox.adapter.CloudPlayRvAdapter;
import com.example.livebox.bean.Category;
import com.example.livebox.bean.CloudItem;
import com.example.livebox.bean.VideoBean;
import com.example.livebox.net.CloudLoader;
import com.example.livebox.ui.activity.LiveVideoActivity;
import com.example.livebox.ui.base.BaseFragment;
import com.example.livebox.utils.UIUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud video categories and the videos of the chosen one; a video plays in LiveVideoActivity.
 */
public class CloudFragment extends BaseFragment {
    @BindView(R.id.rv_cloud_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_cloud_list)
    RecyclerView mRecyclerView;

    private CategoryRvAdapter categoryAdapter;
    private CloudPlayRvAdapter mAdapter;
    /**
     * load's keep callback sets this before setStatus runs, so initView always sees the list that
     * was just loaded.
     */
    private List<Category> categories;
    private CloudLoader loader = new CloudLoader();
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_cloud);
        // The fields are bound against the inflated layout, because the fragment's own root is
        // BaseFragment's status view, not this layout.
        ButterKnife.bind(this, view);
        rvCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        categoryAdapter = new CategoryRvAdapter(R.layout.holder_title, new ArrayList<Category>());
        rvCategory.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each tap loads that category's videos into the same grid; the strip itself is
                // not redrawn.
                getList(categoryAdapter.getItem(position).getCategoryAddr());
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new CloudPlayRvAdapter(R.layout.item_cloud_play, new ArrayList<CloudItem>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the item's addr to play, which first fetches a playable VideoBean instead
                // of playing addr directly.
                play(mAdapter.getItem(position).getAddr());
            }
        });
        return view;
    }

    @Override
    public void load() {
        // loadList reports empty for a list with no items, so initView, which runs only on
        // success, gets a non-empty list.
        mDisposables.add(loadList(loader.getCloudCategory(), data -> categories = data));
    }

    @Override
    public void initView() {
        categoryAdapter.setNewData(categories);
        // The first category is loaded at once so the grid is not blank. Index 0 exists here
        // because success means the list was non-empty.
        getList(categories.get(0).getCategoryAddr());
    }

    private void getList(String addr) {
        mDisposables.add(loader.getCloudList(addr).subscribe(new Consumer<List<CloudItem>>() {
            @Override
            public void accept(List<CloudItem> cloudItems) throws Exception {
                // Replaces the whole grid with the new category's items.
                mAdapter.setNewData(cloudItems);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the grid keeps whatever items it showed before.
                Toast.makeText(BoxApplication.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void play(String addr) {
        mDisposables.add(loader.getVideo(addr).subscribe(new Consumer<VideoBean>() {
            @Override
            public void accept(VideoBean videoBean) throws Exception {
                Intent intent = new Intent(getActivity(), LiveVideoActivity.class);
                // VideoBean is Serializable, so it can travel whole as the "video" extra that
                // LiveVideoActivity reads.
                intent.putExtra("video", videoBean);
                startActivity(intent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Toast.makeText(BoxApplication.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
            }
        }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every pending list and play request, so no callback fills the grid or
        // starts an activity after the fragment is destroyed.
        mDisposables.clear();
    }
}
