/*
 * Finds the toolbar, drop-down menu, list and progress bar for MovieTypeActivity by layout id and
 * writes them into its fields. unbind sets them back to null and may be called only once.
 */
package com.example.livebox.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baiiu.filter.DropDownMenu;
import com.example.livebox.R;

public class MovieTypeActivity_ViewBinding implements Unbinder {
  private MovieTypeActivity target;

  @UiThread
  public MovieTypeActivity_ViewBinding(MovieTypeActivity target) {
    // The decor view is the root of the whole window, so every lookup searches the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieTypeActivity_ViewBinding(MovieTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another class, and names the field in the
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_type, "field 'toolbar'", Toolbar.class);
    target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws at the check above.
    this.target = null;

    target.toolbar = null;
    target.dropDownMenu = null;
    target.mRecyclerView = null;
    target.progressBar = null;
  }
}
