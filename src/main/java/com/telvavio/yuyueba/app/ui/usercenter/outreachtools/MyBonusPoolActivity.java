/*
 * Shows the bonus pool state for one publishId and opens the dialogs that change it. loadBonusPool
 * fetches that state into shangJinChi, and setViewValues copies it into the bound views. Loading
 * runs on create, on restart, and after each successful submit through the static reloadBonusPool,
 * which the callback classes call. Each edit dialog wires its confirm button to a click listener
 * class that keeps this activity as owner and reads publishId through getPublishId. The remaining
 * count passed to each dialog comes from the last loaded shangJinChi, or is 0 before the first
 * load succeeds.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShangJinChi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.CommonDialogs;
import app.util.DialogUtil;

import java.util.HashMap;
import java.util.Map;

public class MyBonusPoolActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields from their R.id values. They are null until
     * then, so nothing that touches them may run earlier.
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvUseDays)
    public TextView tvUseDays;
    @BindView(R.id.tvDays)
    public TextView tvDays;
    @BindView(R.id.tvContinuousCharging)
    public Button tvContinuousCharging;
    @BindView(R.id.tvXianXianBeiCount)
    public TextView tvXianXianBeiCount;
    @BindView(R.id.tvShareCount)
    public TextView tvShareCount;
    @BindView(R.id.tvDianXuanCount)
    public TextView tvDianXuanCount;
    @BindView(R.id.tvBaoGuangCount)
    public TextView tvBaoGuangCount;
    @BindView(R.id.rlNotSetLayout)
    public RelativeLayout rlNotSetLayout;
    @BindView(R.id.llHaveSetLayout)
    public LinearLayout llHaveSetLayout;
    @BindView(R.id.tvAllXianXianBeiCount)
    public TextView tvAllXianXianBeiCount;
    @BindView(R.id.tvSingleShareCount)
    public TextView tvSingleShareCount;
    @BindView(R.id.tvSingleXianXianBeiCount)
    public TextView tvSingleXianXianBeiCount;
    @BindView(R.id.btnSet)
    public Button btnSet;
    @BindView(R.id.tvShareReset)
    public Button tvShareReset;
    @BindView(R.id.tvReset)
    public Button tvReset;
    @BindView(R.id.ivBall)
    public ImageView ivBall;
    @BindView(R.id.ivPeople)
    public ImageView ivPeople;
    @BindView(R.id.ivRecharge)
    public ImageView ivRecharge;
    @BindView(R.id.ivTip)
    public ImageView ivTip;
    @BindView(R.id.tvLeftText1)
    public TextView tvLeftText1;
    @BindView(R.id.tvLeftText2)
    public TextView tvLeftText2;
    @BindView(R.id.tvLeftText3)
    public TextView tvLeftText3;
    @BindView(R.id.tvCountTip1)
    public TextView tvCountTip1;
    @BindView(R.id.tvCountTip2)
    public TextView tvCountTip2;
    @BindView(R.id.ivDataIcon)
    public ImageView ivDataIcon;
    @BindView(R.id.tvBaoGuangTitle)
    public TextView tvBaoGuangTitle;
    @BindView(R.id.ivBaoGuangIcon)
    public ImageView ivBaoGuangIcon;

    /**
     * Holds the last successful load. It is null until the first GET returns status 200, is
     * replaced on each later success, and is left as it was when a load fails.
     */
    public ShangJinChi shangJinChi;
    /**
     * Read from the "publishId" intent extra, defaulting to 0 when the extra is missing. It is
     * sent with every request made by this screen and by its dialog listeners.
     */
    public int publishId;

    /**
     * These static helpers let the listener and callback classes reach publishId and loadBonusPool
     * through their owner reference.
     */
    public static int getPublishId(MyBonusPoolActivity activity) {
        return activity.publishId;
    }

    public static void reloadBonusPool(MyBonusPoolActivity activity) {
        activity.loadBonusPool();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bonus_pool);
        // Binding comes before loadBonusPool and initViews, because both the click wiring and
        // setViewValues, which runs when the load reply is handled, read the bound fields.
        ButterKnife.bind(this);
        // With no extra, publishId is 0, and that 0 is what gets sent to the server.
        publishId = getIntent().getIntExtra("publishId", 0);
        loadBonusPool();
        initViews();
    }

    /**
     * Pairs with onPageStart in onResume under the same page name, so each visible period is
     * reported as one page view.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyBonusPoolActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloading here refetches the figures whenever the activity comes back from being
        // stopped, for example after RechargeActivity or BuyDianXuanToolActivity closes.
        loadBonusPool();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyBonusPoolActivity");
    }

    /**
     * Sends only publishId. On status 200 the method replaces shangJinChi and refreshes the views.
     * On an error or any other status it shows a toast and leaves both the previous shangJinChi
     * and the views unchanged.
     */
    public final void loadBonusPool() {
        final ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("publishId", publishId + "");

        client.get2(params, ApiUrls.GET_BONUS_POOL, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(MyBonusPoolActivity.this, error);
            }

            @Override
            public void onSuccess(String json) {
                ShangJinChi shangJinChi;

                Result result = new Gson().fromJson(json, Result.class);
                if (result.getStatus() == 200) {
                    // result.getData() is serialized back to JSON and parsed again as ShangJinChi.
                    // This turns whatever Gson built for the untyped data field into the typed
                    // model.
                    shangJinChi = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ShangJinChi>() {
                    }.getType());
                    MyBonusPoolActivity.this.shangJinChi = shangJinChi;
                    setViewValues();
                } else {
                    CommonDialogs.showMessageToast(MyBonusPoolActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    public final void initViews() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the same publishId plus promoteType 1.
                Intent intent = new Intent(MyBonusPoolActivity.this, SharedAndDianXuanDetailActivity.class);
                intent.putExtra("publishId", publishId);
                intent.putExtra("promoteType", 1);
                startActivity(intent);
            }
        });

        // Each of the four edit buttons passes the last loaded pool count, or 0 if nothing has
        // loaded yet. The share and single-reward dialogs use that count as an upper bound, so
        // before the first load every reward of 150 or more is refused.
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDianXuanBonusDialog(
                        MyBonusPoolActivity.this,
                        shangJinChi == null ? 0 : shangJinChi.getGiveLikeBonusPoolsCount()
                );
            }
        });

        tvContinuousCharging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBonusPoolDialog(
                        MyBonusPoolActivity.this,
                        shangJinChi == null ? 0 : shangJinChi.getGiveLikeBonusPoolsCount()
                );
            }
        });

        tvShareReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleShareDialog(
                        MyBonusPoolActivity.this,
                        shangJinChi == null ? 0 : shangJinChi.getGiveLikeBonusPoolsCount()
                );
            }
        });

        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleXuanDialog(
                        MyBonusPoolActivity.this,
                        shangJinChi == null ? 0 : shangJinChi.getGiveLikeBonusPoolsCount()
                );
            }
        });

        ivRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tool purchase screen receives publishId. onRestart reloads the figures when
                // the user comes back.
                Intent intent = new Intent(MyBonusPoolActivity.this, BuyDianXuanToolActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });

        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommonButtonNoTitleDialog(MyBonusPoolActivity.this);
            }
        });
    }

    /**
     * Does nothing while shangJinChi is null, for example when the first load failed.
     */
    public final void setViewValues() {
        if (shangJinChi != null) {
            tvUseDays.setText("点宣工具已使用" + shangJinChi.getGiveLikeUsedDays() + "天，剩余");
            tvDays.setText(shangJinChi.getGiveLikeRemainingDays() + "");
            tvXianXianBeiCount.setText(shangJinChi.getGiveLikeBonusPoolsCount() + "");

            // The blue image and text colour are applied only when the count is strictly above
            // 1000. A count of exactly 1000 keeps the colours and image the layout was inflated
            // with.
            if (shangJinChi.getGiveLikeBonusPoolsCount() > 1000) {
                ivBall.setImageDrawable(getResources().getDrawable(R.drawable.pic_limit_shell_blue));
                tvCountTip1.setTextColor(Color.parseColor("#0097D9"));
                tvCountTip2.setTextColor(Color.parseColor("#0097D9"));
                tvXianXianBeiCount.setTextColor(Color.parseColor("#0097D9"));
            }
            // The configured layout replaces the not-set layout as soon as either per-unit reward
            // is positive. With both at 0, the not-set layout stays as inflated.
            if (shangJinChi.getGiveLikeAmount() > 0 || shangJinChi.getMerchantRewardScore() > 0) {
                rlNotSetLayout.setVisibility(View.GONE);
                llHaveSetLayout.setVisibility(View.VISIBLE);
                tvAllXianXianBeiCount.setText(shangJinChi.getGiveLikeBonusPoolsCount() + "");
                tvSingleShareCount.setText(shangJinChi.getMerchantRewardScore() + "");
                tvSingleXianXianBeiCount.setText(shangJinChi.getGiveLikeAmount() + "");
            }
            tvShareCount.setText(shangJinChi.getShareTotalCount() + "");
            tvDianXuanCount.setText(shangJinChi.getGiveLikeTotalCount() + "");
            tvBaoGuangCount.setText(shangJinChi.getGiveLikeViewCount() + "");
        }
    }

    /**
     * Builds the full-screen combined dialog. The remaining count appears only as text here;
     * DianXuanClickListener checks the rewards against the pool amount typed into the dialog, not
     * against this count.
     */
    public final void showDianXuanBonusDialog(final Activity activity, final int giveLikeBonusPoolsCount) {
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_set_dian_xuan_bonus, null);
        TextView tvXianXianBeiCount = layout.findViewById(R.id.tvXianXianBeiCount);
        final EditText etShangJinChiCount = layout.findViewById(R.id.etShangJinChiCount);
        final EditText etSingleCount = layout.findViewById(R.id.etSingleCount);
        final EditText etSignleShareCount = layout.findViewById(R.id.etSignleShareCount);
        TextView tvCancel = layout.findViewById(R.id.tvCancel);
        Button btnSure = layout.findViewById(R.id.btnSure);

        tvXianXianBeiCount.setText("(赏金池总额度剩余：" + giveLikeBonusPoolsCount + ")");
        dialog.setContentView(layout);
        // Because the dialog is not cancelable, the back key and outside touches do not close it.
        // Only tvCancel, a successful submit, or confirming the recharge prompt dismisses it.
        dialog.setCancelable(false);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // The argument order maps etSignleShareCount to shareInput and etSingleCount to
        // singleInput, following the constructor order (amountInput, shareInput, singleInput).
        btnSure.setOnClickListener(new DianXuanClickListener(this, btnSure, etShangJinChiCount, etSignleShareCount, etSingleCount, activity, dialog));
        // On dismiss, 1.0f is passed to DialogUtil.setDimAmount, pairing with the 0.7f passed just
        // after show.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });
        // Width and height are set after show from the default display size, so the dialog window
        // spans the whole screen.
        dialog.show();
        Display screenDisplay = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = screenDisplay.getWidth(); // 绑定屏幕宽度.
        dialogParams.height = screenDisplay.getHeight(); // 绑定屏幕高度.
        dialog.getWindow().setAttributes(dialogParams);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    /**
     * Same construction as the combined dialog, but with a single amount field whose confirm
     * button goes to BonusPoolClickListener. The remaining count is shown only as text.
     */
    public final void showBonusPoolDialog(final Activity activity, final int giveLikeBonusPoolsCount) {
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_set_jiangjinchi, null);
        TextView tvXianXianBeiCount = layout.findViewById(R.id.tvXianXianBeiCount);
        final EditText etShangJinChiCount = layout.findViewById(R.id.etShangJinChiCount);
        TextView tvCancel = layout.findViewById(R.id.tvCancel);
        Button btnSure = layout.findViewById(R.id.btnSure);

        tvXianXianBeiCount.setText("(赏金池总额度剩余：" + giveLikeBonusPoolsCount + ")");
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btnSure.setOnClickListener(new BonusPoolClickListener(this, btnSure, etShangJinChiCount, activity, dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });
        dialog.show();
        Display screenDisplay = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = screenDisplay.getWidth(); // 绑定屏幕宽度.
        dialogParams.height = screenDisplay.getHeight(); // 绑定屏幕高度.
        dialog.getWindow().setAttributes(dialogParams);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    /**
     * Has no remaining-count text. The count is handed to ShareBonusClickListener as the cap
     * instead. It is fixed when the dialog opens and does not change if a reload completes while
     * the dialog is showing.
     */
    public final void showSingleShareDialog(final Activity activity, final int giveLikeBonusPoolsCount) {
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_set_single_share_bonus, null);
        final EditText etSingleCount = layout.findViewById(R.id.etSingleCount);
        TextView tvCancel = layout.findViewById(R.id.tvCancel);
        Button btnSure = layout.findViewById(R.id.btnSure);

        dialog.setContentView(layout);
        dialog.setCancelable(false);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btnSure.setOnClickListener(new ShareBonusClickListener(this, btnSure, etSingleCount, activity, giveLikeBonusPoolsCount, dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });
        dialog.show();
        Display screenDisplay = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = screenDisplay.getWidth(); // 绑定屏幕宽度.
        dialogParams.height = screenDisplay.getHeight(); // 绑定屏幕高度.
        dialog.getWindow().setAttributes(dialogParams);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    /**
     * Mirrors showSingleShareDialog but uses a different layout and SingleXuanClickListener. The
     * count passed in becomes that listener's fixed cap.
     */
    public final void showSingleXuanDialog(final Activity activity, final int giveLikeBonusPoolsCount) {
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View layout = inflater.inflate(R.layout.dialog_set_single_xuan_bonus, null);
        final EditText etSingleCount = layout.findViewById(R.id.etSingleCount);
        TextView tvCancel = layout.findViewById(R.id.tvCancel);
        Button btnSure = layout.findViewById(R.id.btnSure);

        dialog.setContentView(layout);
        dialog.setCancelable(false);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        btnSure.setOnClickListener(new SingleXuanClickListener(this, btnSure, etSingleCount, activity, giveLikeBonusPoolsCount, dialog));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });
        dialog.show();
        Display screenDisplay = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = screenDisplay.getWidth(); // 绑定屏幕宽度.
        dialogParams.height = screenDisplay.getHeight(); // 绑定屏幕高度.
        dialog.getWindow().setAttributes(dialogParams);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    /**
     * Static, so it works with any Activity, whose window manager supplies the screen size. Its
     * only button closes it, and it sends no request.
     */
    public static void showCommonButtonNoTitleDialog(Activity context) {
        final Dialog dialog = new Dialog(context, R.style.commonDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.dialog_bao_guang_tip_jjc, null);
        Button btnSure = layout.findViewById(R.id.btnSure);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });
        dialog.show();
        Display screenDisplay = context.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        dialogParams.width = screenDisplay.getWidth(); // 绑定屏幕宽度.
        dialogParams.height = screenDisplay.getHeight(); // 绑定屏幕高度.
        dialog.getWindow().setAttributes(dialogParams);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }
}
