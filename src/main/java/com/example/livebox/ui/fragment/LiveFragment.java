/*
 * Shows the live platforms as a vertical list; tapping one starts AnchorListActivity with that
 * platform bean in the intent. load asks the LiveLoader for the platforms, and its callback keeps
 * them in mData. initView then hands mData to the adapter, so it reads what load stored. The
 * subscription is held in mDisposables and cleared in onDestroy.
 */
package com.example.livebox.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.livebox.R;
import com.example.livebox.adapter.PlatformRvAdapter;
import com.example.livebox.bean.LivePlatform;
import com.example.livebox.net.LiveLoader;
import com.example.livebox.ui.activity.AnchorListActivity;
import com.example.livebox.ui.base.BaseFragment;
import com.example.livebox.utils.UIUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The live platforms; a platform opens its anchor list.
 */
public class LiveFragment extends BaseFragment {
    @BindView(R.id.rv_live)
    RecyclerView mRecyclerView;

    private PlatformRvAdapter mAdapter;
    private List<LivePlatform.PingtaiBean> mData;
    private LiveLoader loader = new LiveLoader();
    private CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public View createSuccessView() {
        View view = UIUtils.inflate(R.layout.fragment_live);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new PlatformRvAdapter(R.layout.item_live_platform, new ArrayList<LivePlatform.PingtaiBean>());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AnchorListActivity.class);
                // The bean itself, not an id, travels under the key "Platform", so
                // AnchorListActivity has to read it back by that key.
                intent.putExtra("Platform", mAdapter.getItem(position));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void load() {
        mDisposables.add(loadList(loader.getPlatforms(), platforms -> mData = platforms));
    }

    @Override
    public void initView() {
        mAdapter.setNewData(mData);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes the platform request, so its callback no longer sets mData after
        // destruction.
        mDisposables.clear();
    }
}
