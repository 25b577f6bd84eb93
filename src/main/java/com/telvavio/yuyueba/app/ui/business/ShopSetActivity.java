/*
 * Shows the status of three shop setup items (shop details, certification and receipt account) and
 * opens the matching setup screen when a row is tapped. onCreate binds the views and attaches the
 * click handlers. Every onResume reloads the user from AppDatabase and calls loadShopStatus. On
 * success, that call stores the parsed ShopSetStatus in a field and recolours the three labels.
 * The click handlers read the same field and pass it on as the "shopSetStatus" extra, so the rows
 * do nothing until a load has succeeded at least once.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopSetStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.yuyue.SetAccountActivity;
import com.telvavio.yuyueba.app.ui.yuyue.ShopCertificationActivity;
import com.telvavio.yuyueba.app.ui.yuyue.ShopSettingActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺设置页
 */
public class ShopSetActivity extends BaseActivity {
  @BindView(R.id.scrollView)
  public ScrollView scrollView;
  @BindView(R.id.ivBack)
  public ImageView ivBack;
  @BindView(R.id.rlShopZiLiao)
  public RelativeLayout rlShopZiLiao;
  @BindView(R.id.rlShopRenZheng)
  public RelativeLayout rlShopRenZheng;
  @BindView(R.id.rlZhangHuSheZhi)
  public RelativeLayout rlZhangHuSheZhi;
  @BindView(R.id.tvShopZiLiaoStatus)
  public TextView tvShopZiLiaoStatus;
  @BindView(R.id.tvShopRenZhengStatus)
  public TextView tvShopRenZhengStatus;
  @BindView(R.id.tvShopZhangHuStatus)
  public TextView tvShopZhangHuStatus;

  /**
   * Re-read from AppDatabase on every onResume; loadShopStatus reads its user id, so it must run
   * only after onResume has set this.
   */
  public UserBean user;
  /**
   * Null until the first successful status response; a later failed request leaves the previous
   * value in place because onError does nothing.
   */
  public ShopSetStatus shopSetStatus;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_store_set);
    // Must follow setContentView so the ids resolve, and precede initListeners, which dereferences
    // the bound views.
    ButterKnife.bind(this);
    initListeners();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with onPageStart in onResume so the time spent on this page is reported between the
    // two calls.
    StatService.onPageEnd(this, "ShopSetActivity");
  }

  @Override
  public void onResume() {
    super.onResume();
    StatService.onPageStart(this, "ShopSetActivity");
    // Status is fetched on each resume, so coming back from any of the three setup screens shows
    // fresh labels.
    user = AppDatabase.getUser(this);

    loadShopStatus();
  }

  /**
   * Requests the status for the current user, converts the response's data into ShopSetStatus and
   * maps each of its three codes to a label text and colour.
   */
  public final void loadShopStatus() {
    ApiClient apiClient = new ApiClient(this);

    Map<String, String> params = new HashMap<>();
    params.put("userId", user.getUserId());

    // Errors are ignored, so on failure the labels keep their layout defaults or the last loaded
    // values.
    apiClient.get2(params, ApiUrls.SHOP_SET_STATUS_URL, new MainThreadCallback() {
      @Override
      public void onError(String errorMsg) {

      }

      @Override
      public void onSuccess(String response) {

        // Only status 200 is handled; any other status leaves both the labels and shopSetStatus
        // unchanged.
        Result result = new Gson().fromJson(response, Result.class);
        if (result.getStatus() == 200) {

          // result.getData() is serialised back to JSON and parsed again so that it ends up typed
          // as ShopSetStatus.
          shopSetStatus = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ShopSetStatus>() {
          }.getType());

          if (shopSetStatus != null) {

            // Codes 0 and 2 both show "待设置" in the same colour, 1 shows "审核中" and 3 shows "已设置";
            // any other code leaves the previous text and colour in place.
            if (shopSetStatus.getShopInfoStatus() == 0) {
              tvShopZiLiaoStatus.setText("待设置");
              tvShopZiLiaoStatus.setTextColor(Color.parseColor("#FD273F"));
            } else if (shopSetStatus.getShopInfoStatus() == 1) {
              tvShopZiLiaoStatus.setText("审核中");
              tvShopZiLiaoStatus.setTextColor(Color.parseColor("#FE9650"));
            } else if (shopSetStatus.getShopInfoStatus() == 2) {
              tvShopZiLiaoStatus.setText("待设置");
              tvShopZiLiaoStatus.setTextColor(Color.parseColor("#FD273F"));
            } else if (shopSetStatus.getShopInfoStatus() == 3) {
              tvShopZiLiaoStatus.setText("已设置");
              tvShopZiLiaoStatus.setTextColor(Color.parseColor("#999999"));
            }

            // Same mapping as above, with the "待认证" and "已认证" labels for the certification row.
            if (shopSetStatus.getShopApproveStatus() == 0) {
              tvShopRenZhengStatus.setText("待认证");
              tvShopRenZhengStatus.setTextColor(Color.parseColor("#FD273F"));
            } else if (shopSetStatus.getShopApproveStatus() == 1) {
              tvShopRenZhengStatus.setText("审核中");
              tvShopRenZhengStatus.setTextColor(Color.parseColor("#FE9650"));
            } else if (shopSetStatus.getShopApproveStatus() == 2) {
              tvShopRenZhengStatus.setText("待认证");
              tvShopRenZhengStatus.setTextColor(Color.parseColor("#FD273F"));
            } else if (shopSetStatus.getShopApproveStatus() == 3) {
              tvShopRenZhengStatus.setText("已认证");
              tvShopRenZhengStatus.setTextColor(Color.parseColor("#999999"));
            }

            // Same four-way mapping for the receipt account row.
            if (shopSetStatus.getShopReceiptInfoStatus() == 0) {
              tvShopZhangHuStatus.setText("待设置");
              tvShopZhangHuStatus.setTextColor(Color.parseColor("#FD273F"));
            } else if (shopSetStatus.getShopReceiptInfoStatus() == 1) {
              tvShopZhangHuStatus.setText("审核中");
              tvShopZhangHuStatus.setTextColor(Color.parseColor("#FE9650"));
            } else if (shopSetStatus.getShopReceiptInfoStatus() == 2) {
              tvShopZhangHuStatus.setText("待设置");
              tvShopZhangHuStatus.setTextColor(Color.parseColor("#FD273F"));
            } else if (shopSetStatus.getShopReceiptInfoStatus() == 3) {
              tvShopZhangHuStatus.setText("已设置");
              tvShopZhangHuStatus.setTextColor(Color.parseColor("#999999"));
            }

          }


        }
      }
    });
  }


  /**
   * Called once from onCreate; each row opens its own screen with the current shopSetStatus, and
   * the back icon closes this activity.
   */
  public final void initListeners() {

    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });


    rlShopZiLiao.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A tap before any status has loaded is ignored rather than opening the screen without
        // data.
        if (shopSetStatus != null) {
          Intent intent = new Intent(ShopSetActivity.this, ShopSettingActivity.class);
          // This putExtra overload requires ShopSetStatus to be Serializable or Parcelable.
          intent.putExtra("shopSetStatus", shopSetStatus);
          startActivity(intent);
        }
      }
    });

    rlShopRenZheng.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (shopSetStatus != null) {
          Intent intent = new Intent(ShopSetActivity.this, ShopCertificationActivity.class);
          intent.putExtra("shopSetStatus", shopSetStatus);
          startActivity(intent);
        }
      }
    });


    rlZhangHuSheZhi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (shopSetStatus != null) {
          Intent intent = new Intent(ShopSetActivity.this, SetAccountActivity.class);
          intent.putExtra("shopSetStatus", shopSetStatus);
          startActivity(intent);
        }
      }
    });


  }


}
