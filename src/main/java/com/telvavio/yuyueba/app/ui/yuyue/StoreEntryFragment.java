/*
 * Shows a shop's onboarding progress or, once the shop is settled, its summary card, fetching both
 * from the server each time the fragment resumes while its user-visible hint is set. onResume
 * reloads the stored user, then loadShopSetStatus requests the step statuses. A shopSettledStatus
 * of 1 swaps scrollView1 for scrollView2 and chains into loadShopSetting, which fills in the
 * images, the name and the business hours. Otherwise each of five rows gets an icon and image pair
 * chosen by its step's status code. The fetched shopSetStatus field is shared with the click
 * listeners, which pass it as the "shopSetStatus" extra to most of the activities they open.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopSetStatus;
import com.telvavio.yuyueba.app.model.ShopSetting;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺入驻Fragment
 */
public class StoreEntryFragment extends Fragment {

    @BindView(R.id.ivTopPic)
    public ImageView ivTopPic;
    @BindView(R.id.ivLogo)
    public ImageView ivLogo;
    @BindView(R.id.tvShopName)
    public TextView tvShopName;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    /**
     * Left icons 1 to 5 pair with right images 1 to 5 to form five step rows. loadShopSetStatus
     * sets row n's pair from one status code each: approve, contract, info, subscribe and receipt
     * info, in that order. setClickListeners makes each right image open that row's screen.
     */
    @BindView(R.id.ivLeftIcon1)
    public ImageView ivLeftIcon1;
    @BindView(R.id.ivLeftIcon2)
    public ImageView ivLeftIcon2;
    @BindView(R.id.ivLeftIcon3)
    public ImageView ivLeftIcon3;
    @BindView(R.id.ivLeftIcon4)
    public ImageView ivLeftIcon4;
    @BindView(R.id.ivLeftIcon5)
    public ImageView ivLeftIcon5;
    @BindView(R.id.ivRightImage1)
    public ImageView ivRightImage1;
    @BindView(R.id.ivRightImage2)
    public ImageView ivRightImage2;
    @BindView(R.id.ivRightImage3)
    public ImageView ivRightImage3;
    @BindView(R.id.ivRightImage4)
    public ImageView ivRightImage4;
    @BindView(R.id.ivRightImage5)
    public ImageView ivRightImage5;
    @BindView(R.id.tvTitle1)
    public TextView tvTitle1;
    @BindView(R.id.tvInfo1)
    public TextView tvInfo1;
    @BindView(R.id.tvTitle2)
    public TextView tvTitle2;
    @BindView(R.id.tvInfo2)
    public TextView tvInfo2;
    @BindView(R.id.tvTitle3)
    public TextView tvTitle3;
    @BindView(R.id.tvInfo3)
    public TextView tvInfo3;
    @BindView(R.id.tvTitle4)
    public TextView tvTitle4;
    @BindView(R.id.tvInfo4)
    public TextView tvInfo4;
    @BindView(R.id.tvTitle5)
    public TextView tvTitle5;
    @BindView(R.id.tvInfo5)
    public TextView tvInfo5;
    /**
     * These four layouts are only tap targets; setClickListeners wires each one to a settings
     * activity.
     */
    @BindView(R.id.rlShopSettingLayout)
    public RelativeLayout rlShopSettingLayout;
    @BindView(R.id.rlYuYueServerSettingLayout)
    public RelativeLayout rlYuYueServerSettingLayout;
    @BindView(R.id.rlYuYueTypeSettingLayout)
    public RelativeLayout rlYuYueTypeSettingLayout;
    @BindView(R.id.rlBankAccountSettingLayout)
    public RelativeLayout rlBankAccountSettingLayout;

    /**
     * After a successful status load, exactly one of these is visible: scrollView1 holds the step
     * rows and scrollView2 the settled-shop view.
     */
    @BindView(R.id.scrollView1)
    public ScrollView scrollView1;
    @BindView(R.id.scrollView2)
    public ScrollView scrollView2;

    /**
     * Holds the ButterKnife binding made in onCreateView; onDestroyView releases it so the bound
     * fields stop pointing at a dead view.
     */
    public Unbinder unbinder;

    /**
     * Read from AppDatabase in onResume. Both loaders read its user id, so they rely on onResume
     * having set it first.
     */
    public UserBean userBean;

    /**
     * Null until the first successful status response. Listeners read it at tap time, so a tap
     * before the response arrives sends a null extra.
     */
    public ShopSetStatus shopSetStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_store_entry, container, false);
        // Binding must come before setClickListeners, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);
        setClickListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown; late network callbacks rely on their getView() check
        // rather than on these fields.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-tracking span opened in onResume under the same page name; the two names
        // must match for the pair to be counted.
        StatService.onPageEnd(getActivity(), "StoreEntryFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getActivity(), "StoreEntryFragment");

        // Inside a pager, only the page the user actually sees triggers a reload; outside a pager,
        // the hint stays true, so every resume reloads.
        if (getUserVisibleHint()) {
            userBean = AppDatabase.getUser(getActivity());
            loadShopSetStatus();
        }
    }

    // Step status: 0 = to complete, 1 = under review, 2 = rejected, 3 = approved
    public final void loadShopSetStatus() {
        // Sends the user's id as the only query parameter. Any non-200 status or an onError call
        // leaves the screen as it was.
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", userBean.getUserId());
        apiClient.get2(paramsMap, ApiUrls.SHOP_SET_STATUS_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                // The response can arrive after the view is destroyed; the bound views are then
                // unusable, so the callback stops here.
                if (getView() == null) {
                    return;
                }
                Result result = new Gson().<Result>fromJson(responseString, Result.class);
                if (result.getStatus() == 200) {
                    // The untyped data payload is serialized back to JSON and parsed again to
                    // obtain a ShopSetStatus. The result is kept in the field for the click
                    // listeners.
                    shopSetStatus = new Gson().<ShopSetStatus>fromJson(new Gson().toJson(result.getData()), new TypeToken<ShopSetStatus>() {
                    }.getType());

                    if (shopSetStatus != null) {
                        // Settled shops skip the step rows entirely and go on to a second request
                        // for the shop's display settings.
                        if (shopSetStatus.getShopSettledStatus() == 1) {
                            scrollView1.setVisibility(View.GONE);
                            scrollView2.setVisibility(View.VISIBLE);

                            loadShopSetting();
                        } else {
                            scrollView1.setVisibility(View.VISIBLE);
                            scrollView2.setVisibility(View.GONE);

                            // Each row maps codes 0 to 3 onto one of four drawable pairs; any
                            // other code leaves the row's current images in place. For example,
                            // approve 1 with contract 0 gives row 1 the shenhe pair and row 2 the
                            // quwancheng pair.
                            if (shopSetStatus.getShopApproveStatus() == 0) {
                                ivLeftIcon1.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_quwancheng));
                                ivRightImage1.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_quwancheng));
                            } else if (shopSetStatus.getShopApproveStatus() == 1) {
                                ivLeftIcon1.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_shenhe));
                                ivRightImage1.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_shenhe));
                            } else if (shopSetStatus.getShopApproveStatus() == 2) {
                                ivLeftIcon1.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_jujue));
                                ivRightImage1.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_jujue));
                            } else if (shopSetStatus.getShopApproveStatus() == 3) {
                                ivLeftIcon1.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_tongguo));
                                ivRightImage1.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_tongguo));
                            }

                            // Row 2 follows the contract status with the same four-way mapping as
                            // row 1.
                            if (shopSetStatus.getShopContractStatus() == 0) {
                                ivLeftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_quwancheng));
                                ivRightImage2.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_quwancheng));
                            } else if (shopSetStatus.getShopContractStatus() == 1) {
                                ivLeftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_shenhe));
                                ivRightImage2.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_shenhe));
                            } else if (shopSetStatus.getShopContractStatus() == 2) {
                                ivLeftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_jujue));
                                ivRightImage2.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_jujue));
                            } else if (shopSetStatus.getShopContractStatus() == 3) {
                                ivLeftIcon2.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_tongguo));
                                ivRightImage2.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_tongguo));
                            }

                            // Row 3 follows the shop info status with the same mapping.
                            if (shopSetStatus.getShopInfoStatus() == 0) {
                                ivLeftIcon3.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_quwancheng));
                                ivRightImage3.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_quwancheng));
                            } else if (shopSetStatus.getShopInfoStatus() == 1) {
                                ivLeftIcon3.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_shenhe));
                                ivRightImage3.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_shenhe));
                            } else if (shopSetStatus.getShopInfoStatus() == 2) {
                                ivLeftIcon3.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_jujue));
                                ivRightImage3.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_jujue));
                            } else if (shopSetStatus.getShopInfoStatus() == 3) {
                                ivLeftIcon3.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_tongguo));
                                ivRightImage3.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_tongguo));
                            }


                            // Row 4 follows the subscribe status with the same mapping.
                            if (shopSetStatus.getShopSubscribeStatus() == 0) {
                                ivLeftIcon4.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_quwancheng));
                                ivRightImage4.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_quwancheng));
                            } else if (shopSetStatus.getShopSubscribeStatus() == 1) {
                                ivLeftIcon4.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_shenhe));
                                ivRightImage4.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_shenhe));
                            } else if (shopSetStatus.getShopSubscribeStatus() == 2) {
                                ivLeftIcon4.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_jujue));
                                ivRightImage4.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_jujue));
                            } else if (shopSetStatus.getShopSubscribeStatus() == 3) {
                                ivLeftIcon4.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_tongguo));
                                ivRightImage4.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_tongguo));
                            }

                            // Row 5 follows the receipt info status with the same mapping.
                            if (shopSetStatus.getShopReceiptInfoStatus() == 0) {
                                ivLeftIcon5.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_quwancheng));
                                ivRightImage5.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_quwancheng));
                            } else if (shopSetStatus.getShopReceiptInfoStatus() == 1) {
                                ivLeftIcon5.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_shenhe));
                                ivRightImage5.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_shenhe));
                            } else if (shopSetStatus.getShopReceiptInfoStatus() == 2) {
                                ivLeftIcon5.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_jujue));
                                ivRightImage5.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_jujue));
                            } else if (shopSetStatus.getShopReceiptInfoStatus() == 3) {
                                ivLeftIcon5.setImageDrawable(getResources().getDrawable(R.drawable.icon_yuyue_tongguo));
                                ivRightImage5.setImageDrawable(getResources().getDrawable(R.drawable.image_yuyue_tongguo));
                            }
                        }
                    } else {
                        // A 200 response with no data still shows the step list, but it leaves the
                        // row images as they were.
                        scrollView1.setVisibility(View.VISIBLE);
                        scrollView2.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Called only from loadShopSetStatus once the shop is settled. It uses the same request, guard
     * and re-parse pattern against the shop setting URL and fills the scrollView2 card.
     */
    public final void loadShopSetting() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", userBean.getUserId());
        apiClient.get2(paramsMap, ApiUrls.SHOP_SETTING_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseString) {
                if (getView() == null) {
                    return;
                }
                Result result = new Gson().<Result>fromJson(responseString, Result.class);
                if (result.getStatus() == 200) {
                    ShopSetting shopSetting = new Gson().<ShopSetting>fromJson(new Gson().toJson(result.getData()), new TypeToken<ShopSetting>() {
                    }.getType());

                    if (shopSetting != null) {
                        String shopFacadeImageUrl = shopSetting.getShopFacadeImageUrl();
                        // Built from a 4.0 dp value passed through DensityUtils.dp2px; this
                        // transformation is applied only to the logo below, not to the top
                        // picture.
                        RoundedCornersTransformation cornersTransformation = new RoundedCornersTransformation(getActivity(), DensityUtils.dp2px(getActivity(), 4.0f));
                        cornersTransformation.setCorners(false, false, false, false);
                        Glide.with(getActivity()).load(shopFacadeImageUrl.startsWith("http") ? shopFacadeImageUrl : ApiUrls.imageBaseUrl + shopFacadeImageUrl).into(ivTopPic);

                        String shopProfileImageUrl = shopSetting.getShopProfileImageUrl();
                        // The logo is decoded as a bitmap, cached in memory and on disk under
                        // every disk strategy, shaped by the transformation and shown without a
                        // fade.
                        Glide.with(getActivity()).asBitmap().load(shopProfileImageUrl.startsWith("http") ? shopProfileImageUrl : ApiUrls.imageBaseUrl + shopProfileImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(cornersTransformation).dontAnimate().into(ivLogo);

                        tvShopName.setText(shopSetting.getShopName());

                        String times = "\u8425\u4e1a\u65f6\u95f4 ";
                        for (int i = 0; i < shopSetting.getShopBusinessTimeList().size(); i++) {
                            // The separator is added only when another entry follows, so the
                            // string never ends with a separator.
                            if ((i + 1) < shopSetting.getShopBusinessTimeList().size()) {
                                times += shopSetting.getShopBusinessTimeList().get(i).getBusinessTime() + "\u3001";
                            } else {
                                times += shopSetting.getShopBusinessTimeList().get(i).getBusinessTime();
                            }
                        }
                        tvTime.setText(times);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * Called once from onCreateView after binding. Each listener reads shopSetStatus when tapped,
     * not when registered, so it always sends the latest loaded value.
     */
    public final void setClickListeners() {
        // Row 1 opens the certification screen with the current status object.
        ivRightImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopCertificationActivity.class);
                intent.putExtra("shopSetStatus", shopSetStatus);
                startActivity(intent);
            }
        });

        // Row 2 opens the contract screen with the current status object.
        ivRightImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SignContractActivity.class);
                intent.putExtra("shopSetStatus", shopSetStatus);
                startActivity(intent);
            }
        });

        // Row 3 opens the same ShopSettingActivity as rlShopSettingLayout below, also passing the
        // status.
        ivRightImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopSettingActivity.class);
                intent.putExtra("shopSetStatus", shopSetStatus);
                startActivity(intent);
            }
        });

        // Row 4 opens the server list and, unlike rows 1, 2, 3 and 5, passes no status extra.
        ivRightImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YuYueServerListActivity.class);
                startActivity(intent);
            }
        });

        // Row 5 opens the account screen, as does rlBankAccountSettingLayout below; both pass the
        // status.
        ivRightImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetAccountActivity.class);
                intent.putExtra("shopSetStatus", shopSetStatus);
                startActivity(intent);
            }
        });

        // These four layout listeners reuse the row targets, apart from the category screen, which
        // only rlYuYueTypeSettingLayout opens.
        rlShopSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShopSettingActivity.class);
                intent.putExtra("shopSetStatus", shopSetStatus);
                startActivity(intent);
            }
        });

        // Opens the same server list as row 4, again without the status extra.
        rlYuYueServerSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YuYueServerListActivity.class);
                startActivity(intent);
            }
        });

        // Opens the category screen with no extras; no other view here leads to it.
        rlYuYueTypeSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), YuYueCategoryActivity.class);
                startActivity(intent);
            }
        });

        // Opens the same account screen as row 5 and passes the same extra, so both paths get
        // identical input.
        rlBankAccountSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetAccountActivity.class);
                intent.putExtra("shopSetStatus", shopSetStatus);
                startActivity(intent);
            }
        });
    }
}
