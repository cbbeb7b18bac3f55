/*
 * Looks up each view MovieDetailActivity needs by its layout id and stores it in the matching
 * field of the activity. unbind sets those fields back to null. A binding is made after the
 * activity's layout is set, and unbind may be called only once, because a second call throws.
 */
package com.example.livebox.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livebox.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MovieDetailActivity_ViewBinding implements Unbinder {
  private MovieDetailActivity target;

  @UiThread
  public MovieDetailActivity_ViewBinding(MovieDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieDetailActivity_ViewBinding(MovieDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class, and the quoted text names the field in that message.
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_movie_detail_content, "field 'll_content'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_movie_datail, "field 'progressBar'", ProgressBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_movie_detail_title, "field 'tv_title'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_movie_detail_info, "field 'tv_info'", TextView.class);
    target.tv_performer = Utils.findRequiredViewAsType(source, R.id.tv_movie_detail_performer, "field 'tv_performer'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_movie_detail_player_list, "field 'mRecyclerView'", RecyclerView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'videoView'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieDetailActivity target = this.target;
    // target is cleared before the fields, so any later unbind call fails here and does not touch
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_content = null;
    target.progressBar = null;
    target.tv_title = null;
    target.tv_info = null;
    target.tv_performer = null;
    target.mRecyclerView = null;
    target.videoView = null;
  }
}
