/*
 * Binds EbookFragment's category strip and entry list from its layout into its fields, and clears
 * them on unbind.
 */
package com.example.livebox.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livebox.R;

public class EbookFragment_ViewBinding implements Unbinder {
  private EbookFragment target;

  @UiThread
  public EbookFragment_ViewBinding(EbookFragment target, View source) {
    this.target = target;

    // Either lookup throws when its id is missing from source or names a view of another type.
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_ebook_category, "field 'rvCategory'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ebook_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbookFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategory = null;
    target.mRecyclerView = null;
  }
}
