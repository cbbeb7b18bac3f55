// Stand-in for the GSYVideoPlayer library's StandardGSYVideoPlayer: a plain view that shows the
// title and url it is given instead of playing them.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends LinearLayout {
    private final TextView mTitleTextView;
    private final TextView mUrlTextView;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleTextView = new TextView(context);
        mUrlTextView = new TextView(context);
        addView(mTitleTextView);
        addView(mUrlTextView);
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mTitleTextView.setText(title);
        mUrlTextView.setText(url);
        return true;
    }

    public void startPlayLogic() {
        // Nothing to render: the stand-in only shows the title and url.
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }
}
