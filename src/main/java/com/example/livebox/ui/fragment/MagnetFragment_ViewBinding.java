/*
 * Binds MagnetFragment's search box and pager, routes the search box's editor actions to its
 * onEditorAction, and undoes both on unbind.
 */
package com.example.livebox.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livebox.R;

public class MagnetFragment_ViewBinding implements Unbinder {
  private MagnetFragment target;

  /**
   * Kept so unbind can remove the listener it set on the search box.
   */
  private View etSearchView;

  @UiThread
  public MagnetFragment_ViewBinding(final MagnetFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener, and its description names both in the
    // error thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.et_magnet_search, "field 'et_search' and method 'onEditorAction'");
    target.et_search = Utils.castView(view, R.id.et_magnet_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The action id and event pass through unchanged; the returned value decides whether the
        // action is consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_magnet, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagnetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled, then the listener is taken off the search box so it no longer calls
    // into target.
    target.et_search = null;
    target.mViewPager = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    etSearchView = null;
  }
}
