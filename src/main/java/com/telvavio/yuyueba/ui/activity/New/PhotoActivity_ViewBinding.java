/*
 * Connects PhotoActivity's fields and click handlers to views under the given source view, and
 * releases them in unbind. ll_canel is both a field and the trigger for onCancel, tv_preview and
 * tv_sure are fields only, and ll_back1 calls OnBack. The clicked views are kept so unbind can
 * detach their listeners, null the fields and clear target; a second unbind throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class PhotoActivity_ViewBinding<T extends PhotoActivity> implements Unbinder {
  protected T target;

  private View view2131296991;

  private View view2131296984;

  @UiThread
  public PhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that it is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_canel, "field 'll_canel' and method 'onCancel'");
    target.ll_canel = Utils.castView(view, R.id.ll_canel, "field 'll_canel'", LinearLayout.class);
    view2131296991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    // These two views get no listener from this binding.
    target.tv_preview = Utils.findRequiredViewAsType(source, R.id.tv_preview, "field 'tv_preview'", TextView.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back1, "method 'OnBack'");
    view2131296984 = view;
    // Debounced, so quick repeated taps call OnBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind after the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_canel = null;
    target.tv_preview = null;
    target.tv_sure = null;

    view2131296991.setOnClickListener(null);
    view2131296991 = null;
    view2131296984.setOnClickListener(null);
    view2131296984 = null;

    this.target = null;
  }
}
