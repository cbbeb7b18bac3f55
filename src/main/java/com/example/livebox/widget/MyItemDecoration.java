/*
 * Gives each grid item the same 4 dp margin on every side.
 */
package com.example.livebox.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baiiu.filter.util.UIUtil;

/**
 * Leaves the same small gap around every item of a grid.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public MyItemDecoration(Context context) {
        space = UIUtil.dp(context, 4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets space, so two neighbours sit 8 dp apart while the gap at the outer edge
        // is 4 dp.
        outRect.set(space, space, space, space);
    }
}
