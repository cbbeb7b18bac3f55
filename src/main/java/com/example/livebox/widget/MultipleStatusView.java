/*
 * A frame that keeps one child shown at a time: a progress bar, an empty text, an error text, and
 * a content view added later. The constructor adds the first three and shows loading; setStatus
 * then switches to content, empty or error. Switching works by making the chosen child VISIBLE and
 * every other child GONE.
 */
package com.example.livebox.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of loading, the content, empty or error at a time. It starts at loading.
 */
public class MultipleStatusView extends FrameLayout {

    public enum LoadResult {
        success, empty, error
    }

    private View loadingView;
    private View emptyView;
    private View errorView;
    private View contentView;

    public MultipleStatusView(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        emptyView = createTextView(context, "暂无数据");
        errorView = createTextView(context, "加载失败");
        // Added in this order, loading, empty and error are children 0, 1 and 2; content, once
        // set, comes after them.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(loadingView);
    }

    private TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        return textView;
    }

    public boolean hasContentView() {
        return contentView != null;
    }

    public void setContentView(View view) {
        contentView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setStatus(LoadResult result) {
        switch (result) {
            case success:
                // Before setContentView is called, contentView is null, so success matches no
                // child and hides them all.
                show(contentView);
                break;
            case empty:
                show(emptyView);
                break;
            case error:
                show(errorView);
                break;
        }
    }

    private void show(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            // The comparison is by identity, so only the exact child passed stays visible.
            getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
        }
    }
}
