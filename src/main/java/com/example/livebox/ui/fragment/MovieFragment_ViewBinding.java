/*
 * Binds MovieFragment's views from an inflated layout. It looks up the search button, the swipe
 * layout and the recycler view by id, assigns them to the fragment's fields, and routes button
 * clicks to gotoSearch through a debouncing listener. unbind reverses all of this and can succeed
 * only once.
 */
package com.example.livebox.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.livebox.R;

public class MovieFragment_ViewBinding implements Unbinder {
  private MovieFragment target;

  /**
   * The button is kept here so that unbind can detach the click listener from the same view.
   */
  private View view2131230776;

  @UiThread
  public MovieFragment_ViewBinding(final MovieFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the given field and method description, when the id is not in
    // the source layout.
    view = Utils.findRequiredView(source, R.id.btn_home_search, "field 'btn_search' and method 'gotoSearch'");
    target.btn_search = Utils.castView(view, R.id.btn_home_search, "field 'btn_search'", Button.class);
    view2131230776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoSearch(p0);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_movie_home, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_movie_home, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieFragment target = this.target;
    // The first unbind nulls target, so a second call fails fast instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_search = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    view2131230776.setOnClickListener(null);
    view2131230776 = null;
  }
}
