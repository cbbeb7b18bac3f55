/*
 * Shows a paged list of magnet search results for one keyword and lets the user open or copy a
 * result's magnet link. load fetches the first page through MagnetLoader and reports empty,
 * success or error through setStatus, keeping the rows in datas for initView to put into the
 * adapter. Pull-to-refresh refetches page 1 and swipe-up load-more fetches the current page, so
 * both share the page counter and the type chosen in load. Every subscription goes into one
 * CompositeDisposable, which is cleared in onDestroy. Item clicks may first require a helper app
 * to be installed, based on ad settings read from the cached update JSON.
 */
package com.example.livebox.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.adapter.MagnetRvAdapter;
import com.example.livebox.bean.MagnetResult;
import com.example.livebox.bean.UpdateNetBean;
import com.example.livebox.net.MagnetLoader;
import com.example.livebox.ui.base.BaseFragment;
import com.example.livebox.utils.AppUtils;
import com.example.livebox.utils.SpUtils;
import com.example.livebox.utils.UIUtils;
import com.example.livebox.widget.MultipleStatusView;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MagnetListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String ARG_SOURCE = "source";
    private static final String ARG_KEYWORD = "keyword";

    private String mSource;
    private String mKeyword;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MagnetRvAdapter mAdapter;
    private MagnetLoader loader = new MagnetLoader();
    /**
     * Next page number to request. It starts at 1; each non-empty first load or load-more adds
     * one, and a non-empty refresh sets it to 2. Example: load returns rows (page 2), then two
     * load-mores return rows, and page is 4.
     */
    private int page = 1;
    /**
     * 1 when mSource is "api", otherwise 2. It is set in load() and reused by refresh and
     * load-more.
     */
    private int type = 0;
    private CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Rows from the first successful load, held until initView passes them to the adapter. Refresh
     * and load-more write to the adapter directly and leave this field unchanged.
     */
    private List<MagnetResult> datas;

    /**
     * Clipboard taken from the application context when the fragment is constructed, used by the
     * copy button in the item dialog.
     */
    ClipboardManager cm = (ClipboardManager) BoxApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);

    /**
     * Stays null when the cached update JSON parses to null; item clicks then skip the install
     * check.
     */
    private UpdateNetBean.ApkAdBean apkAdBean;

    /**
     * Install prompt, built on the first gated click and reused by later ones so a click does not
     * create a new dialog.
     */
    private AlertDialog dialog;

    /**
     * Arguments go through the Bundle so they survive fragment re-creation. source picks the
     * source type and keyword is the search key for getMagnets.
     */
    public static MagnetListFragment newInstance(String source, String keyword) {
        MagnetListFragment fragment = new MagnetListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, source);
        args.putString(ARG_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSource = getArguments().getString(ARG_SOURCE);
            mKeyword = getArguments().getString(ARG_KEYWORD);
        }
    }


    @Override
    public View createSuccessView() {
        // The cached update JSON is read before the view is built, so apkAdBean is set before any
        // item can be clicked. Gson returns null for null input, which the null check below
        // covers.
        UpdateNetBean updateNetBean;
        String readJson = SpUtils.readJSONCache(BoxApplication.getContext(), "update");
        Gson gson = new Gson();
        updateNetBean = gson.fromJson(readJson, UpdateNetBean.class);
        if (updateNetBean != null) {
            apkAdBean = updateNetBean.getApkAd();
        }


        View view = UIUtils.inflate(R.layout.fragment_magnet_list);
        // Binding must happen before the bound fields are used below, otherwise
        // mSwipeRefreshLayout and mRecyclerView are still null.
        ButterKnife.bind(this, view);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // initAdapter needs mRecyclerView bound and its layout manager set, so it runs last.
        initAdapter();
        return view;
    }


    private void initAdapter() {
        // Starts with an empty list; rows arrive later through initView, refresh or load-more.
        mAdapter = new MagnetRvAdapter(R.layout.item_magnet, new ArrayList<>());
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final MagnetResult result = mAdapter.getItem(position);
                // When the ad settings mark the helper app as required and its package is not
                // installed, the click only shows the install prompt and returns before the magnet
                // dialog.
                if (apkAdBean != null && apkAdBean.isMust() && !AppUtils.checkApkExist(BoxApplication.getContext(), apkAdBean.getPkg())) {
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("请安装" + apkAdBean.getName() + "，激活app，才可以使用磁链。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Intent action = new Intent(Intent.ACTION_VIEW);
                                        action.addCategory(Intent.CATEGORY_BROWSABLE);
                                        // The link is read from apkAdBean when the button is
                                        // tapped and is opened by a browsable activity.
                                        action.setData(Uri.parse(apkAdBean.getUrl()));
                                        startActivity(action);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create();
                    }
                    dialog.show();
                    return;
                }
                // The positive button hands the magnet URI to any app that handles ACTION_VIEW.
                // startActivity throws when no app does, and the catch turns that into a toast.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setTitle("磁链处理").setPositiveButton("调用下载", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse(result.getMagnetUrn()));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Toast.makeText(BoxApplication.getContext(), "未安装bt软件，建议安装迅雷", Toast.LENGTH_LONG).show();
                                }
                            }
                        })
                        .setNegativeButton("复制磁链", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // trim strips surrounding whitespace before parsing, so the copied
                                // URI does not carry it.
                                ClipData clipData = ClipData.newRawUri("url", Uri.parse(result.getMagnetUrn().trim()));
                                cm.setPrimaryClip(clipData);
                                Toast.makeText(BoxApplication.getContext(), "复制成功!", Toast.LENGTH_LONG).show();
                            }
                        });

                // The message depends on whether a specific downloader package is installed. The
                // neutral download button is added only when that package is absent.
                if (AppUtils.checkApkExist(BoxApplication.getContext(), "com.xunlei.downloadprovider")) {
                    builder.setMessage(result.getTitle() + "\n\n" + "您已安装迅雷，可以直接下载。");
                } else {
                    builder.setMessage(result.getTitle() + "\n\n" + "您未安装迅雷，建议安装迅雷等bt软件下载。").setNeutralButton("下载迅雷", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.down.sandai.net/mobile/OfficialSite_XunLeiProductCenter.apk")));
                        }
                    });
                }
                builder.create().show();
            }
        });
    }

    @Override
    public void load() {
        // The type is fixed here from mSource, and later refresh and load-more calls reuse it.
        if (mSource.equals("api")) {
            type = 1;
        } else {
            type = 2;
        }
        loader.getMagnets(mKeyword, page, type).subscribe(new Observer<List<MagnetResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<MagnetResult> magnetResults) {
                // A null or empty first page shows the empty state and leaves page unchanged.
                if (magnetResults == null || magnetResults.size() == 0) {
                    setStatus(MultipleStatusView.LoadResult.empty);
                } else {
                    // page moves to 2 because page 1 is now held in datas.
                    datas = magnetResults;
                    page++;
                    setStatus(MultipleStatusView.LoadResult.success);
                }
            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text "null".
                Log.d("err->", String.valueOf(e.getMessage()));
                setStatus(MultipleStatusView.LoadResult.error);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initView() {
        mAdapter.setNewData(datas);
    }

    @Override
    public void onRefresh() {
        // Load-more is off while refreshing so it cannot advance page while page 1 loads. page
        // itself is reset only when the refresh replaces the rows.
        mAdapter.setEnableLoadMore(false);
        loader.getMagnets(mKeyword, 1, type).subscribe(new Observer<List<MagnetResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<MagnetResult> list) {
                // An empty refresh result keeps the current rows and page. A non-empty one
                // replaces the rows and sets page to 2, so the next load-more asks for page 2.
                if (!list.isEmpty()) {
                    page = 2;
                    mAdapter.setNewData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both terminal callbacks stop the spinner and re-enable load-more, so either
                // outcome returns the list to its idle state.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }

            @Override
            public void onComplete() {
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setEnableLoadMore(true);
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled during load-more so a refresh cannot reset page while this
        // request uses it. onError and onComplete turn it back on.
        mSwipeRefreshLayout.setEnabled(false);
        loader.getMagnets(mKeyword, page, type).subscribe(new Observer<List<MagnetResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<MagnetResult> list) {
                // An empty page marks the end, so the adapter stops requesting more. page advances
                // only when rows arrive. Example: page 3 returns 20 rows, they are appended and
                // page becomes 4.
                if (list.isEmpty())
                    mAdapter.loadMoreEnd();
                else {
                    mAdapter.addData(list);
                    mAdapter.loadMoreComplete();
                    page++;
                }
            }

            @Override
            public void onError(Throwable e) {
                // page is left unchanged, so the next load-more repeats the same page.
                mAdapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onComplete() {
                mSwipeRefreshLayout.setEnabled(true);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every subscription added in onSubscribe so their callbacks stop after the
        // fragment is destroyed. clear, unlike dispose, leaves the container usable.
        mDisposables.clear();
    }
}
