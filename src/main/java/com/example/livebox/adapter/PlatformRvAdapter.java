/*
 * Binds each live platform entry to a recycler row: its title and number go into two text views,
 * and the image from getXinimg is loaded through Glide.
 */
package com.example.livebox.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.R;
import com.example.livebox.bean.LivePlatform;

import java.util.List;

public class PlatformRvAdapter extends BaseQuickAdapter<LivePlatform.PingtaiBean, BaseViewHolder> {
    public PlatformRvAdapter(int layoutResId, @Nullable List<LivePlatform.PingtaiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LivePlatform.PingtaiBean item) {
        helper.setText(R.id.tv_live_platform_name, item.getTitle());
        helper.setText(R.id.tv_live_platform_num, item.getNumber());
        // One mipmap is both the placeholder during loading and the image shown if the load fails.
        Glide.with(mContext).load(item.getXinimg()).apply(new RequestOptions().placeholder(R.mipmap.aq7).error(R.mipmap.aq7)).into((ImageView) helper.getView(R.id.iv_live_platform_icon));
    }
}
