/*
 * Binds each ebook item to a recycler row by writing its title and time into two text views; no
 * images or click handling are set here.
 */
package com.example.livebox.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.R;
import com.example.livebox.bean.EbookItem;

import java.util.List;

public class EbookRvAdapter extends BaseQuickAdapter<EbookItem, BaseViewHolder> {
    public EbookRvAdapter(int layoutResId, @Nullable List<EbookItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EbookItem item) {
        helper.setText(R.id.tv_ebook_item_title, item.getTitle());
        helper.setText(R.id.tv_ebook_item_time, item.getTime());
    }
}
