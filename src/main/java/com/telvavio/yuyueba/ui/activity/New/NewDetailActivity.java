/*
 * Shows the detail screen for one published item, chosen by the publish_id intent extra. onCreate
 * binds the views, loads the signed-in user from the local database and starts initUrl. initUrl's
 * OkHttp callback parses the JSON data into newPublishDetaillBean on a worker thread, then posts
 * message 6 to the main-thread handler, which calls setData to fill the views. The collect and
 * follow buttons change their icon and 0/1 flag at once, then send a POST whose result only shows
 * a toast through further handler message codes; code 5 stands for a failed request. Report,
 * share, map, photo preview and back run from click bindings, and a scroll listener fades the top
 * bar in as the page scrolls.
 */
package com.telvavio.yuyueba.ui.activity.New;

import app.api.ApiUrls;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.newAdapter.NewDetailCameraAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.NewDetailContactsAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.NewDetailServiceAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.NewDetailWecamsAdapter;
import com.telvavio.yuyueba.adapter.newAdapter.RecyDetailPhotoAdapter;
import com.telvavio.yuyueba.bean.DetailBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.NewPublishDetaillBean;
import com.telvavio.yuyueba.release.common.view.ReportPopupWindow;
import com.telvavio.yuyueba.ui.customView.CustomScrollView;
import com.telvavio.yuyueba.ui.customView.MyListView;
import com.telvavio.yuyueba.ui.customView.ScrollViewListener;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the fetched detail, the local 0/1 toggle states and the UI-thread handler used by all the
 * network helpers below. ButterKnife binds the views in onCreate, so every field annotated with
 * BindView is null before that call.
 */
public class NewDetailActivity extends AppCompatActivity {

    /**
     * Root layout that the report popup is anchored to when it opens at the bottom centre of the
     * screen.
     */
    @BindView(R.id.activity_detail)
    AutoLinearLayout baseLayout;
    /**
     * Top bar whose alpha and clickability the scroll listener drives: fully transparent at the
     * top of the page, opaque once the page has scrolled past the bar's own height.
     */
    @BindView(R.id.rlTopLayout)
    AutoRelativeLayout rlTopLayout;

    /**
     * Report category labels, six reasons and a cancel entry, added once in initListPopupWindow.
     */
    private List<String> mGoodArray = new ArrayList<>();
    private ListPopupWindow mPopup;
    /**
     * Replaced in onCreate by the user read from the local database. Its user id goes out with the
     * detail, report, collect and follow requests.
     */
    private UserDetailBean userDetailBean = new UserDetailBean();
    /**
     * Publish id taken from the intent. initUrl and report read it each time they run, which is
     * what lets onActivityResult fetch the same item again.
     */
    private String publishId;
    private String isPublish;
    /**
     * Distance text passed in by the caller and shown unchanged in setData, not taken from the
     * response.
     */
    private String distance;
    /**
     * Set only when handler message 10 arrives. result "0" means not collected, and collecting_id
     * is the value the rebound collect button passes to cancelCollect.
     */
    private String result;
    /**
     * Collected flag, 0 or 1. setData sets it from getHaveCollection, and each click flips it
     * locally before the server answers.
     */
    private int is_concern;
    private int is_collect;
    private String concern_id;
    private String collecting_id;
    private String score;
    /**
     * 1 means the photo-text block is expanded, 2 collapsed. It starts at 2 and initView flips it
     * once, so the block first appears expanded.
     */
    private int photoText_isopen = 2;
    /**
     * Same 1/2 scheme for the introduction block, which also ends up expanded after initView's
     * first flip.
     */
    private int introduceSpread_isopen = 2;

    /**
     * Read only by the collect listener that message 10 installs, which takes its publish id from
     * this bean.
     */
    private DetailBean detailBean = new DetailBean();

    private RecyDetailPhotoAdapter detailPhotoAdapter;
    private NewDetailContactsAdapter detailContactsAdapter;


    private NewDetailContactsAdapter detailContactsAdapter2;


    private NewDetailContactsAdapter detailContactsAdapter3;


    private List<String> serviceList = new ArrayList<>();
    private NewDetailWecamsAdapter wecamsAdapter;
    private NewDetailCameraAdapter cameraAdapter;

    private NewDetailServiceAdapter newDetailServiceAdapter;


    private int photoSize = 3;

    /**
     * Parsed detail, written on the OkHttp callback thread before message 6 is posted and then
     * read on the main thread by setData and the click handlers. It stays null until the first
     * successful fetch, which is why the share, map and phone actions check it first.
     */
    private NewPublishDetaillBean newPublishDetaillBean;
    // 是否关注
    private int concern = 0;

    /**
     * Cover image paths handed to PreViewActivity when the cover is tapped; setData appends the
     * current cover path here.
     */
    private List<String> imageUrlList = new ArrayList<>();

    /**
     * Request code for the map screen. onActivityResult does not match it, so coming back from the
     * map does not reload the detail.
     */
    private static final int GET_LOCATION = 20;

    /**
     * Request code whose RESULT_OK reply makes onActivityResult fetch the detail again through
     * initUrl.
     */
    public static final int REQUEST_TIME_TYPE = 0;

    @Override
    protected void onResume() {
        // Pairs with onPause so the analytics service counts time on this screen under one page
        // name.
        super.onResume();
        StatService.onPageStart(this, "NewDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "NewDetailActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_new);
        // Binding has to come before initView, because initView sets listeners on the bound views.
        ButterKnife.bind(this);
        // 5.0及以上修改状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // Lets the content draw behind a transparent status bar. The scroll listener later
            // swaps these flags as the top bar fades in and out.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        Intent intent = getIntent();
        publishId = intent.getStringExtra("publish_id");
        isPublish = intent.getStringExtra("isPublish");

        distance = intent.getStringExtra("distance");

        // Read before initUrl because the request URL carries this user's id.
        userDetailBean = DBUtils.queryUserDetail(this);

        // The fetch is asynchronous, so initView and the popup setup finish before setData can run
        // from the handler; setData therefore always finds the views already configured.
        initUrl();
        initView();
        initListPopupWindow();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_TIME_TYPE with RESULT_OK reloads; setData then runs again and re-applies
        // the views from the new response.
        if (requestCode == REQUEST_TIME_TYPE && resultCode == RESULT_OK) {
            initUrl();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created in initListPopupWindow. report dismisses it once the server replies, whether the
     * report succeeded or failed.
     */
    private ReportPopupWindow reportPopupWindow;

    /**
     * Fills the report label list and creates the report window. The window's item callback passes
     * the chosen report type straight to report, which sends it to the server.
     */
    private void initListPopupWindow() {
        mGoodArray.add("敏感时政");
        mGoodArray.add("人身攻击");
        mGoodArray.add("垃圾广告");
        mGoodArray.add("谣言诽谤");
        mGoodArray.add("黄赌毒");
        mGoodArray.add("其他");
        mGoodArray.add("取消");

        // 初始化举报窗口
        reportPopupWindow = new ReportPopupWindow(this, new ReportPopupWindow.OnPopupItemClick() {
            @Override
            public void onItemClick(int reportType) {
                report(reportType);
            }
        });

    }

    /**
     * Posts the publish id, the current user id and the chosen category to the report endpoint.
     * OkHttp calls back on a worker thread, so each outcome goes through runOnUiThread before it
     * touches the toast or the popup. Status "200" shows success; any other status, or a transport
     * failure, shows failure. A reply with no status, or with JSON that cannot be parsed, shows
     * nothing and leaves the popup open.
     */
    private void report(int type) {
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("publishId", publishId)
                .add("userId", userDetailBean.getUserId())
                .add("reportType", String.valueOf(type))
                .build();

        Request request = new Request.Builder()
                .url(UrlPath.REPORT_PUBLISH_DETAIL)
                .post(body)
                .build();

        Call call = client.newCall(request);
            call.enqueue(new Callback(){
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast(NewDetailActivity.this, "举报失败");
                            if (reportPopupWindow != null) {
                                if (reportPopupWindow.isShowing()) {
                                    reportPopupWindow.dismiss();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // body().string() reads the whole reply at once, and an OkHttp response
                        // body can only be read once.
                        JSONObject jsonObject = new JSONObject(response.body().string());

                        if (jsonObject.has("status")) {
                            String status = jsonObject.getString("status");
                            if (status.equals("200")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(NewDetailActivity.this, "举报成功");
                                        if (reportPopupWindow != null) {
                                            if (reportPopupWindow.isShowing()) {
                                                reportPopupWindow.dismiss();
                                            }
                                        }
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(NewDetailActivity.this, "举报失败");
                                        if (reportPopupWindow != null) {
                                            if (reportPopupWindow.isShowing()) {
                                                reportPopupWindow.dismiss();
                                            }
                                        }
                                    }
                                });
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
    }

    /**
     * Runs once from onCreate, before any data arrives. It sets up the photo grid, the two
     * collapsible blocks, the four contact buttons, both report buttons and the scroll fade. The
     * contact buttons read newPublishDetaillBean at tap time, so they act on whatever detail
     * setData loaded last.
     */
    public void initView() {
        recy_phototext.setHasFixedSize(true);
        // The grid sits inside the scroll view, so its own nested scrolling is turned off and the
        // outer view does the scrolling.
        recy_phototext.setNestedScrollingEnabled(false);
        // 图片间距
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(15);
        recy_phototext.addItemDecoration(spacesItemDecoration);


        // Both blocks start hidden; the toggle steps below then run once and show them.
        ll_phototext.setVisibility(View.GONE);
        ll_introduce_spread.setVisibility(View.GONE);


        // photoText_isopen is 2 at this point, so the else branch runs: the flag becomes 1, the
        // block is shown and the label reads 收起 (collapse).
        if (photoText_isopen == 1) {
            photoText_isopen = 2;
            ll_phototext.setVisibility(View.GONE);
            tv_phototext_spread.setText("展开");
        } else {
            photoText_isopen = 1;
            ll_phototext.setVisibility(View.VISIBLE);
            tv_phototext_spread.setText("收起");
        }

        // Each tap switches between 1 and 2 using the same two branches, and swaps the label
        // between 展开 (expand) and 收起.
        rl_phototext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoText_isopen == 1) {
                    photoText_isopen = 2;
                    ll_phototext.setVisibility(View.GONE);
                    tv_phototext_spread.setText("展开");
                } else {
                    photoText_isopen = 1;
                    ll_phototext.setVisibility(View.VISIBLE);
                    tv_phototext_spread.setText("收起");
                }
            }
        });
        // Same first flip for the introduction block: the flag goes from 2 to 1, the block is
        // shown and the label reads 收起.
        if (introduceSpread_isopen == 1) {
            introduceSpread_isopen = 2;
            ll_introduce_spread.setVisibility(View.GONE);
            tv_introduce_spread.setText("展开");
        } else {
            introduceSpread_isopen = 1;
            ll_introduce_spread.setVisibility(View.VISIBLE);
            tv_introduce_spread.setText("收起");
        }

        // Tap handler for the introduction header, using the same 1/2 switch as the photo-text
        // header.
        rl_introduce_spread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (introduceSpread_isopen == 1) {
                    introduceSpread_isopen = 2;
                    ll_introduce_spread.setVisibility(View.GONE);
                    tv_introduce_spread.setText("展开");
                } else {
                    introduceSpread_isopen = 1;
                    ll_introduce_spread.setVisibility(View.VISIBLE);
                    tv_introduce_spread.setText("收起");
                }
            }
        });


        // Opens the dialer, without placing a call, for each contact whose type is 3; with several
        // such contacts the dialer is started once per match.
        iv_contacts_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come before the detail has loaded.
                if (newPublishDetaillBean == null) {
                    return;
                }
                for (int i = 0; i < newPublishDetaillBean.getContacts().size(); i++) {
                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 3) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + newPublishDetaillBean.getContacts().get(i).getContactNum()));
                        startActivity(intent);
                    }
                }
            }
        });
        // Copies the number of each type 1 contact to the clipboard under the label "Label". Each
        // setPrimaryClip replaces the previous clip, so with several matches the clipboard ends up
        // holding the last one.
        iv_contacts_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < newPublishDetaillBean.getContacts().size(); i++) {
                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 1) {
                        Toast.makeText(NewDetailActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", newPublishDetaillBean.getContacts().get(i).getContactNum());
                        cmb.setPrimaryClip(mClipData);
                    }
                }
            }
        });

        // Same clipboard copy for type 2 contacts, also showing the copied toast once per match.
        iv_contacts_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < newPublishDetaillBean.getContacts().size(); i++) {
                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 2) {
                        Toast.makeText(NewDetailActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", newPublishDetaillBean.getContacts().get(i).getContactNum());
                        cmb.setPrimaryClip(mClipData);
                    }
                }
            }
        });
        // Opens the dialer for type 4 contacts, the same way the phone button does for type 3.
        iv_contacts_landline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < newPublishDetaillBean.getContacts().size(); i++) {
                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 4) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + newPublishDetaillBean.getContacts().get(i).getContactNum()));
                        startActivity(intent);
                    }
                }
            }
        });

        // Both report buttons open the same popup at the bottom centre of baseLayout, and do
        // nothing while it is already showing.
        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reportPopupWindow != null) {
                    if (!reportPopupWindow.isShowing()) {
                        reportPopupWindow.showAtLocation(baseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        });

        ivReportCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reportPopupWindow != null) {
                    if (!reportPopupWindow.isShowing()) {
                        reportPopupWindow.showAtLocation(baseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        });

        // 监听滚动

        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {

                // Read again on every scroll event, so the fade follows the top bar's current
                // laid-out height.
                overallXScroll = rlTopLayout.getHeight();

                if (y <= 0) {   // 顶部：标题栏完全透明
                    // Not clickable while fully transparent, so the invisible bar does not take
                    // clicks itself.
                    rlTopLayout.setClickable(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }

                    rlTopLayout.setAlpha(0);

                } else if (y > 0 && y <= overallXScroll) {   //滑动过程中渐变
                    rlTopLayout.setClickable(true);
                    // Alpha grows linearly with the scroll offset. With a 200 px bar, y = 50 gives
                    // 0.25 and y = 200 gives 1. The float cast stops the division from truncating
                    // to 0.
                    float scale = (float) y / overallXScroll;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//设置顶部状态栏字体为黑色
                            // On API 23 and up the light status bar flag draws the status bar
                            // icons dark over the fading bar.
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                    rlTopLayout.setAlpha(scale);

                } else {
                    // Past the bar's height, the bar stays fully opaque and clickable.
                    rlTopLayout.setClickable(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        View decorView = getWindow().getDecorView();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                    rlTopLayout.setAlpha(1);
                }

            }
        });
    }

    /**
     * Scroll distance over which the top bar fades in. It is set to rlTopLayout's height on each
     * scroll event and is 0 until the first one.
     */
    private int overallXScroll = 0;

    /**
     * Runs on the main thread from handler message 6 after each successful fetch and pushes
     * newPublishDetaillBean into the views. It covers the toggle listeners and states, the cover,
     * the texts, the service list, the photo layout, the webs and webcams lists, the contact
     * buttons, the position row and the photo-text block. Everything sits in one try, so the first
     * exception, such as a null list in the response, skips all remaining steps and only prints
     * the stack trace.
     */
    public void setData() {
        try {

            // 设置顶部栏目

            ivCollectCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (is_collect == 0) {
                        iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_collect_selected));
                        ivCollectCopy.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_slideup_selected));
                        is_collect = 1;
                        addCollect(userDetailBean.getUserId(), newPublishDetaillBean.getPublishId() + "");
                    } else {
                        iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_cel));
                        ivCollectCopy.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_slideup_));
                        is_collect = 0;
                        cancelCollect(newPublishDetaillBean.getPublishId() + "");

                    }
                }
            });

            // Same toggle as the copy button, so both icons stay in step whichever one is tapped.
            iv_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (is_collect == 0) {
                        iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_collect_selected));
                        ivCollectCopy.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_slideup_selected));
                        is_collect = 1;
                        addCollect(userDetailBean.getUserId(), newPublishDetaillBean.getPublishId() + "");
                    } else {
                        iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_cel));
                        ivCollectCopy.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_slideup_));
                        is_collect = 0;
                        cancelCollect(newPublishDetaillBean.getPublishId() + "");

                    }
                }
            });


            // While followed, the count shows the server's count plus one. For example, a count of
            // "12" shows 13 after following and 12 again after unfollowing. getConcernCount must
            // parse as an integer for the follow branch to work.
            ll_guanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (concern == 0) {
                        iv_guanzhu_new.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_attention_selected));
                        tv_guanzhu_num.setText(Integer.parseInt(newPublishDetaillBean.getConcernCount()) + 1 + "");
                        concern = 1;
                        addConcernUrl(userDetailBean.getUserId(), newPublishDetaillBean.getPublishId() + "");
                    } else {
                        iv_guanzhu_new.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_attention_default));
                        concern = 0;
                        tv_guanzhu_num.setText(newPublishDetaillBean.getConcernCount() + "");
                        cancelConcernUrl(newPublishDetaillBean.getPublishId() + "");
                    }
                }
            });

            // Starting states come from the server, overriding whatever an earlier load or earlier
            // clicks left in is_collect and concern.
            if (newPublishDetaillBean.getHaveCollection() == 0) {
                is_collect = 0;
                iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_cel));
                ivCollectCopy.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_slideup_));
            } else {
                is_collect = 1;
                iv_collect.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_collect_selected));
                ivCollectCopy.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_slideup_selected));
            }


            if (newPublishDetaillBean.getHaveConcern() == 0) {
                concern = 0;
                iv_guanzhu_new.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_attention_default));
            } else {
                concern = 1;
                iv_guanzhu_new.setImageDrawable(getResources().getDrawable(R.drawable.icon_detailpage_attention_selected));
            }

            // The cover path is appended to IMAGE_HOST_NAME. The placeholder shows while the image
            // loads and is also kept on error.
            Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + newPublishDetaillBean.getImageUrl()).
                    placeholder(R.drawable.get_photo).
                    centerCrop().error(R.drawable.get_photo).into(iv_title_back);


            imageUrlList.add(newPublishDetaillBean.getImageUrl());
            // Tapping the cover opens PreViewActivity with type 2 and the list of cover paths.
            iv_title_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(NewDetailActivity.this, PreViewActivity.class);
                    intent.putExtra("list", (Serializable) imageUrlList);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });


            tv_detail_title.setText(newPublishDetaillBean.getPublishName());
            tv_phototext.setText(newPublishDetaillBean.getPublishDetails());
            // Score is shown as the raw string from the response; distance comes from the intent.
            tv_detail_flower_text.setText(newPublishDetaillBean.getScore());
            tv_detail_postion_text.setText(distance);

            tv_guanzhu_num.setText(newPublishDetaillBean.getConcernCount() + "");

            // The service adapter receives the whole detail bean and builds its own rows from it.
            newDetailServiceAdapter = new NewDetailServiceAdapter(this, newPublishDetaillBean);
            list_service.setAdapter(newDetailServiceAdapter);


            // Layout depends on the photo count. Exactly 1 uses the single image view. 2 or 4 use
            // a two-column grid, giving one row or a 2 by 2 square. Any other count, including 0
            // and 3, uses a three-column grid.
            if (newPublishDetaillBean.getImageDetailList().size() == 1) {
                iv_phototext.setVisibility(View.VISIBLE);
                recy_phototext.setVisibility(View.GONE);
                Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + newPublishDetaillBean.getImageDetailList().get(0).getImageUrl()).
                        placeholder(R.drawable.get_photo).
                        centerCrop().error(R.drawable.get_photo).into(iv_phototext);


                iv_phototext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // PhotoBigActivity gets the whole image list, starts at index 0, and
                        // receives url as the int 0.
                        Intent intent = new Intent(NewDetailActivity.this, PhotoBigActivity.class);
                        intent.putExtra("list", (Serializable) newPublishDetaillBean.getImageDetailList());
                        intent.putExtra("position", 0);
                        intent.putExtra("url", 0);
                        startActivity(intent);
                    }
                });


            } else if (newPublishDetaillBean.getImageDetailList().size() == 2 || newPublishDetaillBean.getImageDetailList().size() == 4) {
                iv_phototext.setVisibility(View.GONE);
                recy_phototext.setVisibility(View.VISIBLE);
                //设置两列网格布局
                GridLayoutManager manager = new GridLayoutManager(this, 2);
                recy_phototext.setLayoutManager(manager);

                // The adapter is given the list and its size, which it receives once at
                // construction.
                detailPhotoAdapter = new RecyDetailPhotoAdapter(this, newPublishDetaillBean.getImageDetailList(), newPublishDetaillBean.getImageDetailList().size());
                recy_phototext.setAdapter(detailPhotoAdapter);
            } else {
                iv_phototext.setVisibility(View.GONE);
                recy_phototext.setVisibility(View.VISIBLE);
                //设置九宫格布局
                GridLayoutManager manager = new GridLayoutManager(this, 3);
                recy_phototext.setLayoutManager(manager);
                detailPhotoAdapter = new RecyDetailPhotoAdapter(this, newPublishDetaillBean.getImageDetailList(), newPublishDetaillBean.getImageDetailList().size());
                recy_phototext.setAdapter(detailPhotoAdapter);
            }

            // The webs and webcams sections are shown only when their list is non-empty. A null
            // list from getWebs or getWebcams throws here and skips the rest of setData.
            if (newPublishDetaillBean.getWebs().size() > 0) {
                rl_wecams.setVisibility(View.VISIBLE);
                wecamsAdapter = new NewDetailWecamsAdapter(this, newPublishDetaillBean.getWebs());
                listview_webcams.setAdapter(wecamsAdapter);
            } else {
                rl_wecams.setVisibility(View.GONE);
            }


            if (newPublishDetaillBean.getWebcams().size() > 0) {
                rl_camera.setVisibility(View.VISIBLE);
                cameraAdapter = new NewDetailCameraAdapter(this, newPublishDetaillBean.getWebcams());
                listview_camera.setAdapter(cameraAdapter);
            } else {
                rl_camera.setVisibility(View.GONE);

            }


            // All four contact buttons are hidden first, then each contact type present (3, 1, 2
            // or 4) shows its own button again. An empty list hides the whole contact row instead.
            if (newPublishDetaillBean.getContacts().size() > 0) {
                iv_contacts_phone.setVisibility(View.GONE);
                iv_contacts_qq.setVisibility(View.GONE);
                iv_contacts_wechat.setVisibility(View.GONE);
                iv_contacts_landline.setVisibility(View.GONE);
                for (int i = 0; i < newPublishDetaillBean.getContacts().size(); i++) {


                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 3) {
                        iv_contacts_phone.setVisibility(View.VISIBLE);
                    }


                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 1) {
                        iv_contacts_qq.setVisibility(View.VISIBLE);
                    }

                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 2) {
                        iv_contacts_wechat.setVisibility(View.VISIBLE);
                    }
                    if (newPublishDetaillBean.getContacts().get(i).getContactType() == 4) {
                        iv_contacts_landline.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                rl_contact.setVisibility(View.GONE);
            }

            // 位置 类型
            if (newPublishDetaillBean.getPositionType() == 1) {
                tv_position_title.setText("固定位置");
                // Type 1 builds a marker-style image: the marker layout is inflated without a
                // parent, the cover is loaded into its circle image, and the whole view is then
                // rendered to a bitmap for iv_position.
                final View view = LayoutInflater.from(this).inflate(R.layout.marker, null);
                final CircleImageView imageView = view.findViewById(R.id.iv);
                Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + newPublishDetaillBean.getImageUrl())
                        .placeholder(R.drawable.get_photo)
                        .error(R.drawable.get_photo)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                // Runs once Glide has the cover. The bitmap is taken only after
                                // the image is set; a bitmap drawn earlier would not include the
                                // cover.
                                imageView.setImageDrawable(resource);
                                Bitmap bitmap = getViewBitmap(view);
                                iv_position.setImageBitmap(bitmap);
                            }
                        });


            } else if (newPublishDetaillBean.getPositionType() == 2) {
                tv_position_title.setText("移动位置");
                // Type 2 shows an animated GIF from resources. DiskCacheStrategy.DATA keeps the
                // source bytes in Glide's disk cache.
                Glide.with(this).asGif().load(R.drawable.move_icon)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(iv_position);

            }

            // Type 3 hides the whole position row. A value other than 1, 2 or 3 leaves the title
            // text as the layout defines it.
            if (newPublishDetaillBean.getPositionType() == 3) {
                ll_position.setVisibility(View.GONE);
            }

            // A null address keeps the previous text rather than clearing it.
            if (newPublishDetaillBean.getAddress() != null) {
                tv_position.setText(newPublishDetaillBean.getAddress());
            }


            // 设置图文介绍
            if ((!TextUtils.isEmpty(newPublishDetaillBean.getPublishDetails()) && newPublishDetaillBean.getPublishDetails() != null) || (!newPublishDetaillBean.getImageDetailList().isEmpty() && newPublishDetaillBean.getImageDetailList() != null)) {
                // Reached when there is description text or at least one detail image; otherwise
                // the block is hidden.
                ll_photo_text.setVisibility(View.VISIBLE);
            } else {
                ll_photo_text.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the detail with a GET that carries publishId and user_id in the query string. On
     * status "200" with a data field, Gson parses data into NewPublishDetaillBean, the field is
     * replaced and message 6 makes setData run on the main thread. A transport failure, a non-200
     * status or bad JSON posts message 5 for the network error toast. Status 200 without data, or
     * a reply with no status at all, posts nothing.
     */
    private void initUrl() {

        // The worker thread only builds and enqueues the call; OkHttp then runs the request and
        // the callback on its own threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();

                FormBody body = new FormBody.Builder()
                        .add("user_id", userDetailBean.getUserId())
                        .add("publish_id", publishId)
                        .build();
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_PUBLISH_DETAIL + "?publishId=" + publishId + "&user_id=" + userDetailBean.getUserId())
                        .get()
                        .build();

                Call call = client.newCall(request);

                System.out.println("详情请求url" + UrlPath.NEW_PUBLISH_DETAIL + "?publishId=" + publishId + "&user_id" + userDetailBean.getUserId());
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {


                        try {
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            System.out.println("发布详情" + jsonObject.toString());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");


                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {
                                        String data = jsonObject.getString("data");
                                        // This local variable shadows the userDetailBean field, so
                                        // the signed-in user is not replaced by the parsed detail.
                                        NewPublishDetaillBean userDetailBean = new Gson().fromJson(data.toString(),
                                                new TypeToken<NewPublishDetaillBean>() {
                                                }.getType());

                                        // Written off the main thread; the handler message posted
                                        // next is what makes setData read it on the main thread.
                                        newPublishDetaillBean = userDetailBean;


                                        handler.sendEmptyMessage(6);


                                    }
                                } else {
                                    handler.sendEmptyMessage(5);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(5);
                        }
                    }
                });


            }
        }).start();
    }


    /**
     * Created while the activity is constructed on the main thread, so it uses the main looper and
     * its messages run on the UI thread. Message codes: 5 network error, 6 detail loaded, 8 follow
     * cancelled, 9 follow added, 10 collect state from isCollect, 11 collect added, 12 collect
     * cancelled. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {


            if (message.what == 5) {
                Toast.makeText(NewDetailActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
            }

            if (message.what == 6) {
                setData();
            }

            // 添加关注成功
            if (message.what == 9) {

                Toast.makeText(NewDetailActivity.this, "添加关注成功！", Toast.LENGTH_SHORT).show();

            }


            // Message 10 carries collecting_id and result in its bundle. result "0" sets
            // not-collected and any other value sets collected. It then replaces iv_collect's
            // click listener with one that uses background resources and the collecting id, in
            // place of the listener setData installed.
            if (message.what == 10) {
                Bundle bundle = message.getData();
                collecting_id = bundle.getString("collecting_id");
                result = bundle.getString("result");

                if (result.equals("0")) {       // 未收藏
                    iv_collect.setBackgroundResource(R.drawable.collect);

                    is_collect = 0;

                } else {      // 已收藏
                    iv_collect.setBackgroundResource(R.drawable.collect_is);
                    is_collect = 1;
                }


                iv_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (is_collect == 0) {
                            // Takes the publish id from detailBean, not from the fetched detail.
                            addCollect(userDetailBean.getUserId(), detailBean.getPublish_id());

                            iv_collect.setBackgroundResource(R.drawable.collect_is);

                            is_collect = 1;
                        } else {

                            cancelCollect(collecting_id);
                            iv_collect.setBackgroundResource(R.drawable.collect);
                            is_collect = 0;
                        }
                    }
                });
            }

            // 添加收藏成功
            if (message.what == 11) {
                Toast.makeText(NewDetailActivity.this, "添加收藏成功", Toast.LENGTH_SHORT).show();
            }


            // 取消收藏成功
            if (message.what == 12) {
                Toast.makeText(NewDetailActivity.this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
            }

            // 取消关注成功
            if (message.what == 8) {
                Toast.makeText(NewDetailActivity.this, "取消关注成功！", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });


    // 查询是否收藏
    private void isCollect(final String user_Id, final String publish_id) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                OkHttpClient client = new OkHttpClient();

                FormBody formBody = new FormBody.Builder()
                        .add("publish_id", publish_id)
                        .add("user_id", user_Id)
                        .build();

                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://www.booking.example/app/collecting/queryResult.php", "/app/collecting/queryResult.php"))
                        .post(formBody)
                        .build();
                Call call = client.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");


                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {


                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        JSONObject one = (JSONObject) jsonArray.get(0);
                                        String collecting_id = one.getString("collecting_id");
                                        String result = one.getString("result");

                                        Message message = Message.obtain();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("collecting_id", collecting_id);
                                        bundle.putString("result", result);
                                        message.setData(bundle);
                                        message.what = 10;
                                        handler.sendMessage(message);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();


    }


    // 查询是否关注
    private void isConcernUrl(final String user_id, final String publish_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("user_id", user_id)
                        .add("publish_id", publish_id)
                        .build();

                Request request = new Request.Builder()
                        .url(ApiUrls.server("http://www.booking.example/app/concern/queryResult.php", "/app/concern/queryResult.php"))
                        .post(formBody)
                        .build();

                Call call = client.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");


                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {


                                        JSONArray jsonArray = jsonObject.getJSONArray("data");


                                        JSONObject one = (JSONObject) jsonArray.get(0);
                                        String concern_id = one.getString("concern_id");
                                        String result = one.getString("result");

                                        Message message = Message.obtain();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("concern_id", concern_id);
                                        bundle.putString("result", result);
                                        message.setData(bundle);
                                        message.what = 7;
                                        handler.sendMessage(message);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    // 添加关注

    private void addConcernUrl(final String user_id, final String publish_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("userId", user_id)
                        .add("publishId", publish_id)
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.NEW_ADD_CONCERN)
                        .post(formBody)
                        .build();

                Call call = client.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");

                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {

                                        handler.sendEmptyMessage(9);
                                    }
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    // 取消关注
    private void cancelConcernUrl(final String publishId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("userId", userDetailBean.getUserId())
                        .add("publishId", publishId)
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.NEW_CANEL_CONCERN)
                        .post(formBody)
                        .build();

                Call call = client.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");


                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {

                                        handler.sendEmptyMessage(8);
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();


    }

    // 添加收藏
    private void addCollect(final String user_id, final String publish_id) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("userId", user_id)
                        .add("publishId", publish_id)
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.NEW_ADD_COLLECT)
                        .post(formBody)
                        .build();

                Call call = client.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");


                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {

                                        handler.sendEmptyMessage(11);
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }

    //取消收藏
    private void cancelCollect(final String publishId) {


        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("userId", userDetailBean.getUserId())
                        .add("publishId", publishId)
                        .build();

                Request request = new Request.Builder()
                        .url(UrlPath.NEW_CANEL_COLLECT)
                        .post(formBody)
                        .build();

                Call call = client.newCall(request);


                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("取消收藏返回" + jsonObject.toString());
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");


                                if (status.equals("200")) {
                                    if (jsonObject.has("data")) {

                                        handler.sendEmptyMessage(12);
                                    }
                                }
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();

    }


    @OnClick(R.id.ll_position)
    void GetPostion() {
        if (newPublishDetaillBean == null) {
            return;
        }
        if (newPublishDetaillBean.getPositionType() == 1) {
            // 查看固定位置
            Intent intent = new Intent(this, PublishDetailMapActivity.class);
            intent.putExtra("publishId", newPublishDetaillBean.getPublishId() + "");
            intent.putExtra("type", 2);
            startActivityForResult(intent, GET_LOCATION);
        } else if (newPublishDetaillBean.getPositionType() == 2) {
            // 查看移动位置
            Intent intent = new Intent(this, PublishDetailMapActivity.class);
            intent.putExtra("publishId", newPublishDetaillBean.getPublishId() + "");
            intent.putExtra("type", 1);
            startActivityForResult(intent, GET_LOCATION);
        }
    }


    @OnClick({R.id.iv_share_copy, R.id.iv_share})
    void share() {
        showShare();
    }

    @OnClick({R.id.iv_title_back, R.id.ll_back_copy})
    void back() {

        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key and both back buttons all finish with
        // RESULT_OK, so the caller gets the same result whichever way the user leaves.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            // Returns before super.onKeyDown, so the default back handling never runs for this
            // key.
            return false;
        }


        return super.onKeyDown(keyCode, event);
    }


    /**
     * 分享
     */
    private void showShare() {
        if (newPublishDetaillBean == null) {
            return;
        }
        // Builds the share sheet from the loaded detail. The title link and the share link both
        // end with the publish id.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(newPublishDetaillBean.getPublishName());

        oks.setTitleUrl("https://www.booking.example/web/mobile.html#/?publish_id=" + newPublishDetaillBean.getPublishId());
        // A null description is shared as empty text.
        if (newPublishDetaillBean.getPublishDetails() != null) {
            oks.setText(newPublishDetaillBean.getPublishDetails());
        } else {
            oks.setText("");
        }
        // Image paths that already contain "http" are used as they are; any other path gets
        // IMAGE_HOST_NAME in front, so upload/a.jpg becomes that host followed by upload/a.jpg.
        if (newPublishDetaillBean.getImageUrl().contains("http")) {
            oks.setImageUrl(newPublishDetaillBean.getImageUrl());     //网络图片
        } else {
            oks.setImageUrl(UrlPath.IMAGE_HOST_NAME + newPublishDetaillBean.getImageUrl());     //网络图片

        }


        oks.setUrl("https://www.booking.example/web/mobile.html#/?publish_id=" + newPublishDetaillBean.getPublishId());
        // 启动分享GUI
        oks.show(this);


    }


    @Override
    protected void onDestroy() {
        // Adds nothing to the default teardown.
        super.onDestroy();
    }


    /**
     * 将View转换成bitmap
     */
    public Bitmap getViewBitmap(View v) {
        // 启用DrawingCache并创建位图
        v.setDrawingCacheEnabled(true);
        // 这个方法测量位图的大小
        v.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // 需要：布局（0，0，getMeasuredWidtd（）getMeasuredHeight）中的图，以获得一个位图
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        // 建立视图的缓存，如果不创建这个缓存，getDrawingCache（）可以返回null;
        v.buildDrawingCache();
        // createBitmap returns an immutable bitmap made from the drawing cache, which setData then
        // sets on iv_position.
        return Bitmap.createBitmap(v.getDrawingCache());
    }

    @OnClick(2131296839)
    void guanzhu() {
    }


    /**
     * Pads each grid cell by the same amount on all four sides, in pixels, whatever its position
     * or the span count. With 15, two neighbouring cells sit 30 px apart and the outer cells sit
     * 15 px from the grid's edge.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {


            outRect.left = space;

            outRect.right = space;

            outRect.bottom = space;
            outRect.top = space;
        }
    }

    /**
     * The copy views repeat back, collect, share and report. Their clicks reach the same handlers
     * as the main buttons, so both sets stay in step.
     */
    @BindView(R.id.ll_back_copy)
    AutoLinearLayout llBackCopy;
    @BindView(R.id.iv_collect_copy)
    ImageView ivCollectCopy;
    @BindView(R.id.iv_share_copy)
    ImageView ivShareCopy;
    @BindView(R.id.ll_share_copy)
    AutoLinearLayout llShareCopy;
    @BindView(R.id.ivReportCopy)
    ImageView ivReportCopy;
    @BindView(R.id.detail_back_copy)
    ImageView detailBackCopy;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    /**
     * ButterKnife wires this view to back() when onCreate binds it. setData later replaces that
     * listener with the cover preview, so a tap leaves the page before data arrives and opens the
     * preview afterwards.
     */
    @BindView(R.id.iv_title_back)
    ImageView iv_title_back;
    /**
     * setData sets its listener, and message 10 may later replace it with its own.
     */
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_guanzhu_new)
    ImageView iv_guanzhu_new;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.ivReport)
    ImageView ivReport;


    @BindView(R.id.tv_detail_title)
    TextView tv_detail_title;
    @BindView(R.id.tv_detail_hot)
    TextView tv_detail_hot;

    @BindView(R.id.iv_detail_head)
    ImageView iv_detail_head;
    @BindView(R.id.tv_detail_flower_text)
    TextView tv_detail_flower_text;

    @BindView(R.id.tv_detail_postion_text)
    TextView tv_detail_postion_text;

    @BindView(R.id.tv_phototext)
    TextView tv_phototext;

    @BindView(R.id.ll_phototext)
    AutoLinearLayout ll_phototext;


    @BindView(R.id.rl_phototext)
    AutoRelativeLayout rl_phototext;

    @BindView(R.id.tv_phototext_spread)
    TextView tv_phototext_spread;

    @BindView(R.id.list_service)
    MyListView list_service;


    @BindView(R.id.iv_detail_guanzhu)
    ImageView iv_detail_guanzhu;

    @BindView(R.id.listview_contacts)
    MyListView listview_contacts;


    @BindView(R.id.listview_webcams)
    MyListView listview_webcams;

    @BindView(R.id.listview_camera)
    MyListView listview_camera;


    @BindView(R.id.recy_phototext)
    RecyclerView recy_phototext;

    @BindView(R.id.tv_introduce_spread)
    TextView tv_introduce_spread;
    @BindView(R.id.tv_contact)
    TextView tv_contact;

    @BindView(R.id.tv_webcams)
    TextView tv_webcams;
    @BindView(R.id.tv_camera)
    TextView tv_camera;


    /**
     * Follow toggle; the follower count it updates is shown in tv_guanzhu_num.
     */
    @BindView(R.id.ll_guanzhu)
    AutoLinearLayout ll_guanzhu;

    @BindView(R.id.iv_contacts_phone)
    ImageView iv_contacts_phone;
    @BindView(R.id.iv_contacts_qq)
    ImageView iv_contacts_qq;
    @BindView(R.id.iv_contacts_wechat)
    ImageView iv_contacts_wechat;
    @BindView(R.id.iv_contacts_landline)
    ImageView iv_contacts_landline;

    // 伸缩菜单
    @BindView(R.id.rl_introduce_spread)
    AutoRelativeLayout rl_introduce_spread;

    @BindView(R.id.ll_introduce_spread)
    AutoLinearLayout ll_introduce_spread;

    @BindView(R.id.rl_position_layout)
    AutoRelativeLayout rl_position_layout;

    /**
     * Shows the rendered marker bitmap for position type 1 or the GIF for type 2.
     */
    @BindView(R.id.iv_position)
    ImageView iv_position;

    @BindView(R.id.rl_wecams)
    AutoRelativeLayout rl_wecams;

    @BindView(R.id.rl_contact)
    AutoRelativeLayout rl_contact;

    @BindView(R.id.rl_camera)
    AutoRelativeLayout rl_camera;

    @BindView(R.id.tv_position)
    TextView tv_position;

    @BindView(R.id.tv_position_title)
    TextView tv_position_title;

    @BindView(R.id.tv_guanzhu_num)
    TextView tv_guanzhu_num;

    /**
     * Bound to GetPostion through OnClick, and hidden by setData for position type 3.
     */
    @BindView(R.id.ll_position)
    AutoLinearLayout ll_position;
    @BindView(R.id.iv_phototext)
    ImageView iv_phototext;

    @BindView(R.id.ll_photo_text)
    AutoLinearLayout ll_photo_text;


}
