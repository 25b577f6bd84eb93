/*
 * ButterKnife view binding for MylistActivity. The constructor looks up the eight menu rows by id
 * and type, failing at once if a layout lacks one, and sends ll_back clicks to back() through a
 * debouncing listener. unbind sets every bound field to null, detaches the back listener and drops
 * the target. It can run only once, because a later call finds target null and throws
 * IllegalStateException.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MylistActivity_ViewBinding<T extends MylistActivity> implements Unbinder {
  protected T target;

  /**
   * The back view is held here because unbind needs it to remove the listener set in the
   * constructor.
   */
  private View view2131296983;

  @UiThread
  public MylistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ll_photo = Utils.findRequiredViewAsType(source, R.id.ll_photo, "field 'll_photo'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.ll_contacts = Utils.findRequiredViewAsType(source, R.id.ll_contacts, "field 'll_contacts'", LinearLayout.class);
    target.ll_phototext = Utils.findRequiredViewAsType(source, R.id.ll_phototext, "field 'll_phototext'", LinearLayout.class);
    target.ll_camera = Utils.findRequiredViewAsType(source, R.id.ll_camera, "field 'll_camera'", LinearLayout.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
    target.ll_service = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'll_service'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    view2131296983 = view;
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
    // target is cleared at the end of unbind, so this check blocks a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_photo = null;
    target.ll_title = null;
    target.ll_contacts = null;
    target.ll_phototext = null;
    target.ll_camera = null;
    target.ll_web = null;
    target.ll_position = null;
    target.ll_service = null;

    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    this.target = null;
  }
}
