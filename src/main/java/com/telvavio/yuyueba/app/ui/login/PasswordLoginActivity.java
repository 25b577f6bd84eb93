/*
 * A login screen where the user types a phone number, ticks the agreement and then moves on to a
 * separate password entry screen. onCreate inflates the layout, binds the views and registers on
 * the event bus, then wires the agreement text and the listeners, all of which read the bound
 * fields. The agreement checkbox is mirrored in shared preferences: each change is written out,
 * and onResume reads it back. Other screens can close this one by posting a Map whose "event"
 * entry is LoginSuccess or ClosePasswordLoginActivity.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;

import app.util.KeyboardUtils;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 密码登录页
 *
 */
public class PasswordLoginActivity extends AppCompatActivity {

  @BindView(R.id.statusBarView)
  public View statusBarView;
  @BindView(R.id.btnBack)
  public Button btnBack;
  @BindView(R.id.etInputPhone)
  public EditText etInputPhone;
  @BindView(R.id.ivClearPhone)
  public ImageView ivClearPhone;
  @BindView(R.id.llErrorTipLayout)
  public LinearLayout llErrorTipLayout;
  @BindView(R.id.tvForgetPsd)
  public TextView tvForgetPsd;
  @BindView(R.id.btnNext)
  public Button btnNext;
  @BindView(R.id.llPhoneLoginLayout)
  public LinearLayout llPhoneLoginLayout;
  @BindView(R.id.llWeChatLoginLayout)
  public LinearLayout llWeChatLoginLayout;
  @BindView(R.id.checkbox)
  public CheckBox checkbox;
  @BindView(R.id.tvXieYi)
  public TextView tvXieYi;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_password_login);
    // Must come before the three setup calls below, because they dereference the bound view
    // fields.
    ButterKnife.bind(this);
    StatusBarUtils.setStatusBarDarkMode(this, true);
    // Registration lasts until onDestroy unregisters, so the two event handlers can finish this
    // screen even while it is not in front.
    EventBus.getDefault().register(this);
    adjustStatusBarHeight();
    setupAgreementText();
    setupListeners();
  }

  // 检查应用是否安装
  public boolean isPackageInstalled(Context context, String packageName) {
    // Null or empty names return false without asking the package manager. Otherwise a missing
    // package surfaces as NameNotFoundException and is reported as not installed.
    if (TextUtils.isEmpty(packageName)) return false;
    try {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return false;
    }
  }

  // 设置协议文本点击事件
  public final void setupAgreementText() {
    SpannableString spannableString = new SpannableString("我已阅读并同意《预约吧用户协议》《预约吧隐私权条款》");
    ClickableSpan userAgreementSpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(PasswordLoginActivity.this, CommonWebActivity.class);
        intent.putExtra("EXTRA_URL", "http://www.appointments.example/web/pc/about.html");
        intent.putExtra("EXTRA_TITLE", "预约吧用户协议");
        intent.putExtra("EXTRA_SHARE", false);
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Draws the link in a fixed blue with no underline, replacing the default link look
        // applied by the super call.
        ds.setColor(Color.parseColor("#21468A"));
        ds.setUnderlineText(false);
      }
    };
    ClickableSpan privacyPolicySpan = new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        Intent intent = new Intent(PasswordLoginActivity.this, CommonWebActivity.class);
        intent.putExtra("EXTRA_URL", "http://www.appointments.example/web/pc/conceal.html");
        intent.putExtra("EXTRA_TITLE", "预约吧隐私权条款");
        intent.putExtra("EXTRA_SHARE", false);
        startActivity(intent);
      }

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#21468A"));
        ds.setUnderlineText(false);
      }
    };
    // Offsets index the 26-character text: 7..16 covers 《预约吧用户协议》 (characters 7 to 15), and 16..26
    // covers 《预约吧隐私权条款》. Changing the wording means recomputing both ranges.
    spannableString.setSpan(userAgreementSpan, 7, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(privacyPolicySpan, 16, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Hides the coloured highlight that a tapped link would otherwise show.
    tvXieYi.setHighlightColor(Color.TRANSPARENT);
    // append keeps any text already in the view ahead of this string; the span offsets stay
    // relative to the appended string.
    tvXieYi.append(spannableString);
    // Without LinkMovementMethod the ClickableSpans would not receive taps.
    tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
    // Returning true consumes long presses, so they have no further effect on the text.
    tvXieYi.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return true;
      }
    });
  }

  // 设置各元素的点击监听器
  public final void setupListeners() {
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    btnNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The keyboard is hidden before the agreement check, so it closes even when the toast
        // stops navigation.
        KeyboardUtils.hideKeyboard(etInputPhone, PasswordLoginActivity.this);
        if (!checkbox.isChecked()) {
          ToastUtil.showLongToast(PasswordLoginActivity.this, "请先同意并勾选《用户协议》《隐私权条款》");
          return;
        }
        Intent intent = new Intent(PasswordLoginActivity.this, PasswordInputActivity.class);
        // Passes the trimmed number. Beyond the length rule that enables this button, nothing else
        // is checked here.
        intent.putExtra("phoneNumber", etInputPhone.getText().toString().trim());
        startActivity(intent);
      }
    });

    etInputPhone.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence s, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Trimmed length decides the state. Empty or all-space input hides the error tip. "123" (3
        // characters) shows it. Both of these cases disable the button. Eleven or more characters,
        // e.g. "12345678901", enable the button and hide the tip.
        if (etInputPhone.getText().toString().trim().length() < 11) {
          if (TextUtils.isEmpty(etInputPhone.getText().toString().trim())) {
            llErrorTipLayout.setVisibility(View.INVISIBLE);
          }
          else {
            llErrorTipLayout.setVisibility(View.VISIBLE);
          }
          btnNext.setEnabled(false);
        }
        else {
          btnNext.setEnabled(true);
          llErrorTipLayout.setVisibility(View.INVISIBLE);
        }

        // The clear icon follows the same trimmed text, so input made only of spaces leaves it
        // hidden.
        if (TextUtils.isEmpty(etInputPhone.getText().toString().trim())) {
          ivClearPhone.setVisibility(View.INVISIBLE);
        }
        else {
          ivClearPhone.setVisibility(View.VISIBLE);
        }
      }
    });

    ivClearPhone.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Setting empty text runs afterTextChanged above, which hides the tip and the icon and
        // disables the button.
        etInputPhone.setText("");
      }
    });

    llPhoneLoginLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(PasswordLoginActivity.this, PhoneLoginActivity.class);
        startActivity(intent);
        // finish removes this screen, so backing out of the phone login screen does not return
        // here.
        finish();
      }
    });

    llWeChatLoginLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Looks for the package com.tencent.mm before opening WeChatLoginActivity. If the package
        // is absent, only a toast is shown and this screen stays open.
        if (!isPackageInstalled(PasswordLoginActivity.this, "com.tencent.mm")) {
          ToastUtil.showLongToast(PasswordLoginActivity.this, "授权失败，您的手机未安装微信");
        }else {
          Intent intent = new Intent(PasswordLoginActivity.this, WeChatLoginActivity.class);
          startActivity(intent);
          finish();
        }
      }
    });

    checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Persists every toggle under agreementStatus, which onResume reads back.
        PreferenceHelper.getInstance().putBoolean("agreementStatus", b);
      }
    });

    tvForgetPsd.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Goes to the same destination as llPhoneLoginLayout and likewise closes this screen.
        Intent intent = new Intent(PasswordLoginActivity.this, PhoneLoginActivity.class);
        startActivity(intent);
        finish();
      }
    });
  }

  // 根据系统版本调整状态栏高度
  public final void adjustStatusBarHeight() {
    ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
    // 判断 Android 版本是否大于或等于 KITKAT
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      layoutParams.height = ScreenUtils.getStatusBarHeight(this);
    }
    else {
      // 如果Android版本小于4.4，则将状态栏高度设为0
      layoutParams.height = 0;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Paired with onPageEnd in onPause under the same page name.
    StatService.onPageStart(PasswordLoginActivity.this, "PasswordLoginActivity");
    // Restores the saved agreement state, defaulting to unchecked. If it differs from the current
    // state, the checkbox listener fires and writes the same value back.
    checkbox.setChecked(PreferenceHelper.getInstance().getBooleanOrDefault("agreementStatus", false));
  }

  // 处理登录成功事件
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginSuccess(Map<String, String> eventData) {
    // Both handlers receive every Map posted to the default bus, because EventBus matches on
    // parameter type; the "event" entry decides which one acts.
    if (eventData.containsKey("event")) {
      if (eventData.get("event").equals("LoginSuccess")) {
        finish();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNotifyClose(Map<String, String> eventData) {
    if (eventData.containsKey("event")) {
      if (eventData.get("event").equals("ClosePasswordLoginActivity")) {
        finish();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters so that the bus stops delivering to this activity once it is destroyed.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    StatService.onPageEnd(this, "PasswordLoginActivity");
  }
}
