/*
 * Lets the user switch the message sound on or off, storing the choice under the preference key
 * "messageVoiceStatus". onCreate shows the saved value, defaulting to on, and only then attaches a
 * listener that writes each later change straight back.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

import app.util.PreferenceHelper;

/**
 * 设置消息铃声开关
 */
public class PushVoiceActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.switchButton)
    public Switch switchButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_voice);
        ButterKnife.bind(this);
        // Restoring before the listeners are attached keeps the initial setChecked from reaching
        // the listener and writing the same value back.
        restoreSwitchState();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "PushVoiceActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"PushVoiceActivity");
    }

    public final void restoreSwitchState() {
        // When the key has never been written, the default is true, so the switch starts on.
        boolean status = PreferenceHelper.getInstance().getBooleanOrDefault("messageVoiceStatus", true);
        switchButton.setChecked(status);
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved immediately, with no confirm step; leaving by ivBack keeps
                // whatever was last set.
                PreferenceHelper.getInstance().putBoolean("messageVoiceStatus", isChecked);
            }
        });
    }
}
