/*
 * Binds cloud-play items to recycler rows by writing the name into a text view and loading the
 * image with Glide, using one drawable for both the loading and error states.
 */
package com.example.livebox.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.BoxApplication;
import com.example.livebox.R;
import com.example.livebox.bean.CloudItem;

import java.util.List;

public class CloudPlayRvAdapter extends BaseQuickAdapter<CloudItem, BaseViewHolder> {
    public CloudPlayRvAdapter(int layoutResId, @Nullable List<CloudItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CloudItem item) {
        helper.setText(R.id.tv_cloudplay_name, item.getName());
        // Glide gets the application context instead of the adapter's, so this load follows the
        // application lifecycle rather than the hosting screen's.
        Glide.with(BoxApplication.getContext()).load(item.getImg()).apply(new RequestOptions().placeholder(R.mipmap.aq7).error(R.mipmap.aq7)).into((ImageView) helper.getView(R.id.iv_cloudplay_icon));
    }
}
