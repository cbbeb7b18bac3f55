// Stand-in for the DropDownMenu filter library's DropDownMenu: a row of tabs over a panel area;
// a tab click shows that tab's panel, a second click or close() hides it.
package com.baiiu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.util.UIUtil;

public class DropDownMenu extends LinearLayout {
    private final LinearLayout mTabs;
    private final FrameLayout mFrame;
    private int mOpenPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFrame = new FrameLayout(context);
        mFrame.setVisibility(GONE);
        addView(mFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        int padding = UIUtil.dp(getContext(), 10);
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOpenPosition == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            mTabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            View panel = adapter.getView(i, mFrame);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = adapter.getBottomMargin(i);
            panel.setVisibility(GONE);
            mFrame.addView(panel, params);
        }
    }

    /**
     * Shows the panel at once, without the open and close animations that the library's menu
     * plays.
     */
    private void open(int position) {
        for (int i = 0; i < mFrame.getChildCount(); i++) {
            mFrame.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        mFrame.setVisibility(VISIBLE);
        mOpenPosition = position;
    }

    public void close() {
        mFrame.setVisibility(GONE);
        mOpenPosition = -1;
    }

    public void setPositionIndicatorText(int position, String text) {
        ((TextView) mTabs.getChildAt(position)).setText(text);
    }
}
