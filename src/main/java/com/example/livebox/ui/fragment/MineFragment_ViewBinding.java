/*
 * Connects MineFragment to its inflated layout. The constructor looks up each view by id, casts it
 * and stores it in the fragment's fields, and gives the four buttons click listeners that forward
 * to MineFragment.onClick. unbind reverses this by nulling the fragment's fields and removing the
 * listeners. It may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.example.livebox.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.livebox.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Button views are kept here only so unbind can remove their listeners without going through the
   * fragment.
   */
  private View copyNowUrlView;

  private View updateView;

  private View clearCacheView;

  private View lotteryView;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rv_now = Utils.findRequiredViewAsType(source, R.id.rv_mine_nowVersion, "field 'rv_now'", RelativeLayout.class);
    target.rv_new = Utils.findRequiredViewAsType(source, R.id.rv_mine_newVersion, "field 'rv_new'", RelativeLayout.class);
    target.tv_now = Utils.findRequiredViewAsType(source, R.id.tv_mine_nowVersion, "field 'tv_now'", TextView.class);
    target.tv_new = Utils.findRequiredViewAsType(source, R.id.tv_mine_newVersion, "field 'tv_new'", TextView.class);
    target.tv_nowUrl = Utils.findRequiredViewAsType(source, R.id.tv_mine_nowVersionUrl, "field 'tv_nowUrl'", TextView.class);
    target.tv_newUrl = Utils.findRequiredViewAsType(source, R.id.tv_mine_newVersionUrl, "field 'tv_newUrl'", TextView.class);
    // For buttons the view is found once and cast separately, because the same view is stored in a
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.btn_mine_copy_nowUrl, "field 'btn_now' and method 'onClick'");
    target.btn_now = Utils.castView(view, R.id.btn_mine_copy_nowUrl, "field 'btn_now'", Button.class);
    copyNowUrlView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession before calling doClick.
    // Every button routes to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_update, "field 'btn_new' and method 'onClick'");
    target.btn_new = Utils.castView(view, R.id.btn_mine_update, "field 'btn_new'", Button.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_cacheSize = Utils.findRequiredViewAsType(source, R.id.tv_mine_cacheSize, "field 'tv_cacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mine_clear_cache, "field 'btn_clear_cache' and method 'onClick'");
    target.btn_clear_cache = Utils.castView(view, R.id.btn_mine_clear_cache, "field 'btn_clear_cache'", Button.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_lottery, "field 'btn_lottery' and method 'onClick'");
    target.btn_lottery = Utils.castView(view, R.id.btn_mine_lottery, "field 'btn_lottery'", Button.class);
    lotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call throws above instead of nulling the fields
    // twice.
    this.target = null;

    target.rv_now = null;
    target.rv_new = null;
    target.tv_now = null;
    target.tv_new = null;
    target.tv_nowUrl = null;
    target.tv_newUrl = null;
    target.btn_now = null;
    target.btn_new = null;
    target.tv_cacheSize = null;
    target.btn_clear_cache = null;
    target.btn_lottery = null;

    // Removing the listeners drops the references to the fragment that the anonymous listeners
    // hold.
    copyNowUrlView.setOnClickListener(null);
    copyNowUrlView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    lotteryView.setOnClickListener(null);
    lotteryView = null;
  }
}
