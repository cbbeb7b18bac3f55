/*
 * Fills each magnet search result row with its title, size, day and hit count by chaining setText
 * calls on the view holder.
 */
package com.example.livebox.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.R;
import com.example.livebox.bean.MagnetResult;

import java.util.List;

public class MagnetRvAdapter extends BaseQuickAdapter<MagnetResult, BaseViewHolder> {
    public MagnetRvAdapter(int layoutResId, @Nullable List<MagnetResult> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagnetResult item) {
        // The hit count is shown after a fixed label prefix, while the other fields are shown as
        // returned.
        helper.setText(R.id.title, item.getTitle())
                .setText(R.id.size, item.getSize())
                .setText(R.id.time, item.getDay())
                .setText(R.id.hits, "人气:" + item.getHits());
    }


}
