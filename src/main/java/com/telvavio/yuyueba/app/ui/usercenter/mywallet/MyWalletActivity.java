/*
 * Shows the signed-in user's wallet balances and routes taps on the withdrawal row to the right
 * next screen. On creation it binds views, sizes the status bar spacer, reads the stored user,
 * wires click handlers and posts a wallet request, and onRestart posts that request again. The
 * reply is decrypted and parsed into the shared wallet field. That field fills the three balance
 * labels and is later read by the withdrawal handler to pick a result screen, a withdrawal screen,
 * a toast or a dialog. Until a reply has been parsed, wallet is null and tapping the withdrawal
 * row does nothing.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WalletData;
import com.telvavio.yuyueba.app.ui.usercenter.GreenHandTaskActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.Map;
import java.util.TreeMap;

public class MyWalletActivity extends AppCompatActivity {

    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvDetail)
    public TextView tvDetail;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.tvDayMoneyCount)
    public TextView tvDayMoneyCount;
    @BindView(R.id.tvAllMoneyCount)
    public TextView tvAllMoneyCount;
    @BindView(R.id.ivCashIcon)
    public ImageView ivCashIcon;
    @BindView(R.id.rlDrawCashLayout)
    public RelativeLayout rlDrawCashLayout;
    /**
     * Read from local storage in onCreate; its id is the only request parameter.
     */
    public UserBean user;
    /**
     * Null until the first successful, decodable reply; replaced on each reload and read by the
     * withdrawal click handler.
     */
    public WalletData wallet;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Binding must come before the next calls, since they all touch bound views.
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        // Loaded before loadWalletData, which dereferences it to get the user id.
        user = AppDatabase.getUser(this);
        initClickListeners();
        loadWalletData();
    }

    /**
     * Posts the user id and, when the reply status is 200, decrypts the data string and shows the
     * three balances; any other status leaves the views and wallet as they were.
     */
    public final void loadWalletData(){
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new TreeMap<>();
        params.put("userId", user.getUserId());
        apiClient.post2(params, ApiUrls.GET_WALLET_DATA, new MainThreadCallback() {
            @Override
            public void onSuccess(String result) {
                Result ret = new Gson().fromJson(result, Result.class);
                if(ret != null && ret.getStatus() == 200){
                    try {
                        // the wallet payload arrives encrypted
                        String decrypt = TripleDesCipher.decrypt((String) ret.getData());
                        wallet = new Gson().fromJson(decrypt, new TypeToken<WalletData>(){}.getType());
                        // Appending an empty string makes the value a String, so setText shows it
                        // as text.
                        tvMoney.setText(wallet.getUserScoreCount() + "");
                        tvDayMoneyCount.setText(wallet.getUserTodayScoreCount() + "");
                        tvAllMoneyCount.setText(wallet.getUserTotalScoreCount() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonDialogs.showMessageToast(MyWalletActivity.this, "钱包数据加载失败，请稍后重试！");
                    }
                }
            }

            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(MyWalletActivity.this, message);
            }
        });
    }

    public final void initClickListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWalletActivity.this.finish();
            }
        });
        rlDrawCashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: novice tasks finished (status 1), then no account
                // irregularities (0), then any past withdrawal record leads to the result screen;
                // otherwise a withdrawal is allowed only if none was made today. For example,
                // status 1, irregularities 0, record count 0 and today count 0 open the
                // withdrawal-mode screen, while the same values with today count 1 only show a
                // toast.
                if(wallet != null){
                    if (wallet.getAccountTaskFinishStatus() == 1){
                        if(wallet.getAccountIrregularities() == 0){
                            if(wallet.getWithdrawalRecordCount() > 0){
                                Intent intent = new Intent(MyWalletActivity.this, CashResultFollowCodeActivity.class);
                                intent.putExtra("from", 0);//从我的钱包
                                intent.putExtra("walletData", wallet);
                                startActivity(intent);
                            } else {
                                if(wallet.getTodayWithdrawalRecordCount() == 0){
                                    Intent intent = new Intent(MyWalletActivity.this, DrawCashByModeActivity.class);
                                    intent.putExtra("walletData", wallet);
                                    startActivity(intent);
                                } else {
                                    CommonDialogs.showMessageToast(MyWalletActivity.this, "今日已成功提现一次，请明日再来！");
                                }
                            }
                        } else {
                            // The confirm button opens the dialer with a fixed support number;
                            // cancel only dismisses the dialog.
                            CommonDialogs.showConfirmDialog(MyWalletActivity.this, "账号存在异常，请联系客服！", "取消", "联系客服", new CommonDialogs.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    //联系客服
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    } else {
                        // Confirm opens the novice task screen so the user can finish the required
                        // tasks; cancel does nothing beyond closing.
                        CommonDialogs.showConfirmDialog(MyWalletActivity.this, "请先完成新手任务，再来提现！", "取消", "去完成", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(MyWalletActivity.this, GreenHandTaskActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            }
        });
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, CashListActivity.class);
                startActivity(intent);
            }
        });
    }

    public final void adjustStatusBarHeight(){
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // From KitKat on, the spacer takes the measured status bar height; on older versions its
        // height is set to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            params.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            params.height = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name here matches the one passed on pause, so each start call is paired with an
        // end call.
        StatService.onPageStart(this,"MyWalletActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"MyWalletActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Refreshes the balances and the wallet field whenever the screen comes back after being
        // stopped, such as on return from a withdrawal screen.
        loadWalletData();
    }
}
