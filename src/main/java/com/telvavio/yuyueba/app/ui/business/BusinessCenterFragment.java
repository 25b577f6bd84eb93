/*
 * Builds a merchant dashboard screen from one network lookup. On each resume, if the fragment is
 * user-visible and the stored login flag is true, it reads the current user from the local
 * database and requests merchant info for that user id. A status of 200 parses the payload into
 * merchantsInfo, which then fills the shop header, counters and business-manager panel. The click
 * handlers set up in onCreateView read that same field when tapped, so most of them do nothing
 * until a load has succeeded. Views are bound in onCreateView and released in onDestroyView, and
 * the static helpers let code in this package read, replace and re-render merchantsInfo.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MerchantsInfo;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.business.publishmanage.MyPublishActivity;
import com.telvavio.yuyueba.app.ui.scan.CaptureActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment owns the shared merchantsInfo state, and the view fields are filled by ButterKnife
 * between onCreateView and onDestroyView. Outside that window they are null, so any code that
 * touches them must run only while the view exists.
 */
public class BusinessCenterFragment extends Fragment {
    /**
     * Holds the handle returned by ButterKnife.bind in onCreateView, and onDestroyView unbinds
     * through it. It is therefore set once per created view and must not be reused after
     * unbinding.
     */
    public Unbinder unbinder;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivShopImage)
    public ImageView ivShopImage;
    @BindView(R.id.btnShopCode)
    public Button btnShopCode;
    @BindView(R.id.tvShopName)
    public TextView tvShopName;
    @BindView(R.id.tvCollectCount)
    public TextView tvCollectCount;
    @BindView(R.id.llKeShiYong)
    public LinearLayout llKeShiYong;
    @BindView(R.id.tvUnReadKsy)
    public TextView tvUnReadKsy;
    @BindView(R.id.llYiWanCheng)
    public LinearLayout llYiWanCheng;
    @BindView(R.id.llTuiKuanDan)
    public LinearLayout llTuiKuanDan;
    @BindView(R.id.llDingDanGuanLi)
    public LinearLayout llDingDanGuanLi;
    @BindView(R.id.llFaBuGuanLi)
    public LinearLayout llFaBuGuanLi;
    @BindView(R.id.llChongZhiZhongXin)
    public LinearLayout llChongZhiZhongXin;
    @BindView(R.id.llZiJinZhongXin)
    public LinearLayout llZiJinZhongXin;
    @BindView(R.id.rlNoManagerLayout)
    public RelativeLayout rlNoManagerLayout;
    @BindView(R.id.btnLianXiPT)
    public Button btnLianXiPT;
    @BindView(R.id.rlManagerLayout)
    public RelativeLayout rlManagerLayout;
    @BindView(R.id.ivManagerHeadImage)
    public CircleImageView ivManagerHeadImage;
    @BindView(R.id.tvManagerName)
    public TextView tvManagerName;
    @BindView(R.id.tvManagerPhone)
    public TextView tvManagerPhone;
    @BindView(R.id.btnLianXiManager)
    public Button btnLianXiManager;
    @BindView(R.id.btnSmhx)
    public Button btnSmhx;
    @BindView(R.id.rlShopInfoLayout)
    public RelativeLayout rlShopInfoLayout;
    @BindView(R.id.ivTip)
    public ImageView ivTip;
    @BindView(R.id.ivShopTopImage)
    public ImageView ivShopTopImage;
    /**
     * Set in onResume from AppDatabase before loadMerchantsInfo runs, because that method reads
     * the user id from it to build the request.
     */
    public UserBean userBean;
    /**
     * Stays null until the first successful response arrives. All click handlers except the two
     * that dial the platform number check it, so taps made before the load finishes are ignored or
     * lead to the non-merchant dialog.
     */
    public MerchantsInfo merchantsInfo;
    @BindView(R.id.llYingXiaoTuiGuang)
    public LinearLayout llYingXiaoTuiGuang;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_center, container, false);
        // Binding has to happen before bindClickListeners, because that method calls
        // setOnClickListener on the bound fields and they would still be null otherwise.
        unbinder = ButterKnife.bind(this, view);
        bindClickListeners();
        return view;
    }


    /**
     * Each handler reads merchantsInfo at the moment of the click, not when the listener is
     * attached. Listeners attached before the network load therefore still act on whatever the
     * latest response stored.
     */
    public final void bindClickListeners() {
        btnShopCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A getIsMerchants() value of 1 marks an approved merchant. Any other value, or
                // info that has not loaded yet, shows a confirm dialog whose confirm button opens
                // ShopSetActivity and whose cancel button does nothing.
                if (merchantsInfo != null && merchantsInfo.getIsMerchants() == 1) {
                    Intent intent = new Intent(getActivity(), MyBusinessCodeActivity.class);
                    intent.putExtra("shopName", merchantsInfo.getShopName());
                    startActivity(intent);
                } else {
                    CommonDialogs.showConfirmDialog(getActivity(), "您还不是商家，您可以前往店铺设置中上传店铺资质即可申请为商家", "我再想想", "前往店铺设置", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getActivity(), ShopSetActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }

            }
        });

        rlShopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantsInfo != null) {
                    Intent intent = new Intent(getActivity(), ShopSetActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The four order entries all open MyBusinessOrderListActivity and differ only in the
        // tabIndex extra: 1 here, 2 for llYiWanCheng, 3 for llTuiKuanDan and 0 for
        // llDingDanGuanLi.
        llKeShiYong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantsInfo != null) {
                    Intent intent = new Intent(getActivity(), MyBusinessOrderListActivity.class);
                    intent.putExtra("tabIndex", 1);
                    startActivity(intent);
                }
            }
        });
        llYiWanCheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantsInfo != null) {
                    Intent intent = new Intent(getActivity(), MyBusinessOrderListActivity.class);
                    intent.putExtra("tabIndex", 2);
                    startActivity(intent);
                }
            }
        });
        llTuiKuanDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantsInfo != null) {
                    Intent intent = new Intent(getActivity(), MyBusinessOrderListActivity.class);
                    intent.putExtra("tabIndex", 3);
                    startActivity(intent);
                }
            }
        });

        llDingDanGuanLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantsInfo != null) {
                    Intent intent = new Intent(getActivity(), MyBusinessOrderListActivity.class);
                    intent.putExtra("tabIndex", 0);
                    startActivity(intent);
                }
            }
        });

        llFaBuGuanLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantsInfo != null) {
                    Intent intent = new Intent(getActivity(), MyPublishActivity.class);
                    // Passes the merchant flag under the key "isBusiness", as llYingXiaoTuiGuang
                    // does, whereas llZiJinZhongXin passes the same value under "isMerchants".
                    intent.putExtra("isBusiness", merchantsInfo.getIsMerchants());
                    startActivity(intent);
                }
            }
        });

        llChongZhiZhongXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantsInfo != null) {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                }
            }
        });

        llZiJinZhongXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantsInfo != null) {
                    Intent intent = new Intent(getActivity(), MyBusinessMoneyActivity.class);
                    intent.putExtra("isMerchants", merchantsInfo.getIsMerchants());
                    startActivity(intent);
                }
            }
        });

        ivTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is not gated on merchantsInfo. Confirming it opens the dialer with
                // the fixed platform number, and cancelling it does nothing.
                CommonDialogs.showConfirmDialog(getActivity(), "绑定业务经理，可以快速教您掌握平台使用规则，联系平台，帮您分配业务经理吧！", "我再想想", "联系平台", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call, so no call permission is needed.
                        Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        startActivity(it);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // Dials the same fixed number as the ivTip dialog, but directly and without a
        // merchantsInfo check, so it works before the load completes.
        btnLianXiPT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(it);
            }
        });

        btnLianXiManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (merchantsInfo != null) {
                    // The manager's number is appended to "tel:" exactly as the server returned
                    // it, unlike the masked copy shown in tvManagerPhone.
                    Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + merchantsInfo.getBusinessManagerPhone()));
                    startActivity(it);
                }

            }
        });

        btnSmhx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same merchant check and fallback dialog as btnShopCode, so only
                // merchants with a flag of 1 reach the scanner in CaptureActivity.
                if (merchantsInfo != null && merchantsInfo.getIsMerchants() == 1) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    startActivity(intent);
                } else {
                    CommonDialogs.showConfirmDialog(getActivity(), "您还不是商家，您可以前往店铺设置中上传店铺资质即可申请为商家", "我再想想", "前往店铺设置", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(getActivity(), ShopSetActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

        llYingXiaoTuiGuang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchantsInfo != null) {
                    Intent intent = new Intent(getActivity(), BusinessYxtgActivity.class);
                    intent.putExtra("isBusiness", merchantsInfo.getIsMerchants());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field to null. This is why the load callback checks
        // getView() before it renders anything.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-tracking span that onResume started under the same page name, so each
        // resume and pause pair counts as one visit.
        StatService.onPageEnd(getActivity(), "BusinessCenterFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "BusinessCenterFragment");
        // Runs on every resume, so the merchant info is fetched again each time the screen
        // returns, for example after ShopSetActivity closes. Nothing is loaded if the fragment is
        // not user-visible or the preference flag is false or missing.
        if (getUserVisibleHint() && PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status", false)) {
            userBean = AppDatabase.getUser(getActivity());
            loadMerchantsInfo();
        }
    }

    /**
     * Sends the user id to MERCHANTS_INFO_URL. An error message from the client is shown as a
     * toast, and a successful body is parsed and rendered.
     */
    public final void loadMerchantsInfo() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> param = new HashMap<>();
        param.put("userId", userBean.getUserId());
        apiClient.get2(param, ApiUrls.MERCHANTS_INFO_URL, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result result = gson.fromJson(response, Result.class);
                // The status is read from the parsed Result body. Any value other than 200 shows
                // the server's error message and leaves merchantsInfo unchanged.
                if (result.getStatus() == 200) {
                    // Turns the data field back into JSON and parses that string as MerchantsInfo,
                    // so the result is a typed object whatever form Result holds the data in.
                    merchantsInfo = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<MerchantsInfo>() {
                    }.getType());
                    // The response can arrive after the view was destroyed or the fragment
                    // detached. Rendering at that point would touch null view fields or a missing
                    // activity.
                    if (merchantsInfo != null && getView() != null && getActivity() != null) {
                        bindMerchantInfo();
                    }
                } else {
                    ToastUtil.showShortToast(getActivity(), result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Requires a non-null merchantsInfo and bound views. Merchants with a flag of 1 get their own
     * images and shop name, while everyone else gets default drawables and a name with a suffix
     * added.
     */
    public final void bindMerchantInfo() {
        if (merchantsInfo.getIsMerchants() == 1) {
            if (!merchantsInfo.getShopProfileImageUrl().isEmpty()) {
                // A URL that already starts with "http" is used as is, and anything else is
                // treated as a relative path. For example, "shop/a.jpg" becomes imageBaseUrl +
                // "shop/a.jpg". An empty string falls to the default drawable in the else branch.
                Glide.with(getActivity()).load(merchantsInfo.getShopProfileImageUrl().startsWith("http") ? merchantsInfo.getShopProfileImageUrl() : ApiUrls.imageBaseUrl + merchantsInfo.getShopProfileImageUrl())
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().into(ivShopImage);
            } else {
                ivShopImage.setImageDrawable(getContext().getDrawable(R.drawable.icon_shzx_default_head));
            }
            tvShopName.setText(merchantsInfo.getShopName());
            if (!merchantsInfo.getShopFacadeImageUrl().isEmpty()) {
                Glide.with(getActivity()).load(merchantsInfo.getShopFacadeImageUrl().startsWith("http") ? merchantsInfo.getShopFacadeImageUrl() : ApiUrls.imageBaseUrl + merchantsInfo.getShopFacadeImageUrl())
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().into(ivShopTopImage);
            } else {
                ivShopTopImage.setImageDrawable(getContext().getDrawable(R.drawable.bg_shzx_top));
            }
        } else {
            ivShopImage.setImageDrawable(getContext().getDrawable(R.drawable.icon_shzx_default_head));
            tvShopName.setText(merchantsInfo.getShopName() + "的小店");
            ivShopTopImage.setImageDrawable(getContext().getDrawable(R.drawable.bg_shzx_top));
        }

        tvCollectCount.setText("收藏量 " + merchantsInfo.getShopCollectCount());

        // The badge shows only for a positive count. For 0 or below it is reset to "0" and set
        // INVISIBLE rather than GONE, so the layout keeps its space.
        if (merchantsInfo.getShopUsableCount() > 0) {
            tvUnReadKsy.setText(merchantsInfo.getShopUsableCount() + "");
            tvUnReadKsy.setVisibility(View.VISIBLE);
        } else {
            tvUnReadKsy.setText("0");
            tvUnReadKsy.setVisibility(View.INVISIBLE);
        }

        // Exactly one of the two manager panels ends up visible. The manager panel shows when the
        // flag is 1, and the no-manager panel with the platform-dial button shows otherwise.
        if (merchantsInfo.getIsBindBusinessManager() == 1) {
            Glide.with(getActivity()).load(merchantsInfo.getBusinessManagerProfileImageUrl().startsWith("http") ? merchantsInfo.getBusinessManagerProfileImageUrl() : ApiUrls.imageBaseUrl + merchantsInfo.getBusinessManagerProfileImageUrl())
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate().into(ivManagerHeadImage);
            // The phone line below keeps characters 0 to 2 and 7 to 10, so it expects at least 11
            // characters. For example, 12345678901 is shown as 123****8901.
            tvManagerName.setText(merchantsInfo.getBusinessManagerName());
            // mask the middle digits of the manager's phone number
            tvManagerPhone.setText(merchantsInfo.getBusinessManagerPhone().substring(0, 3) + "****" + merchantsInfo.getBusinessManagerPhone().substring(7, 11));

            rlNoManagerLayout.setVisibility(View.GONE);
            rlManagerLayout.setVisibility(View.VISIBLE);
        } else {
            rlNoManagerLayout.setVisibility(View.VISIBLE);
            rlManagerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Re-renders from the current merchantsInfo without any network call. The caller must make
     * sure the field is non-null and the view still exists.
     */
    public static void refreshMerchantInfo(BusinessCenterFragment fragment) {
        fragment.bindMerchantInfo();
    }

    public static MerchantsInfo getMerchantsInfo(BusinessCenterFragment fragment) {
        return fragment.merchantsInfo;
    }

    /**
     * Only stores the value and returns it, without redrawing anything. Call refreshMerchantInfo
     * afterwards to show the change.
     */
    public static MerchantsInfo setMerchantsInfo(BusinessCenterFragment fragment, MerchantsInfo merchantsInfo) {
        fragment.merchantsInfo = merchantsInfo;
        return fragment.merchantsInfo;
    }
}
