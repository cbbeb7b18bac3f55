// Stand-in for the DropDownMenu filter library's SingleListView: a single-choice list that reports
// the tapped item.
package com.baiiu.filter.typeview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;

import java.util.List;

public class SingleListView<T> extends ListView {
    private SimpleTextAdapter<T> mAdapter;
    private OnFilterItemClickListener<T> mOnItemClickListener;

    public SingleListView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        // In single-choice mode ListView checks the clicked row itself before this runs.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap with no listener set throws here, while the library checks the listener
                // for null first.
                mOnItemClickListener.onItemClick(mAdapter.getItem(position));
            }
        });
    }

    public SingleListView<T> adapter(SimpleTextAdapter<T> adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
        return this;
    }

    public SingleListView<T> onItemClick(OnFilterItemClickListener<T> listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public void setList(List<T> list, int checkedPosition) {
        mAdapter.setList(list);
        setItemChecked(checkedPosition, true);
    }
}
