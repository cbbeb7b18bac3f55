/*
 * Looks up the player view in the activity's window and assigns it to
 * LiveVideoActivity.videoPlayer. unbind clears that field again.
 */
package com.example.livebox.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livebox.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class LiveVideoActivity_ViewBinding implements Unbinder {
  private LiveVideoActivity target;

  @UiThread
  public LiveVideoActivity_ViewBinding(LiveVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveVideoActivity_ViewBinding(LiveVideoActivity target, View source) {
    this.target = target;

    // Throws if there is no view with R.id.live_player or it is not a StandardGSYVideoPlayer. The
    // quoted text names the field in that error.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.live_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveVideoActivity target = this.target;
    // A second unbind fails here instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
