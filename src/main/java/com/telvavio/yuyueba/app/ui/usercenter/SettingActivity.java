/*
 * Shows the account settings screen. It loads the stored user and fills in the avatar, a masked
 * phone number, the real-name status, the cache size and the version label, then wires each row to
 * another screen, a dialog or the logout sequence. onCreate binds the views, registers with the
 * event bus, loads the user and calls refreshUserInfo before it attaches the click listeners.
 * onResume reloads the user and redraws the masked phone and the push-voice label after child
 * screens close. Two bus subscribers update the avatar and the real-name label when matching Map
 * events arrive, and onDestroy releases the registration made in onCreate.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.mall.AddressManagerActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.NewCertificationInfoActivity;
import com.telvavio.yuyueba.app.ui.usercenter.certification.NewRealNameCertificationActivity;
import com.hyphenate.chat.EMClient;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.PreferenceHelper;
import app.util.AppDatabase;
import app.util.CacheUtils;
import app.util.CommonDialogs;
import app.util.DialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {


    // 标识
    private final static String Flag = "SettingActivity";

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvCacheSize)
    public TextView tvCacheSize;
    @BindView(R.id.ivRightIcon)
    public ImageView ivRightIcon;
    @BindView(R.id.rlClearCacheLayout)
    public RelativeLayout rlClearCacheLayout;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.rlTelPhoneLayout)
    public RelativeLayout rlTelPhoneLayout;
    @BindView(R.id.rlChangePwdLayout)
    public RelativeLayout rlChangePwdLayout;
    @BindView(R.id.rlFeedBackLayout)
    public RelativeLayout rlFeedBackLayout;
    @BindView(R.id.rlUserAgreementLayout)
    public RelativeLayout rlUserAgreementLayout;
    @BindView(R.id.tvVersionCode)
    public TextView tvVersionCode;
    @BindView(R.id.rlVersionCodeLayout)
    public RelativeLayout rlVersionCodeLayout;
    @BindView(R.id.btnLogout)
    public Button btnLogout;
    @BindView(R.id.ivHeadImg)
    public CircleImageView ivHeadImg;
    @BindView(R.id.ivHeadImgRightIcon)
    public ImageView ivHeadImgRightIcon;
    @BindView(R.id.tvUserPhone)
    public TextView tvUserPhone;
    @BindView(R.id.ivChangePwdRightIcon)
    public ImageView ivChangePwdRightIcon;
    @BindView(R.id.ivRealNameRightIcon)
    public ImageView ivRealNameRightIcon;
    @BindView(R.id.tvRealNameStatus)
    public TextView tvRealNameStatus;
    @BindView(R.id.rlRealNameLayout)
    public RelativeLayout rlRealNameLayout;
    @BindView(R.id.ivAddressManageRightIcon)
    public ImageView ivAddressManageRightIcon;
    @BindView(R.id.rlAddressManageLayout)
    public RelativeLayout rlAddressManageLayout;
    @BindView(R.id.rlUserInfoLayout)
    public RelativeLayout rlUserInfoLayout;
    @BindView(R.id.rlPushVoiceLayout)
    public RelativeLayout rlPushVoiceLayout;
    @BindView(R.id.tvPushVoiceStatus)
    public TextView tvPushVoiceStatus;

    /**
     * Full avatar URL last loaded into ivHeadImg. refreshUserInfo sets it, and the upload-success
     * event replaces it.
     */
    public String headImgUrl;
    /**
     * Stored user read from AppDatabase, reloaded in onCreate, in onResume and on certification
     * success. The click handlers read this field, so they act on the most recent reload and not
     * on a fresh read at click time.
     */
    public UserBean user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        // Every annotated field above stays null until this runs.
        ButterKnife.bind(this);
        // The registration lasts until onDestroy, including while child screens are on top, so
        // events those screens post still reach this activity.
        EventBus.getDefault().register(this);

        // The user must be loaded before refreshUserInfo, which reads its fields without checking
        // for null.
        user = AppDatabase.getUser(this);
        refreshUserInfo();

        //添加事件监听器
        initClickListeners();
    }

    /**
     * 监听上传头像成功信息
     *
     * @param param 事件参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadHeadImgSuccess(Map<String, Object> param) {
        // EventBus matches subscribers by the erased parameter class Map, so this method and
        // onCertificationCardInfoSuccess both receive every Map posted, including the logout map.
        // The event-key check keeps only the upload notice. Its headImgUrl value is loaded exactly
        // as given, without the base-URL prefixing that refreshUserInfo applies.
        if (param.containsKey("event") && param.get("event").equals("UpLoadHeadImgSuccess")) {

            String uploadImgUrl = (String) param.get("headImgUrl");
            this.headImgUrl = uploadImgUrl;
            Glide.with(this).load(uploadImgUrl).into(ivHeadImg);
        }
    }

    /**
     * 监听实名信息认证成功
     *
     * @param param 事件参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationCardInfoSuccess(Map<String, String> param) {
        // This uses the same event-key filtering as the upload handler. The handler reloads the
        // stored user instead of reading values from the event, so the label reflects what the
        // certification flow saved. Status 1 shows as certified and any other value as not
        // certified.
        if (param.containsKey("event") && param.get("event").equals("CertificationCardInfoSuccess")) {

            user = AppDatabase.getUser(this);
            tvRealNameStatus.setText(user.getIsCertification() == 1 ? "已实名" : "未实名");
        }
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public final String getVersionName() {

        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是当前应用的包名，0表示不附加额外标志
        PackageInfo packInfo = null;
        try {
            // Flags of 0 request the basic package info for this app's own package, which is
            // enough to read versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    /**
     * 刷新用户信息
     */
    public final void refreshUserInfo() {

        // Avatar paths that already start with "http" are used as they are; any other path is
        // treated as relative and prefixed. For example, "img/a.png" becomes ApiUrls.imageBaseUrl
        // + "img/a.png".
        headImgUrl = user.getUserHeadimg().startsWith("http") ? user.getUserHeadimg() : ApiUrls.imageBaseUrl + user.getUserHeadimg();
        Glide.with(this).load(headImgUrl).into(ivHeadImg);

        //用户手机号
        if (user.getUserPhonenum() != null && !TextUtils.isEmpty(user.getUserPhonenum())) {

            String phoneNum = user.getUserPhonenum();
            // The number is masked by replacing the characters at indices 3 through 6 with '*':
            // "12345678901" becomes "123****8901", and a 7-character "1234567" becomes "123****".
            // A value of 6 characters or fewer is never written, so tvUserPhone keeps whatever
            // text it already had.
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 6) {
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < phoneNum.length(); i++) {
                    char nextChar = phoneNum.charAt(i);
                    if (i >= 3 && i <= 6) {
                        buffer.append('*');
                    } else {
                        buffer.append(nextChar);
                    }
                }
                tvUserPhone.setText(buffer.toString());
            }
        }

        // The same status-1 rule is used in the certification event handler and in the real-name
        // row's click branch.
        tvRealNameStatus.setText(user.getIsCertification() == 1 ? "已实名" : "未实名");

        //缓存大小
        try {
            // If computing the cache size throws, the stack trace is printed and the label keeps
            // its previous text, so the rest of the refresh still runs.
            String currentCache = CacheUtils.getTotalCacheSize(this);
            tvCacheSize.setText(currentCache);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //版本号
        tvVersionCode.setText("V" + getVersionName());
    }

    //添加事件监听器
    public final void initClickListeners() {
        //返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //清除缓存
        rlClearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog receives the size string already on screen instead of a new
                // measurement, so it matches what the user just saw.
                String currentCacheSize = tvCacheSize.getText().toString();
                showClearCacheDialog(currentCacheSize);
            }
        });

        //联系电话
        rlTelPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //弹出确认框
                showPhoneDialog();
            }
        });

        //修改密码
        rlChangePwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Changing the password requires a bound phone number. Without one, a confirm
                // dialog offers BindPhoneActivity instead, and cancelling that dialog does
                // nothing.
                if (user.getUserPhonenum() != null && !TextUtils.isEmpty(user.getUserPhonenum())) {

                    Intent intent = new Intent(SettingActivity.this, ChangePwdActivity.class);
                    startActivity(intent);

                } else {

                    //绑定手机号码
                    CommonDialogs.showConfirmDialog(SettingActivity.this, "您还未绑定手机号", "取消", "去绑定", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {

                            Intent intent = new Intent(SettingActivity.this, BindPhoneActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }
            }
        });

        //意见反馈
        rlFeedBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        });

        //用户协议
        rlUserAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SettingActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "用户协议");
                intent.putExtra("EXTRA_URL", "http://www.appsite.example/web/pc/about.html");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);

            }
        });

        //退出登录
        btnLogout.setOnClickListener(new View.OnClickListener() {
            // Logout runs in this order: it removes the push alias using the numeric user id, sets
            // the login flag to false, clears the stored users, and ends the chat session. Only
            // then does it post the exit event, so receivers already see the logged-out state.
            @Override
            public void onClick(View v) {

                // 极光推送移除别名
                JPushInterface.deleteAlias(SettingActivity.this, Integer.parseInt(user.getUserId()));
                //更改登录状态
                PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                //清除用户信息
                AppDatabase.clearUsers(SettingActivity.this);
                //退出登录环信
                EMClient.getInstance().logout(true);

                // 利用事件总线发送退出消息
                Map<String, Object> param = new HashMap<>();
                // Every Map subscriber receives this map. This activity's own two handlers ignore
                // it because their checks look for other event values.
                param.put("event", "exit");
                EventBus.getDefault().post(param);

                finish();
            }
        });

        //编辑个人信息
        rlUserInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SettingActivity.this, EditUserInfoActivity.class);
                startActivity(intent);
            }
        });

        //实名信息
        rlRealNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users with certification status 1 open the certification info screen. Everyone
                // else opens the real-name certification screen.
                if (user.getIsCertification() == 1) {

                    Intent intent = new Intent(SettingActivity.this, NewCertificationInfoActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(SettingActivity.this, NewRealNameCertificationActivity.class);
                    startActivity(intent);
                }
            }
        });

        //收货地址
        rlAddressManageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SettingActivity.this, AddressManagerActivity.class);
                intent.putExtra("fromMallOrder",false);
                startActivity(intent);
            }
        });

        //推送声音
        rlPushVoiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, PushVoiceActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 显示电话拨号框
     */
    public final void showPhoneDialog() {

        final Dialog phoneDialog = new Dialog(this, R.style.commonDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_cell_phone, null);
        Button btnCellPhone = dialogView.findViewById(R.id.btnCellPhone);
        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
        phoneDialog.setContentView(dialogView);
        // A dialog that is not cancelable ignores the back key and outside touches, so only its
        // two buttons close it.
        phoneDialog.setCancelable(false);
        //取消
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (phoneDialog != null) {
                    phoneDialog.dismiss();
                }
            }
        });
        //拨打电话
        btnCellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL opens the dialer with the number filled in and leaves the user to
                // place the call, so this app needs no call permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);

                if (phoneDialog != null) {
                    phoneDialog.dismiss();
                }
            }
        });
        // 消失的时候恢复透明度
        phoneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dim goes back to 1 on every dismissal, whichever button caused it.
                DialogUtil.setDimAmount(phoneDialog, 1f);
            }
        });
        // Once the dialog is shown, its window is resized to the default display's full width and
        // height and the background dim is set to 0.7. The dismiss listener above undoes that dim.
        phoneDialog.show();
        Display windowDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = phoneDialog.getWindow().getAttributes();
        lp.width = windowDisplay.getWidth();
        lp.height = windowDisplay.getHeight();
        phoneDialog.getWindow().setAttributes(lp);
        //设置背景透明度
        DialogUtil.setDimAmount(phoneDialog, 0.7f);
    }

    /**
     * 显示清除缓存对话框
     *
     * @param currentCacheSize 当前缓存大小
     */
    public void showClearCacheDialog(String currentCacheSize) {

        final Dialog clearCacheDialog = new Dialog(this, R.style.commonDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_clear_cache, null);
        TextView tvTitle = dialogView.findViewById(R.id.tvTitle);
        TextView tvCurrentCache = dialogView.findViewById(R.id.tvCurrentCache);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvSureClear = dialogView.findViewById(R.id.tvSureClear);

        clearCacheDialog.setContentView(dialogView);
        // As with the phone dialog, only the cancel and confirm texts can close this dialog.
        clearCacheDialog.setCancelable(false);

        // The size string is shown exactly as passed in, after the fixed prefix.
        tvCurrentCache.setText("当前缓存" + currentCacheSize);

        //取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clearCacheDialog != null) {
                    clearCacheDialog.dismiss();
                }
            }
        });
        //确认清除缓存
        tvSureClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After clearing, the label is set to a literal "0KB" instead of being recomputed
                // through CacheUtils.getTotalCacheSize.
                CacheUtils.clearCache(SettingActivity.this);
                tvCacheSize.setText("0KB");
                if (clearCacheDialog != null) {
                    clearCacheDialog.dismiss();
                }
            }
        });

        // 消失的时候恢复透明度
        clearCacheDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This restores dim 1 on every dismissal, matching the 0.7 applied after show().
                DialogUtil.setDimAmount(clearCacheDialog, 1f);
            }
        });
        // The sizing and dimming steps are the same as in showPhoneDialog: full display width and
        // height, then dim 0.7.
        clearCacheDialog.show();
        Display windowDisplay = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = clearCacheDialog.getWindow().getAttributes();
        lp.width = windowDisplay.getWidth();
        lp.height = windowDisplay.getHeight();
        clearCacheDialog.getWindow().setAttributes(lp);
        //设置背景透明度
        DialogUtil.setDimAmount(clearCacheDialog, 0.7f);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This ends the page-statistics interval that onResume started under the same Flag tag.
        StatService.onPageEnd(this,Flag);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,Flag);
        // The user is reloaded so that changes made on child screens, such as binding a phone,
        // reach the masked phone label and the change-password check. The avatar, certification
        // label, cache size and version are not redone here.
        user = AppDatabase.getUser(this);

        //用户手机号
        if (user.getUserPhonenum() != null && !TextUtils.isEmpty(user.getUserPhonenum())) {

            String phoneNum = user.getUserPhonenum();
            // This is the same masking as in refreshUserInfo: indices 3 to 6 become '*', and only
            // values longer than 6 characters are written.
            if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() > 6) {
                StringBuilder buffer = new StringBuilder();
                for (int i = 0; i < phoneNum.length(); i++) {
                    char nextChar = phoneNum.charAt(i);
                    if (i >= 3 && i <= 6) {
                        buffer.append('*');
                    } else {
                        buffer.append(nextChar);
                    }
                }
                tvUserPhone.setText(buffer.toString());
            }
        }

        // The push-voice setting counts as enabled when the preference has never been saved, so a
        // fresh install shows it as turned on.
        boolean isVoicePush = PreferenceHelper.getInstance().getBooleanOrDefault("messageVoiceStatus", true);
        tvPushVoiceStatus.setText(isVoicePush ? "已开启" : "未开启");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register call in onCreate. Without it, the bus would keep the
        // destroyed activity and keep delivering Map events to its views.
        EventBus.getDefault().unregister(this);

    }
}
