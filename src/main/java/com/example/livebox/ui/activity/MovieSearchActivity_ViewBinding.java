/*
 * Connects MovieSearchActivity to its layout. It finds the search field, results list and progress
 * bar, and forwards editor actions from the search field to the activity's onEditorAction. unbind
 * nulls those fields and removes the listener, and it may run only once.
 */
package com.example.livebox.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livebox.R;

public class MovieSearchActivity_ViewBinding implements Unbinder {
  private MovieSearchActivity target;

  private View etSearchView;

  @UiThread
  public MovieSearchActivity_ViewBinding(MovieSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MovieSearchActivity_ViewBinding(final MovieSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_movie_search, "field 'et_search' and method 'onEditorAction'");
    target.et_search = Utils.castView(view, R.id.et_movie_search, "field 'et_search'", EditText.class);
    // The search field is kept here because unbind needs it to detach the listener after the
    // activity's fields are cleared.
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The listener's return value comes straight from the activity, so a true result there
        // consumes the action.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_movie_search, "field 'mRecyclerView'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_movie_search, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieSearchActivity target = this.target;
    // A second call finds target already null and throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.mRecyclerView = null;
    target.pb = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    etSearchView = null;
  }
}
