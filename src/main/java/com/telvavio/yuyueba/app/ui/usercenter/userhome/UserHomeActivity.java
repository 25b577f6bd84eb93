/*
 * Shows one user's home page: a header with avatar, nickname, fan and follow counts, a follow
 * button and a dial button, above two tabbed fragments for that user's posts and products.
 * onCreate binds the views, loads the local user and reads the target id from the intent. It then
 * calls setupPager and bindUserInfo. bindUserInfo fills the header from local data when the page
 * is the user's own, then requests the home data, whose response reaches bindHomeData. followState
 * is shared by bindUserInfo, bindHomeData and the follow callbacks, and it decides what the follow
 * button does. Follow changes are posted on EventBus as maps, and this activity also listens for
 * avatar and nickname change events.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userhome;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserHomeData;
import com.telvavio.yuyueba.app.ui.usercenter.EditUserInfoActivity;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.PreferenceHelper;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.RandomUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHomeActivity extends AppCompatActivity {
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivHeadImg)
    public IdentityImageView ivHeadImg;
    @BindView(R.id.ivVip)
    public ImageView ivVip;
    @BindView(R.id.llNickLayout)
    public LinearLayout llNickLayout;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;
    @BindView(R.id.llFansLayout)
    public LinearLayout llFansLayout;
    @BindView(R.id.tvFansCount)
    public TextView tvFansCount;
    @BindView(R.id.tvFollowCount)
    public TextView tvFollowCount;
    @BindView(R.id.ivTalk)
    public ImageView ivTalk;
    @BindView(R.id.ivFollowStatus)
    public ImageView ivFollowStatus;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;

    public int pageIndex = 0;


    /**
     * Drives the horizontal tab strip in recyclerView; kept in step with viewPager in both
     * directions by the listeners set up in setupPager.
     */
    public UserHomeTabRecyclerAdapter tabAdapter;

    public UserHomeFragmentPagerAdapter pagerAdapter;

    /**
     * True when the target id equals the local user's id; set in setupPager and again in
     * bindUserInfo, and bindHomeData skips filling the header when it is true.
     */
    public boolean isSelf = false;

    /**
     * Follow button mode read at click time: -1 own page (edit profile), -2 another user before
     * home data arrives (falls to the no-op default), 0 not following, 1 following, 2 mutual.
     */
    public int followState = -1;

    /**
     * Logged-in user read from AppDatabase in onCreate; dereferenced throughout, so it must be
     * non-null before setupPager and bindUserInfo run.
     */
    public UserBean user;
    /**
     * Taken from the "userId" intent extra; setupPager and bindUserInfo call equals on it, so a
     * missing extra throws NullPointerException.
     */
    public String targetUserId;

    /**
     * Relation code copied from the home data in bindHomeData, -1 until then; read after a
     * successful follow to choose between the mutual and the plain following icon.
     */
    public int mutualFans = -1;

    /**
     * Last parsed home-data response, null until the first success; the dial button checks it
     * before reading the phone number.
     */
    public UserHomeData userHomeData;

    /**
     * Sent as paging parameters with the home-data request; nothing in this class changes them, so
     * each request asks for page 1 of 30.
     */
    public int pageNum = 1;
    public int pageSize = 30;

    public boolean isRefreshing = false;

    /**
     * Lets bindHomeData fill the header only once; cleared after the first non-null response.
     */
    public boolean isFirstLoad = true;

    /**
     * Shared by the pager adapter and the tab adapter; index 0 is the posts tab and index 1 the
     * products tab, matching the order of fragments.
     */
    public List<String> tabTitles = new ArrayList<String>();
    public List<Fragment> fragments = new ArrayList<>();

    //加载用户信息
    public final void loadUserHomeData() {
        // Whole seconds since the epoch: integer division drops the milliseconds, so 12999 ms
        // becomes "12".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The same nonce and timestamp go into both maps below, so the sign matches the values
        // actually sent.
        String nonceStr = RandomUtils.randomString(16);
        //配置签名
        SortedMap<String, String> parameter = new TreeMap<String, String>();
        parameter.put("token", PreferenceHelper.getInstance().getString("current_token"));
        parameter.put("userId", targetUserId);
        parameter.put("requesterId", user.getUserId());
        parameter.put("nonceStr", nonceStr);
        parameter.put("timestamp", timestamp);

        // Request body: it carries the paging values and the sign but not the token itself, so
        // pageNum and pageSize are not covered by the sign.
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("userId", targetUserId);
        params.put("requesterId", user.getUserId());
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("sign", SignUtils.sign("UTF-8", parameter));
        ApiClient client = new ApiClient(UserHomeActivity.this);
        // onSuccess updates views directly and stores the parsed data in userHomeData for the dial
        // button.
        client.post2(params, ApiUrls.USER_HOME_DATA, new MainThreadCallback() {
            @Override
            public void onSuccess(String responseBody) {
                Result result = new Gson().fromJson(responseBody, Result.class);
                // A body that parses to null ends with no message, leaving the header as
                // bindUserInfo left it.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // result.getData() is an untyped object, so it is written back to JSON and
                        // parsed again with a TypeToken to get a UserHomeData.
                        userHomeData = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<UserHomeData>() {
                        }.getType());
                        bindHomeData(userHomeData);
                    } else {
                        // Any status other than 200 shows the code in a toast; userHomeData and
                        // the header stay as they were.
                        ToastUtil.showShortToast(UserHomeActivity.this, "获取用户信息失败:" + result.getStatus());
                    }
                }
            }

            @Override
            public void onError(String message) {
                ToastUtil.showShortToast(UserHomeActivity.this, "获取用户信息失败:" + message);
            }
        });
    }


    /**
     * Registers the back, follow and dial handlers after views are bound; each handler reads the
     * fields when tapped, so it always uses the latest followState and userHomeData.
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //关注
        ivFollowStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any mode not listed, including -2 set for another user before home data arrives,
                // reaches default and the tap does nothing.
                switch (followState) {
                    case -1://修改资料
                        Intent intent = new Intent(UserHomeActivity.this, EditUserInfoActivity.class);
                        startActivity(intent);
                        break;
                    case 0://+关注
                        ApiClient apiClient = new ApiClient(UserHomeActivity.this);
                        // Plain HashMap with no sign: the local user is the follower
                        // (concernUserId) and the target is the followed user (beConcernUserId).
                        Map<String, String> map = new HashMap<>();
                        map.put("concernUserId", user.getUserId());
                        map.put("beConcernUserId", targetUserId);
                        apiClient.post2(map, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
                            @Override
                            public void onSuccess(String responseBody) {
                                Result result = new Gson().fromJson(responseBody, Result.class);
                                if (result != null) {
                                    if (result.getStatus() == 200) {
                                        // Chooses the new mode from the relation loaded with the
                                        // home data: 2 gives the mutual icon and mode 2, any other
                                        // value gives mode 1; mutualFans itself is not changed
                                        // here.
                                        if (mutualFans == 2) {
                                            ivFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.btn_hxfollow));
                                            followState = 2;
                                        } else {
                                            ivFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.btn_clicking));
                                            followState = 1;
                                        }
                                        // Posts a map with event "FollowStatusChange"; this
                                        // activity's own Map subscribers also receive it but
                                        // ignore it, because they match other event names.
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("event", "FollowStatusChange");
                                        EventBus.getDefault().post(map);
                                    } else {
                                        // On a non-200 status the server's error message is shown
                                        // and followState stays as it was, so the user can tap
                                        // again.
                                        CommonDialogs.showTipDialog(UserHomeActivity.this, "提示", result.getErrorMessage(), "确定");
                                    }
                                }
                            }

                            @Override
                            public void onError(String message) {
                                CommonDialogs.showTipDialog(UserHomeActivity.this, "提示", message, "确定");
                            }
                        });
                        break;
                    case 1://已关注
                        // Unfollowing asks for confirmation first; onCancel is empty, so
                        // cancelling leaves the state untouched.
                        CommonDialogs.showConfirmDialog(UserHomeActivity.this, "确定不再关注此人？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                ApiClient apiClient = new ApiClient(UserHomeActivity.this);
                                Map<String, String> map = new HashMap<>();
                                map.put("concernUserId", user.getUserId());
                                map.put("beConcernUserId", targetUserId);
                                apiClient.post2(map, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                    @Override
                                    public void onSuccess(String responseBody) {
                                        Result result = new Gson().fromJson(responseBody, Result.class);
                                        if (result != null) {
                                            if (result.getStatus() == 200) {
                                                // After unfollowing, the mode goes back to 0
                                                // whatever it was before, so the next tap follows
                                                // again.
                                                ivFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.btn_follow));
                                                followState = 0;
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("event", "FollowStatusChange");
                                                EventBus.getDefault().post(map);
                                            } else {
                                                CommonDialogs.showTipDialog(UserHomeActivity.this, "提示", result.getErrorMessage(), "确定");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        CommonDialogs.showTipDialog(UserHomeActivity.this, "提示", message, "确定");
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    case 2://互相关注
                        // Same confirm-then-unfollow flow as mode 1, starting from the mutual
                        // state.
                        CommonDialogs.showConfirmDialog(UserHomeActivity.this, "确定不再关注此人？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                ApiClient apiClient = new ApiClient(UserHomeActivity.this);
                                Map<String, String> map = new HashMap<>();
                                map.put("concernUserId", user.getUserId());
                                map.put("beConcernUserId", targetUserId);
                                apiClient.post2(map, ApiUrls.CANCEL_FOLLOW, new MainThreadCallback() {
                                    @Override
                                    public void onSuccess(String responseBody) {
                                        Result result = new Gson().fromJson(responseBody, Result.class);
                                        if (result != null) {
                                            if (result.getStatus() == 200) {
                                                ivFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.btn_follow));
                                                followState = 0;
                                                Map<String, String> map = new HashMap<String, String>();
                                                map.put("event", "FollowStatusChange");
                                                EventBus.getDefault().post(map);
                                            } else {
                                                CommonDialogs.showTipDialog(UserHomeActivity.this, "提示", result.getErrorMessage(), "确定");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(String message) {
                                        CommonDialogs.showTipDialog(UserHomeActivity.this, "提示", message, "确定");
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });
        //打电话
        ivTalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs only once home data has loaded; ACTION_DIAL opens the dialer with the
                // number filled in and does not place the call.
                if (userHomeData != null) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + userHomeData.getUserPhoneNumber()));
                    startActivity(callIntent);
                }
            }
        });
    }

    //调整状态栏高度
    public final void adjustStatusBarHeight() {
        // The layout params object is changed in place without setLayoutParams, which takes effect
        // because onCreate calls this before the first layout pass.
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            lp.height = 0;
        }
    }

    /**
     * On the user's own page, fills the header from the local user and sets edit mode. For another
     * user, only sets mode -2 and the dial visibility. In both cases it then starts
     * loadUserHomeData.
     */
    public final void bindUserInfo() {
        // 查看自己的主页时显示本地用户信息并隐藏电话
        if (targetUserId.equals(user.getUserId())) {
            isSelf = true;
            if (user.getIsVip() == 1) {
                // VIP styling uses the VIP border colour and a red nickname; the else branch uses
                // a white border and a black nickname, with width 6 in both.
                ivHeadImg.setBorderColor(R.color.vip_border_color);
                ivHeadImg.setBorderWidth(6);
                tvNickName.setTextColor(Color.parseColor("#ff0000"));
            } else {
                ivHeadImg.setBorderColor(R.color.white);
                ivHeadImg.setBorderWidth(6);
                tvNickName.setTextColor(Color.parseColor("#000000"));
            }
            // Paths starting with "http" are used as they are; any other path is appended to
            // imageBaseUrl, so "a/b.jpg" loads imageBaseUrl + "a/b.jpg". A failed load shows the
            // default head image, but a null path throws on startsWith.
            Glide.with(this).load(user.getUserHeadimg().startsWith("http") ? user.getUserHeadimg() : ApiUrls.imageBaseUrl +
                    user.getUserHeadimg()).error(R.drawable.img_default_user_head).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ivHeadImg.getBigCircleImageView());
            //如果是VIP才显示皇冠
            if (user.getIsVip() == 1) {
                Glide.with(this)
                        .load(R.drawable.icon_head_vip_logo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .dontAnimate()
                        .into(ivHeadImg.getSmallCircleImageView());
                // The crown goes into the small inner circle, and the radius scale is changed only
                // on this VIP path.
                ivHeadImg.setRadiusScale(0.48f);
            }
            tvNickName.setText(user.getUserName());
            // Concatenating with "" passes a String, so setText does not treat the int count as a
            // resource id.
            tvFansCount.setText("" + user.getFansCount());
            tvFollowCount.setText("" + user.getConcernCount());
            ivVip.setImageDrawable(user.getIsVip() == 1 ? getResources().getDrawable(R.drawable.icon_vip) : getResources().getDrawable(R.drawable.icon_vip_nor));
            // Mode -1 makes the follow button open EditUserInfoActivity.
            ivFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.btn_edit));
            followState = -1;
            //隐藏电话
            ivTalk.setVisibility(View.GONE);
        } else {
            // Follow button does nothing until home data sets the relation.
            followState = -2;
            //检查手机号码
            if (user.getUserPhonenum() == null || TextUtils.isEmpty(user.getUserPhonenum())) {
                // Set from the local user's phone field for now; bindHomeData later sets this
                // visibility again from the target's phone number.
                ivTalk.setVisibility(View.GONE);
            } else {
                ivTalk.setVisibility(View.VISIBLE);
            }
        }
        //加载主页数据
        loadUserHomeData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        // Must come before any view access below, including adjustStatusBarHeight.
        ButterKnife.bind(this);
        //调整控件高度
        adjustStatusBarHeight();

        // Paired with unregister in onDestroy; both Map subscribers below become active from here.
        EventBus.getDefault().register(this);
        // user and targetUserId must be assigned before setupPager and bindUserInfo, which both
        // compare them.
        this.user = AppDatabase.getUser(this);

        targetUserId = getIntent().getStringExtra("userId");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Horizontal layout makes the RecyclerView act as a tab strip.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // 设置adapter
        setupPager();
        //绑定用户信息
        bindUserInfo();
        //设置点击事件
        bindClickListeners();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so events stop reaching this activity after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadHeadImgSuccess(Map<String, String> map) {
        // Every Map posted on the default bus reaches this method, so it acts only on the
        // "UpLoadHeadImgSuccess" event.
        if (map.containsKey("event") && map.get("event").equals("UpLoadHeadImgSuccess")) {
            String headImgUrl = map.get("headImgUrl");
            // Reapplies the VIP or plain styling from the local user, as bindUserInfo does, before
            // showing the new image.
            if (user.getIsVip() == 1) {
                ivHeadImg.setBorderColor(R.color.vip_border_color);
                ivHeadImg.setBorderWidth(6);
                tvNickName.setTextColor(Color.parseColor("#ff0000"));
            } else {
                ivHeadImg.setBorderColor(R.color.white);
                ivHeadImg.setBorderWidth(6);
                tvNickName.setTextColor(Color.parseColor("#000000"));
            }
            // Same absolute-or-relative rule as bindUserInfo: a value without "http" gets
            // imageBaseUrl in front.
            Glide.with(this).load(headImgUrl.startsWith("http") ? headImgUrl : ApiUrls.imageBaseUrl +
                    headImgUrl).error(R.drawable.img_default_user_head).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ivHeadImg.getBigCircleImageView());
            //如果是VIP才显示皇冠
            if (user.getIsVip() == 1) {
                Glide.with(this)
                        .load(R.drawable.icon_head_vip_logo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .dontAnimate()
                        .into(ivHeadImg.getSmallCircleImageView());
                ivHeadImg.setRadiusScale(0.48f);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNickNameSuccess(Map<String, String> map) {
        // Shares the Map event type with the other subscriber, so it filters on
        // "ChangeNickNameSuccess" and reads the new name from "nickName".
        if (map.containsKey("event") && map.get("event").equals("ChangeNickNameSuccess")) {
            String nickName = map.get("nickName");
            tvNickName.setText(nickName);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page span that onResume starts under the same page name.
        StatService.onPageEnd(this, "UserHomeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "UserHomeActivity");
    }

    /**
     * Builds the two tab titles and two fragments in matching order, then links the pager and the
     * tab strip so that a tab tap moves the pager and a page change moves the tab highlight.
     */
    public final void setupPager() {
        //加载页签
        isSelf = targetUserId.equals(user.getUserId());
        if (isSelf) {
            tabTitles.add("我的发布");
            tabTitles.add("我的商品");
        }else {
            tabTitles.add("TA的发布");
            tabTitles.add("TA的商品");
        }

        Fragment userPublishFragment = new UserPublishFragment();
        Bundle bundle1 = new Bundle();
        // Each fragment gets the target id and the self flag as arguments for loading its own
        // list.
        bundle1.putString("userId", targetUserId);
        bundle1.putBoolean("isSelf", isSelf);
        userPublishFragment.setArguments(bundle1);
        fragments.add(userPublishFragment);


        Fragment userProductFragment = new UserProductFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("userId", targetUserId);
        bundle2.putBoolean("isSelf", isSelf);
        userProductFragment.setArguments(bundle2);
        fragments.add(userProductFragment);


        pagerAdapter = new UserHomeFragmentPagerAdapter(getSupportFragmentManager(), fragments, this, tabTitles);
        // A limit of 1 keeps the neighbouring page alive, so with two pages neither fragment is
        // destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        tabAdapter = new UserHomeTabRecyclerAdapter(UserHomeActivity.this, tabTitles, new UserHomeTabRecyclerAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Only moves the pager; the highlight changes through onPageSelected below.
                viewPager.setCurrentItem(position);
            }
        });
        // Highlights tab 0 to match setCurrentItem(0) at the end of this method.
        tabAdapter.setSelectedPosition(0);
        recyclerView.setAdapter(tabAdapter);


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (tabAdapter != null) {
                    tabAdapter.setSelectedPosition(position);
                    // Redraws every tab so that the old highlight is cleared and the new one
                    // shown.
                    tabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setCurrentItem(0);
    }

    //填充基本信息
    public final void bindHomeData(UserHomeData userHomeData) {
        // Later responses, or a null one, are ignored; on the user's own page this call only
        // clears isFirstLoad.
        if (isFirstLoad && userHomeData != null) {
            if (!isSelf) {
                if (userHomeData.getIsVip() == 1) {
                    ivHeadImg.setBorderColor(R.color.vip_border_color);
                    ivHeadImg.setBorderWidth(6);
                    tvNickName.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    ivHeadImg.setBorderColor(R.color.white);
                    ivHeadImg.setBorderWidth(6);
                    tvNickName.setTextColor(Color.parseColor("#000000"));
                }
                Glide.with(this).load(userHomeData.getUserHeadImg().startsWith("http") ? userHomeData.getUserHeadImg() : ApiUrls.imageBaseUrl +
                        userHomeData.getUserHeadImg()).error(R.drawable.img_default_user_head).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(ivHeadImg.getBigCircleImageView());
                //如果是VIP才显示皇冠
                if (userHomeData.getIsVip() == 1) {
                    Glide.with(this)
                            .load(R.drawable.icon_head_vip_logo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform()
                            .dontAnimate()
                            .into(ivHeadImg.getSmallCircleImageView());
                    ivHeadImg.setRadiusScale(0.48f);
                }
                tvNickName.setText(userHomeData.getUserName());
                tvFansCount.setText("" + userHomeData.getFansCount());
                tvFollowCount.setText("" + userHomeData.getConcernCount());
                ivVip.setImageDrawable(userHomeData.getIsVip() == 1 ? getResources().getDrawable(R.drawable.icon_vip) : getResources().getDrawable(R.drawable.icon_vip_nor));
                // Hides the dial button when the target has no phone number, replacing the
                // visibility bindUserInfo set.
                ivTalk.setVisibility(TextUtils.isEmpty(userHomeData.getUserPhoneNumber()) ? View.GONE : View.VISIBLE);

                //设置关注图标
                switch (userHomeData.getMutualFans()) {
                    case 0://未关注
                        ivFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.btn_follow));
                        followState = 0;
                        mutualFans = 0;
                        break;
                    case 1://已关注
                        ivFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.btn_clicking));
                        followState = 1;
                        mutualFans = 1;
                        break;
                    case 2://互相关注
                        ivFollowStatus.setImageDrawable(getResources().getDrawable(R.drawable.btn_hxfollow));
                        followState = 2;
                        mutualFans = 2;
                        break;
                    default:
                        break;
                }
            }
            // Set on both the self and the other-user paths, so a later refresh never redraws the
            // header.
            isFirstLoad = false;
        }
    }


}
