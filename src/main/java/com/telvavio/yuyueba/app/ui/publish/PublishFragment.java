/*
 * Shows the signed-in user's published items in a horizontal list and lets them buy or stop three
 * promotion campaigns for the selected item: share rewards, DianXuan rewards and TuiJian shows,
 * all paid from one balance. Loading starts in onCreateView, onResume or setUserVisibleHint, goes
 * through loadPublishList and loadBalance, and the list callback then calls refreshPublishView to
 * fill the panels. Option clicks only change the pricing fields and the total shown next to each
 * pay button. Pay and popup confirmations call a submit or stop method; each signs its parameters
 * and posts them. On success it patches the matching list item, updates the panel if that item is
 * still selected, and reloads the balance.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.MyPublish;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShareOrDianXuanUser;
import com.telvavio.yuyueba.app.model.ThreeXianXianBei;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import app.ui.recommend.RecommendDianxuanCountPopup;
import app.ui.recommend.RecommendDianxuanPopup;
import app.ui.recommend.RecommendOncePopup;
import app.ui.recommend.RecommendOnceSharePopup;
import app.ui.recommend.RecommendShareCountPopup;
import app.ui.recommend.RecommendSharePopup;
import app.ui.recommend.RecommendShowCountPopup;
import app.ui.recommend.RecommendTuijianPopup;
import com.telvavio.yuyueba.app.ui.usercenter.BindPhoneActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.UserPublishRecyclerViewAdapter;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.UserRecommendDetailActivity;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.PreferenceHelper;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.banner.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class PublishFragment extends Fragment {

  /**
   * Id of the item whose panels are shown, or -1 until refreshPublishView or onItemSelected has
   * shown one. The pay, detail and preview clicks check it, and every submit and stop request
   * sends its current value as publishId.
   */
  public int publishId = -1;
  @BindView(R.id.recyclerDianXuanHeadImg)
  public RecyclerView recyclerDianXuanHeadImg;
  @BindView(R.id.recyclerShareHeadImg)
  public RecyclerView recyclerShareHeadImg;
  @BindView(R.id.statusBarView)
  public View statusBarView;
  @BindView(R.id.btnTitlePublish)
  public Button btnTitlePublish;
  @BindView(R.id.ivPublishImage)
  public ImageView ivPublishImage;
  @BindView(R.id.tvPublishTitle)
  public TextView tvPublishTitle;
  @BindView(R.id.tvPublishTime)
  public TextView tvPublishTime;
  @BindView(R.id.tvNumberOfViews)
  public TextView tvNumberOfViews;
  @BindView(R.id.publishRecyclerView)
  public RecyclerView publishRecyclerView;
  @BindView(R.id.btnYuLanFenXi)
  public Button btnYuLanFenXi;
  @BindView(R.id.ivFenXiLeft)
  public ImageView ivFenXiLeft;
  @BindView(R.id.ivQuestion1)
  public ImageView ivQuestion1;
  @BindView(R.id.ivQuestion2)
  public ImageView ivQuestion2;
  @BindView(R.id.ivQuestion3)
  public ImageView ivQuestion3;
  @BindView(R.id.ivQuestionData1)
  public ImageView ivQuestionData1;
  @BindView(R.id.ivQuestionData2)
  public ImageView ivQuestionData2;
  @BindView(R.id.ivQuestionData3)
  public ImageView ivQuestionData3;
  @BindView(R.id.llRechargeLayout1)
  public LinearLayout llRechargeLayout1;
  @BindView(R.id.llRechargeLayout2)
  public LinearLayout llRechargeLayout2;
  @BindView(R.id.llRechargeLayout3)
  public LinearLayout llRechargeLayout3;
  @BindView(R.id.tvShareBuyHistory)
  public TextView tvShareBuyHistory;
  @BindView(R.id.tvShareDataBuyHistory)
  public TextView tvShareDataBuyHistory;
  @BindView(R.id.tvDianXuanBuyHistory)
  public TextView tvDianXuanBuyHistory;
  @BindView(R.id.tvDianXuanDataBuyHistory)
  public TextView tvDianXuanDataBuyHistory;
  @BindView(R.id.tvTuiJianBuyHistory)
  public TextView tvTuiJianBuyHistory;
  @BindView(R.id.tvTuiJianDataBuyHistory)
  public TextView tvTuiJianDataBuyHistory;
  @BindView(R.id.rlEmptyLayout)
  public RelativeLayout rlEmptyLayout;
  @BindView(R.id.tvOnceShareCount1)
  public TextView tvOnceShareCount1;
  @BindView(R.id.tvOnceShareCount2)
  public TextView tvOnceShareCount2;
  @BindView(R.id.tvOnceShareCountCustom)
  public TextView tvOnceShareCountCustom;
  @BindView(R.id.tvShareCountsItem1)
  public TextView tvShareCountsItem1;
  @BindView(R.id.tvShareCountsItem2)
  public TextView tvShareCountsItem2;
  @BindView(R.id.btnSharePay)
  public Button btnSharePay;
  @BindView(R.id.tvSharePayMoney)
  public TextView tvSharePayMoney;
  @BindView(R.id.llBaseLayout)
  public LinearLayout llBaseLayout;
  @BindView(R.id.tvShareCountsCustom)
  public TextView tvShareCountsCustom;
  @BindView(R.id.tvOnceDianXuanCount1)
  public TextView tvOnceDianXuanCount1;
  @BindView(R.id.tvOnceDianXuanCount2)
  public TextView tvOnceDianXuanCount2;
  @BindView(R.id.tvOnceDianXuanCountCustom)
  public TextView tvOnceDianXuanCountCustom;
  @BindView(R.id.tvDianXuanCountsItem1)
  public TextView tvDianXuanCountsItem1;
  @BindView(R.id.tvDianXuanCountsItem2)
  public TextView tvDianXuanCountsItem2;
  @BindView(R.id.btnDianXuanPay)
  public Button btnDianXuanPay;
  @BindView(R.id.tvDianXuanPayMoney)
  public TextView tvDianXuanPayMoney;
  @BindView(R.id.tvDianXuanCountsCustom)
  public TextView tvDianXuanCountsCustom;
  @BindView(R.id.tvTuiJianCountsItem1)
  public TextView tvTuiJianCountsItem1;
  @BindView(R.id.tvTuiJianCountsItem2)
  public TextView tvTuiJianCountsItem2;
  @BindView(R.id.tvTuiJianCountsCustom)
  public TextView tvTuiJianCountsCustom;
  @BindView(R.id.btnTuiJianPay)
  public Button btnTuiJianPay;
  @BindView(R.id.tvTuiJianPayMoney)
  public TextView tvTuiJianPayMoney;
  @BindView(R.id.btnEmptyPublish)
  public Button btnEmptyPublish;
  @BindView(R.id.llPublishInfoLayout)
  public LinearLayout llPublishInfoLayout;
  /**
   * Each campaign has a pair of layouts: a set layout with option chips and a pay button, and a
   * data layout with progress, people count and recharge buttons. Only one of each pair is
   * visible. Which one depends on whether the selected item's remaining count is above zero.
   */
  @BindView(R.id.rlShareSetLayout)
  public LinearLayout rlShareSetLayout;
  @BindView(R.id.tvShareLayoutTitle)
  public TextView tvShareLayoutTitle;
  @BindView(R.id.progressShare)
  public ProgressBar progressShare;
  @BindView(R.id.tvShareProgressCount)
  public TextView tvShareProgressCount;
  @BindView(R.id.tvSharePeopleCount)
  public TextView tvSharePeopleCount;
  @BindView(R.id.rlShareDataLayout)
  public LinearLayout rlShareDataLayout;
  @BindView(R.id.tvShareDataLayoutTitle)
  public TextView tvShareDataLayoutTitle;
  @BindView(R.id.btnShareMingXi)
  public Button btnShareMingXi;
  @BindView(R.id.btnShareChongZhi)
  public Button btnShareChongZhi;
  @BindView(R.id.rlDianXuanSetLayout)
  public LinearLayout rlDianXuanSetLayout;
  @BindView(R.id.tvDianXuanLayoutTitle)
  public TextView tvDianXuanLayoutTitle;
  @BindView(R.id.progressDianXuan)
  public ProgressBar progressDianXuan;
  @BindView(R.id.tvDianXuanProgressCount)
  public TextView tvDianXuanProgressCount;
  @BindView(R.id.tvDianXuanPeopleCount)
  public TextView tvDianXuanPeopleCount;
  @BindView(R.id.rlDianXuanDataLayout)
  public LinearLayout rlDianXuanDataLayout;
  @BindView(R.id.tvDianXuanDataLayoutTitle)
  public TextView tvDianXuanDataLayoutTitle;
  @BindView(R.id.btnDianXuanMingXi)
  public Button btnDianXuanMingXi;
  @BindView(R.id.btnDianXuanChongZhi)
  public Button btnDianXuanChongZhi;
  @BindView(R.id.rlTuiJianSetLayout)
  public LinearLayout rlTuiJianSetLayout;
  @BindView(R.id.tvTuiJianLayoutTitle)
  public TextView tvTuiJianLayoutTitle;
  @BindView(R.id.progressTuiJian)
  public ProgressBar progressTuiJian;
  @BindView(R.id.tvTuiJianProgressCount)
  public TextView tvTuiJianProgressCount;
  @BindView(R.id.rlTuiJianDataLayout)
  public LinearLayout rlTuiJianDataLayout;
  @BindView(R.id.tvTuiJianDataLayoutTitle)
  public TextView tvTuiJianDataLayoutTitle;
  @BindView(R.id.btnTuiJianChongZhi)
  public Button btnTuiJianChongZhi;
  /**
   * The three balance labels, one per campaign section, always receive the same value from
   * loadBalance.
   */
  @BindView(R.id.tvYuE1)
  public TextView tvYuE1;
  @BindView(R.id.tvYuE2)
  public TextView tvYuE2;
  @BindView(R.id.tvYuE3)
  public TextView tvYuE3;
  /**
   * Released in onDestroyView. After ButterKnife unbinds, the bound view fields are null, which is
   * what the null checks in the network callbacks detect.
   */
  public Unbinder unbinder;
  /**
   * Loaded from AppDatabase only when the login flag is true. The loaders and both publish buttons
   * read it without a null check, so it must be set before they run.
   */
  public UserBean currentUser;
  /**
   * Replaced whole by each successful loadPublishList. The submit and stop callbacks patch its
   * items in place, found by id through indexOfPublish, and the recharge buttons read the item at
   * selectedPosition.
   */
  public List<MyPublish> publishList;
  /**
   * Created once, on the first non-empty refresh. Later refreshes reuse it through setPublishes
   * and setSelectedPosition instead of building a new adapter.
   */
  public UserPublishRecyclerViewAdapter publishAdapter;
  /**
   * Each custom-value or recharge popup below is built anew on every click. The field keeps the
   * latest one so its isShowing state can be checked before showing it.
   */
  public RecommendShareCountPopup shareTotalCountDialog;
  public RecommendShowCountPopup recommendCountDialog;
  public RecommendDianxuanCountPopup giveLikeTotalCountDialog;
  public RecommendTuijianPopup recommendRechargeDialog;
  public RecommendDianxuanPopup giveLikeRechargeDialog;
  public RecommendSharePopup shareRechargeDialog;
  public HeadImgRecyclerAdapter shareHeadAdapter;
  public HeadImgRecyclerAdapter giveLikeHeadAdapter;
  public RecommendOnceSharePopup onceShareCountDialog;
  public RecommendOncePopup onceGiveLikeCountDialog;
  /**
   * Per-share reward for a new share campaign: 300 or 500 from the preset chips, or any number
   * from the custom popup. It is sent as merchantRewardScore by submitDefaultShare.
   */
  public int merchantRewardScore = 300;
  /**
   * Share count for a new share campaign: 20 or 50 from the presets, or a custom count. Together
   * with merchantRewardScore it gives the share price.
   */
  public int maxShareCount = 20;
  /**
   * Kept equal to merchantRewardScore × maxShareCount by every share option handler. The start
   * values give 300 × 20 = 6000, matching this initial value before any chip is tapped.
   */
  public int sharePayAmount = 6000;
  /**
   * Per-give-like reward for a new DianXuan campaign (300, 500 or custom). It is sent as
   * giveLikeAmount by submitDefaultGiveLike.
   */
  public int giveLikeAmount = 300;
  public int maxGiveLikeCount = 20;
  /**
   * Kept equal to giveLikeAmount × maxGiveLikeCount. The start values give 300 × 20 = 6000, which
   * the DianXuan pay button compares against balance.
   */
  public int giveLikePayAmount = 6000;
  /**
   * Price per TuiJian show. It also turns a remaining show count into a balance amount for the
   * TuiJian recharge popup and its stop message.
   */
  public int recommendUnitPrice = 5;
  public int maxRecommendCount = 50;
  /**
   * Kept equal to recommendUnitPrice × maxRecommendCount. The start values give 5 × 50 = 250, and
   * the 200-show preset gives 1000.
   */
  public int recommendPayAmount = 250;
  /**
   * Index in publishList of the item shown in the panels. refreshPublishView resets it to 0 and
   * onItemSelected moves it. The three recharge buttons read the item at this index.
   */
  public int selectedPosition = 0;
  /**
   * Last balance returned by loadBalance. It stays 0 until the first response, so any pay click
   * before then takes the insufficient-balance branch, since every total is positive with the
   * preset values.
   */
  public int balance = 0;

  /**
   * Fragments need a public no-argument constructor so the framework can recreate them; all setup
   * happens in onCreateView.
   */
  public PublishFragment() {
  }

  /**
   * Sizes the spacer view at the top of the layout to the status bar height, so content starts
   * below the bar. The height is used from KitKat on; on older releases the spacer collapses to 0.
   * The params object is changed in place, which takes effect because this runs in onCreateView
   * before the first layout pass.
   */
  public final void initStatusBarHeight() {
    ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      params.height = ScreenUtils.getStatusBarHeight(getActivity());
    } else {
      params.height = 0;
    }
  }

  /**
   * Fetches the user's items with one request and, on status 200, replaces publishList and redraws
   * the panels. It needs currentUser to be set first. Errors and non-200 answers leave the
   * previous list and views unchanged.
   */
  public final void loadPublishList() {
    ApiClient client = new ApiClient(getActivity());
    Map<String, String> params = new HashMap<>();
    params.put("userId", currentUser.getUserId());
    params.put("pageNum", "1");
    // Page 1 with a page size of Integer.MAX_VALUE asks for every matching item in a single page,
    // so no paging logic is needed.
    params.put("pageSize", String.valueOf(Integer.MAX_VALUE));
    // Only items with audit status value 2 are requested. The pay buttons' toast about having no
    // passing item relies on this filter.
    params.put("auditStatus", "2");
    client.get2(params, ApiUrls.PUBLISH_LIST_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          Object data = resultObj.getData();
          // Result.data is parsed as an untyped Object of maps and lists. Serializing it back to
          // JSON and parsing again with a TypeToken yields a typed List of MyPublish.
          publishList = new Gson().fromJson(new Gson().toJson(data),
              new TypeToken<List<MyPublish>>() {
              }.getType());

          // When the view has been destroyed, ButterKnife has set the bound fields to null. In
          // that case the new list is kept but no views are touched.
          if (rlEmptyLayout != null) {
            refreshPublishView();
          }
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  /**
   * Fetches the balance and writes it to balance and the three balance labels. Every successful
   * submit and stop calls it again, so the labels show the amount after the server has charged or
   * refunded.
   */
  public final void loadBalance() {
    ApiClient client = new ApiClient(getActivity());
    Map<String, String> params = new HashMap<>();
    params.put("userId", currentUser.getUserId());
    client.get2(params, ApiUrls.BALANCE_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          Object data = resultObj.getData();
          ThreeXianXianBei balanceInfo = new Gson().fromJson(new Gson().toJson(data),
              new TypeToken<ThreeXianXianBei>() {
              }.getType());
          // The field is updated before the view check, so later pay clicks compare against the
          // fresh value even if the labels could not be refreshed.
          balance = balanceInfo.getUserRechargeScore();
          // A null label means the view was unbound. Returning here avoids writing to views that
          // no longer exist.
          if (tvYuE1 == null) {
            return;
          }
          tvYuE1.setText(balance + "");
          tvYuE2.setText(balance + "");
          tvYuE3.setText(balance + "");
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  public final void initRecyclerViews() {
    // 设置发布列表RecyclerView
    publishRecyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(10.0F)));
    // The item list scrolls sideways. Its decoration, set just above, adds 10 dp of space to the
    // right of each card.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    publishRecyclerView.setLayoutManager(layoutManager);

    // 设置分享头像RecyclerView
    LinearLayoutManager shareHeadLayoutManager = new LinearLayoutManager(getActivity());
    shareHeadLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerShareHeadImg.setLayoutManager(shareHeadLayoutManager);

    // 设置点赞头像RecyclerView
    LinearLayoutManager giveLikeHeadLayoutManager = new LinearLayoutManager(getActivity());
    giveLikeHeadLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerDianXuanHeadImg.setLayoutManager(giveLikeHeadLayoutManager);
  }

  /**
   * Wires every click in the screen. Must run after ButterKnife.bind, because every view it
   * touches is a bound field. Option handlers only update the pricing fields and labels. Pay
   * buttons and popup confirmations are the only paths to the network submit and stop methods.
   */
  public final void initClickListeners() {
    // Publishing needs both a login and a bound phone number. Not logged in opens the WeChat login
    // screen. Logged in without a phone shows a confirm dialog leading to BindPhoneActivity.
    // Otherwise NewPublishActivity opens.
    btnTitlePublish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The login state comes from a stored boolean flag that defaults to false, not from
        // currentUser, so the flag must not be true while currentUser is null.
        boolean isLogin = PreferenceHelper.getInstance()
            .getBooleanOrDefault("current_login_status", false);
        if (isLogin) {
          // A null or empty phone number is treated as not bound; TextUtils.isEmpty alone would
          // already cover both cases.
          if (currentUser.getUserPhonenum() != null && !TextUtils.isEmpty(
              currentUser.getUserPhonenum())) {
            Intent startIntent = new Intent(getActivity(), NewPublishActivity.class);
            startActivity(startIntent);
          } else {
            CommonDialogs.showConfirmDialog(getActivity(), "您还未绑定手机号", "取消", "去绑定",
                new CommonDialogs.ConfirmCancelListener() {
                  @Override
                  public void onConfirm() {
                    Intent bindIntent = new Intent(getActivity(), BindPhoneActivity.class);
                    startActivity(bindIntent);
                  }

                  @Override
                  public void onCancel() {
                  }
                });
          }
        } else {
          Intent loginIntent = new Intent(getActivity(), WeChatLoginActivity.class);
          startActivity(loginIntent);
        }
      }
    });

    // 添加空视图发布按钮点击事件
    btnEmptyPublish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The empty-state publish button applies exactly the same login and phone checks as the
        // title button.
        boolean isLogin = PreferenceHelper.getInstance()
            .getBooleanOrDefault("current_login_status", false);
        if (isLogin) {
          if (currentUser.getUserPhonenum() != null && !TextUtils.isEmpty(
              currentUser.getUserPhonenum())) {
            Intent startIntent = new Intent(getActivity(), NewPublishActivity.class);
            startActivity(startIntent);
          } else {
            CommonDialogs.showConfirmDialog(getActivity(), "您还未绑定手机号", "取消", "去绑定",
                new CommonDialogs.ConfirmCancelListener() {
                  @Override
                  public void onConfirm() {
                    Intent bindIntent = new Intent(getActivity(), BindPhoneActivity.class);
                    startActivity(bindIntent);
                  }

                  @Override
                  public void onCancel() {
                  }
                });
          }
        } else {
          Intent loginIntent = new Intent(getActivity(), WeChatLoginActivity.class);
          startActivity(loginIntent);
        }
      }
    });

    // Opens the detail screen for the shown item. With publishId still -1 the click is ignored.
    btnYuLanFenXi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (publishId != -1) {
          Intent intent = new Intent(getActivity(), UserRecommendDetailActivity.class);
          intent.putExtra("publishId", publishId);
          startActivity(intent);
        }
      }
    });

    // All six question icons open the same explanation page in CommonWebActivity, with a title and
    // sharing turned off.
    ivQuestion1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
        intent.putExtra("EXTRA_TITLE", "权益说明");
        intent.putExtra("EXTRA_SHARE", false);
        startActivity(intent);
      }
    });

    ivQuestionData1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
        intent.putExtra("EXTRA_TITLE", "权益说明");
        intent.putExtra("EXTRA_SHARE", false);
        startActivity(intent);
      }
    });

    ivQuestion2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
        intent.putExtra("EXTRA_TITLE", "权益说明");
        intent.putExtra("EXTRA_SHARE", false);
        startActivity(intent);
      }
    });

    ivQuestionData2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
        intent.putExtra("EXTRA_TITLE", "权益说明");
        intent.putExtra("EXTRA_SHARE", false);
        startActivity(intent);
      }
    });

    ivQuestion3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
        intent.putExtra("EXTRA_TITLE", "权益说明");
        intent.putExtra("EXTRA_SHARE", false);
        startActivity(intent);
      }
    });

    ivQuestionData3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), CommonWebActivity.class);
        intent.putExtra("EXTRA_URL", "https://www.publisher.example/new/equityExplain.html");
        intent.putExtra("EXTRA_TITLE", "权益说明");
        intent.putExtra("EXTRA_SHARE", false);
        startActivity(intent);
      }
    });

    // The three recharge rows open the same RechargeActivity. The new balance is picked up by the
    // loadBalance call in onResume when the user comes back.
    llRechargeLayout1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        startActivity(intent);
      }
    });

    llRechargeLayout2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        startActivity(intent);
      }
    });

    llRechargeLayout3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        startActivity(intent);
      }
    });

    // Buy-history links pass a type code: 1 from both share sections, 2 from both DianXuan
    // sections and 3 from both TuiJian sections.
    tvShareBuyHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), BuyHistoryActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
      }
    });

    tvShareDataBuyHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), BuyHistoryActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
      }
    });

    tvDianXuanBuyHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), BuyHistoryActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
      }
    });

    tvDianXuanDataBuyHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), BuyHistoryActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
      }
    });

    tvTuiJianBuyHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), BuyHistoryActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
      }
    });

    tvTuiJianDataBuyHistory.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), BuyHistoryActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
      }
    });

    // Preset chip for a 300 per-share reward. It highlights itself, greys the other two chips,
    // clears any custom label and recomputes the share price with the current count.
    tvOnceShareCount1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvOnceShareCountCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvOnceShareCount1.setTextColor(Color.parseColor("#ff4f54"));
        tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
        tvOnceShareCountCustom.setTextColor(Color.parseColor("#333333"));
        tvOnceShareCountCustom.setText("自定义");
        merchantRewardScore = 300;
        // With the default count of 20 this gives 300 × 20 = 6000. If the 50 preset was picked
        // before, it gives 15000.
        sharePayAmount = merchantRewardScore * maxShareCount;
        tvSharePayMoney.setText("" + sharePayAmount);
      }
    });

    tvOnceShareCount2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvOnceShareCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvOnceShareCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvOnceShareCountCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvOnceShareCount1.setTextColor(Color.parseColor("#333333"));
        tvOnceShareCount2.setTextColor(Color.parseColor("#ff4f54"));
        tvOnceShareCountCustom.setTextColor(Color.parseColor("#333333"));
        tvOnceShareCountCustom.setText("自定义");
        // Second preset: a 500 reward, so with count 20 the price becomes 500 × 20 = 10000.
        merchantRewardScore = 500;
        sharePayAmount = merchantRewardScore * maxShareCount;
        tvSharePayMoney.setText("" + sharePayAmount);
      }
    });

    // Opens the custom per-share popup. Chip styling and pricing change only when the popup calls
    // back with a value, so cancelling keeps the previous choice.
    tvOnceShareCountCustom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onceShareCountDialog = new RecommendOnceSharePopup(getActivity(),
            new RecommendOnceSharePopup.OnceShareConfirmListener() {
              @Override
              public void onConfirm(int onceShareCount) {
                tvOnceShareCount1.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCount2.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceShareCountCustom.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_red));

                tvOnceShareCount1.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCount2.setTextColor(Color.parseColor("#333333"));
                tvOnceShareCountCustom.setTextColor(Color.parseColor("#ff4f54"));
                merchantRewardScore = onceShareCount;
                // Values below 10000 are shown whole. Larger ones are divided by 10000.0 and get a
                // ten-thousands suffix: 15000 shows as 1.5 and 20000 as 2.0.
                if (onceShareCount < 10000) {
                  tvOnceShareCountCustom.setText(onceShareCount + "先先贝");
                } else {
                  tvOnceShareCountCustom.setText((onceShareCount / 10000.0) + "万先先贝");
                }
                sharePayAmount = merchantRewardScore * maxShareCount;
                tvSharePayMoney.setText("" + sharePayAmount);
              }
            });

        // The host window is dimmed to 0.4 alpha, then the popup is shown over the root layout at
        // offset 0,0.
        if (onceShareCountDialog != null && !onceShareCountDialog.isShowing()) {
          WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
          params.alpha = 0.4f;
          getActivity().getWindow().setAttributes(params);
          onceShareCountDialog.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
        }
      }
    });

    // Count preset of 20 shares. Only the count changes; the per-share reward keeps whatever was
    // chosen in the row above.
    tvShareCountsItem1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvShareCountsCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvShareCountsItem1.setTextColor(Color.parseColor("#ff4f54"));
        tvShareCountsItem2.setTextColor(Color.parseColor("#333333"));
        tvShareCountsCustom.setTextColor(Color.parseColor("#333333"));
        tvShareCountsCustom.setText("自定义");
        maxShareCount = 20;
        // With a 500 reward selected this yields 500 × 20 = 10000. With the default 300 it yields
        // 6000.
        sharePayAmount = merchantRewardScore * maxShareCount;
        tvSharePayMoney.setText("" + sharePayAmount);
      }
    });

    tvShareCountsItem2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvShareCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvShareCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvShareCountsCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvShareCountsItem1.setTextColor(Color.parseColor("#333333"));
        tvShareCountsItem2.setTextColor(Color.parseColor("#ff4f54"));
        tvShareCountsCustom.setTextColor(Color.parseColor("#333333"));
        tvShareCountsCustom.setText("自定义");
        // Count preset of 50, for example 300 × 50 = 15000.
        maxShareCount = 50;
        sharePayAmount = merchantRewardScore * maxShareCount;
        tvSharePayMoney.setText("" + sharePayAmount);
      }
    });

    // Custom share count from a popup. The count and its label change only on confirm.
    tvShareCountsCustom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        shareTotalCountDialog = new RecommendShareCountPopup(getActivity(),
            new RecommendShareCountPopup.OnCountConfirmListener() {
              @Override
              public void onCountConfirm(int totalCount) {
                tvShareCountsItem1.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsItem2.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShareCountsCustom.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_red));

                tvShareCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvShareCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvShareCountsCustom.setTextColor(Color.parseColor("#ff4f54"));
                maxShareCount = totalCount;
                // Same label rule as the reward: 8000 shows as-is with the count suffix, 25000 as
                // 2.5 with the ten-thousands suffix.
                if (totalCount < 10000) {
                  tvShareCountsCustom.setText(totalCount + "次+");
                } else {
                  tvShareCountsCustom.setText((totalCount / 10000.0) + "万次+");
                }

                sharePayAmount = merchantRewardScore * maxShareCount;
                tvSharePayMoney.setText("" + sharePayAmount);
              }
            });

        if (shareTotalCountDialog != null && !shareTotalCountDialog.isShowing()) {
          WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
          params.alpha = 0.4f;
          getActivity().getWindow().setAttributes(params);
          shareTotalCountDialog.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
        }
      }
    });

    // Starts a share campaign using the pricing fields. The balance check comes first, so the
    // recharge prompt appears even when no item is shown.
    btnSharePay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Compares the last loaded balance with the computed price, e.g. 5000 < 6000 shows the
        // recharge prompt and stops here. The server still decides the real charge.
        if (balance < sharePayAmount) {
          CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值",
              new CommonDialogs.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                  Intent intent = new Intent(getActivity(), RechargeActivity.class);
                  startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
              });
          return;
        }

        // With no item shown there is nothing to attach the campaign to, so a toast is shown
        // instead of sending a request.
        if (publishId != -1) {
          submitDefaultShare();
        } else {
          ToastUtil.showShortToast(getActivity(), "您当前暂未拥有通过审核的信息");
        }
      }
    });

    // DianXuan reward presets mirror the share row: 300 or 500 per give-like, recomputing
    // giveLikePayAmount with the current count.
    tvOnceDianXuanCount1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvOnceDianXuanCount1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvOnceDianXuanCount2.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvOnceDianXuanCountCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvOnceDianXuanCount1.setTextColor(Color.parseColor("#ff4f54"));
        tvOnceDianXuanCount2.setTextColor(Color.parseColor("#333333"));
        tvOnceDianXuanCountCustom.setTextColor(Color.parseColor("#333333"));
        tvOnceDianXuanCountCustom.setText("自定义");
        giveLikeAmount = 300;
        // Default example: 300 × 20 = 6000. After the second preset and a 50 count it would be 500
        // × 50 = 25000.
        giveLikePayAmount = giveLikeAmount * maxGiveLikeCount;
        tvDianXuanPayMoney.setText("" + giveLikePayAmount);
      }
    });

    tvOnceDianXuanCount2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvOnceDianXuanCount1.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvOnceDianXuanCount2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvOnceDianXuanCountCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvOnceDianXuanCount1.setTextColor(Color.parseColor("#333333"));
        tvOnceDianXuanCount2.setTextColor(Color.parseColor("#ff4f54"));
        tvOnceDianXuanCountCustom.setTextColor(Color.parseColor("#333333"));
        tvOnceDianXuanCountCustom.setText("自定义");
        giveLikeAmount = 500;
        giveLikePayAmount = giveLikeAmount * maxGiveLikeCount;
        tvDianXuanPayMoney.setText("" + giveLikePayAmount);
      }
    });

    // Custom DianXuan reward popup. It applies the same highlight, label and recompute steps as
    // the share version, only after confirmation.
    tvOnceDianXuanCountCustom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onceGiveLikeCountDialog = new RecommendOncePopup(getActivity(),
            new RecommendOncePopup.OnNumberConfirmListener() {
              @Override
              public void onNumberConfirm(int number) {
                tvOnceDianXuanCount1.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceDianXuanCount2.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvOnceDianXuanCountCustom.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_red));

                tvOnceDianXuanCount1.setTextColor(Color.parseColor("#333333"));
                tvOnceDianXuanCount2.setTextColor(Color.parseColor("#333333"));
                tvOnceDianXuanCountCustom.setTextColor(Color.parseColor("#ff4f54"));
                giveLikeAmount = number;
                // Same display rule: 12000 becomes 1.2 with the ten-thousands suffix.
                if (number < 10000) {
                  tvOnceDianXuanCountCustom.setText(number + "先先贝");
                } else {
                  tvOnceDianXuanCountCustom.setText((number / 10000.0) + "万先先贝");
                }
                giveLikePayAmount = giveLikeAmount * maxGiveLikeCount;
                tvDianXuanPayMoney.setText("" + giveLikePayAmount);
              }
            });

        if (onceGiveLikeCountDialog != null && !onceGiveLikeCountDialog.isShowing()) {
          WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
          params.alpha = 0.4f;
          getActivity().getWindow().setAttributes(params);
          onceGiveLikeCountDialog.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
        }
      }
    });

    // DianXuan count presets of 20 and 50, keeping the chosen reward.
    tvDianXuanCountsItem1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvDianXuanCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvDianXuanCountsItem2.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvDianXuanCountsCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvDianXuanCountsItem1.setTextColor(Color.parseColor("#ff4f54"));
        tvDianXuanCountsItem2.setTextColor(Color.parseColor("#333333"));
        tvDianXuanCountsCustom.setTextColor(Color.parseColor("#333333"));
        tvDianXuanCountsCustom.setText("自定义");
        maxGiveLikeCount = 20;
        giveLikePayAmount = giveLikeAmount * maxGiveLikeCount;
        tvDianXuanPayMoney.setText("" + giveLikePayAmount);
      }
    });

    tvDianXuanCountsItem2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvDianXuanCountsItem1.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvDianXuanCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvDianXuanCountsCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvDianXuanCountsItem1.setTextColor(Color.parseColor("#333333"));
        tvDianXuanCountsItem2.setTextColor(Color.parseColor("#ff4f54"));
        tvDianXuanCountsCustom.setTextColor(Color.parseColor("#333333"));
        tvDianXuanCountsCustom.setText("自定义");
        maxGiveLikeCount = 50;
        giveLikePayAmount = giveLikeAmount * maxGiveLikeCount;
        tvDianXuanPayMoney.setText("" + giveLikePayAmount);
      }
    });

    // Custom DianXuan count popup; the count replaces maxGiveLikeCount only on confirm.
    tvDianXuanCountsCustom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        giveLikeTotalCountDialog = new RecommendDianxuanCountPopup(getActivity(),
            new RecommendDianxuanCountPopup.CountConfirmListener() {
              @Override
              public void onConfirm(int count) {
                tvDianXuanCountsItem1.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvDianXuanCountsItem2.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvDianXuanCountsCustom.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_red));

                tvDianXuanCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvDianXuanCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvDianXuanCountsCustom.setTextColor(Color.parseColor("#ff4f54"));
                maxGiveLikeCount = count;
                if (count < 10000) {
                  tvDianXuanCountsCustom.setText(count + "次+");
                } else {
                  tvDianXuanCountsCustom.setText((count / 10000.0) + "万次+");
                }

                giveLikePayAmount = giveLikeAmount * maxGiveLikeCount;
                tvDianXuanPayMoney.setText("" + giveLikePayAmount);
              }
            });

        if (giveLikeTotalCountDialog != null && !giveLikeTotalCountDialog.isShowing()) {
          WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
          params.alpha = 0.4f;
          getActivity().getWindow().setAttributes(params);
          giveLikeTotalCountDialog.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
        }
      }
    });

    // Same two-step gate as the share pay button: balance against giveLikePayAmount first, then a
    // shown item.
    btnDianXuanPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (balance < giveLikePayAmount) {
          CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值",
              new CommonDialogs.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                  Intent intent = new Intent(getActivity(), RechargeActivity.class);
                  startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
              });
          return;
        }

        if (publishId != -1) {
          submitDefaultGiveLike();
        } else {
          ToastUtil.showShortToast(getActivity(), "您当前暂未拥有通过审核的信息");
        }
      }
    });

    // TuiJian count presets of 50 and 200 shows. There is no reward row here, since the price is
    // the fixed unit price times the count.
    tvTuiJianCountsItem1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvTuiJianCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvTuiJianCountsItem2.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvTuiJianCountsCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvTuiJianCountsItem1.setTextColor(Color.parseColor("#ff4f54"));
        tvTuiJianCountsItem2.setTextColor(Color.parseColor("#333333"));
        tvTuiJianCountsCustom.setTextColor(Color.parseColor("#333333"));
        tvTuiJianCountsCustom.setText("自定义");
        maxRecommendCount = 50;
        // 5 × 50 = 250 for this preset. The second preset gives 5 × 200 = 1000.
        recommendPayAmount = recommendUnitPrice * maxRecommendCount;
        tvTuiJianPayMoney.setText("" + recommendPayAmount);
      }
    });

    tvTuiJianCountsItem2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvTuiJianCountsItem1.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));
        tvTuiJianCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
        tvTuiJianCountsCustom.setBackground(
            getResources().getDrawable(R.drawable.bg_stj_lable_grey));

        tvTuiJianCountsItem1.setTextColor(Color.parseColor("#333333"));
        tvTuiJianCountsItem2.setTextColor(Color.parseColor("#ff4f54"));
        tvTuiJianCountsCustom.setTextColor(Color.parseColor("#333333"));
        tvTuiJianCountsCustom.setText("自定义");
        maxRecommendCount = 200;
        recommendPayAmount = recommendUnitPrice * maxRecommendCount;
        tvTuiJianPayMoney.setText("" + recommendPayAmount);
      }
    });

    // Custom show count. For example, confirming 30000 labels the chip 3.0 with the ten-thousands
    // suffix and prices it at 150000.
    tvTuiJianCountsCustom.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        recommendCountDialog = new RecommendShowCountPopup(getActivity(),
            new RecommendShowCountPopup.OnShowCountConfirmListener() {
              @Override
              public void onShowCountConfirm(int showCount) {
                tvTuiJianCountsItem1.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsItem2.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvTuiJianCountsCustom.setBackground(
                    getResources().getDrawable(R.drawable.bg_stj_lable_red));

                tvTuiJianCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvTuiJianCountsCustom.setTextColor(Color.parseColor("#ff4f54"));
                maxRecommendCount = showCount;
                if (showCount < 10000) {
                  tvTuiJianCountsCustom.setText(showCount + "次+");
                } else {
                  tvTuiJianCountsCustom.setText((showCount / 10000.0) + "万次+");
                }

                recommendPayAmount = recommendUnitPrice * maxRecommendCount;
                tvTuiJianPayMoney.setText("" + recommendPayAmount);
              }
            });

        if (recommendCountDialog != null && !recommendCountDialog.isShowing()) {
          WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
          params.alpha = 0.4f;
          getActivity().getWindow().setAttributes(params);
          recommendCountDialog.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
        }
      }
    });

    // Starts a TuiJian campaign after the same balance and shown-item checks.
    btnTuiJianPay.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (balance < recommendPayAmount) {
          CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值",
              new CommonDialogs.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                  Intent intent = new Intent(getActivity(), RechargeActivity.class);
                  startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
              });
          return;
        }

        if (publishId != -1) {
          submitDefaultRecommend();
        } else {
          ToastUtil.showShortToast(getActivity(), "您当前暂未拥有通过审核的信息");
        }
      }
    });

    // Detail list of share participants for the shown item; ignored while publishId is -1.
    btnShareMingXi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (publishId != -1) {
          Intent intent = new Intent(getActivity(), SharePeopleDetailActivity.class);
          intent.putExtra("publishId", publishId);
          startActivity(intent);
        }
      }
    });

    // Manages a running share campaign: top up, replace settings or stop. It reads the selected
    // item without checks, relying on this button sitting in the data layout, which
    // refreshPublishView only shows when publishList has that item.
    btnShareChongZhi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MyPublish publish = publishList.get(selectedPosition);
        // The popup receives the item's remaining share pool and the current balance. It reports
        // back through four callbacks: go recharge, insufficient balance, confirm new values, or
        // stop.
        shareRechargeDialog = new RecommendSharePopup(getActivity(),
            publish.getShareBonusPoolRemaining(), balance, new RecommendSharePopup.OnShareListener() {
          @Override
          public void onRecharge() {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            startActivity(intent);
          }

          @Override
          public void onInsufficientBalance() {
            CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值",
                new CommonDialogs.ConfirmCancelListener() {
                  @Override
                  public void onConfirm() {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                  }

                  @Override
                  public void onCancel() {

                  }
                });
          }

          // The popup's own reward and count are sent, not the fields behind the preset chips, so
          // those fields stay as they were.
          @Override
          public void onConfirm(int onceRewardAmount, int totalCount) {
            // 提交充值接口更新次数和单次金额
            submitShareAmounts(onceRewardAmount, totalCount);
          }

          // The stop confirmation quotes the remaining pool of the item captured when the button
          // was clicked, as the amount returned to the account.
          @Override
          public void onStop() {
            CommonDialogs.showConfirmDialog(getActivity(),
                "暂停投放，当前剩余" + publish.getShareBonusPoolRemaining() + "先先贝，将如数退回你的账户", "取消",
                "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                  @Override
                  public void onConfirm() {
                    // stopShare sends the current publishId. Selection can change while the dialog
                    // is open, and the request then goes to the newly shown item.
                    stopShare();
                  }

                  @Override
                  public void onCancel() {

                  }
                });
          }
        });

        // Dims the window the same way as the option popups before showing the recharge popup.
        if (shareRechargeDialog != null && !shareRechargeDialog.isShowing()) {
          WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
          params.alpha = 0.4f;
          getActivity().getWindow().setAttributes(params);
          shareRechargeDialog.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
        }
      }
    });

    // Detail list of DianXuan participants; needs a shown item.
    btnDianXuanMingXi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (publishId != -1) {
          Intent intent = new Intent(getActivity(), DianXuanPeopleDetailActivity.class);
          intent.putExtra("publishId", publishId);
          startActivity(intent);
        }
      }
    });

    // Same manage flow as the share recharge, using the item's remaining give-like pool. Confirm
    // goes to submitGiveLikeAmounts and stop to stopGiveLike.
    btnDianXuanChongZhi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MyPublish publish = publishList.get(selectedPosition);
        giveLikeRechargeDialog =
            new RecommendDianxuanPopup(getActivity(), publish.getGiveLikeBonusPoolRemaining(),
                balance, new RecommendDianxuanPopup.RecommendDianxuanListener() {
              @Override
              public void onRecharge() {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
              }

              @Override
              public void onInsufficientBalance() {
                CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值",
                    new CommonDialogs.ConfirmCancelListener() {
                      @Override
                      public void onConfirm() {
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        startActivity(intent);
                      }

                      @Override
                      public void onCancel() {

                      }
                    });
              }

              @Override
              public void onSubmit(int onceRewardAmount, int totalCount) {
                // 提交充值接口更新次数和单次金额
                submitGiveLikeAmounts(onceRewardAmount, totalCount);
              }

              @Override
              public void onStop() {
                CommonDialogs.showConfirmDialog(getActivity(),
                    "暂停投放，当前剩余" + publish.getGiveLikeBonusPoolRemaining() + "先先贝，将如数退回你的账户", "取消",
                    "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                      @Override
                      public void onConfirm() {
                        stopGiveLike();
                      }

                      @Override
                      public void onCancel() {

                      }
                    });
              }
            });

        if (giveLikeRechargeDialog != null && !giveLikeRechargeDialog.isShowing()) {
          WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
          params.alpha = 0.4f;
          getActivity().getWindow().setAttributes(params);
          giveLikeRechargeDialog.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
        }
      }
    });

    // TuiJian has no pool field, so its value is derived from remaining shows.
    btnTuiJianChongZhi.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MyPublish publish = publishList.get(selectedPosition);
        // Remaining shows times the unit price: 40 shows left gives 40 × 5 = 200, passed as the
        // popup's amount.
        recommendRechargeDialog =
            new RecommendTuijianPopup(getActivity(), publish.getRecommendShowCount() * recommendUnitPrice,
                balance, new RecommendTuijianPopup.OnTuijianListener() {
              @Override
              public void onRecharge() {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
              }

              @Override
              public void onInsufficientBalance() {
                CommonDialogs.showConfirmDialog(getActivity(), "当前先先贝余额不足", "取消", "去充值",
                    new CommonDialogs.ConfirmCancelListener() {
                      @Override
                      public void onConfirm() {
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        startActivity(intent);
                      }

                      @Override
                      public void onCancel() {

                      }
                    });
              }

              // Only a new show count is returned. submitRecommendCount prices it on the server
              // side with no amount parameter.
              @Override
              public void onConfirm(int showCount) {
                // 提交充值接口更新次数
                submitRecommendCount(showCount);
              }

              // The stop message uses the same shows × unit price value as the popup's amount.
              @Override
              public void onStop() {
                CommonDialogs.showConfirmDialog(getActivity(),
                    "暂停投放，当前剩余" + (publish.getRecommendShowCount() * recommendUnitPrice) + "先先贝，将如数退回你的账户",
                    "取消", "暂停投放", new CommonDialogs.ConfirmCancelListener() {
                      @Override
                      public void onConfirm() {
                        stopRecommend();
                      }

                      @Override
                      public void onCancel() {

                      }
                    });
              }
            });

        if (recommendRechargeDialog != null && !recommendRechargeDialog.isShowing()) {
          WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
          params.alpha = 0.4f;
          getActivity().getWindow().setAttributes(params);
          recommendRechargeDialog.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
        }
      }
    });
  }

  // 提交默认推荐数量
  public final void submitDefaultRecommend() {
    // Buys a TuiJian campaign for the shown item with maxRecommendCount shows. It sends one signed
    // post; on success the TuiJian panel and list item report the full count remaining and the
    // balance is reloaded. All the submit and stop methods below follow this same sign, post and
    // patch pattern.
    ApiClient client = new ApiClient(getActivity());
    // Seconds since the epoch, not milliseconds, so the value fits the signed timestamp parameter.
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    // A fresh random nonce per request, so two otherwise identical submissions sign differently.
    String nonceStr = RandomUtils.randomString(16);
    // 签名参数需要排序
    SortedMap<String, String> signParams = new TreeMap<>();
    // The TreeMap keeps keys in ascending order, giving SignUtils a stable key order whatever
    // order the puts happen in.
    signParams.put("publishId", String.valueOf(publishId));
    signParams.put("maxRecommendShowCount", String.valueOf(maxRecommendCount));
    signParams.put("nonceStr", nonceStr);
    signParams.put("timestamp", timestamp);

    // 请求参数不需要排序
    Map<String, String> params = new HashMap<>();
    // The sent map repeats the same keys and values. If one map gains a parameter, the other must
    // gain it too, or the server's check of the signature would not match.
    params.put("publishId", String.valueOf(publishId));
    params.put("maxRecommendShowCount", String.valueOf(maxRecommendCount));
    params.put("nonceStr", nonceStr);
    params.put("timestamp", timestamp);

    // 计算签名
    String signature = SignUtils.sign("UTF-8", signParams);
    // The signature is added only to the sent map, after signing, so it is never part of its own
    // input.
    params.put("sign", signature);

    // Captured because the user can select another item before the response arrives; publishId may
    // differ by then.
    final int requestPublishId = publishId;
    client.post2(params, ApiUrls.RECOMMEND_DEFAULT_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          // The visible panel belongs to whichever item is shown now, so it is redrawn only if
          // that is still the item this request was for.
          if (publishId == requestPublishId) {
            rlTuiJianSetLayout.setVisibility(View.GONE);
            rlTuiJianDataLayout.setVisibility(View.VISIBLE);

            // A new campaign starts with all shows remaining, e.g. 50/50, so progress is set full.
            progressTuiJian.setMax(maxRecommendCount);
            progressTuiJian.setProgress(maxRecommendCount);

            tvTuiJianProgressCount.setText(maxRecommendCount + "/" + maxRecommendCount + "次");
          }

          // 更新数据源
          int publishIndex = indexOfPublish(requestPublishId);
          // The list item is patched even if it is no longer selected, so selecting it later shows
          // the new counts without a reload. A missing id (-1) skips the patch.
          if (publishIndex != -1) {
            MyPublish currentPublish = publishList.get(publishIndex);
            currentPublish.setMaxRecommendShowCount(maxRecommendCount);
            currentPublish.setRecommendShowCount(maxRecommendCount);
            // Writing the same object back keeps the list unchanged; the setters above already
            // modified the stored item.
            publishList.set(publishIndex, currentPublish);

            if (publishAdapter != null) {
              publishAdapter.notifyDataSetChanged();
            }
          }

          // The server has charged the balance, so the displayed amount is fetched again rather
          // than computed locally.
          loadBalance();
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  /**
   * Redraws the screen from publishList. An empty or null list shows the empty layout. Otherwise
   * the first item is selected and its cover, texts and three campaign panels are filled, then the
   * adapter is created or handed the new list. It is called from the list load callback only when
   * the view is still bound.
   */
  public final void refreshPublishView() {
    if (publishList == null || publishList.isEmpty()) {
      rlEmptyLayout.setVisibility(View.VISIBLE);
      llPublishInfoLayout.setVisibility(View.GONE);
    } else {
      rlEmptyLayout.setVisibility(View.GONE);
      llPublishInfoLayout.setVisibility(View.VISIBLE);
      // 设置默认选中的信息
      selectedPosition = 0;
      // Selection always returns to the first item on refresh, even if another was selected before
      // the reload.
      MyPublish publish = publishList.get(selectedPosition);

      // Glide is not started for a destroyed host activity, which Glide rejects. The texts below
      // are still set.
      if (!NetworkUtils.isActivityDestroyed(getActivity())) {
        // 加载封面图片
        String coverImageUrl =
            publish.getImageUrl().startsWith("http") ? publish.getImageUrl() : ApiUrls.imageBaseUrl +
                publish.getImageUrl();
        // Image paths starting with http are used as-is; any other path is appended to
        // ApiUrls.imageBaseUrl.
        Glide.with(this).load(coverImageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivPublishImage);
      }

      // 设置标题
      tvPublishTitle.setText(publish.getPublishName());

      // 设置发布时间
      tvPublishTime.setText(publish.getAddTime());

      // 设置浏览量
      tvNumberOfViews.setText(publish.getVisitCount() + "浏览");

      // The shown item's id becomes the target of later pay, detail and stop actions.
      publishId = publish.getPublishId();
      int remainShareCount = publish.getRemainShareCount();
      // A share campaign with any shares left shows the data layout. Zero or a negative count
      // falls back to the set layout so a new campaign can be bought.
      if (remainShareCount > 0) {
        rlShareSetLayout.setVisibility(View.GONE);
        rlShareDataLayout.setVisibility(View.VISIBLE);

        progressShare.setMax(publish.getMaxShareTotalCount());
        // The bar fills by remaining shares out of the total: 12 left of 20 gives a bar 60% full
        // and the label 12/20.
        progressShare.setProgress(remainShareCount);

        tvShareProgressCount.setText(
            remainShareCount + "/" + publish.getMaxShareTotalCount() + "次");

        tvSharePeopleCount.setText(publish.getShareCount() + "人");

        List<ShareOrDianXuanUser> shareUserInfoList = publish.getShareUserInfoList();
        // A new avatar adapter is built from the item's share user list each time; the list comes
        // straight from the parsed response.
        shareHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), shareUserInfoList);
        recyclerShareHeadImg.setAdapter(shareHeadAdapter);
      } else {
        rlShareSetLayout.setVisibility(View.VISIBLE);
        rlShareDataLayout.setVisibility(View.GONE);
      }

      int remainDianXuanCount = publish.getRemainGiveLikeCount();
      // DianXuan uses the same rule, with remaining give-likes, the give-like total and the
      // promote user list for avatars.
      if (remainDianXuanCount > 0) {
        rlDianXuanSetLayout.setVisibility(View.GONE);
        rlDianXuanDataLayout.setVisibility(View.VISIBLE);

        progressDianXuan.setMax(publish.getMaxGiveLikeTotalCount());
        progressDianXuan.setProgress(remainDianXuanCount);

        tvDianXuanProgressCount.setText(
            remainDianXuanCount + "/" + publish.getMaxGiveLikeTotalCount() + "次");

        tvDianXuanPeopleCount.setText(publish.getGiveLikeCount() + "人");

        List<ShareOrDianXuanUser> promoteUserInfoList = publish.getPromoteUserInfoList();
        giveLikeHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), promoteUserInfoList);
        recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
      } else {
        rlDianXuanSetLayout.setVisibility(View.VISIBLE);
        rlDianXuanDataLayout.setVisibility(View.GONE);
      }

      int remainTuiJianCount = publish.getRecommendShowCount();
      // For TuiJian, the remaining count is the item's recommend show count against its maximum
      // show count; there is no people count or avatar row.
      if (remainTuiJianCount > 0) {
        rlTuiJianSetLayout.setVisibility(View.GONE);
        rlTuiJianDataLayout.setVisibility(View.VISIBLE);

        progressTuiJian.setMax(publish.getMaxRecommendShowCount());
        progressTuiJian.setProgress(remainTuiJianCount);

        tvTuiJianProgressCount.setText(
            remainTuiJianCount + "/" + publish.getMaxRecommendShowCount() + "次");
      } else {
        rlTuiJianSetLayout.setVisibility(View.VISIBLE);
        rlTuiJianDataLayout.setVisibility(View.GONE);
      }

      // 初始化或更新适配器
      if (publishAdapter == null) {
        // The listener below repeats the panel fill for whichever item the user taps. Any change
        // to the panel logic above must be matched there.
        publishAdapter = new UserPublishRecyclerViewAdapter(getActivity(), publishList,
            new UserPublishRecyclerViewAdapter.OnPublishActionListener() {
              @Override
              public void onItemSelected(int position) {
                // The tapped position drives the recharge buttons, and publishId, set below,
                // drives the submit and stop requests.
                selectedPosition = position;
                MyPublish publishDetail = publishList.get(position);

                if (!NetworkUtils.isActivityDestroyed(getActivity())) {
                  // 加载封面图片
                  String coverImage = publishDetail.getImageUrl().startsWith("http")
                      ? publishDetail.getImageUrl() : ApiUrls.imageBaseUrl +
                      publishDetail.getImageUrl();
                  // Unlike the initial refresh, which passes the fragment, this loads through the
                  // activity. It is guarded by the same destroyed-activity check.
                  Glide.with(getActivity()).load(coverImage)
                      .diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPublishImage);
                }

                // 设置标题
                tvPublishTitle.setText(publishDetail.getPublishName());

                // 设置发布时间
                tvPublishTime.setText(publishDetail.getAddTime());

                // 设置浏览量
                tvNumberOfViews.setText(publishDetail.getVisitCount() + "浏览");

                // Switching items here is what makes in-flight submit callbacks skip the panel
                // update, since their captured id no longer matches.
                publishId = publishDetail.getPublishId();

                if (publishDetail.getRemainShareCount() > 0) {
                  rlShareSetLayout.setVisibility(View.GONE);
                  rlShareDataLayout.setVisibility(View.VISIBLE);

                  progressShare.setMax(publishDetail.getMaxShareTotalCount());
                  progressShare.setProgress(publishDetail.getRemainShareCount());

                  tvShareProgressCount.setText(
                      publishDetail.getRemainShareCount() + "/" + publishDetail.getMaxShareTotalCount() +
                          "次");

                  tvSharePeopleCount.setText(publishDetail.getShareCount() + "人");

                  List<ShareOrDianXuanUser> shareUserInfoList = publishDetail.getShareUserInfoList();
                  shareHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), shareUserInfoList);
                  recyclerShareHeadImg.setAdapter(shareHeadAdapter);
                } else {
                  rlShareSetLayout.setVisibility(View.VISIBLE);
                  rlShareDataLayout.setVisibility(View.GONE);
                }

                if (publishDetail.getRemainGiveLikeCount() > 0) {
                  rlDianXuanSetLayout.setVisibility(View.GONE);
                  rlDianXuanDataLayout.setVisibility(View.VISIBLE);

                  progressDianXuan.setMax(publishDetail.getMaxGiveLikeTotalCount());
                  progressDianXuan.setProgress(publishDetail.getRemainGiveLikeCount());

                  tvDianXuanProgressCount.setText(
                      publishDetail.getRemainGiveLikeCount() + "/" + publishDetail.getMaxGiveLikeTotalCount() +
                          "次");

                  tvDianXuanPeopleCount.setText(publishDetail.getGiveLikeCount() + "人");

                  List<ShareOrDianXuanUser> promoteUserInfoList =
                      publishDetail.getPromoteUserInfoList();
                  giveLikeHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), promoteUserInfoList);
                  recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
                } else {
                  rlDianXuanSetLayout.setVisibility(View.VISIBLE);
                  rlDianXuanDataLayout.setVisibility(View.GONE);
                }

                if (publishDetail.getRecommendShowCount() > 0) {
                  rlTuiJianSetLayout.setVisibility(View.GONE);
                  rlTuiJianDataLayout.setVisibility(View.VISIBLE);

                  progressTuiJian.setMax(publishDetail.getMaxRecommendShowCount());
                  progressTuiJian.setProgress(publishDetail.getRecommendShowCount());

                  tvTuiJianProgressCount.setText(
                      publishDetail.getRecommendShowCount() + "/" + publishDetail.getMaxRecommendShowCount() +
                          "次");
                } else {
                  rlTuiJianSetLayout.setVisibility(View.VISIBLE);
                  rlTuiJianDataLayout.setVisibility(View.GONE);
                }
              }

              // The footer entry of the list opens the new-publish screen directly, without the
              // login and phone checks of the publish buttons.
              @Override
              public void onFooterClick() {
                Intent intent = new Intent(getActivity(), NewPublishActivity.class);
                startActivity(intent);
              }
            });
        publishRecyclerView.setAdapter(publishAdapter);
      } else {
        // Reattaches the adapter if the RecyclerView no longer holds it, so the reused adapter is
        // always the one on screen.
        if (publishRecyclerView.getAdapter() != publishAdapter) {
          publishRecyclerView.setAdapter(publishAdapter);
        }
        // The adapter gets the new list and is told the selection is back at 0, matching the
        // panels just filled from the first item.
        publishAdapter.setPublishes(publishList);
        publishAdapter.setSelectedPosition(selectedPosition);
        publishAdapter.notifyDataSetChanged();
      }
    }
  }

  // 提交分享充值金额
  public final void submitShareAmounts(int onceShareAmount, int maxShareTotalCount) {
    // Replaces the shown item's share campaign with the reward and count confirmed in the recharge
    // popup. On success the share panel restarts at full count with no people and an empty avatar
    // row, and the item gets the new totals and pool.
    ApiClient client = new ApiClient(getActivity());
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    String nonceStr = RandomUtils.randomString(16);
    // 签名参数需要排序
    SortedMap<String, String> signParams = new TreeMap<>();
    signParams.put("publishId", String.valueOf(publishId));
    signParams.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
    signParams.put("merchantRewardScore", String.valueOf(onceShareAmount));
    signParams.put("nonceStr", nonceStr);
    signParams.put("timestamp", timestamp);

    // 请求参数不需要排序
    Map<String, String> params = new HashMap<>();
    params.put("publishId", String.valueOf(publishId));
    params.put("maxShareTotalCount", String.valueOf(maxShareTotalCount));
    params.put("merchantRewardScore", String.valueOf(onceShareAmount));
    params.put("nonceStr", nonceStr);
    params.put("timestamp", timestamp);

    // 计算签名
    String signature = SignUtils.sign("UTF-8", signParams);
    params.put("sign", signature);

    final int requestPublishId = publishId;
    client.post2(params, ApiUrls.SUBMIT_SHARE_AMOUNTS_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          // One empty list serves both the avatar adapter and the list item, so both start with no
          // participants.
          List<ShareOrDianXuanUser> shareUserInfoList = new ArrayList<>();
          if (publishId == requestPublishId) {
            rlShareSetLayout.setVisibility(View.GONE);
            rlShareDataLayout.setVisibility(View.VISIBLE);

            // Full progress: for a count of 30 the bar is full and the label reads 30/30.
            progressShare.setMax(maxShareTotalCount);
            progressShare.setProgress(maxShareTotalCount);

            tvShareProgressCount.setText(maxShareTotalCount + "/" + maxShareTotalCount + "次");

            tvSharePeopleCount.setText("0人");

            // 更新头像列表
            shareHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), shareUserInfoList);
            recyclerShareHeadImg.setAdapter(shareHeadAdapter);
          }

          // 更新数据源
          int publishIndex = indexOfPublish(requestPublishId);
          if (publishIndex != -1) {
            MyPublish currentPublish = publishList.get(publishIndex);
            currentPublish.setMaxShareTotalCount(maxShareTotalCount);
            currentPublish.setRemainShareCount(maxShareTotalCount);
            // The pool is reward × count, e.g. 500 × 30 = 15000. The recharge popup later shows
            // this value as the remaining pool.
            currentPublish.setShareBonusPoolRemaining(onceShareAmount * maxShareTotalCount);
            currentPublish.setShareCount(0);
            currentPublish.setShareUserInfoList(shareUserInfoList);
            currentPublish.setMerchantRewardScore(onceShareAmount);
            publishList.set(publishIndex, currentPublish);

            if (publishAdapter != null) {
              publishAdapter.notifyDataSetChanged();
            }
          }

          loadBalance();
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  // 暂停分享投放
  public final void stopShare() {
    // Stops the shown item's share campaign. On success the share panel returns to the set layout
    // and the item's counts, pool, reward and participants are all zeroed. Any later recharge
    // popup for it then sees a pool of 0.
    ApiClient client = new ApiClient(getActivity());
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    String nonceStr = RandomUtils.randomString(16);
    // 签名参数需要排序
    SortedMap<String, String> signParams = new TreeMap<>();
    signParams.put("publishId", String.valueOf(publishId));
    signParams.put("nonceStr", nonceStr);
    signParams.put("timestamp", timestamp);

    // 请求参数不需要排序
    Map<String, String> params = new HashMap<>();
    params.put("publishId", String.valueOf(publishId));
    params.put("nonceStr", nonceStr);
    params.put("timestamp", timestamp);

    // 计算签名
    String signature = SignUtils.sign("UTF-8", signParams);
    params.put("sign", signature);

    final int requestPublishId = publishId;
    client.post2(params, ApiUrls.STOP_SHARE_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          List<ShareOrDianXuanUser> shareUserInfoList = new ArrayList<>();
          if (publishId == requestPublishId) {
            rlShareSetLayout.setVisibility(View.VISIBLE);
            rlShareDataLayout.setVisibility(View.GONE);

            // Max and progress are both 0, so the bar is empty even though the data layout is now
            // hidden.
            progressShare.setMax(0);
            progressShare.setProgress(0);

            tvShareProgressCount.setText("0/0次");

            tvSharePeopleCount.setText("0人");

            // 更新头像列表
            shareHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), shareUserInfoList);
            recyclerShareHeadImg.setAdapter(shareHeadAdapter);
          }

          // 更新数据源
          int publishIndex = indexOfPublish(requestPublishId);
          // Zeroing the remaining count is what makes the next refresh or selection of this item
          // show the set layout.
          if (publishIndex != -1) {
            MyPublish currentPublish = publishList.get(publishIndex);
            currentPublish.setMaxShareTotalCount(0);
            currentPublish.setRemainShareCount(0);
            currentPublish.setShareBonusPoolRemaining(0);
            currentPublish.setShareCount(0);
            currentPublish.setShareUserInfoList(shareUserInfoList);
            currentPublish.setMerchantRewardScore(0);
            publishList.set(publishIndex, currentPublish);

            if (publishAdapter != null) {
              publishAdapter.notifyDataSetChanged();
            }
          }

          loadBalance();
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  /**
   * Inflates and binds the layout, then sets up sizes, lists and clicks in that order; all three
   * need the bound fields. Only the item list is loaded here. The balance first arrives from
   * onResume or setUserVisibleHint.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_publish, container, false);
    // The returned Unbinder is kept so onDestroyView can release the bindings.
    unbinder = ButterKnife.bind(this, view);
    initStatusBarHeight();
    initRecyclerViews();
    initClickListeners();
    // A logged-out user sees the layout without data and without currentUser. The publish buttons
    // then route to login before touching currentUser.
    boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
    if (isLogin) {
      currentUser = AppDatabase.getUser(getActivity());
      loadPublishList();
    }
    return view;
  }

  /**
   * Unbinding nulls the view fields. This is why the list and balance callbacks check a bound view
   * before drawing.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  /**
   * Ends the analytics page record started in onResume, using the same page name so the two calls
   * pair up.
   */
  @Override
  public void onPause() {
    super.onPause();
    StatService.onPageEnd(getActivity(), "PublishFragment");
  }

  /**
   * Starts the analytics page record and, when this fragment is the visible page, reloads the
   * user, balance and list. This picks up changes made in recharge, publish or bind screens.
   */
  @Override
  public void onResume() {
    super.onResume();
    StatService.onPageStart(getActivity(), "PublishFragment");
    // Only the page marked visible through setUserVisibleHint reloads, so an off-screen page in a
    // pager does not send requests on resume.
    if(getUserVisibleHint()) {
      boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
      if (isLogin) {
        currentUser = AppDatabase.getUser(getActivity());
        loadBalance();
        loadPublishList();
      }
    }
  }

  // 提交点赞金额
  public final void submitGiveLikeAmounts(int onceGiveLikeAmount, int maxGiveLikeTotalCount) {
    // Replaces the shown item's DianXuan campaign with the popup's per-give-like amount and total
    // count. On success it follows the same panel reset and item patch as submitShareAmounts,
    // using the give-like fields.
    ApiClient client = new ApiClient(getActivity());
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    String nonceStr = RandomUtils.randomString(16);
    // 签名参数需要排序
    SortedMap<String, String> signParams = new TreeMap<>();
    signParams.put("publishId", String.valueOf(publishId));
    signParams.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
    signParams.put("giveLikeAmount", String.valueOf(onceGiveLikeAmount));
    signParams.put("nonceStr", nonceStr);
    signParams.put("timestamp", timestamp);

    // 请求参数不需要排序
    Map<String, String> params = new HashMap<>();
    params.put("publishId", String.valueOf(publishId));
    params.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeTotalCount));
    params.put("giveLikeAmount", String.valueOf(onceGiveLikeAmount));
    params.put("nonceStr", nonceStr);
    params.put("timestamp", timestamp);

    // 计算签名
    String signature = SignUtils.sign("UTF-8", signParams);
    params.put("sign", signature);

    final int requestPublishId = publishId;
    client.post2(params, ApiUrls.GIVE_LIKE_AMOUNT_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          List<ShareOrDianXuanUser> promoteUserInfoList = new ArrayList<>();
          if (publishId == requestPublishId) {
            rlDianXuanSetLayout.setVisibility(View.GONE);
            rlDianXuanDataLayout.setVisibility(View.VISIBLE);

            progressDianXuan.setMax(maxGiveLikeTotalCount);
            progressDianXuan.setProgress(maxGiveLikeTotalCount);

            tvDianXuanProgressCount.setText(
                maxGiveLikeTotalCount + "/" + maxGiveLikeTotalCount + "次");

            tvDianXuanPeopleCount.setText("0人");

            // 更新头像列表
            giveLikeHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), promoteUserInfoList);
            recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
          }

          // 更新数据源
          int publishIndex = indexOfPublish(requestPublishId);
          if (publishIndex != -1) {
            MyPublish currentPublish = publishList.get(publishIndex);
            currentPublish.setMaxGiveLikeTotalCount(maxGiveLikeTotalCount);
            currentPublish.setRemainGiveLikeCount(maxGiveLikeTotalCount);
            // Pool is amount × count: 300 × 50 = 15000, shown as the remaining amount in the
            // DianXuan recharge popup.
            currentPublish.setGiveLikeBonusPoolRemaining(onceGiveLikeAmount * maxGiveLikeTotalCount);
            currentPublish.setGiveLikeCount(0);
            currentPublish.setPromoteUserInfoList(promoteUserInfoList);
            currentPublish.setGiveLikeAmount(onceGiveLikeAmount);
            publishList.set(publishIndex, currentPublish);

            if (publishAdapter != null) {
              publishAdapter.notifyDataSetChanged();
            }
          }

          loadBalance();
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  // 提交默认点赞金额
  public final void submitDefaultGiveLike() {
    // Buys a new DianXuan campaign from the preset or custom fields chosen in the set layout. It
    // is called by the DianXuan pay button only after the balance and shown-item checks.
    ApiClient client = new ApiClient(getActivity());
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    String nonceStr = RandomUtils.randomString(16);
    // 签名参数需要排序
    SortedMap<String, String> signParams = new TreeMap<>();
    signParams.put("publishId", String.valueOf(publishId));
    signParams.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeCount));
    signParams.put("giveLikeAmount", String.valueOf(giveLikeAmount));
    signParams.put("nonceStr", nonceStr);
    signParams.put("timestamp", timestamp);

    // 请求参数不需要排序
    Map<String, String> params = new HashMap<>();
    params.put("publishId", String.valueOf(publishId));
    params.put("maxGiveLikeTotalCount", String.valueOf(maxGiveLikeCount));
    params.put("giveLikeAmount", String.valueOf(giveLikeAmount));
    params.put("nonceStr", nonceStr);
    params.put("timestamp", timestamp);

    // 计算签名
    String signature = SignUtils.sign("UTF-8", signParams);
    params.put("sign", signature);

    final int requestPublishId = publishId;
    client.post2(params, ApiUrls.GIVE_LIKE_DEFAULT_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          List<ShareOrDianXuanUser> promoteUserInfoList = new ArrayList<>();
          if (publishId == requestPublishId) {
            rlDianXuanSetLayout.setVisibility(View.GONE);
            rlDianXuanDataLayout.setVisibility(View.VISIBLE);

            // The panel starts full, e.g. 20/20, with no participants yet.
            progressDianXuan.setMax(maxGiveLikeCount);
            progressDianXuan.setProgress(maxGiveLikeCount);

            tvDianXuanProgressCount.setText(maxGiveLikeCount + "/" + maxGiveLikeCount + "次");

            tvDianXuanPeopleCount.setText("0人");

            // 更新头像列表
            giveLikeHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), promoteUserInfoList);
            recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
          }

          // 更新数据源
          int publishIndex = indexOfPublish(requestPublishId);
          if (publishIndex != -1) {
            MyPublish currentPublish = publishList.get(publishIndex);
            currentPublish.setMaxGiveLikeTotalCount(maxGiveLikeCount);
            currentPublish.setRemainGiveLikeCount(maxGiveLikeCount);
            // Uses the same fields that priced the pay button, so the stored pool equals
            // giveLikePayAmount at the time of the call, e.g. 300 × 20 = 6000.
            currentPublish.setGiveLikeBonusPoolRemaining(giveLikeAmount * maxGiveLikeCount);
            currentPublish.setGiveLikeCount(0);
            currentPublish.setPromoteUserInfoList(promoteUserInfoList);
            currentPublish.setGiveLikeAmount(giveLikeAmount);
            publishList.set(publishIndex, currentPublish);

            if (publishAdapter != null) {
              publishAdapter.notifyDataSetChanged();
            }
          }

          loadBalance();
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  // 提交默认分享金额
  public final void submitDefaultShare() {
    // Buys a new share campaign from merchantRewardScore and maxShareCount. It is called by the
    // share pay button after the balance and shown-item checks.
    ApiClient client = new ApiClient(getActivity());
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    String nonceStr = RandomUtils.randomString(16);
    // 签名参数需要排序
    SortedMap<String, String> signParams = new TreeMap<>();
    signParams.put("publishId", String.valueOf(publishId));
    signParams.put("maxShareTotalCount", String.valueOf(maxShareCount));
    signParams.put("merchantRewardScore", String.valueOf(merchantRewardScore));
    signParams.put("nonceStr", nonceStr);
    signParams.put("timestamp", timestamp);

    // 请求参数不需要排序
    Map<String, String> params = new HashMap<>();
    params.put("publishId", String.valueOf(publishId));
    params.put("maxShareTotalCount", String.valueOf(maxShareCount));
    params.put("merchantRewardScore", String.valueOf(merchantRewardScore));
    params.put("nonceStr", nonceStr);
    params.put("timestamp", timestamp);

    // 计算签名
    String signature = SignUtils.sign("UTF-8", signParams);
    params.put("sign", signature);

    final int requestPublishId = publishId;
    client.post2(params, ApiUrls.SUBMIT_DEFAULT_SHARE_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          List<ShareOrDianXuanUser> shareUserInfoList = new ArrayList<>();
          if (publishId == requestPublishId) {
            rlShareSetLayout.setVisibility(View.GONE);
            rlShareDataLayout.setVisibility(View.VISIBLE);

            progressShare.setMax(maxShareCount);
            progressShare.setProgress(maxShareCount);

            tvShareProgressCount.setText(maxShareCount + "/" + maxShareCount + "次");

            tvSharePeopleCount.setText("0人");

            // 更新头像列表
            shareHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), shareUserInfoList);
            recyclerShareHeadImg.setAdapter(shareHeadAdapter);
          }

          // 更新数据源
          int publishIndex = indexOfPublish(requestPublishId);
          if (publishIndex != -1) {
            MyPublish currentPublish = publishList.get(publishIndex);
            currentPublish.setMaxShareTotalCount(maxShareCount);
            currentPublish.setRemainShareCount(maxShareCount);
            // The stored pool equals the sharePayAmount that passed the balance check, e.g. 500 ×
            // 50 = 25000.
            currentPublish.setShareBonusPoolRemaining(merchantRewardScore * maxShareCount);
            currentPublish.setShareCount(0);
            currentPublish.setShareUserInfoList(shareUserInfoList);
            currentPublish.setMerchantRewardScore(merchantRewardScore);
            publishList.set(publishIndex, currentPublish);

            if (publishAdapter != null) {
              publishAdapter.notifyDataSetChanged();
            }
          }

          loadBalance();
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  // 暂停点赞
  public final void stopGiveLike() {
    // Stops the shown item's DianXuan campaign. The DianXuan panel goes back to the set layout and
    // every give-like figure of the item, including its amount, becomes 0.
    ApiClient client = new ApiClient(getActivity());
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    String nonceStr = RandomUtils.randomString(16);
    // 签名参数需要排序
    SortedMap<String, String> signParams = new TreeMap<>();
    signParams.put("publishId", String.valueOf(publishId));
    signParams.put("nonceStr", nonceStr);
    signParams.put("timestamp", timestamp);

    // 请求参数不需要排序
    Map<String, String> params = new HashMap<>();
    params.put("publishId", String.valueOf(publishId));
    params.put("nonceStr", nonceStr);
    params.put("timestamp", timestamp);

    // 计算签名
    String signature = SignUtils.sign("UTF-8", signParams);
    params.put("sign", signature);

    final int requestPublishId = publishId;
    client.post2(params, ApiUrls.STOP_GIVE_LIKE_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          List<ShareOrDianXuanUser> promoteUserInfoList = new ArrayList<>();
          if (publishId == requestPublishId) {
            rlDianXuanSetLayout.setVisibility(View.VISIBLE);
            rlDianXuanDataLayout.setVisibility(View.GONE);

            progressDianXuan.setMax(0);
            progressDianXuan.setProgress(0);

            tvDianXuanProgressCount.setText("0/0次");

            tvDianXuanPeopleCount.setText("0人");

            // 更新头像列表
            giveLikeHeadAdapter = new HeadImgRecyclerAdapter(getActivity(), promoteUserInfoList);
            recyclerDianXuanHeadImg.setAdapter(giveLikeHeadAdapter);
          }

          // 更新数据源
          int publishIndex = indexOfPublish(requestPublishId);
          if (publishIndex != -1) {
            MyPublish currentPublish = publishList.get(publishIndex);
            currentPublish.setMaxGiveLikeTotalCount(0);
            currentPublish.setRemainGiveLikeCount(0);
            // A zero pool also makes any later stop message for this item quote 0 as the amount
            // returned.
            currentPublish.setGiveLikeBonusPoolRemaining(0);
            currentPublish.setGiveLikeCount(0);
            currentPublish.setPromoteUserInfoList(promoteUserInfoList);
            currentPublish.setGiveLikeAmount(0);
            publishList.set(publishIndex, currentPublish);

            if (publishAdapter != null) {
              publishAdapter.notifyDataSetChanged();
            }
          }

          loadBalance();
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  // 暂停推荐
  public final void stopRecommend() {
    // Stops the shown item's TuiJian campaign. Only the two show counts are zeroed, since TuiJian
    // stores no pool or participants.
    ApiClient client = new ApiClient(getActivity());
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    String nonceStr = RandomUtils.randomString(16);
    // 签名参数需要排序
    SortedMap<String, String> signParams = new TreeMap<>();
    signParams.put("publishId", String.valueOf(publishId));
    signParams.put("nonceStr", nonceStr);
    signParams.put("timestamp", timestamp);

    // 请求参数不需要排序
    Map<String, String> params = new HashMap<>();
    params.put("publishId", String.valueOf(publishId));
    params.put("nonceStr", nonceStr);
    params.put("timestamp", timestamp);

    // 计算签名
    String signature = SignUtils.sign("UTF-8", signParams);
    params.put("sign", signature);

    final int requestPublishId = publishId;
    client.post2(params, ApiUrls.STOP_RECOMMEND_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          // The panel is reset only if the user is still on the item the stop was sent for; the
          // list item is zeroed either way.
          if (publishId == requestPublishId) {
            rlTuiJianSetLayout.setVisibility(View.VISIBLE);
            rlTuiJianDataLayout.setVisibility(View.GONE);

            progressTuiJian.setMax(0);
            progressTuiJian.setProgress(0);

            tvTuiJianProgressCount.setText("0/0次");
          }

          // 更新数据源
          int publishIndex = indexOfPublish(requestPublishId);
          if (publishIndex != -1) {
            MyPublish currentPublish = publishList.get(publishIndex);
            currentPublish.setMaxRecommendShowCount(0);
            currentPublish.setRecommendShowCount(0);
            publishList.set(publishIndex, currentPublish);

            if (publishAdapter != null) {
              publishAdapter.notifyDataSetChanged();
            }
          }

          loadBalance();
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  // 提交推荐次数
  public final void submitRecommendCount(int maxRecommendShowCount) {
    // Sets a new TuiJian show count for the shown item from the recharge popup. It has the same
    // effects as submitDefaultRecommend, but takes the count as an argument and sends it to a
    // different endpoint.
    ApiClient client = new ApiClient(getActivity());
    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    String nonceStr = RandomUtils.randomString(16);
    // 签名参数需要排序
    SortedMap<String, String> signParams = new TreeMap<>();
    signParams.put("publishId", String.valueOf(publishId));
    signParams.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
    signParams.put("nonceStr", nonceStr);
    signParams.put("timestamp", timestamp);

    // 请求参数不需要排序
    Map<String, String> params = new HashMap<>();
    params.put("publishId", String.valueOf(publishId));
    params.put("maxRecommendShowCount", String.valueOf(maxRecommendShowCount));
    params.put("nonceStr", nonceStr);
    params.put("timestamp", timestamp);

    // 计算签名
    String signature = SignUtils.sign("UTF-8", signParams);
    params.put("sign", signature);

    final int requestPublishId = publishId;
    client.post2(params, ApiUrls.RECOMMEND_COUNT_URL, new MainThreadCallback() {
      @Override
      public void onSuccess(String result) {
        Result resultObj = new Gson().fromJson(result, Result.class);
        if (resultObj != null && resultObj.getStatus() == 200) {
          if (publishId == requestPublishId) {
            rlTuiJianSetLayout.setVisibility(View.GONE);
            rlTuiJianDataLayout.setVisibility(View.VISIBLE);

            // For 100 shows the bar is full and the label reads 100/100.
            progressTuiJian.setMax(maxRecommendShowCount);
            progressTuiJian.setProgress(maxRecommendShowCount);

            tvTuiJianProgressCount.setText(maxRecommendShowCount + "/" + maxRecommendShowCount + "次");
          }

          // 更新数据源
          int publishIndex = indexOfPublish(requestPublishId);
          if (publishIndex != -1) {
            MyPublish currentPublish = publishList.get(publishIndex);
            currentPublish.setMaxRecommendShowCount(maxRecommendShowCount);
            currentPublish.setRecommendShowCount(maxRecommendShowCount);
            publishList.set(publishIndex, currentPublish);

            if (publishAdapter != null) {
              publishAdapter.notifyDataSetChanged();
            }
          }

          loadBalance();
        }
      }

      @Override
      public void onError(String error) {

      }
    });
  }

  /**
   * Linear search of publishList for an item id. Returns -1 when the list is null or has no match,
   * so callers skip the patch.
   */
  private int indexOfPublish(int id) {
    if (publishList != null) {
      for (int i = 0; i < publishList.size(); i++) {
        if (publishList.get(i).getPublishId() == id) {
          return i;
        }
      }
    }
    return -1;
  }

  // 间距装饰器
  public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels, converted from 10 dp by the caller.
     */
    public int spacing;

    public SpacingItemDecoration(int spacing) {
      this.spacing = spacing;
    }

    /**
     * Puts the whole gap on the right of every item, the trailing side in a left-to-right
     * horizontal list. The other edges stay flush, so the last card also keeps a gap after it.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      outRect.left = 0;
      outRect.right = spacing;
      outRect.top = 0;
      outRect.bottom = 0;
    }
  }

  /**
   * Called by a pager when this page becomes visible or hidden. Becoming visible while logged in
   * reloads the user, balance and list, the same as onResume does for the visible page.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      boolean isLogin = PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false);
      if (isLogin) {
        currentUser = AppDatabase.getUser(getActivity());
        loadBalance();
        loadPublishList();
      }
    }
  }
}
