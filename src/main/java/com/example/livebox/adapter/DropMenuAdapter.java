/*
 * Supplies the titles and views of a dropdown filter menu built from MovieFilterData. Tab 0 shows
 * a single-choice list of sort orders, and tab 1 shows a grid fed with the whole filter data.
 * Choosing an order writes its value into the shared FilterMovie instance and then notifies the
 * listener. The grid receives the same listener, so the caller learns of every finished choice
 * from either tab.
 */
package com.example.livebox.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.example.livebox.bean.FilterMovie;
import com.example.livebox.bean.MovieFilterData;
import com.example.livebox.widget.betterDoubleGrid.BetterDoubleGridView;
import com.example.livebox.widget.betterDoubleGrid.BetterGridView;

import java.util.ArrayList;
import java.util.List;

public class DropMenuAdapter implements MenuAdapter {

    private final Context mContext;
    private String[] titles;
    /**
     * Filter options from which both tabs are built; the sort list reads only the last params
     * entry.
     */
    private MovieFilterData data;
    private OnFilterDoneListener onFilterDoneListener;

    public DropMenuAdapter(Context context, String[] titles, MovieFilterData data, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.data = data;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        // The tab count follows titles alone, while getView builds new views only for positions 0
        // and 1.
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Only the sort-list tab gets a bottom margin, 140 dp converted to pixels for the screen
        // density; every other tab gets zero.
        if (position == 0) {
            return UIUtil.dp(mContext, 140);
        }
        return 0;
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // For positions other than 0 and 1, the view already in the container at that index is
        // returned unchanged.
        View view = parentContainer.getChildAt(position);
        switch (position) {
            case 0:
                view = createSingleListView();
                break;
            case 1:
                view = createBetterGrid();
                break;
        }
        return view;
    }

    /**
     * Skips the callback when no listener was given, so the filter views still work without one.
     */
    private void onFilterDone(int position, String positionTitle, String urlValue) {
        if (onFilterDoneListener != null) {
            onFilterDoneListener.onFilterDone(position, positionTitle, urlValue);
        }
    }

    private View createSingleListView() {
        // The sort options come from the last entry of params; each map entry pairs a display key
        // with the value used as the order.
        final MovieFilterData.ParamsBean orderParams = data.getParams().get(data.getParams().size() - 1);
        SingleListView<String> listView = new SingleListView<String>(mContext)
                .adapter(new SimpleTextAdapter<String>(null, mContext) {

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        int padding = UIUtil.dp(mContext, 15);
                        checkedTextView.setPadding(padding, padding, 0, padding);
                    }

                    @Override
                    public String provideText(String string) {
                        return string;
                    }
                })
                .onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item) {
                        // Finds the tapped key among the order options and stores its value in the
                        // shared FilterMovie singleton; if no key matches, the previous order
                        // stays.
                        if (orderParams!=null){
                            List<MovieFilterData.ParamsBean.MapBean> maps = orderParams.getMap();
                            for (MovieFilterData.ParamsBean.MapBean map : maps) {
                                String key = map.getKey();

                                if (key.equals(item)) {
                                    String value = map.getValue();
                                    FilterMovie.instance().order = value;
                                }
                            }
                        }
                        // Reports tab 0 with the tapped text as its new title and an empty value,
                        // since the chosen order itself travels through FilterMovie.
                        onFilterDone(0, item, "");
                    }
                });


        // The list shows the map keys in their given order; with no options it stays empty.
        List<String> list = new ArrayList<>();
        if (orderParams != null) {
            List<MovieFilterData.ParamsBean.MapBean> maps = orderParams.getMap();
            for (MovieFilterData.ParamsBean.MapBean map : maps) {
                list.add(map.getKey());
            }
        }
        // The second argument preselects the first entry.
        listView.setList(list, 0);

        return listView;
    }

    private View createBetterDoubleGrid() {
        return new BetterDoubleGridView(mContext)
                .setData(data)
                .setOnFilterDoneListener(onFilterDoneListener)
                .build();
    }

    private View createBetterGrid() {
        // The grid gets the full filter data and the same listener, so its choices reach the
        // caller directly.
        return new BetterGridView(mContext).setData(data).setOnFilterDoneListener(onFilterDoneListener).build();
    }


}
