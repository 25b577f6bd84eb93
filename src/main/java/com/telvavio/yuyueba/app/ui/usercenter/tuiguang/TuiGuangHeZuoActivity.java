/*
 * Shows two switchable cooperation panels chosen by radio buttons. The checked tab is drawn 43dp
 * tall and the other 36dp, and only the checked tab's content and button rows are visible. The
 * business panel's button opens a name-and-phone dialog, and its submit posts an application of
 * type "2", answered with a success dialog or an error toast. The other two buttons open dialogs
 * that either copy a fixed contact id to the clipboard and launch the app with that package if it
 * is installed, or open the dialer with a fixed number. Both radio listeners mutate the two
 * LayoutParams fields, which are captured once in onCreate.
 */
package com.telvavio.yuyueba.app.ui.usercenter.tuiguang;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class TuiGuangHeZuoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnRadioShangWuHeZuo)
    public RadioButton btnRadioShangWuHeZuo;
    @BindView(R.id.btnRadioZhaoXianNaShi)
    public RadioButton btnRadioZhaoXianNaShi;
    @BindView(R.id.llShangWuHeZuoLayout)
    public LinearLayout llShangWuHeZuoLayout;
    @BindView(R.id.llZhaoXianNaShiLayout)
    public LinearLayout llZhaoXianNaShiLayout;
    @BindView(R.id.llShangWuButtonLayout)
    public LinearLayout llShangWuButtonLayout;
    @BindView(R.id.llZhaoXianButtonLayout)
    public LinearLayout llZhaoXianButtonLayout;
    @BindView(R.id.btnShangWuHeZuo)
    public Button btnShangWuHeZuo;
    @BindView(R.id.btnWeiXin)
    public Button btnWeiXin;
    @BindView(R.id.btnLianXi)
    public Button btnLianXi;

    public UserBean userBean;
    /**
     * Height holders for the two tab buttons; the listeners change their heights and reassign them
     * to the views.
     */
    public ViewGroup.LayoutParams shangWuLayoutParams;
    public ViewGroup.LayoutParams zhaoXianLayoutParams;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuigaung_hezuo);
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);

        // Applies the same heights the business tab's listener sets when it is checked, so the
        // first screen shows business as the raised tab.
        shangWuLayoutParams = btnRadioShangWuHeZuo.getLayoutParams();
        shangWuLayoutParams.height = DensityUtils.dpToPx(43.0F);
        // setLayoutParams is needed after changing the height so the view lays out again; changing
        // the field alone does not re-measure it.
        btnRadioShangWuHeZuo.setLayoutParams(shangWuLayoutParams);

        zhaoXianLayoutParams = btnRadioZhaoXianNaShi.getLayoutParams();
        zhaoXianLayoutParams.height = DensityUtils.dpToPx(36.0F);
        btnRadioZhaoXianNaShi.setLayoutParams(zhaoXianLayoutParams);
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"TuiGuangHeZuoActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"TuiGuangHeZuoActivity");
    }

    /**
     * Sends the name and phone exactly as the dialog returns them, with a fixed applyType of "2"
     * and, unlike the manager application, no nonce, timestamp or signature.
     */
    public final void applyCooperation(String proposerName,String proposerPhoneNumber){
        ApiClient apiClient = new ApiClient(this);
        Map<String,String> formMap = new HashMap<>();
        formMap.put("proposerName",proposerName);
        formMap.put("proposerPhoneNumber",proposerPhoneNumber);
        formMap.put("applyType","2");
        apiClient.post2(formMap, ApiUrls.cooperationApplyUrl, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(TuiGuangHeZuoActivity.this,"申请失败:"+message);
            }

            @Override
            public void onSuccess(String result) {
                Result result1 = new Gson().fromJson(result, Result.class);
                // Gson returns null for an empty body, which is reported as a plain failure.
                if(result1==null){
                    ToastUtil.showShortToast(TuiGuangHeZuoActivity.this,"申请失败");
                    return;
                }
                if(result1.getStatus()==200){
                    CommonDialogs.showCommitSuccessDialog(TuiGuangHeZuoActivity.this);
                }else {
                    // A non-200 reply shows the numeric status code rather than a server message.
                    ToastUtil.showShortToast(TuiGuangHeZuoActivity.this,"申请失败:"+result1.getStatus());
                }
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * becomes false; an empty or null name returns false without querying.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            PackageManager pm = context.getPackageManager();
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void bindListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnRadioShangWuHeZuo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each listener ignores the unchecked event, so a switch is applied once, by the
                // newly checked button's listener.
                if(isChecked){
                    // 商务合作层更高
                    shangWuLayoutParams.height = DensityUtils.dpToPx(43.0F);
                    btnRadioShangWuHeZuo.setLayoutParams(shangWuLayoutParams);
                    // 招仙娜仕层更矮
                    zhaoXianLayoutParams.height = DensityUtils.dpToPx(36.0F);
                    btnRadioZhaoXianNaShi.setLayoutParams(zhaoXianLayoutParams);
                    // 显示商务合作
                    llShangWuHeZuoLayout.setVisibility(View.VISIBLE);
                    // 显示按钮
                    llShangWuButtonLayout.setVisibility(View.VISIBLE);
                    // 隐藏招仙娜仕
                    llZhaoXianNaShiLayout.setVisibility(View.GONE);
                    // 隐藏招仙娜仕按钮
                    llZhaoXianButtonLayout.setVisibility(View.GONE);
                }
            }
        });

        btnRadioZhaoXianNaShi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the business branch: it swaps the 43dp and 36dp heights and the
                // visibility of the two panel and button rows.
                if(isChecked){
                    // 商务合作层更矮
                    shangWuLayoutParams.height = DensityUtils.dpToPx(36.0F);
                    btnRadioShangWuHeZuo.setLayoutParams(shangWuLayoutParams);
                    // 招仙娜仕层更高
                    zhaoXianLayoutParams.height = DensityUtils.dpToPx(43.0F);
                    btnRadioZhaoXianNaShi.setLayoutParams(zhaoXianLayoutParams);
                    // 隐藏商务合作
                    llShangWuHeZuoLayout.setVisibility(View.GONE);
                    // 隐藏按钮
                    llShangWuButtonLayout.setVisibility(View.GONE);
                    // 显示招仙娜仕
                    llZhaoXianNaShiLayout.setVisibility(View.VISIBLE);
                    // 显示招仙娜仕按钮
                    llZhaoXianButtonLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        btnShangWuHeZuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog collects the name and phone and hands them to applyCooperation only
                // when the user submits.
                CommonDialogs.showCooperationDialog(TuiGuangHeZuoActivity.this, new CommonDialogs.CooperationListener() {
                    @Override
                    public void onSubmit(String name, String phone) {
                        applyCooperation(name,phone);
                    }
                });
            }
        });

        btnWeiXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is given the fixed id and passes it back in onCopy when the user
                // confirms copying.
                CommonDialogs.showBusinessCopyWechatDialog(TuiGuangHeZuoActivity.this, "example_wechat", new CommonDialogs.BusinessCopyListener() {
                    @Override
                    public void onCopy(String wechatNo) {
                        // 将指定内容复制到剪切板
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(wechatNo);
                        CommonDialogs.showMessageToast(TuiGuangHeZuoActivity.this, "复制成功");
                        // 调起微信
                        if (isAppInstalled(TuiGuangHeZuoActivity.this, "com.tencent.mm")) {
                            Intent intent = new Intent();
                            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // The main action with the launcher category and an explicit component
                            // opens the other app's entry screen, and FLAG_ACTIVITY_NEW_TASK runs
                            // it in its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cmp);
                            startActivity(intent);
                        } else {
                            CommonDialogs.showMessageToast(TuiGuangHeZuoActivity.this, "未检测到安装微信");
                        }
                    }
                });
            }
        });

        btnLianXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showBusinessCallDialog(TuiGuangHeZuoActivity.this, "13000000000", new CommonDialogs.BusinessCallListener() {
                    @Override
                    public void onCall(String phoneNumber) {
                        // 用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
