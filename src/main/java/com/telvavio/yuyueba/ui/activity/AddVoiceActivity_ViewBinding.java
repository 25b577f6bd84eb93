/*
 * Connects AddVoiceActivity's view fields to the views under a given root. The constructor looks
 * up each id with Utils.findRequiredViewAsType and assigns the typed view to the matching field,
 * and unbind sets those fields back to null. The target is held only between those two calls, so
 * unbind works once and a second call throws IllegalStateException.
 */
package com.telvavio.yuyueba.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.recordManager.AudioRecordButton;

public class AddVoiceActivity_ViewBinding<T extends AddVoiceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddVoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted label names the field in the error findRequiredViewAsType raises when the id is
    // missing or of the wrong type.
    target.addVoiceBack = Utils.findRequiredViewAsType(source, R.id.add_voice_back, "field 'addVoiceBack'", ImageView.class);
    target.btnUploadVoice = Utils.findRequiredViewAsType(source, R.id.btn_upload_voice, "field 'btnUploadVoice'", Button.class);
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", AudioRecordButton.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.fileName, "field 'tvFileName'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.play, "field 'tvPlay'", TextView.class);
    target.play_rl = Utils.findRequiredViewAsType(source, R.id.play_rl, "field 'play_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field bound in the constructor is cleared here, so the activity holds no views after
    // unbinding.
    target.addVoiceBack = null;
    target.btnUploadVoice = null;
    target.btnRecord = null;
    target.tvFileName = null;
    target.tvPlay = null;
    target.play_rl = null;

    this.target = null;
  }
}
