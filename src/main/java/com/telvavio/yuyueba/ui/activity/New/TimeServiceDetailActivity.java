/*
 * Shows one bookable service: an image pager, a header image, title and text, loaded by a GET
 * request keyed on the service id from the launching intent. onCreate binds views and sets
 * listeners, then initData starts the request off the main thread; the OkHttp callback parses the
 * reply into mServiceDetailBean and posts message 6 (or 5 on any failure) to mHandler. On the main
 * thread the handler shows an error toast or calls setContent, which fills the pager and only then
 * gives the confirm button its real action. mDestroyed and mCall let onDestroy stop late replies
 * from touching a destroyed screen.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.adapter.GuideAdapter;
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;
import com.telvavio.yuyueba.ui.activity.TimeYuYueDetailListActivity;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 按时间约服务的服务详情界面
 */

public class TimeServiceDetailActivity extends AppCompatActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.tv_photo_num)
    TextView mTvPhotoNum;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_service_content)
    TextView mTvServiceContent;
    @BindView(R.id.rlv_time)
    RecyclerView mRlvTime;
    @BindView(R.id.iv_choose_date)
    ImageView mIvChooseDate;
    @BindView(R.id.btnSure)
    RelativeLayout mBtnSure;
    @BindView(R.id.ll_add_remark)
    RelativeLayout mLlAddRemark;
    @BindView(R.id.ll_mark)
    AutoLinearLayout mLlMark;
    /**
     * 需要展示的图片资源
     */
    private int[] mImageIds = {R.mipmap.page_one, R.mipmap.page_two, R.mipmap.page_three, R.mipmap.page_four};
    /**
     * 图片资源对应的list集合
     */
    private List<String> imageUrlList = new ArrayList<>();
    /**
     * One ImageView per picture in the reply, filled by setContent in the same order as
     * imageUrlList; both lists are handed to the pager adapter together.
     */
    private List<ImageView> mImageViewList = new ArrayList<>();
    /**
     * Starts false, so the first tap on the add-remark row shows mLlMark; each tap flips it.
     */
    private boolean mIsShowRemark;
    /**
     * 服务的id
     */
    private String mServiceId = "";
    /**
     * 获取到的服务详情
     */
    private ServiceDetailBean mServiceDetailBean;
    /**
     * 发布者的id
     */
    private String mPublishId;
    /**
     * 地址信息
     */
    private String mAddress;
    /**
     * 界面是否已销毁
     */
    private boolean mDestroyed;
    /**
     * 服务详情请求
     */
    private volatile Call mCall;
    /**
     * Created during field setup on the main thread, so its callback runs there and may touch
     * views; network threads only send it message numbers.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning early drops a message already queued before onDestroy ran.
            if (mDestroyed) {
                return true;
            }
            // Message 5 means any failure: network error, a reply whose status is not "200" or has
            // no data, or a body that is not JSON.
            if (msg.what == 5) {
                Toast.makeText(TimeServiceDetailActivity.this, "网络错误!", Toast.LENGTH_SHORT).show();
            }
            // Message 6 is sent only after mServiceDetailBean has been set, so setContent can read
            // it.
            if (msg.what == 6) {

                setContent();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        // Binding must come before initListener and setContent, which use the bound view fields.
        ButterKnife.bind(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
        // serviceId goes into the request URL; address and publishId are only passed on to the
        // next screen when the user confirms.
        mServiceId = getIntent().getStringExtra("serviceId");
        //获取页面上显示的地址信息以及发布者的id信息
        mAddress = getIntent().getStringExtra("address");
        mPublishId = getIntent().getStringExtra("publishId");
        initView();
        initListener();
        // initData runs last so listeners are in place before any reply can arrive.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度移动统计
        StatService.onPageStart(this, "ServiceDetailActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //百度移动统计
        StatService.onPageEnd(this, "ServiceDetailActivity");
    }

    @Override
    protected void onDestroy() {
        // The flag is set before messages are removed so a message posted in between is still
        // ignored by handleMessage.
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        if (mCall != null) {
            // Cancelling the request makes OkHttp call onFailure instead of onResponse, which only
            // posts message 5, and that is dropped because mDestroyed is already true.
            mCall.cancel();
        }
        super.onDestroy();
    }

    /**
     * 监听器初始化
     */
    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            //返回一步
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLlAddRemark.setOnClickListener(new View.OnClickListener() {
            //显示备注信息
            @Override
            public void onClick(View v) {
                if (mIsShowRemark) {
                    mLlMark.setVisibility(View.GONE);
                } else {
                    mLlMark.setVisibility(View.VISIBLE);
                }
                mIsShowRemark = !mIsShowRemark;

            }
        });

        // Until the details arrive this listener does nothing; setContent replaces it with the one
        // that opens the booking screen.
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            //确定约时间服务
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        // enqueue is already asynchronous, so this thread only builds the request and hands it to
        // OkHttp, then ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开启网络请求
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(UrlPath.NEW_SERVICE_DETAIL + "?appointmentId=" + mServiceId)
                        .get()
                        .build();
                System.out.println("请求路径***" + UrlPath.NEW_SERVICE_DETAIL +
                        "?appointmentId=" + mServiceId);
                // mCall is volatile because it is written here on a worker thread and read by
                // onDestroy on the main thread.
                mCall = client.newCall(request);
                mCall.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Runs on an OkHttp thread, so the error is handed to mHandler rather than
                        // shown here.
                        mHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            //返回服务详情json
                            String content = response.body().string();
                            JSONObject json = new JSONObject(content);
                            System.out.println("服务详情" + json.toString());
                            // status is compared as the string "200". Any other status, or a reply
                            // without data, sends message 5 so the error toast appears.
                            if (json.has("status") && json.getString("status").equals("200") && json.has("data")) {
                                String serviceBean = json.getString("data");
                                // The "data" field is read back as a JSON string and mapped onto
                                // ServiceDetailBean by Gson.
                                mServiceDetailBean = new Gson().fromJson(serviceBean.toString(), new TypeToken<ServiceDetailBean>() {
                                }.getType());
                            } else {
                                mHandler.sendEmptyMessage(5);
                                return;
                            }
                            mHandler.sendEmptyMessage(6);
                        } catch (JSONException e) {
                            // A body that is not valid JSON is printed and reported as message 5.
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(5);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 设置页面的内容
     */
    private void setContent() {
        // For each picture in the reply one ImageView is made and loaded by Picasso from
        // IMAGE_HOST_NAME plus its relative URL; e.g. three pictures give three pages and three
        // URLs in the two lists.
        for (int i = 0; i < mServiceDetailBean.getImageDetailList().size(); i++) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(this).load(UrlPath.IMAGE_HOST_NAME +
                    mServiceDetailBean.getImageDetailList().get(i).getImageUrl()).into(view);
            mImageViewList.add(view);
            imageUrlList.add(mServiceDetailBean.getImageDetailList().
                    get(i).getImageUrl());
        }

        // If the header image fails to load, the empty-camera drawable is shown in its place.
        Glide.with(this).load(UrlPath.IMAGE_HOST_NAME + mServiceDetailBean.getAppointmentImgUrl()).
                centerCrop().error(R.drawable.pic_bufu_cemare_empty)
                .into(mIvHead);
        mTvName.setText(mServiceDetailBean.getAppointmentTitle());
        mTvServiceContent.setText(mServiceDetailBean.getAppointmentDetail());
        //设置展示图片
        final GuideAdapter adapter = new GuideAdapter(this, mImageViewList, imageUrlList);
        mVpGuide.setAdapter(adapter);
        // Replaces the empty listener from initListener, so booking is only possible once details
        // are loaded.
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            //确定约时间的服务
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimeServiceDetailActivity.this,
                        TimeYuYueDetailListActivity.class);
                //需要服务id,服务的详细信息,地址信息,发布者的id
                intent.putExtra("serviceId", "" + mServiceDetailBean.getAppointmentId());
                // The whole bean travels as an extra, so ServiceDetailBean must be Serializable or
                // Parcelable for this putExtra overload to apply.
                intent.putExtra("serviceDetailBean", mServiceDetailBean);
                intent.putExtra("address", mAddress);
                intent.putExtra("publishId", mPublishId);
                startActivity(intent);
            }
        });
        mVpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean mFlag;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so with 3 pictures, resting on the second
                // page shows "2/3"; while dragging back from it, position is already 0 and "1/3"
                // is shown.
                mTvPhotoNum.setText((position + 1) + "/" + mServiceDetailBean.getImageDetailList().size());
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // mFlag is true while the pager is idle or settling and false while the user drags
                // it.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        //空闲
                        mFlag = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        //拖拽
                        mFlag = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        //自动滑向最终位置
                        mFlag = true;
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initView() {
    }
}
