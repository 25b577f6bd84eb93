/*
 * Shows the entry screen for publishing: a grid of publish categories loaded from the server, plus
 * shortcuts to link publishing, product publishing and two web guide pages. onCreate binds the
 * views, reads the stored user into userBean, prepares the grid's layout manager, wires the click
 * handlers and then requests the category list, whose callback builds and attaches the adapter.
 * Picking a category or the link shortcut opens the matching publish screen and finishes this one.
 * The product shortcut opens a guide page for merchants and otherwise asks the server for the
 * user's apply-business status. onResume also runs a one-time chain of four full-screen guide
 * popups, each opened when the previous one closes.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.Classify;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserApplyBusinessStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.usercenter.applybusiness.ApplyBusinessActivity;
import com.telvavio.yuyueba.app.ui.usercenter.applybusiness.ApplyResultActivity;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NavigationBarUtils;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.widget.FullyCantScrollVHGridLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.githang.statusbar.StatusBarCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishHomeActivity extends AppCompatActivity {

    /**
     * Stored user read once in onCreate; the product shortcut reads its merchant flag and
     * queryApplyStatus sends its id, so it must be set before either can run.
     */
    public UserBean userBean;
    /**
     * Categories parsed from the server response; stays null until loadPublishTypes succeeds with
     * status 200.
     */
    public List<Classify> classifyList;
    /**
     * Built only in the success callback of loadPublishTypes, so the grid shows nothing until then
     * and stays empty if the request fails or returns another status.
     */
    public PublishTypeGridRecyclerViewAdapter publishTypeAdapter;

    @BindView(R.id.llPublishTeach)
    public LinearLayout llPublishTeach;

    @BindView(R.id.llGreenHandTeach)
    public LinearLayout llGreenHandTeach;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.recyclerViewPublishType)
    public RecyclerView recyclerViewPublishType;

    @BindView(R.id.rlPublishLinkLayout)
    public RelativeLayout rlPublishLinkLayout;

    @BindView(R.id.ivPublishProduct)
    public ImageView ivPublishProduct;

    @BindView(R.id.rlPublishProductLayout)
    public RelativeLayout rlPublishProductLayout;

    /**
     * Root layout used both as the anchor for the guide popups and as the view whose post() delays
     * showing them.
     */
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it; binding first would fail on the first required view.
        setContentView(R.layout.activity_publish_home);
        ButterKnife.bind(this);
        // Keeps the device screen on only while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //设置状态栏背景色
        StatusBarCompat.setStatusBarColor(PublishHomeActivity.this, Color.parseColor("#ffffff"), true);

        //设置底部虚拟键颜色
        NavigationBarUtils.setNavigationBarColor2(PublishHomeActivity.this, Color.parseColor("#ffffff"));

        userBean = AppDatabase.getUser(this);

        // The layout manager is attached here, before loadPublishTypes starts, so the adapter set
        // later in the asynchronous callback already has a manager to lay it out.
        initRecyclerView();

        initClickListeners();

        // Started last; its callback fills the grid that initRecyclerView prepared.
        loadPublishTypes();
    }

    /**
     * Overriding finish covers every way this screen closes here, including the back arrow and the
     * jumps to the other publish screens, so none of them animates.
     */
    @Override
    public void finish() {
        super.finish();
        //用于去除页面切换动画
        overridePendingTransition(0, 0);
    }

    /**
     * Runs from onCreate after binding and after userBean is read, because the product handler
     * reads userBean when clicked.
     */
    public final void initClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlPublishLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishHomeActivity.this, LinkPublishActivity.class);
                startActivity(intent);
                // Finishing right after startActivity removes this screen from the back stack, so
                // leaving link publishing does not return here.
                finish();
            }
        });

        ivPublishProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a merchant flag of exactly 1 opens the guide page; any other value calls
                // queryApplyStatus instead.
                if (userBean.getIsMerchant() == 1) {
                    // All three web shortcuts pass a URL, a page title and EXTRA_SHARE false to
                    // CommonWebActivity and, unlike the publish screens, leave this screen open
                    // underneath.
                    Intent intent = new Intent(PublishHomeActivity.this, CommonWebActivity.class);
                    intent.putExtra("EXTRA_URL", "https://www.app-portal.example/new/PublishedGuidelines.html");
                    intent.putExtra("EXTRA_TITLE", "发布指南");
                    intent.putExtra("EXTRA_SHARE", false);
                    startActivity(intent);
                } else {
                    queryApplyStatus();
                }
            }
        });

        llPublishTeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishHomeActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "发布攻略");
                intent.putExtra("EXTRA_URL", "https://www.app-portal.example/new/XScourse/ReleasedTutorial.html");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        llGreenHandTeach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PublishHomeActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "新手引导");
                intent.putExtra("EXTRA_URL", "https://www.app-portal.example/new/XScourse/XSguidance.html");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });
    }

    /**
     * Prepares the category grid without an adapter; with nested scrolling disabled the grid does
     * not take part in nested scrolling with a scrolling parent.
     */
    public final void initRecyclerView() {
        recyclerViewPublishType.setNestedScrollingEnabled(false);
        // The custom manager is built with the value 4 and then set vertical; it is held as a
        // LinearLayoutManager so setOrientation can be called on it.
        LinearLayoutManager layoutManager = new FullyCantScrollVHGridLayoutManager(this, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewPublishType.setLayoutManager(layoutManager);
    }

    /**
     * Asks the server for the user's apply-business status and opens the screen that matches the
     * returned status code.
     */
    public final void queryApplyStatus() {
        ApiClient client = new ApiClient(this);

        Map<String, String> params = new HashMap<>();
        // The user id goes as a string parameter, so userBean must be non-null by the time this
        // runs.
        params.put("userId", String.valueOf(userBean.getUserId()));

        client.get2(params, ApiUrls.USER_APPLY_BUSINESS_STATUS, new MainThreadCallback() {
            @Override
            public void onError(String errMsg) {
                // A failed request only shows a tip dialog; no screen is opened.
                CommonDialogs.showTipDialog(PublishHomeActivity.this, "提示", "", "确定");
            }

            @Override
            public void onSuccess(String response) {
                // Result carries the status and data; a null parse result, as Gson returns for an
                // empty body, is ignored.
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData is written back to JSON and read again with a TypeToken, turning
                        // whatever object Gson first built for the data into a typed
                        // UserApplyBusinessStatus.
                        UserApplyBusinessStatus statusBean = new Gson().fromJson(new Gson().toJson(result.getData()),
                                new TypeToken<UserApplyBusinessStatus>() {
                                }.getType());

                        // Status 200 passes the apply status and apply id on to
                        // ApplyResultActivity; 203 opens ApplyBusinessActivity with no extras, and
                        // any other status does nothing.
                        Intent intent = new Intent(PublishHomeActivity.this, ApplyResultActivity.class);
                        intent.putExtra("applyStatus", statusBean.getApplyStatus());
                        intent.putExtra("applyId", statusBean.getApplyId());
                        startActivity(intent);
                    } else if (result.getStatus() == 203) {
                        Intent intent = new Intent(PublishHomeActivity.this, ApplyBusinessActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Fetches the publish categories with no parameters and, on success, fills the grid; the
     * adapter is built inside the callback because the list only exists then.
     */
    public final void loadPublishTypes() {
        ApiClient client = new ApiClient(this);

        client.get2(null, ApiUrls.CLASSIFY_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errMsg) {
                // On failure only a toast with the error text appears and the grid keeps no
                // adapter.
                ToastUtil.showShortToast(PublishHomeActivity.this, errMsg);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null && result.getStatus() == 200) {
                    // Same JSON round trip as in queryApplyStatus, here producing a List of
                    // Classify.
                    classifyList = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<List<Classify>>() {
                            }.getType());

                    publishTypeAdapter = new PublishTypeGridRecyclerViewAdapter(PublishHomeActivity.this, classifyList);
                    publishTypeAdapter.setListener(new PublishTypeGridRecyclerViewAdapter.OnClassifySelectListener() {
                        @Override
                        public void onClassifySelected(Classify classify) {
                            // The chosen category is passed as an extra to InfoPublishActivity,
                            // and finish then drops this screen from the back stack, as the link
                            // shortcut does.
                            Intent intent = new Intent(PublishHomeActivity.this, InfoPublishActivity.class);
                            intent.putExtra("classify", classify);
                            startActivity(intent);
                            finish();
                        }
                    });

                    recyclerViewPublishType.setAdapter(publishTypeAdapter);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page-tracking span opened in onResume under the same page name.
        StatService.onPageEnd(this, "PublishHomeActivity");
    }

    /**
     * Starts page tracking and, while the stored flag is still true, shows the four guide popups
     * one after another.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "PublishHomeActivity");

        //首次进入时依次弹出新手引导
        boolean checkFlag = PreferenceHelper.getInstance().getBooleanOrDefault("greenHandInfoPublish", true);
        if (checkFlag) {
            // Each step inflates its own layout, fills the screen and is focusable, so it closes
            // on a tap on its root layout or image, a touch outside it or the back key; only one
            // step is on screen at a time.
            View popView1 = LayoutInflater.from(this).inflate(R.layout.popwin_green_hand_info_publish_1, null);
            PopupWindow popupWindow1 = new PopupWindow(popView1, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            final LinearLayout llPopupLayout1 = popView1.findViewById(R.id.llPopupLayout);
            final ImageView ivPopupImage1 = popView1.findViewById(R.id.ivPopupImage);
            popView1.setFocusable(true);
            popView1.setFocusableInTouchMode(true);
            popupWindow1.setFocusable(true);
            //响应区域外
            popupWindow1.setOutsideTouchable(true);

            llPopupLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow1.dismiss();
                }
            });

            ivPopupImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow1.dismiss();
                }
            });

            // Step 2 is built only here, when step 1 closes by any of those routes, so the chain
            // advances the same way however a step is dismissed.
            popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    View popView2 = LayoutInflater.from(PublishHomeActivity.this).inflate(R.layout.popwin_green_hand_info_publish_2, null);
                    PopupWindow popupWindow2 = new PopupWindow(popView2, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    final LinearLayout llPopupLayout2 = popView2.findViewById(R.id.llPopupLayout);
                    final ImageView ivPopupImage2 = popView2.findViewById(R.id.ivPopupImage);
                    popView2.setFocusable(true);
                    popView2.setFocusableInTouchMode(true);
                    popupWindow2.setFocusable(true);
                    //响应区域外
                    popupWindow2.setOutsideTouchable(true);

                    llPopupLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow2.dismiss();
                        }
                    });

                    ivPopupImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow2.dismiss();
                        }
                    });

                    // Step 3 follows step 2 in the same way, from its dismiss listener.
                    popupWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            View popView3 = LayoutInflater.from(PublishHomeActivity.this).inflate(R.layout.popwin_green_hand_info_publish_3, null);
                            PopupWindow popupWindow3 = new PopupWindow(popView3, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            final LinearLayout llPopupLayout3 = popView3.findViewById(R.id.llPopupLayout);
                            final ImageView ivPopupImage3 = popView3.findViewById(R.id.ivPopupImage);
                            popView3.setFocusable(true);
                            popView3.setFocusableInTouchMode(true);
                            popupWindow3.setFocusable(true);
                            //响应区域外
                            popupWindow3.setOutsideTouchable(true);

                            llPopupLayout3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow3.dismiss();
                                }
                            });

                            ivPopupImage3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow3.dismiss();
                                }
                            });

                            popupWindow3.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Step 4 sets no dismiss listener, so closing it ends the
                                    // chain.
                                    View popView4 = LayoutInflater.from(PublishHomeActivity.this).inflate(R.layout.popwin_green_hand_info_publish_4, null);
                                    PopupWindow popupWindow4 = new PopupWindow(popView4, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                    final LinearLayout llPopupLayout4 = popView4.findViewById(R.id.llPopupLayout);
                                    final ImageView ivPopupImage4 = popView4.findViewById(R.id.ivPopupImage);
                                    popView4.setFocusable(true);
                                    popView4.setFocusableInTouchMode(true);
                                    popupWindow4.setFocusable(true);
                                    //响应区域外
                                    popupWindow4.setOutsideTouchable(true);

                                    llPopupLayout4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow4.dismiss();
                                        }
                                    });

                                    ivPopupImage4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow4.dismiss();
                                        }
                                    });

                                    // Step 4 is shown the same way as step 1, posted to
                                    // llBaseLayout.
                                    llBaseLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            popupWindow4.showAtLocation(llBaseLayout, Gravity.CENTER, 0, 0);
                                        }
                                    });
                                }
                            });

                            llBaseLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    popupWindow3.showAtLocation(llBaseLayout, Gravity.CENTER, 0, 0);
                                }
                            });
                        }
                    });

                    llBaseLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow2.showAtLocation(llBaseLayout, Gravity.CENTER, 0, 0);
                        }
                    });
                }
            });

            // showAtLocation is posted so it runs after llBaseLayout is attached to the window,
            // since showing a popup needs the window token; the flag is cleared right after this
            // post, before any popup appears, so leaving mid-guide still counts as shown.
            llBaseLayout.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow1.showAtLocation(llBaseLayout, Gravity.CENTER, 0, 0);
                }
            });

            //标记为已提醒过
            PreferenceHelper.getInstance().putBoolean("greenHandInfoPublish", false);
        }
    }
}
