/*
 * Looks up the back image, the text view and the back button under the given root view and stores
 * them in the matching fields of the target activity. unbind later sets those fields back to null
 * so the activity stops holding the views.
 */
package com.telvavio.yuyueba.app.ui.business.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class ShareTuiGuangInfoActivity_ViewBinding<T extends ShareTuiGuangInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its marker that the bindings were
   * already cleared.
   */
  public T target;

  @UiThread
  public ShareTuiGuangInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvText = null;
    target.btnBack = null;

    this.target = null;
  }
}
