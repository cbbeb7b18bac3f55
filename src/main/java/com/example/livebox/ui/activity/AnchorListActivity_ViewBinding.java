/*
 * ButterKnife binder for AnchorListActivity. Its constructor finds the title, grid and progress
 * views in the given root, which defaults to the window's decor view, and writes them into the
 * activity's fields. Each lookup is required, so a missing id throws an error naming the field.
 * unbind clears all three fields.
 */
package com.example.livebox.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livebox.R;

public class AnchorListActivity_ViewBinding implements Unbinder {
  private AnchorListActivity target;

  @UiThread
  public AnchorListActivity_ViewBinding(AnchorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorListActivity_ViewBinding(AnchorListActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_platform, "field 'title'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_platform, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_anchor_list, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorListActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
