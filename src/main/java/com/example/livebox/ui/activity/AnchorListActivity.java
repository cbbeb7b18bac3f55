/*
 * Shows a live platform's anchors in a three-column grid. onCreate reads the cached update JSON to
 * find an optional required-app ad, and takes the platform from the intent extra "Platform". Only
 * when that platform has a title does it build the adapter and start the anchor request. Tapping
 * an anchor opens LiveVideoActivity, unless the ad marks its app as required and that app is not
 * installed; then a reused dialog offers the ad's link. The request's Disposable is kept so that
 * onDestroy can cancel it.
 */
package com.example.livebox.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.adapter.AnchorRvAdapter;
import com.example.livebox.bean.Anchor;
import com.example.livebox.bean.LivePlatform;
import com.example.livebox.bean.UpdateNetBean;
import com.example.livebox.net.LiveLoader;
import com.example.livebox.utils.AppUtils;
import com.example.livebox.utils.SpUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AnchorListActivity extends AppCompatActivity {

    @BindView(R.id.tv_title_platform)
    TextView title;

    @BindView(R.id.rv_platform)
    RecyclerView mRecyclerView;

    @BindView(R.id.pb_anchor_list)
    ProgressBar progressBar;

    /**
     * Null when no update is cached; every tap then goes straight to the player.
     */
    private UpdateNetBean.ApkAdBean apkAdBean;
    /**
     * Built on the first blocked tap and reused afterwards, so its message keeps the app name from
     * that first build.
     */
    private AlertDialog dialog;

    private AnchorRvAdapter mAnchorRvAdapter;
    private LiveLoader loader;
    private Disposable disposable;
    /**
     * Starts as the adapter's empty list; results later replace it through setNewData.
     */
    private List<Anchor.ZhuboBean> anchors;

    public AnchorListActivity() {
        loader = new LiveLoader();
        anchors = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_list);
        ButterKnife.bind(this);
        // With no cached value, json is null and Gson returns null for null input, hence the check
        // below.
        String json = SpUtils.readJSONCache(BoxApplication.getContext(), "update");
        Gson gson = new Gson();
        UpdateNetBean updateNetBean = gson.fromJson(json, UpdateNetBean.class);
        if (updateNetBean != null) {
            apkAdBean = updateNetBean.getApkAd();
        }
        LivePlatform.PingtaiBean platform = (LivePlatform.PingtaiBean) getIntent().getSerializableExtra("Platform");
        if (platform != null && platform.getTitle() != null) {
            title.setText(platform.getTitle() + "主播列表");
            // The adapter must exist before getData, because onNext writes into it.
            initAdapter();
            getData(platform.getAddress());
        } else {
            Toast.makeText(this, "错误，请返回", Toast.LENGTH_SHORT).show();
        }
    }

    private void getData(String address) {
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is hidden when the request ends, in onComplete or onError.
        loader.getAnchors(address).subscribe(new Observer<List<Anchor.ZhuboBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so that onDestroy can cancel the request if the screen closes first.
                disposable = d;
            }

            @Override
            public void onNext(List<Anchor.ZhuboBean> zhuboBeans) {
                // Each emission replaces the whole grid rather than appending to it.
                mAnchorRvAdapter.setNewData(zhuboBeans);
            }

            @Override
            public void onError(Throwable e) {
                Log.d("onError", String.valueOf(e.getMessage()));
                Toast.makeText(AnchorListActivity.this, "网络错误，请返回", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onComplete() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAnchorRvAdapter = new AnchorRvAdapter(R.layout.item_platform_anchor, anchors);
        mAnchorRvAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAnchorRvAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The player opens in three cases: there is no ad data, the ad is not mandatory,
                // or its package is already installed. In all other cases the install dialog is
                // shown.
                if (apkAdBean == null || !apkAdBean.isMust() || AppUtils.checkApkExist(AnchorListActivity.this, apkAdBean.getPkg())) {
                    Intent intent = new Intent(AnchorListActivity.this, LiveVideoActivity.class);
                    // The player reads the item under "zhubo".
                    intent.putExtra("zhubo", mAnchorRvAdapter.getItem(position));
                    startActivity(intent);
                } else {
                    if (dialog == null) {
                        dialog = new AlertDialog.Builder(AnchorListActivity.this)
                                .setTitle("提示")
                                .setMessage("请安装" + apkAdBean.getName() + "，激活app，才可以观看直播。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Hands the ad's URL to whatever app handles a browsable
                                        // VIEW intent.
                                        Intent action = new Intent(Intent.ACTION_VIEW);
                                        action.addCategory(Intent.CATEGORY_BROWSABLE);
                                        action.setData(Uri.parse(apkAdBean.getUrl()));
                                        startActivity(action);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                    }
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if onCreate never reached getData, for example when no platform was passed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
