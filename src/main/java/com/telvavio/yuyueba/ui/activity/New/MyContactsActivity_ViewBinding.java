/*
 * Connects MyContactsActivity's annotated fields to the views with matching ids under a source
 * view, and wires the ll_back view to the activity's back() method. Each lookup throws if its id
 * is missing or has the wrong view type, and the field or method description is put into the
 * message. unbind reverses all of it: it clears every field, removes the click listener and drops
 * the target, and a second call throws.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyContactsActivity_ViewBinding<T extends MyContactsActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View view2131296983;

  @UiThread
  public MyContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
    target.ll_contacts = Utils.findRequiredViewAsType(source, R.id.ll_contacts, "field 'll_contacts'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_telephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tv_telephone'", TextView.class);
    target.tv_wx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tv_wx'", TextView.class);
    target.tv_qq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tv_qq'", TextView.class);
    target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
    target.ll_qq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", RelativeLayout.class);
    target.ll_wx = Utils.findRequiredViewAsType(source, R.id.ll_wx, "field 'll_wx'", RelativeLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", RelativeLayout.class);
    target.ll_telephone = Utils.findRequiredViewAsType(source, R.id.ll_telephone, "field 'll_telephone'", RelativeLayout.class);
    target.delete_phone = Utils.findRequiredViewAsType(source, R.id.delete_phone, "field 'delete_phone'", ImageView.class);
    target.delete_telephone = Utils.findRequiredViewAsType(source, R.id.delete_telephone, "field 'delete_telephone'", ImageView.class);
    target.delete_wx = Utils.findRequiredViewAsType(source, R.id.delete_wx, "field 'delete_wx'", ImageView.class);
    target.delete_qq = Utils.findRequiredViewAsType(source, R.id.delete_qq, "field 'delete_qq'", ImageView.class);
    target.ll_sure = Utils.findRequiredViewAsType(source, R.id.ll_sure, "field 'll_sure'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The ids phone, telephone, wx and qq are bound to the ll_tv_* fields, not to the text fields
    // with similar names.
    target.ll_tv_phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'll_tv_phone'", LinearLayout.class);
    target.ll_tv_telephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'll_tv_telephone'", LinearLayout.class);
    target.ll_tv_wx = Utils.findRequiredViewAsType(source, R.id.wx, "field 'll_tv_wx'", LinearLayout.class);
    target.ll_tv_qq = Utils.findRequiredViewAsType(source, R.id.qq, "field 'll_tv_qq'", LinearLayout.class);
    view2131296983 = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    // The debouncing listener suppresses rapid repeated clicks, so a double tap calls back() only
    // once.
    view2131296983.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call: after the first unbind the target is null, so repeating it
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_none = null;
    target.ll_contacts = null;
    target.tv_phone = null;
    target.tv_telephone = null;
    target.tv_wx = null;
    target.tv_qq = null;
    target.ll_add = null;
    target.ll_qq = null;
    target.ll_wx = null;
    target.ll_phone = null;
    target.ll_telephone = null;
    target.delete_phone = null;
    target.delete_telephone = null;
    target.delete_wx = null;
    target.delete_qq = null;
    target.ll_sure = null;
    target.tv_title = null;
    target.ll_tv_phone = null;
    target.ll_tv_telephone = null;
    target.ll_tv_wx = null;
    target.ll_tv_qq = null;

    // Removing the listener frees the activity reference that the anonymous listener holds through
    // target.
    view2131296983.setOnClickListener(null);
    view2131296983 = null;

    // Cleared last, so the guard above catches any later call.
    this.target = null;
  }
}
