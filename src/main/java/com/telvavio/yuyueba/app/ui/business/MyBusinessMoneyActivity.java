/*
 * Shows a shop user's cash summary and sends taps on to the withdrawal, cash-list and account
 * screens. onCreate binds the views, reads the stored user and the isMerchants extra, wires the
 * listeners, then loadCashData fetches the summary for that user; onRestart fetches it again so
 * values refresh when this screen comes back. A successful response is stored in cashData and
 * rendered by showMoneyInfo. Handlers other than back need cashData, so before the first
 * successful load their taps do nothing, except that a non-merchant still gets the dialog from the
 * withdraw button.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BusinessCashData;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopSetStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.yuyue.SetAccountActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;

public class MyBusinessMoneyActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;

    /**
     * Read from the isMerchants extra; 0, which is also the result when the extra is absent, takes
     * the non-merchant path in the withdraw click and keeps that button enabled.
     */
    public int merchantFlag;

    @BindView(R.id.tvMoney)
    public TextView tvMoney;//显示可提现额

    @BindView(R.id.btnTiXian)
    public Button btnTiXian;

    @BindView(R.id.ivRightIcon1)
    public ImageView ivRightIcon1;//show未核销额
    @BindView(R.id.tvWeiHeXiaoMoney)
    public TextView tvWeiHeXiaoMoney;
    @BindView(R.id.rlWeiHeXiaoLayout)
    public RelativeLayout rlWeiHeXiaoLayout;

    @BindView(R.id.ivRightIcon2)
    public ImageView ivRightIcon2;//显示已提现
    @BindView(R.id.tvYiTiXianMoney)
    public TextView tvYiTiXianMoney;
    @BindView(R.id.rlYiTiXianLayout)
    public RelativeLayout rlYiTiXianLayout;

    @BindView(R.id.ivRightIcon3)
    public ImageView ivRightIcon3;//显示账户设置
    @BindView(R.id.tvAccountStatus)
    public TextView tvAccountStatus;
    @BindView(R.id.rlZhangHuLayout)
    public RelativeLayout rlZhangHuLayout;

    /**
     * Latest summary from loadCashData; null until a response with data arrives, and replaced on
     * each successful reload.
     */
    public BusinessCashData cashData;

    /**
     * Stored user loaded in onCreate; its user id becomes the shopUserId query parameter, so it
     * must be set before loadCashData runs.
     */
    public UserBean user6;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_money);
        // Binding must come before bindClickListeners, which dereferences the bound views.
        ButterKnife.bind(this);
        user6 = AppDatabase.getUser(this);
        merchantFlag = getIntent().getIntExtra("isMerchants", 0);
        bindClickListeners();
        loadCashData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name so the statistics service
        // can time each visit.
        StatService.onPageEnd(this, "MyBusinessMoneyActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refetch when this stopped activity returns, such as coming back from the screens it
        // opens, so shown amounts are current.
        loadCashData();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyBusinessMoneyActivity");
    }

    //查询现金情况
    public final void loadCashData() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> param = new HashMap<>();
        param.put("shopUserId", user6.getUserId());
        apiClient.get2(param, ApiUrls.BUSINESS_CASH_INFO, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                // A failed request only shows the message; cashData and the views keep their
                // previous values.
                ToastUtil.showShortToast(MyBusinessMoneyActivity.this, message);
            }

            @Override
            public void onSuccess(String message) {
                Result result = new Gson().fromJson(message, Result.class);
                // A non-200 status shows the server's error message and leaves cashData unchanged.
                if (result.getStatus() == 200) {
                    // getData() is serialized back to JSON and parsed again with a TypeToken to
                    // get a typed BusinessCashData; if that yields null, cashData becomes null,
                    // rendering is skipped and the click handlers then do nothing.
                    cashData = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<BusinessCashData>() {
                            }.getType());
                    if (cashData != null) {
                        showMoneyInfo();
                    }
                } else {
                    ToastUtil.showShortToast(MyBusinessMoneyActivity.this, result.getErrorMessage());
                }

            }
        });

    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnTiXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantFlag == 0) {//你还不是商家
                    // Confirm opens ShopSetActivity; cancel does nothing here.
                    CommonDialogs.showConfirmDialog(MyBusinessMoneyActivity.this,
                            "您还不是商家，您可以前往店铺设置中上传店铺资质即可申请为商家",
                            "我再想想", "前往店铺设置",
                            new CommonDialogs.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(MyBusinessMoneyActivity.this, ShopSetActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                } else if (cashData != null) {
                    Intent intent = new Intent(MyBusinessMoneyActivity.this, BusinessSelectDrawCashWayActivity.class);
                    // Passes the same withdrawable amount that showMoneyInfo writes into tvMoney.
                    intent.putExtra("noWitgdraw", cashData.getNoWitgdraw());
                    startActivity(intent);
                }
            }
        });

        rlWeiHeXiaoLayout.setOnClickListener(new View.OnClickListener() {//未核销
            @Override
            public void onClick(View v) {
                if (cashData != null) {
                    // Both list entries open BusinessCashListActivity with the same two totals;
                    // only tabIndex differs, 0 here and 1 for the withdrawn layout.
                    Intent intent = new Intent(MyBusinessMoneyActivity.this, BusinessCashListActivity.class);
                    intent.putExtra("noCancel", cashData.getNoCancel());
                    intent.putExtra("yesWitgdraw", cashData.getYesWitgdraw());
                    intent.putExtra("tabIndex", 0);
                    startActivity(intent);
                }
            }
        });

        rlYiTiXianLayout.setOnClickListener(new View.OnClickListener() {//显示已提现
            @Override
            public void onClick(View v) {
                if (cashData != null) {
                    Intent intent = new Intent(MyBusinessMoneyActivity.this, BusinessCashListActivity.class);
                    intent.putExtra("noCancel", cashData.getNoCancel());
                    intent.putExtra("yesWitgdraw", cashData.getYesWitgdraw());
                    intent.putExtra("tabIndex", 1);
                    startActivity(intent);
                }

            }
        });

        rlZhangHuLayout.setOnClickListener(new View.OnClickListener() {//账户设置
            @Override
            public void onClick(View v) {
                if (cashData != null) {
                    // The account screen takes a ShopSetStatus, so the summary's isSetAccount
                    // value is copied into its shopReceiptInfoStatus field.
                    ShopSetStatus set = new ShopSetStatus();
                    set.setShopReceiptInfoStatus(cashData.getIsSetAccount());
                    Intent intent = new Intent(MyBusinessMoneyActivity.this, SetAccountActivity.class);
                    intent.putExtra("shopSetStatus", set);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Writes cashData into the views, so callers must ensure cashData is non-null; the success
     * callback checks this before calling.
     */
    public final void showMoneyInfo() {
        // Concatenating with "" turns each amount into text so setText receives a string.
        tvMoney.setText("" + cashData.getNoWitgdraw());
        tvWeiHeXiaoMoney.setText("" + cashData.getNoCancel());//未核销
        tvYiTiXianMoney.setText("" + cashData.getYesWitgdraw());//显示已提现
        // Only an isSetAccount of exactly 3 gives 已设置 in #999999; any other value, such as 0 or 2,
        // gives 未设置 in #FD273F.
        tvAccountStatus.setText(cashData.getIsSetAccount() == 3 ? "已设置" : "未设置");
        tvAccountStatus.setTextColor(Color.parseColor(cashData.getIsSetAccount() == 3 ? "#999999" : "#FD273F"));
        // For merchants, 0 or a negative amount disables the button, so its click handler cannot run.
        btnTiXian.setEnabled(merchantFlag == 0 || cashData.getNoWitgdraw() > 0);
    }
}
