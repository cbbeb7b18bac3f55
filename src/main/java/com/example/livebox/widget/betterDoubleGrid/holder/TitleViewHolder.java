/*
 * Holds a title row inflated from holder_title and sets the title text.
 */
package com.example.livebox.widget.betterDoubleGrid.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baiiu.filter.util.UIUtil;
import com.example.livebox.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    public TitleViewHolder(Context mContext, ViewGroup parent) {
        super(UIUtil.infalte(mContext, R.layout.holder_title, parent));
    }

    public void bind(String title) {
        // The layout's root view must be a TextView, or this cast fails.
        TextView textView = (TextView) itemView;
        textView.setText(title);
    }
}
