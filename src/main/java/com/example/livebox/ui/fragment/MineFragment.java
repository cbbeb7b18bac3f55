/*
 * Shows the installed version and the cache size. When the cached update JSON lists a higher
 * version code, it also shows a panel with the new version and its link. onCreateView inflates the
 * layout, binds the views and calls init; onDestroyView unbinds them, so the bound fields are
 * usable only between those two calls. A single onClick dispatches on the view id to copy the
 * share link, open the update link, clear the caches and refresh the size, or open a web page in
 * WebActivity.
 */
package com.example.livebox.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.bean.UpdateNetBean;
import com.example.livebox.ui.activity.WebActivity;
import com.example.livebox.utils.AppUtils;
import com.example.livebox.utils.FileUtils;
import com.example.livebox.utils.SpUtils;
import com.google.gson.Gson;

public class MineFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.rv_mine_nowVersion)
    RelativeLayout rv_now;

    @BindView(R.id.rv_mine_newVersion)
    RelativeLayout rv_new;

    @BindView(R.id.tv_mine_nowVersion)
    TextView tv_now;
    @BindView(R.id.tv_mine_newVersion)
    TextView tv_new;

    @BindView(R.id.tv_mine_nowVersionUrl)
    TextView tv_nowUrl;
    @BindView(R.id.tv_mine_newVersionUrl)
    TextView tv_newUrl;

    @BindView(R.id.btn_mine_copy_nowUrl)
    Button btn_now;
    @BindView(R.id.btn_mine_update)
    Button btn_new;

    @BindView(R.id.tv_mine_cacheSize)
    TextView tv_cacheSize;

    @BindView(R.id.btn_mine_clear_cache)
    Button btn_clear_cache;

    @BindView(R.id.btn_mine_lottery)
    Button btn_lottery;

    /**
     * Total cache size in bytes as reported by FileUtils, shown in megabytes.
     */
    private long cacheSize;

    private Unbinder unbinder;

    private UpdateNetBean.NewVersionBean newVersionBean;

    ClipboardManager cm = (ClipboardManager) BoxApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, so they cannot be used again until a new onCreateView.
        unbinder.unbind();
    }

    private void init() {
        tv_now.setText("当前版本：" + AppUtils.getAppVersionName(BoxApplication.getContext()));
        cacheSize = FileUtils.getAllCacheSize(BoxApplication.getContext());
        // Converts bytes to megabytes with two decimals: 3145728 / 1024 / 1024 = 3.00, shown as
        // 3.00MB. The cast to double keeps the fraction that long division would drop.
        tv_cacheSize.setText(String.format("%.2f", (double) cacheSize / 1024 / 1024) + "MB");

        String s = SpUtils.readJSONCache(BoxApplication.getContext(), "update");
        Gson gson = new Gson();
        UpdateNetBean updateNetBean = gson.fromJson(s, UpdateNetBean.class);
        if (updateNetBean != null) {
            newVersionBean = updateNetBean.getNewVersion();
            // The share link in the current-version row comes from the update data, not from the
            // installed app.
            tv_nowUrl.setText(newVersionBean.getUrl());

            // The new-version row is made visible only when the cached version code is greater
            // than the installed one. Example: cached 12 against installed 10 shows it; otherwise
            // the row keeps the visibility set by the layout.
            if (newVersionBean.getVersionCode() > AppUtils.getAppVersionCode(BoxApplication.getContext())) {
                rv_new.setVisibility(View.VISIBLE);
                tv_new.setText("发现新版本：" + newVersionBean.getVersionName());
                tv_newUrl.setText(newVersionBean.getUrl());
            }
        }
    }

    @OnClick({R.id.btn_mine_clear_cache, R.id.btn_mine_copy_nowUrl, R.id.btn_mine_update, R.id.btn_mine_lottery})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mine_copy_nowUrl:
                // Copies whatever text the share-link view holds, which init filled from the
                // update data.
                ClipData clipData = ClipData.newRawUri("url", Uri.parse(tv_nowUrl.getText().toString()));
                cm.setPrimaryClip(clipData);
                Toast.makeText(BoxApplication.getContext(), "复制成功，请粘贴分享给小伙伴，谢谢！", Toast.LENGTH_LONG).show();
                break;
            case R.id.btn_mine_update:
                // Opens the link shown in the new-version row with any app that handles
                // ACTION_VIEW.
                Uri uri = Uri.parse(tv_newUrl.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.btn_mine_clear_cache:
                FileUtils.cleanInternalCache(BoxApplication.getContext());
                FileUtils.cleanExternalCache(BoxApplication.getContext());
                Toast.makeText(BoxApplication.getContext(), "清除缓存完成", Toast.LENGTH_SHORT).show();
                // The size is read again after cleaning so the label shows what remains.
                cacheSize = FileUtils.getAllCacheSize(BoxApplication.getContext());
                tv_cacheSize.setText(String.format("%.2f", (double) cacheSize / 1024 / 1024) + "MB");
                break;
            case R.id.btn_mine_lottery:
                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                intent1.putExtra("url", "https://lottery.example/?id=00000#/");
                startActivity(intent1);
                break;
        }
    }
}
