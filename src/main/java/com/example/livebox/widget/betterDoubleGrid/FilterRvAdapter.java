/*
 * Shows filter options as a sectioned grid. Header rows show a section title, and option rows show
 * their FilterBean key, blue when selected and grey otherwise. changeSelected clears the option
 * last selected under the same parameter key, then selects the new one.
 */
package com.example.livebox.widget.betterDoubleGrid;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterRvAdapter extends BaseSectionQuickAdapter<FilterSection, BaseViewHolder> {
    /**
     * Maps a parameter key to the mData index last selected through changeSelected; the indices go
     * stale if the list changes afterwards.
     */
    private Map<String, Integer> selectedMap;

    public FilterRvAdapter(int layoutResId, int sectionHeadResId, List<FilterSection> data) {
        super(layoutResId, sectionHeadResId, data);
        selectedMap = new HashMap<>();
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FilterSection item) {
        helper.setText(R.id.textView, item.header);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final FilterSection item) {
        FilterBean bean = item.t;
        helper.setText(R.id.tv_item, bean.getMap().getKey());
        // 设置 tv_item 的点击事件
        helper.addOnClickListener(R.id.tv_item);

        if (bean.isSelected()) {
            helper.setBackgroundRes(R.id.tv_item, R.drawable.rect_blue_stroke);
            helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.blue_4285f4));
        } else {
            helper.setBackgroundRes(R.id.tv_item, R.drawable.rect_grey_stroke);
            helper.setTextColor(R.id.tv_item, mContext.getResources().getColor(R.color.black_5a626d));
        }
    }

    public void changeSelected(String paramKey, View clickedView, int position) {

        // With no recorded index for this key, a scan finds and clears the first option already
        // marked selected under the same key, such as one selected in the starting data.
        if (selectedMap.get(paramKey) == null) {

            for (int i = 0; i < mData.size(); i++) {
                if (!mData.get(i).isHeader) {
                    if (mData.get(i).t.isSelected() && mData.get(i).t.getParamKey().equals(paramKey)) {
                        mData.get(i).t.setSelected(false);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        } else {
            mData.get(selectedMap.get(paramKey)).t.setSelected(false);
            notifyItemChanged(selectedMap.get(paramKey));
        }

        // Choosing the same position twice clears it and then sets it again, so it stays selected.
        mData.get(position).t.setSelected(true);
        selectedMap.put(paramKey, position);
        notifyItemChanged(position);
    }
}
