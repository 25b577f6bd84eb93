/*
 * Shows the coupon setup center for one publishId taken from the starting Intent. A GET request
 * fetches the used and remaining days, the share, DianXuan and BaoGuang counts and the coupon
 * list, and updateViews writes them into the bound views. quanSetCenter holds the last successful
 * response, and adapter is created on the first non-empty list and reused after that. Clicks open
 * the add, buy, detail and rules screens or a full-screen tip dialog. onRestart fetches the data
 * again, so changes made on those screens show on return.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.QuanSetCenter;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.widget.FullyCantScrollVHLinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:我的优惠券设置中心界面
 */

public class MyQuanSetCenterActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivTightTip)
    public ImageView ivTightTip;
    @BindView(R.id.tvUseDays)
    public TextView tvUseDays;
    @BindView(R.id.tvDays)
    public TextView tvDays;
    @BindView(R.id.ivRecharge)
    public ImageView ivRecharge;
    @BindView(R.id.ivEmptyQuanLayout)
    public ImageView ivEmptyQuanLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ivDataIcon)
    public ImageView ivDataIcon;
    @BindView(R.id.ivPeople)
    public ImageView ivPeople;
    @BindView(R.id.tvShareCount)
    public TextView tvShareCount;
    @BindView(R.id.tvDianXuanCount)
    public TextView tvDianXuanCount;
    @BindView(R.id.ivBaoGuangIcon)
    public ImageView ivBaoGuangIcon;
    @BindView(R.id.tvBaoGuangTitle)
    public TextView tvBaoGuangTitle;
    @BindView(R.id.ivTip)
    public ImageView ivTip;
    @BindView(R.id.tvBaoGuangCount)
    public TextView tvBaoGuangCount;
    @BindView(R.id.btnChangeQuan)
    public Button btnChangeQuan;

    /**
     * Last successfully parsed response. It stays null until the first request succeeds, and
     * updateViews checks for that.
     */
    public QuanSetCenter quanSetCenter;
    /**
     * Created by updateViews on the first non-empty coupon list, then only handed new lists.
     */
    public QuanSetRecyclerAdapter adapter;
    public List<QuanSetCenter.CouponListEntity> couponList;
    /**
     * Sent with the request and to the add, buy and detail screens. It is 0 when the Intent has no
     * publishId extra, and is then sent as "0".
     */
    public int publishId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quan_set_center);
        // Fills the annotated view fields. It must run before initClickListeners and
        // initRecyclerView, which use those fields.
        ButterKnife.bind(this);
        publishId = getIntent().getIntExtra("publishId", 0);
        initClickListeners();
        // Sets the layout manager before any data arrives, because updateViews attaches the
        // adapter without setting one.
        initRecyclerView();
        loadQuanSetCenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing begun in onResume.
        StatService.onPageEnd(MyQuanSetCenterActivity.this, "MyQuanSetCenterActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads after returning from a screen started here, such as AddQuanActivity, so the
        // counts and list reflect changes. onCreate already loads once, so the first start does
        // not send a second request.
        loadQuanSetCenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(MyQuanSetCenterActivity.this, "MyQuanSetCenterActivity");
    }

    /**
     * Requests the center data for publishId and handles the answer in the callback. Only a status
     * of 200 replaces quanSetCenter and refreshes the views. Any other status, or an error, shows
     * a toast and leaves the screen as it was.
     */
    public final void loadQuanSetCenter() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> param = new HashMap<>();
        param.put("publishId", publishId + "");
        apiClient.get2(param, ApiUrls.QuanSetCenterInfo, new MainThreadCallback() {

            @Override
            public void onError(String error) {
                CommonDialogs.showMessageToast(MyQuanSetCenterActivity.this, error);
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if (result.getStatus() == 200) {
                    // Writes the generic data field back to JSON and parses it again as
                    // QuanSetCenter. This turns whatever object the first parse produced into the
                    // typed model.
                    quanSetCenter = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<QuanSetCenter>() {
                    }.getType());
                    updateViews();
                } else {
                    CommonDialogs.showMessageToast(MyQuanSetCenterActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Wires each clickable view to its action. Both ivEmptyQuanLayout and btnChangeQuan open
     * AddQuanActivity with publishId, so the empty placeholder and the button lead to the same
     * screen.
     */
    public final void initClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyQuanSetCenterActivity.this.finish();
            }
        });

        ivTightTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the rules page in CommonWebActivity with a fixed title and with sharing
                // turned off through EXTRA_SHARE.
                Intent intent = new Intent(MyQuanSetCenterActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "优惠券推广规则");
                intent.putExtra("EXTRA_URL", "https://www.promo.example/new/PreferentialPromotionRules.html");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBaoGuangTipDialog();
            }
        });

        ivEmptyQuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyQuanSetCenterActivity.this, AddQuanActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });

        btnChangeQuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyQuanSetCenterActivity.this, AddQuanActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });

        ivPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyQuanSetCenterActivity.this, SharedAndDianXuanDetailActivity.class);
                intent.putExtra("publishId", publishId);
                intent.putExtra("promoteType", 2);
                startActivity(intent);
            }
        });

        ivRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyQuanSetCenterActivity.this, BuyQuanToolActivity.class);
                intent.putExtra("publishId", publishId);
                startActivity(intent);
            }
        });
    }

    /**
     * Vertical linear layout for the coupon rows. The adapter is attached later, in updateViews.
     */
    public final void initRecyclerView() {
        FullyCantScrollVHLinearLayoutManager layoutManager = new FullyCantScrollVHLinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Does nothing while quanSetCenter is null. Numbers are joined with an empty string because
     * TextView.setText(int) would treat a bare int as a string resource id.
     */
    public final void updateViews() {
        if (quanSetCenter != null) {
            tvUseDays.setText("优惠券工具已使用" + quanSetCenter.getCouponsUsedDays() + "天，剩余");
            tvDays.setText(quanSetCenter.getCouponsRemainingDays() + "");
            tvShareCount.setText(quanSetCenter.getShareTotalCount() + "");
            tvDianXuanCount.setText(quanSetCenter.getGiveLikeTotalCount() + "");
            tvBaoGuangCount.setText(quanSetCenter.getCouponsViewCount() + "");
            // A null or empty list switches to the empty state: the placeholder shows, the list
            // hides and the button gets the setup background. The adapter keeps its old list, but
            // it is not visible.
            if (quanSetCenter.getCouponList() != null && !quanSetCenter.getCouponList().isEmpty()) {
                couponList = quanSetCenter.getCouponList();
                // The adapter is built once. Later loads swap its list and call
                // notifyDataSetChanged, because setCouponList alone does not redraw rows.
                if (adapter == null) {
                    adapter = new QuanSetRecyclerAdapter(this, couponList);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.setCouponList(couponList);
                    adapter.notifyDataSetChanged();
                }
                btnChangeQuan.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_replace));
                ivEmptyQuanLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                btnChangeQuan.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_setupcoupons));
                ivEmptyQuanLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a full-screen tip dialog that only its button can close, since setCancelable(false)
     * ignores back presses and outside touches.
     */
    public final void showBaoGuangTipDialog() {
        final Dialog dialog = new Dialog(this, R.style.commonDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View diaLogView = inflater.inflate(R.layout.dialog_bao_guang_tip, null);
        TextView tvTitle = diaLogView.findViewById(R.id.tvTitle);
        TextView tvMsg = diaLogView.findViewById(R.id.tvMsg);
        Button btnSure = diaLogView.findViewById(R.id.btnSure);

        dialog.setContentView(diaLogView);
        dialog.setCancelable(false);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Passes 1.0f to DialogUtil.setDimAmount when the dialog closes, replacing the 0.7f passed
        // after show.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });
        // Size and dim are applied only after show(). The window is stretched to the width and
        // height read from the default display.
        dialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        params.height = display.getHeight();
        dialog.getWindow().setAttributes(params);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }
}
