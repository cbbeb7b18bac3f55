/*
 * Shows play addresses grouped under gray section headers and highlights the entry last chosen
 * through setPressedBackground. The selection is kept in each item's pressed flag, so the
 * highlight survives scrolling and rebinding.
 */
package com.example.livebox.adapter;

import android.graphics.Color;
import android.util.Log;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.R;
import com.example.livebox.bean.PlayAddrSection;

import java.util.List;

public class PlayListRvAdapter extends BaseSectionQuickAdapter<PlayAddrSection, BaseViewHolder> {
    public PlayListRvAdapter(int layoutResId, int sectionHeadResId, List<PlayAddrSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PlayAddrSection item) {
        helper.setText(R.id.tv_home_section_header_text, item.header);
        helper.setTextColor(R.id.tv_home_section_header_text,Color.GRAY);
        helper.setVisible(R.id.tv_more, item.isMore());
    }

    @Override
    protected void convert(BaseViewHolder helper, PlayAddrSection item) {
        helper.setText(R.id.tv_movie_detail_list_title, item.t.getTitle());
        // Both branches set the background and the text color, because a recycled view holder
        // would otherwise keep the colors of the row it showed before.
        if (item.t.isPressed()) {
            Log.d("pressed", "yige");
            helper.setBackgroundColor(R.id.tv_movie_detail_list_title,Color.GRAY);
            helper.setTextColor(R.id.tv_movie_detail_list_title,Color.BLACK);
        }else {
            helper.setBackgroundColor(R.id.tv_movie_detail_list_title,Color.BLUE);
            helper.setTextColor(R.id.tv_movie_detail_list_title,Color.WHITE);
        }
    }

    /**
     * The position indexes mData including headers. For example, with data [header, A, B] and
     * position 2, B becomes pressed and A is cleared, while a header position leaves no item
     * pressed.
     */
    public void setPressedBackground(int position) {
        for (int i = 0; i < mData.size(); i++) {
            if (!mData.get(i).isHeader) {
                if (i == position) {
                    mData.get(i).t.setPressed(true);
                    Log.d("pressed true", "p->" + i + ",l->" + mData.size());
                } else {
                    mData.get(i).t.setPressed(false);
                    Log.d("pressed false", "p->" + i + ",l->" + mData.size());
                }
            }
        }
        // A full refresh rebinds every row, so the old highlight is repainted blue and the new one
        // gray.
        notifyDataSetChanged();
    }
}
