/*
 * Builds a four-column RecyclerView over DoubleGridAdapter that lays out every filter param as a
 * full-width title row followed by its options, one per column. setData must come before build,
 * which reads the params at once; the listener may be left unset. A tapped option is looked up by
 * its param and option index and handed to BetterGridView.choose.
 */
package com.example.livebox.widget.betterDoubleGrid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.example.livebox.bean.MovieFilterData;

import java.util.ArrayList;
import java.util.List;

/**
 * Every filter param over DoubleGridAdapter: a title row, then its options. Choosing an option sets
 * the FilterMovie field named by the param's key.
 */
public class BetterDoubleGridView {
    private Context mContext;
    private MovieFilterData data;
    private OnFilterDoneListener onFilterDoneListener;

    public BetterDoubleGridView(Context context) {
        mContext = context;
    }

    public BetterDoubleGridView setData(MovieFilterData data) {
        this.data = data;
        return this;
    }

    public BetterDoubleGridView setOnFilterDoneListener(OnFilterDoneListener listener) {
        onFilterDoneListener = listener;
        return this;
    }

    public View build() {
        final List<Integer> titlePosition = new ArrayList<>();
        int position = 0;
        for (MovieFilterData.ParamsBean params : data.getParams()) {
            titlePosition.add(position);
            // Each param takes one title row plus one row per option: with 3 and 5 options, titles
            // fall at 0 and 4, and the options fill 1–3 and 5–9.
            position += params.getMap().size() + 1;
        }
        DoubleGridAdapter adapter = new DoubleGridAdapter(mContext, data, titlePosition);
        adapter.setOnItemClickListener(new DoubleGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View clickedView, View sourceView, int position, int paramsIndex, int mapIndex) {
                MovieFilterData.ParamsBean params = data.getParams().get(paramsIndex);
                BetterGridView.choose(params.getKey(), params.getMap().get(mapIndex), onFilterDoneListener);
            }
        });
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title positions span all 4 columns, so each param starts a new row; options take
                // one column each.
                return titlePosition.contains(position) ? 4 : 1;
            }
        });
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
