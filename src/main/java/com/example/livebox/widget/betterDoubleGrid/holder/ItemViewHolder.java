/*
 * Holds one option row inflated from holder_item and exposes its FilterCheckedTextView so callers
 * can set the text and the selected state.
 */
package com.example.livebox.widget.betterDoubleGrid.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.example.livebox.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private final FilterCheckedTextView textView;

    public ItemViewHolder(Context mContext, ViewGroup parent) {
        super(UIUtil.infalte(mContext, R.layout.holder_item, parent));
        textView = ButterKnife.findById(itemView, R.id.tv_item);
    }

    public void bind(String text) {
        textView.setText(text);
        // The text is also stored as the view's tag, so it can be read back from the view alone.
        textView.setTag(text);
    }

    public void selected(boolean select) {
        textView.setSelected(select);
    }
}
