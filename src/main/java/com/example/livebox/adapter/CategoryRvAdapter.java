/*
 * Binds each Category to one cell by writing its name into R.id.textView of the layout it is
 * given. BaseQuickAdapter holds the list and recycles the cells.
 */
package com.example.livebox.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.R;
import com.example.livebox.bean.Category;

import java.util.List;

/**
 * Binds one category name per cell.
 */
public class CategoryRvAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
    public CategoryRvAdapter(int layoutResId, @Nullable List<Category> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Category item) {
        // This runs once for each bound row. Only the name is shown; CloudFragment reads the
        // category address from the item when it is tapped.
        helper.setText(R.id.textView, item.getCategoryName());
    }
}
