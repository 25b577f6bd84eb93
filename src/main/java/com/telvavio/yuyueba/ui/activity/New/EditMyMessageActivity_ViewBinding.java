/*
 * Connects the layout to EditMyMessageActivity: the constructor looks up each required view by ID,
 * stores it in the matching activity field, and sends back-button clicks to the activity's back()
 * method. unbind reverses this by clearing each field and the click listener, and a second call
 * throws because the stored target has already been cleared.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditMyMessageActivity_ViewBinding<T extends EditMyMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the back-button view so that unbind can remove its listener.
   */
  private View view2131297114;

  @UiThread
  public EditMyMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the ID is missing from the layout or the view has another
    // type; the quoted field name is used in that error message.
    target.rl_select_head = Utils.findRequiredViewAsType(source, R.id.rl_select_head, "field 'rl_select_head'", RelativeLayout.class);
    target.round_head = Utils.findRequiredViewAsType(source, R.id.round_head, "field 'round_head'", CircleImageView.class);
    target.rl_username = Utils.findRequiredViewAsType(source, R.id.rl_username, "field 'rl_username'", RelativeLayout.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", TextView.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", TextView.class);
    target.rl_position = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rl_position'", RelativeLayout.class);
    target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
    target.rl_webcams = Utils.findRequiredViewAsType(source, R.id.rl_webcams, "field 'rl_webcams'", RelativeLayout.class);
    target.rl_qrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rl_qrcode'", RelativeLayout.class);
    target.rl_bind = Utils.findRequiredViewAsType(source, R.id.rl_bind, "field 'rl_bind'", RelativeLayout.class);
    target.tv_usercode = Utils.findRequiredViewAsType(source, R.id.tv_usercode, "field 'tv_usercode'", TextView.class);
    target.iv_rig = Utils.findRequiredViewAsType(source, R.id.iv_rig, "field 'iv_rig'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.my_order_back, "method 'back'");
    view2131297114 = view;
    // The debouncing listener ignores rapid repeated clicks, so a double tap calls back() only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_select_head = null;
    target.round_head = null;
    target.rl_username = null;
    target.et_nickname = null;
    target.rl_phone = null;
    target.et_phone = null;
    target.rl_position = null;
    target.rl_web = null;
    target.rl_webcams = null;
    target.rl_qrcode = null;
    target.rl_bind = null;
    target.tv_usercode = null;
    target.iv_rig = null;

    // Removing the listener drops the listener's captured reference to the activity.
    view2131297114.setOnClickListener(null);
    view2131297114 = null;

    this.target = null;
  }
}
