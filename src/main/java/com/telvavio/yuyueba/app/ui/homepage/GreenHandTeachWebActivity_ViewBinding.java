/*
 * Connects the activity's view fields and click handling to its layout. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the target. It also
 * attaches click listeners to the share, reload and back views, each forwarding to onViewClicked,
 * which branches on the view id. Those three views are kept in fields so unbind can detach their
 * listeners. unbind then nulls the target's view fields and clears target, so a second unbind
 * throws.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class GreenHandTeachWebActivity_ViewBinding<T extends GreenHandTeachWebActivity> implements Unbinder {
  public T target;

  public View shareView;

  public View reloadView;

  public View backView;

  @UiThread
  public GreenHandTeachWebActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The string argument only describes the field in the exception raised when the id is missing
    // or the view has another type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'mErrorView'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
    target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap on share or reload does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReload, "field 'btnReload' and method 'onViewClicked'");
    target.btnReload = Utils.castView(view, R.id.btnReload, "field 'btnReload'", Button.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field on the activity, only a click binding, so backView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target marks bindings already released, so calling unbind twice fails fast instead
    // of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mProgressBar = null;
    target.mErrorView = null;
    target.mTvTitle = null;
    target.mIvShare = null;
    target.btnReload = null;

    shareView.setOnClickListener(null);
    shareView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
