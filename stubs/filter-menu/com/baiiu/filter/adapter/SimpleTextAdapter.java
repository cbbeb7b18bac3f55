// Stand-in for the DropDownMenu filter library's SimpleTextAdapter: one FilterCheckedTextView row
// per item, showing provideText(item).
package com.baiiu.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.List;

public abstract class SimpleTextAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private List<T> mList;

    public SimpleTextAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
    }

    public abstract String provideText(T t);

    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
    }

    public void setList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterCheckedTextView view = (FilterCheckedTextView) convertView;
        if (view == null) {
            // The row is built in code with default styling. The library inflates it from its own
            // item layout before calling initCheckedTextView.
            view = new FilterCheckedTextView(mContext);
            initCheckedTextView(view);
        }
        view.setText(provideText(mList.get(position)));
        return view;
    }
}
