/*
 * ButterKnife binder for EbookReadActivity. It finds the content TextView, progress bar, title
 * TextView and banner ImageView in the given root, which defaults to the window's decor view, and
 * stores them in the activity's package-visible fields. Every lookup is required, so a missing id
 * throws an error naming the field. unbind sets all four fields back to null.
 */
package com.example.livebox.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.livebox.R;

public class EbookReadActivity_ViewBinding implements Unbinder {
  private EbookReadActivity target;

  @UiThread
  public EbookReadActivity_ViewBinding(EbookReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EbookReadActivity_ViewBinding(EbookReadActivity target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_ebook_content, "field 'tvContent'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_ebook_read, "field 'progressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_ebook_read_title, "field 'tvTitle'", TextView.class);
    target.banner_ad = Utils.findRequiredViewAsType(source, R.id.iv_ebook_banner_ad, "field 'banner_ad'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbookReadActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.progressBar = null;
    target.tvTitle = null;
    target.banner_ad = null;
  }
}
