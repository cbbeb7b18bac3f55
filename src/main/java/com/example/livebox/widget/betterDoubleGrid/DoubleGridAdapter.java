/*
 * Feeds a RecyclerView a flat list in which each group of filter options from MovieFilterData
 * comes after a title row, at the adapter positions listed in titlePosition. Binding an option row
 * turns its flat position back into a group index and an index inside that group's map. Clicks
 * pass both indices, plus the view last clicked in the same group, to the registered listener. The
 * listener must be set before rows are bound, because click handlers are attached only while
 * binding.
 */
package com.example.livebox.widget.betterDoubleGrid;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.livebox.bean.MovieFilterData;
import com.example.livebox.widget.betterDoubleGrid.holder.ItemViewHolder;
import com.example.livebox.widget.betterDoubleGrid.holder.TitleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoubleGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;

    // 数据
    private MovieFilterData data;
    /**
     * Adapter positions of the title rows in group order; a title's index in this list is its
     * group index.
     */
    private List<Integer> titlePosition;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    // 每个 paramPosition 上次点击的 itemView
    private List<View> sourceViews;

    public DoubleGridAdapter(Context context, MovieFilterData data, List<Integer> titlePosition) {
        // One slot per title, all null at first, so the click handler can set() by group index
        // without growing the list.
        sourceViews = new ArrayList<>(Collections.<View>nCopies(titlePosition.size(), null));
        mContext = context;
        this.data = data;
        this.titlePosition = titlePosition;
    }


    @Override
    public int getItemViewType(int position) {
        if (titlePosition.contains(position)) {
            return TYPE_TITLE;
        }
        return TYPE_ITEM;
    }


    public void setSelected(int i) {

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                holder = new TitleViewHolder(mContext, parent);
                break;

            case TYPE_ITEM:
                holder = new ItemViewHolder(mContext, parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // TYPE_ITEM
        if (getItemViewType(position) != TYPE_TITLE) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // paramsPosition   mapPosition
            final int paramsPosition;
            final int mapPosition;

            System.out.println("position->" + position);
            int mp = position;
            int pp = 0;

            // 逐组减去标题和选项数量，定位所在分组及组内位置；全部减完仍未落入任何分组时分组取 0
            for (int i = 0; i < titlePosition.size(); i++) {
                // The group's title row is taken off first. Example with groups of 3 and 2 options
                // and titles at 0 and 4: position 5 becomes 4, which is not below 3, so it drops
                // to 1 and moves to group 1; there it becomes 0, below 2, giving group 1 and index
                // 0.
                mp--;
                System.out.println("size->" + data.getParams().get(i).getMap().size());
                if (mp - data.getParams().get(i).getMap().size() < 0) {
                    System.out.println("<");
                    pp = i;
                    break;
                } else {
                    System.out.println(">");
                    mp = mp - data.getParams().get(i).getMap().size();
                    pp = (i + 1 < titlePosition.size()) ? i + 1 : 0;
                }
            }
            paramsPosition = pp;
            mapPosition = mp;

            System.out.println("paramPosition->" + paramsPosition + ",mapPosition->" + mapPosition);

            // Only holders bound while a listener is set get a click handler; a listener set later
            // reaches a row only after that row is bound again.
            if (mOnItemClickListener != null) {
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sourceView is the view recorded for this group on an earlier click, null
                        // on the first. It is passed before being replaced with the current view.
                        mOnItemClickListener.onItemClick(itemViewHolder.itemView, sourceViews.get(paramsPosition)
                                , position, paramsPosition, mapPosition);
                        // 记录每个paramPosition的itemView
                        sourceViews.set(paramsPosition, itemViewHolder.itemView);
                    }
                });
            }

            try {
                // Option index 0 of each group is drawn selected on every bind, whatever was
                // clicked before.
                if (mapPosition == 0) {
                    itemViewHolder.selected(true);
                } else {
                    itemViewHolder.selected(false);
                }
                itemViewHolder.bind(data.getParams().get(paramsPosition).getMap().get(mapPosition).getKey());
            } catch (Exception e) {
                // The failure is printed and not rethrown, so a bad index leaves the row's text as
                // it was.
                e.printStackTrace();
            }

        }
        // TYPE_TITLE
        else {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            // A position missing from titlePosition gets a fixed error text instead of a group
            // name.
            int index = titlePosition.indexOf(position);
            if (index >= 0) {
                titleViewHolder.bind(data.getParams().get(index).getName());
            } else {
                titleViewHolder.bind("错误，请检查");
            }
        }
    }


    @Override
    public int getItemCount() {
        // 标题数量
        int count = titlePosition.size();
        // Total rows are one per titlePosition entry plus every option in every group.
        for (MovieFilterData.ParamsBean bean : data.getParams()) {
            count += bean.getMap().size();
        }
        return count;
    }

    @Nullable
    public View getViewByPosition(RecyclerView recyclerView, int position, @IdRes int id) {
        // Null when there is no RecyclerView or no holder is laid out at that position, such as a
        // row scrolled off screen.
        if (recyclerView == null) return null;
        BaseViewHolder childViewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
        if (childViewHolder == null) {
            return null;
        }
        return childViewHolder.getView(id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * position is the flat adapter position; paramsIndex and mapIndex are the group and option
         * indices computed in onBindViewHolder.
         */
        void onItemClick(View clickedView, View sourceView, int position, int paramsIndex, int mapIndex);
    }

}
