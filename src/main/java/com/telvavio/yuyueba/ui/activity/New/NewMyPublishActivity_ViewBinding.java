/*
 * Binds the views of NewMyPublishActivity's layout to its fields and routes taps on the back view
 * to its back() method, as a ButterKnife Unbinder. The constructor must get the inflated root
 * view, because each id is looked up beneath it and cast to the field's type. unbind() later
 * clears every field and the click listener, so the binding can be undone only once.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * T lets the same binding serve NewMyPublishActivity or a subclass of it.
 */
public class NewMyPublishActivity_ViewBinding<T extends NewMyPublishActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is kept here and not on the target, so that unbind() can still reach it to
   * remove its listener.
   */
  private View llBack;

  @UiThread
  public NewMyPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error.
    target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
    target.rl_runing = Utils.findRequiredViewAsType(source, R.id.rl_runing, "field 'rl_runing'", RelativeLayout.class);
    target.tv_runing = Utils.findRequiredViewAsType(source, R.id.tv_runing, "field 'tv_runing'", TextView.class);
    target.iv_runing = Utils.findRequiredViewAsType(source, R.id.iv_runing, "field 'iv_runing'", ImageView.class);
    target.rl_rest = Utils.findRequiredViewAsType(source, R.id.rl_rest, "field 'rl_rest'", RelativeLayout.class);
    target.tv_rest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'tv_rest'", TextView.class);
    target.iv_rest = Utils.findRequiredViewAsType(source, R.id.iv_rest, "field 'iv_rest'", ImageView.class);
    target.rl_rose = Utils.findRequiredViewAsType(source, R.id.rl_rose, "field 'rl_rose'", RelativeLayout.class);
    target.tv_rose = Utils.findRequiredViewAsType(source, R.id.tv_rose, "field 'tv_rose'", TextView.class);
    target.iv_rose = Utils.findRequiredViewAsType(source, R.id.iv_rose, "field 'iv_rose'", ImageView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    View view;
    // The "method 'back'" text only labels the error raised when ll_back is not in the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    llBack = view;
    // A DebouncingOnClickListener drops a second tap that arrives before the first one is handled,
    // so back() is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of clearing
    // things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_all = null;
    target.tv_all = null;
    target.iv_all = null;
    target.rl_runing = null;
    target.tv_runing = null;
    target.iv_runing = null;
    target.rl_rest = null;
    target.tv_rest = null;
    target.iv_rest = null;
    target.rl_rose = null;
    target.tv_rose = null;
    target.iv_rose = null;
    target.listview = null;

    // The listener holds the target, so it is removed before the view reference is dropped.
    llBack.setOnClickListener(null);
    llBack = null;

    // Clearing target last is what makes a later unbind() throw.
    this.target = null;
  }
}
