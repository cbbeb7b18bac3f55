/*
 * Builds a four-column RecyclerView of sections for every filter param except the last: a header
 * with the param's name, then one item per option with the first marked chosen. A tap on an
 * option's child view updates the selection in FilterRvAdapter and passes the option to choose,
 * which BetterDoubleGridView also uses. choose writes the value into the FilterMovie instance by
 * reflection, with the param key as the field name, and then notifies the listener. setData must
 * run before build.
 */
package com.example.livebox.widget.betterDoubleGrid;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.livebox.R;
import com.example.livebox.bean.FilterMovie;
import com.example.livebox.bean.MovieFilterData;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of every filter param but the last (the order list): a title row, then the options, the
 * first one chosen. Choosing an option sets the FilterMovie field named by the param's key.
 */
public class BetterGridView {
    private Context mContext;
    private MovieFilterData data;
    private OnFilterDoneListener onFilterDoneListener;

    public BetterGridView(Context context) {
        mContext = context;
    }

    public BetterGridView setData(MovieFilterData data) {
        this.data = data;
        return this;
    }

    public BetterGridView setOnFilterDoneListener(OnFilterDoneListener listener) {
        onFilterDoneListener = listener;
        return this;
    }

    public View build() {
        List<FilterSection> sections = new ArrayList<>();
        // subList drops the last param: with 3 params, only the first two get sections.
        for (MovieFilterData.ParamsBean params : data.getParams().subList(0, data.getParams().size() - 1)) {
            sections.add(new FilterSection(true, params.getName()));
            for (int i = 0; i < params.getMap().size(); i++) {
                // i == 0 marks each param's first option as chosen at the start.
                sections.add(new FilterSection(new FilterBean(params.getKey(), params.getMap().get(i), i == 0)));
            }
        }
        final FilterRvAdapter adapter = new FilterRvAdapter(R.layout.holder_item, R.layout.holder_title, sections);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                FilterBean bean = adapter.getItem(position).t;
                // The selection changes before choose runs, so the grid shows the new choice even
                // when the field write fails.
                adapter.changeSelected(bean.getParamKey(), view, position);
                choose(bean.getParamKey(), bean.getMap(), onFilterDoneListener);
            }
        });
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Sets the FilterMovie field named paramKey to the option's value and reports the choice.
     */
    static void choose(String paramKey, MovieFilterData.ParamsBean.MapBean map, OnFilterDoneListener listener) {
        try {
            // getField finds only public fields, so paramKey must name a public FilterMovie field
            // that accepts the value's type.
            FilterMovie.class.getField(paramKey).set(FilterMovie.instance(), map.getValue());
        } catch (Exception e) {
            // A failed write is printed, not rethrown, and the listener is still called.
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onFilterDone(1, map.getKey(), map.getValue());
        }
    }
}
