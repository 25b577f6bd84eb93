/*
 * Shows the detail page for a countable appointment and lets the user book a chosen quantity of
 * it. onCreate binds the views, then initData reads the launching Intent's extras, fills the
 * header, progress and location rows, and calls getCountModelDetail. That request runs in the
 * background and returns to the UI thread to fill the banner pager and the picture-and-text
 * section. initListener wires the quantity stepper, the remark box with its weighted length limit,
 * and the submit button. submitOrder posts the form and, on status "200", opens a full-screen
 * popup that returns to the main screen.
 */
package com.telvavio.yuyueba.release.countmodel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.ui.activity.New.BaseActivity;
import com.telvavio.yuyueba.ui.activity.New.MainAcitivity;
import com.telvavio.yuyueba.ui.activity.New.PreViewActivity;
import com.telvavio.yuyueba.ui.customView.CustomScrollView;
import app.util.ToastUtil;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CountDetailActivity extends BaseActivity {

    @BindView(R.id.detail_back)
    ImageView detailBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    AutoLinearLayout llBack;
    @BindView(R.id.iv_phototext)
    ImageView ivPhototext;
    @BindView(R.id.recy_phototext)
    RecyclerView recyPhototext;
    @BindView(R.id.tv_phototext)
    TextView tvPhototext;
    @BindView(R.id.ll_phototext)
    AutoLinearLayout llPhototext;
    @BindView(R.id.tv_phototext_spread)
    TextView tvPhototextSpread;
    @BindView(R.id.rl_phototext)
    AutoRelativeLayout rlPhototext;
    @BindView(R.id.ll_photo_text)
    AutoLinearLayout llPhotoText;
    @BindView(R.id.tv_position_title)
    TextView tvPositionTitle;
    @BindView(R.id.iv_position)
    ImageView ivPosition;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.ll_position)
    AutoLinearLayout llPosition;
    @BindView(R.id.rl_position_layout)
    AutoRelativeLayout rlPositionLayout;
    @BindView(R.id.tvMaxCountText)
    TextView tvMaxCountText;
    @BindView(R.id.btnMinus)
    Button btnMinus;
    @BindView(R.id.tvNum)
    TextView tvNum;
    @BindView(R.id.btnAdd)
    Button btnAdd;
    @BindView(R.id.pbProgressBar)
    ProgressBar pbProgressBar;
    @BindView(R.id.tvCount)
    TextView tvProgress;
    @BindView(R.id.tv_photo_num)
    TextView tvPhotoNum;
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.ll_mark)
    AutoLinearLayout llMark;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tvLength)
    TextView tvLength;
    @BindView(R.id.ll_add_remark)
    AutoLinearLayout llAddRemark;
    @BindView(R.id.btnSure)
    Button btnSure;
    @BindView(R.id.scrollView)
    CustomScrollView scrollView;
    @BindView(R.id.ivArrowRight)
    ImageView ivArrowRight;

    /**
     * Parsed "data" object from the detail response; it stays null until a status-"200" reply
     * arrives.
     */
    private CountDetailBean countDetailBean;
    private UserDetailBean userDetailBean;
    /**
     * Upper limit for the remark's weighted length as computed by getWordCountRegex, where a
     * non-single-byte character counts as two.
     */
    private int num = 200;
    /**
     * Latest remark text from onTextChanged; afterTextChanged checks this value against the limit.
     */
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;

    /**
     * Used and total counts from the Intent; they drive the progress bar and its "used/all" label,
     * so 3 and 10 show "3/10".
     */
    private int usedCount = 0;
    private int allCount = 0;
    /**
     * Highest quantity the stepper may reach. A value of 0 or 1 disables the add button from the
     * start.
     */
    private int maxCount = 0;
    /**
     * Sent as appointmentId both in the detail query string and in the order form.
     */
    private int serviceId = 0;
    private int publishId = 0;
    private int photoText_isopen = 2;//图文详情是否展开的标识
    private int positionType = 1;//位置的样式
    private String address = "";
    private String title = "";
    private String bannerImgUrl = "";
    private String headImgUrl = "";

    private String textDetail = "";
    /**
     * Both URL lists are filled from the same image detail list. The banner list can also fall
     * back to bannerImgUrl alone in setBannerImg.
     */
    private List<String> mImageBannerUrlList = new ArrayList<>();
    private List<String> mImageUrlList = new ArrayList<>();
    /**
     * One ImageView per banner URL, built in setVpGuide and handed to GuideAdapter, which looks
     * pages up in it by position.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    private CountModelDetailPhotoAdapter detailPhotoAdapter;

    /**
     * These base-class hooks are left empty. All setup runs from onCreate through initData and
     * initListener.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void setViewData() {
    }

    @Override
    protected void callNetData() {

    }

    /**
     * Starts the page-time statistic under the same tag that onPause uses to end it, so each
     * resume and pause form one pair.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "CountDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "CountDetailActivity");
    }


    /**
     * Order matters here: ButterKnife.bind must run after setContentView so the bound fields exist
     * before initData and initListener use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_detail);
        ButterKnife.bind(this);

        // On API 21 and later the layout extends under a transparent status bar, so the header
        // area draws behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        recyPhototext.setHasFixedSize(true);
        // Turning off nested scrolling lets the grid move with the outer scroll view instead of
        // scrolling by itself.
        recyPhototext.setNestedScrollingEnabled(false);

        // Every grid cell gets 22 px of space below it; see SpacesItemDecoration.
        SpacesItemDecoration decoration = new SpacesItemDecoration(22);
        recyPhototext.addItemDecoration(decoration);
        initData();
        initListener();
    }

    /**
     * Attaches every click, paging and text listener. It runs after initData, so maxCount is
     * already set when the stepper handlers compare against it.
     */
    private void initListener() {

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CountDetailActivity.this.finish();
            }
        });

        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean flag;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updates the page indicator while the user swipes; with 3 banners, position 0
                // shows "1/3". The count comes from the ImageView list, not from the URL list.
                tvPhotoNum.setText((position + 1) + "/" + mImageViewList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            // Records whether the pager is at rest or settling (true) or being dragged (false) in
            // the listener's own flag.
            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:// 静止
                        flag=true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:// 拖动
                        flag = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:// 自动滑动到位
                        flag =true;
                        break;
                    default:
                        break;

                }
            }
        });

        // Shows the remark area, then scrolls to the bottom so the area just made visible comes
        // into view.
        llAddRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMark.setVisibility(View.VISIBLE);
                // The 300 ms delay lets the newly visible remark area be measured and laid out
                // first; without it, fullScroll may stop short of the new bottom.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CountDetailActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                }, 300);
            }
        });

        // Submit runs the order request with the current quantity and remark text.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });

        // The stepper keeps the quantity between 1 and maxCount. It reads and writes the number as
        // text in tvNum, and after each change it enables or disables each button. With maxCount
        // 3, adding from 2 gives 3, which disables add and enables minus.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A press at or above maxCount does nothing, so the quantity can never pass the
                // limit.
                if (Integer.valueOf(tvNum.getText().toString()) < maxCount) {
                    tvNum.setText("" + (Integer.valueOf(tvNum.getText().toString()) + 1));
                    if (Integer.valueOf(tvNum.getText().toString()) < maxCount) {
                        btnAdd.setEnabled(true);
                    } else {
                        btnAdd.setEnabled(false);
                    }
                    if (Integer.valueOf(tvNum.getText().toString()) > 1) {
                        btnMinus.setEnabled(true);
                    } else {
                        btnMinus.setEnabled(false);
                    }
                }
            }
        });

        // The mirror of the add handler: going down from 2 gives 1, which disables minus and
        // re-enables add whenever 1 is below maxCount.
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Integer.valueOf(tvNum.getText().toString()) > 1) {
                    tvNum.setText("" + (Integer.valueOf(tvNum.getText().toString()) - 1));
                    if (Integer.valueOf(tvNum.getText().toString()) < maxCount) {
                        btnAdd.setEnabled(true);
                    } else {
                        btnAdd.setEnabled(false);
                    }
                    if (Integer.valueOf(tvNum.getText().toString()) > 1) {
                        btnMinus.setEnabled(true);
                    } else {
                        btnMinus.setEnabled(false);
                    }
                }
            }
        });
        // Toggles the picture-and-text body. 1 means open and 2 means closed, and the label
        // switches to match.
        rlPhototext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoText_isopen == 1) {
                    //处于打开状态，关闭
                    photoText_isopen = 2; //关闭标识
                    llPhototext.setVisibility(View.GONE);
                    tvPhototextSpread.setText("展开");
                } else {
                    photoText_isopen = 1;//打开标识
                    llPhototext.setVisibility(View.VISIBLE);
                    tvPhototextSpread.setText("收起");
                }
            }
        });

        // Limits the remark to a weighted length of 200 and shows the current weighted length in
        // tvLength.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the full text after the edit; afterTextChanged measures this value.
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the weighted length, so "ab中" reads 4.
                tvLength.setText("" + getWordCountRegex(etContent.getText().toString()));
                selectionStart = etContent.getSelectionStart();
                selectionEnd = etContent.getSelectionEnd();

                // When the weighted length passes the limit, the range from one character before
                // the selection start to the selection end is deleted. The text is set back and
                // the cursor moves to the end. Setting the text fires the watcher again, which
                // re-counts the shortened text.
                if (getWordCountRegex(temp.toString()) > num) {
                    //输入的字符超了最大字数，要删除刚刚输入多余的内容
                    s.delete(selectionStart - 1, selectionEnd);
                    etContent.setText(s);
                    etContent.setSelection(etContent.getText().toString().length());
                }

            }
        });
    }

    /**
     * Extras that are missing fall back to the defaults given here: 0 for the counts and ids, 1
     * for positionType. The string extras fall back to null.
     */
    private void initData() {
        serviceId = getIntent().getIntExtra("serviceId", 0);
        publishId = getIntent().getIntExtra("publishId", 0);
        title = getIntent().getStringExtra("title");
        positionType = getIntent().getIntExtra("positionType", 1);
        address = getIntent().getStringExtra("address");
        allCount = getIntent().getIntExtra("allCount", 0);
        usedCount = getIntent().getIntExtra("usedCount", 0);
        maxCount = getIntent().getIntExtra("maxCount", 0);
        headImgUrl = getIntent().getStringExtra("headImgUrl");
        bannerImgUrl = getIntent().getStringExtra("bannerImgUrl");
        // The stepper starts with minus disabled, and add is disabled only when maxCount is 0 or
        // 1, because no higher value would be allowed then.
        if (maxCount <= 1) {
            btnAdd.setEnabled(false);
        } else {
            btnAdd.setEnabled(true);
        }
        btnMinus.setEnabled(false);

        tvTitle.setText(title);
        // The bar's maximum is allCount and its progress is usedCount, so 3 used of 10 fills 30%.
        pbProgressBar.setMax(allCount);
        pbProgressBar.setProgress(usedCount);
        tvProgress.setText(usedCount + "/" + allCount);

        // positionType picks the location row's style. 1 shows a marker built from the user's head
        // image, hidden when the address is null or empty. 2 shows an animated GIF next to the
        // address. 3 hides the row. Any other value leaves the row as the layout has it.
        if (positionType == 1) {

            if (address == null || TextUtils.isEmpty(address)) {
                llPosition.setVisibility(View.GONE);
            } else {

                // The marker layout is inflated with no parent. getViewBitmap later measures it
                // and draws it to a bitmap.
                final View view = LayoutInflater.from(this).inflate(R.layout.marker, null);

                final CircleImageView imageView = view.findViewById(R.id.iv);
                // Glide loads the head image into a SimpleTarget rather than a view, so the marker
                // can be rendered only after the picture is in place.
                Glide.with(this)
                        .load(UrlPath.IMAGE_HOST_NAME + headImgUrl)
                        .placeholder(R.drawable.get_photo)
                        .error(R.drawable.get_photo)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                                imageView.setImageDrawable(resource);
                                // The CircleImageView now holds the loaded head image, so the
                                // rendered bitmap includes it. That bitmap becomes the location
                                // icon.
                                Bitmap viewBitmap = getViewBitmap(view);
                                ivPosition.setImageBitmap(viewBitmap);
                            }
                        });
                tvPosition.setText(address);
                llPosition.setVisibility(View.VISIBLE);
            }

        } else if (positionType == 2) {
            tvPosition.setText(address);

            // DATA disk caching stores the raw GIF bytes, so the animation is decoded again from
            // cache when needed.
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.move_icon)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(ivPosition);

            llPosition.setVisibility(View.VISIBLE);
        } else if (positionType == 3) {
            // Type 3 hides the location row entirely, even when an address was passed.
            llPosition.setVisibility(View.GONE);
        }


        // Loads the stored user record; submitOrder later reads its user id. The detail request
        // starts last, after the static header is filled.
        userDetailBean = DBUtils.queryUserDetail(this);
        getCountModelDetail();
    }

    /**
     * Runs after a detail response has filled textDetail and mImageUrlList. It shows the section
     * when there is text or at least one image, and picks the image layout from the image count.
     */
    private void setRecycleView() {
        if ((!TextUtils.isEmpty(textDetail)) || (!mImageUrlList.isEmpty() && mImageUrlList != null)) {
            llPhotoText.setVisibility(View.VISIBLE);
            // photoText_isopen starts at 2, so the first call flips it to 1 and opens the body
            // with the "收起" label.
            if (photoText_isopen == 1) {
                //处于打开状态，关闭
                photoText_isopen = 2; //关闭标识
                llPhototext.setVisibility(View.GONE);
                tvPhototextSpread.setText("展开");
            } else {
                photoText_isopen = 1;//打开标识
                llPhototext.setVisibility(View.VISIBLE);
                tvPhototextSpread.setText("收起");
            }
            // The layout depends on the image count. One image goes in a single ImageView that
            // opens the preview at index 0. Two or four images use a 2-column grid, so four form a
            // 2x2 block. Any other count, including zero when only text exists, uses a 3-column
            // grid.
            if (mImageUrlList.size() == 1) {
                ivPhototext.setVisibility(View.VISIBLE);
                recyPhototext.setVisibility(View.GONE);
                Glide.with(this)
                        .load(UrlPath.IMAGE_HOST_NAME + mImageUrlList.get(0))
                        .placeholder(R.drawable.get_photo)
                        .centerCrop()
                        .error(R.drawable.get_photo)
                        .into(ivPhototext);
                ivPhototext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CountDetailActivity.this, PreViewActivity.class);
                        // The full URL list is passed with position 0 and type 2 to the preview
                        // screen.
                        intent.putExtra("list", (Serializable) mImageUrlList);
                        intent.putExtra("position", 0);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
            } else if (mImageUrlList.size() == 2 || mImageUrlList.size() == 4) {
                ivPhototext.setVisibility(View.GONE);
                recyPhototext.setVisibility(View.VISIBLE);
                // A new layout manager and adapter are created on each call. The adapter receives
                // the list and its size.
                GridLayoutManager manager = new GridLayoutManager(this, 2);
                recyPhototext.setLayoutManager(manager);
                detailPhotoAdapter = new CountModelDetailPhotoAdapter(this, mImageUrlList, mImageUrlList.size());
                recyPhototext.setAdapter(detailPhotoAdapter);
            } else {
                ivPhototext.setVisibility(View.GONE);
                recyPhototext.setVisibility(View.VISIBLE);
                GridLayoutManager manager = new GridLayoutManager(this, 3);
                recyPhototext.setLayoutManager(manager);
                detailPhotoAdapter = new CountModelDetailPhotoAdapter(this, mImageUrlList, mImageUrlList.size());
                recyPhototext.setAdapter(detailPhotoAdapter);
            }
        } else {
            // With no text and no images, the whole picture-and-text block is hidden.
            llPhotoText.setVisibility(View.GONE);
        }

    }


    /**
     * When the response had no images, the banner falls back to a one-item list holding
     * bannerImgUrl from the Intent.
     */
    private void setBannerImg() {
        if (mImageBannerUrlList == null || mImageBannerUrlList.isEmpty()) {
            mImageBannerUrlList = new ArrayList<>();
            mImageBannerUrlList.add(bannerImgUrl);
        }
        setVpGuide();
    }

    /**
     * 设置轮播图
     */
    private void setVpGuide() {
        // One CENTER_CROP ImageView is created per URL, and Picasso loads each one from the image
        // host plus the relative path. The views are appended to mImageViewList, which
        // GuideAdapter reads by position.
        if (mImageBannerUrlList != null && mImageBannerUrlList.size() > 0) {
            for (int i = 0; i < mImageBannerUrlList.size(); i++) {
                ImageView view = new ImageView(this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);//裁剪
                Picasso.with(this).load(UrlPath.IMAGE_HOST_NAME + mImageBannerUrlList.get(i)).into(view);
                mImageViewList.add(view);
            }
        }

        // The adapter shares the same list objects, so its page count follows the URL list's size.
        GuideAdapter adapter = new GuideAdapter(mImageViewList, mImageBannerUrlList);
        vpGuide.setAdapter(adapter);
    }


    /**
     * Pager adapter over prebuilt ImageViews. A page is added to the container when it is shown
     * and removed when it is destroyed, so each view has at most one parent at a time.
     */
    private class GuideAdapter extends PagerAdapter {
        private List<ImageView> mImgList;
        private List<String> mUrlList;


        public GuideAdapter(List<ImageView> mImgList, List<String> mUrlList) {
            this.mImgList = mImgList;
            this.mUrlList = mUrlList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page at index position is the ImageView built for URL index position, so both
            // lists must stay in step.
            ImageView view = mImgList.get(position);
            container.addView(view);  //添加到容器中
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CountDetailActivity.this, PreViewActivity.class);
                    // A tap opens the preview with every banner URL and type 2. No position is
                    // passed.
                    intent.putExtra("list", (Serializable) mUrlList);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            });
            return view;//将要显示的图片返回
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count comes from the URL list, not the view list.
            return mUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the view itself as the key, so plain identity matching is
            // enough.
            return view == o;
        }
    }


    /**
     * One dialog field is shared by the detail load and the submit. Each request's callbacks
     * dismiss whichever dialog the field holds at that moment.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 获取详情
     */
    private void getCountModelDetail() {
        // The dialog can be cancelled with Back but not by a touch outside it. The request itself
        // keeps running either way.
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        mProgressDialog.setCancelable(true);//设置是否可以通过点击Back键取消
        mProgressDialog.setCanceledOnTouchOutside(false);//设置在点击Dialog外是否取消Dialog进度条
        mProgressDialog.show();
        // A new client with 60-second connect and read timeouts is built for each request.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        // GET request with serviceId sent as the appointmentId query parameter.
        Request request = new Request.Builder()
                .url(UrlPath.NEW_SERVICE_DETAIL + "?appointmentId=" + serviceId)
                .get()
                .build();
        System.out.println(UrlPath.NEW_SERVICE_DETAIL + "?appointmentId=" + serviceId);
        // OkHttp calls back on a background thread, so every view or dialog change below goes
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // On a network failure, the dialog closes and a generic failure toast is shown.
                CountDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(CountDetailActivity.this, "获取详情失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.e("tag", "response" + response.toString());

                try {
                    // The body is read once as a string. A body that is not JSON throws here, and
                    // the outer catch turns that into the generic failure toast.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status")) {
                        // Status is compared as a string, so only "200" counts as success. Any
                        // other status shows the server's "message" as a toast.
                        if (jsonObject.getString("status").equals("200")) {
                            CountDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    if (jsonObject.has("data")) {
                                        try {
                                            Gson gson = new Gson();
                                            // Gson maps the "data" string onto CountDetailBean.
                                            // When there is no "data" key, the dialog is only
                                            // dismissed.
                                            countDetailBean = gson.fromJson(jsonObject.getString("data"),
                                                    CountDetailBean.class);
                                            if (countDetailBean != null) {
                                                // Both lists are cleared before refilling, so they
                                                // end up with the same entries in the same order.
                                                mImageUrlList.clear();
                                                mImageBannerUrlList.clear();

                                                // Each image URL goes through +"" so it becomes a
                                                // string; a null URL turns into the text "null".
                                                for (int i = 0; i < countDetailBean.getImageDetailList().size(); i++) {
                                                    mImageUrlList.add(countDetailBean.getImageDetailList().get(i).getImageUrl() + "");
                                                    mImageBannerUrlList.add(countDetailBean.getImageDetailList().get(i).getImageUrl() + "");
                                                }

                                                textDetail = countDetailBean.getAppointmentDetail();
                                                tvPhototext.setText(textDetail);
                                                // The banner is built before the picture-and-text
                                                // section, and both read the lists just filled.
                                                setBannerImg();
                                                setRecycleView();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } else {
                            // Non-"200" status: the server's message is shown. If the message key
                            // is missing, the JSONException is only logged.
                            CountDetailActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressDialog.dismiss();
                                    try {
                                        ToastUtil.showShortToast(CountDetailActivity.this, jsonObject.getString("message"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        // A reply without "status" throws on purpose so that the outer catch shows
                        // the same failure toast as a parse error.
                        throw new JSONException("status");
                    }
                } catch (Exception ex) {
                    // This catch covers body reading, JSON parsing and the missing-status case.
                    ex.printStackTrace();
                    CountDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressDialog.dismiss();
                            ToastUtil.showShortToast(CountDetailActivity.this, "获取详情失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * 提交预约
     */
    private void submitOrder() {
        // Submit stays disabled while the request is in flight to block repeat taps. Every outcome
        // below enables it again.
        btnSure.setEnabled(false);
        mProgressDialog = ProgressDialog.show(this, null, "loading...");
        mProgressDialog.setCancelable(true);//设置是否可以通过点击Back键取消
        mProgressDialog.setCanceledOnTouchOutside(false);//设置在点击Dialog外是否取消Dialog进度条
        mProgressDialog.show();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        // Multipart form: userId comes from the stored user record, publishId and appointmentId
        // (serviceId) from the Intent, and the quantity from the stepper.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("userId", userDetailBean.getUserId());
        builder.addFormDataPart("publishId", String.valueOf(publishId));
        builder.addFormDataPart("appointmentId", String.valueOf(serviceId));
        // The remark is trimmed before sending. An empty remark is sent as an empty field.
        builder.addFormDataPart("orderNote", etContent.getText().toString().trim());
        builder.addFormDataPart("orderKind", "2");
        // The quantity is sent exactly as the text shown in tvNum.
        builder.addFormDataPart("resourceCount", tvNum.getText().toString());
        MultipartBody body = builder.build();
        Request request = new Request.Builder().
                url(UrlPath.ADD_YUYUE).post(body).build();
        // As with the detail request, the callbacks run off the main thread and post UI work back
        // to it.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                CountDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure enables submit again, closes the dialog and shows the
                        // booking-failed toast.
                        btnSure.setEnabled(true);
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(CountDetailActivity.this, "预约失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    System.out.println("立即预约返回" + jsonObject);
                    if (jsonObject.has("status")) {
                        // The status is read before switching threads, and the final local carries
                        // it into the Runnable.
                        final String code = jsonObject.getString("status");
                        CountDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                btnSure.setEnabled(true);
                                mProgressDialog.dismiss();
                                // Only "200" opens the success popup. Any other status shows the
                                // generic booking-failed toast, not the server's message.
                                if (code.equals("200")) {
                                    //预约成功
                                    showDialogWindow();
                                } else {
                                    ToastUtil.showShortToast(CountDetailActivity.this, "预约失败");
                                }

                            }
                        });
                    } else {
                        // A missing "status" is thrown as a JSONException and handled by the catch
                        // below, the same as a body that is not JSON.
                        throw new JSONException("status");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CountDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            btnSure.setEnabled(true);
                            mProgressDialog.dismiss();
                            ToastUtil.showShortToast(CountDetailActivity.this, "预约失败");
                        }
                    });
                }
            }
        });
    }

    //统计字数，非单字节字符按两个字符计
    private int getWordCountRegex(String content) {
        // Every character outside the range \x00-\xff is replaced by two asterisks, so the length
        // counts it twice. For example, "ab中文" becomes "ab****", which has length 6.
        content = content.replaceAll("[^\\x00-\\xff]", "**");//\\x00-\\xff以外的字符替换成两个字符
        return content.length();
    }

    /**
     * Kept as a field so the click handlers created in showDialogWindow can dismiss it.
     */
    PopupWindow popwin;

    /**
     * Shown after a successful booking. Both choices close the popup, start MainAcitivity and
     * finish this screen; the left one also posts an event first.
     */
    public void showDialogWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_yuyue_success_count, null, false);
        // The last argument makes the popup focusable, and it fills the whole window so it covers
        // the page.
        popwin = new PopupWindow(view, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Anchored to the decor view and centred, so it does not depend on any particular child
        // view.
        popwin.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        popwin.setOutsideTouchable(false);
        TextView tvLeft = view.findViewById(R.id.tvLeft);
        TextView tvRight = view.findViewById(R.id.tvRight);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwin.dismiss();
                //回到首页并通知查看订单
                Intent intent = new Intent(CountDetailActivity.this, MainAcitivity.class);
                startActivity(intent);
                // Posts a map with event "lookOrder" on the default EventBus so a subscriber can
                // react after returning to the main screen.
                Map<String, String> map = new HashMap<>();
                map.put("event", "lookOrder");
                EventBus.getDefault().post(map);
                CountDetailActivity.this.finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only returns to the main screen; no event is posted.
                popwin.dismiss();
                //回到首页
                Intent intent = new Intent(CountDetailActivity.this, MainAcitivity.class);
                startActivity(intent);
                CountDetailActivity.this.finish();
            }
        });
    }

    /**
     * view转成bitmap
     *
     * @param view
     * @return
     */
    public Bitmap getViewBitmap(View view) {
        //测量使得view指定大小
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the detached view take its own natural size. It is then laid out
        // at that size so the drawing cache has content to render.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // Bitmap.createBitmap copies the drawing cache into a separate bitmap, which is then set
        // on ivPosition.
        return Bitmap.createBitmap(view.getDrawingCache());
    }

    /**
     * Item decoration that adds a fixed gap of space pixels below every item.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set, so the gaps appear between rows while columns keep no
            // extra spacing.
            outRect.bottom = space;
        }


    }

}
