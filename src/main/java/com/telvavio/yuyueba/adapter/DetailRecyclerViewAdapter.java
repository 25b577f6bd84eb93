/*
 * Lays out a fixed seven-section detail page from one DetailBean: header, address, contacts,
 * webcams, audio and HTML description, related accounts and appointments. getItemViewType maps
 * each position to its section type, onCreateViewHolder inflates that section's layout, and
 * onBindViewHolder fills it. The list sections inflate one child row per entry and append it to
 * the holder's LinearLayout. Row clicks open the dialer, a web page, the camera login or a booking
 * screen. The header's attention click is passed to the listener set through
 * setOnRvItemClickListener.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.PlayerManager;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.DetailBean;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.activity.ResourcesOrderActivity;
import com.telvavio.yuyueba.ui.activity.TimeOrderActivity;
import com.telvavio.yuyueba.ui.activity.TimeYuYueDetailListActivity;
import com.telvavio.yuyueba.ui.activity.New.WebViewActivity;
import com.example.funsdkdemo.ActivityGuideDeviceSNLogin;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Item count and view types are both fixed, so every section appears exactly once and its type
 * value equals its position.
 */
public class DetailRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;
    public static final int TYPE_THREE = 2;
    public static final int TYPE_FOUR = 3;
    public static final int TYPE_FIVE = 4;
    public static final int TYPE_SIX = 5; //type_six是相关账号
    public static final int TYPE_SEVEN = 6;
    /**
     * Of the instance fields, the bind code below reads only context, detailBean, result and
     * onRvItemClickListener, and writes musicProgress, startTime and totalTime.
     */
    private String concern_id;
    private View childView;
    private LinearLayout mLinearLayout;
    TextView totalTime, startTime;
    private PlayerManager player;
    private long currentTime;
    /**
     * Reassigned for every audio row in the TYPE_FIVE loop, so after binding these three fields
     * point at the last row's views.
     */
    SeekBar musicProgress;
    Context context;
    /**
     * Single data source for all seven sections; click handlers read it again at click time rather
     * than copying values while binding.
     */
    DetailBean detailBean;
    /**
     * Label prefix for the attention count in the header. The count and a closing ")" are appended
     * to it, so a prefix ending in "(" with a count of 12 shows "...(12)".
     */
    private String result;
    /**
     * Only the header's attention view notifies this listener, and only when it is non-null at
     * click time.
     */
    OnRvItemClickListener onRvItemClickListener;
    private int is_concern;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * The context is used for inflation, Glide loading and starting every target activity, so it
     * must be able to start activities.
     */
    public DetailRecyclerViewAdapter(Context context, DetailBean detailBean, String result) {
        this.context = context;
        this.detailBean = detailBean;
        this.result = result;
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ONE:
                view = LayoutInflater.from(context).inflate(R.layout.detail_type_one_item, parent, false);
                holder = new ViewHolderOne(view);
                break;
            case TYPE_TWO:
                view = LayoutInflater.from(context).inflate(R.layout.detail_type_two_item, parent, false);
                holder = new ViewHolderTwo(view);
                break;
            case TYPE_THREE:
                view = LayoutInflater.from(context).inflate(R.layout.detail_type_three_item, parent, false);
                holder = new ViewHolderThree(view);
                break;
            case TYPE_FOUR:
                view = LayoutInflater.from(context).inflate(R.layout.detail_type_four_item, parent, false);
                holder = new ViewHolderFour(view);
                break;
            case TYPE_FIVE:
                view = LayoutInflater.from(context).inflate(R.layout.detail_type_five_item, parent, false);
                holder = new ViewHolderFive(view);
                break;
            case TYPE_SIX:
                view = LayoutInflater.from(context).inflate(R.layout.detail_type_six_item, parent, false);
                holder = new ViewHolderSix(view);
                break;
            case TYPE_SEVEN:
                view = LayoutInflater.from(context).inflate(R.layout.detail_type_seven_item, parent, false);
                holder = new ViewHolderSeven(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Keeps the holder out of the recycle pool, so a container that already holds appended
        // rows is not reused for another bind that would append again.
        holder.setIsRecyclable(false);
        if (getItemViewType(position) == TYPE_ONE) {
            ViewHolderOne viewHolderOne1 = (ViewHolderOne) holder;
            viewHolderOne1.detailTitle.setText(detailBean.getPublish_name());
            // Shows the money value after a fixed per-person currency prefix, for example a value
            // of 80 reads "人均:¥80".
            viewHolderOne1.detailCost.setText("人均:¥" + detailBean.getMoney());
            viewHolderOne1.detailAttention.setText(result + detailBean.getConcernCount() + ")");
            // Glide shows the launcher icon while loading and on failure, scales the image to fit
            // and cross-fades it in.
            Glide.with(context)
                    .load(detailBean.getImageURL())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(viewHolderOne1.detailImage);
            // Forwards the holder and position so the listener can tell which view of the page was
            // tapped.
            viewHolderOne1.detailAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRvItemClickListener != null){
                        onRvItemClickListener.OnItemClick(v,holder,position);
                    }
                }
            });

        }
        if (getItemViewType(position) == TYPE_TWO) {
            ViewHolderTwo viewHolderTwo = (ViewHolderTwo) holder;
            viewHolderTwo.detailAddress.setText(detailBean.getAddress());

        }
        if (getItemViewType(position) == TYPE_THREE) {
            // One phone row is built per contact entry. An empty contact list leaves the container
            // with only its layout's own children.
            for (int i = 0; i < detailBean.getContact().size(); i++) {
                Log.e("DetailRecyclerViewAdapt", "我进来了联系方式");
                View childView = LayoutInflater.from(context).inflate(R.layout.detail_type_three_phone, null);
                TextView detailPhone = childView.findViewById(R.id.detail_phone);
                detailPhone.setText(detailBean.getContact().get(i).getContact_num());
                // Anonymous listeners can only capture effectively final locals, so the loop index
                // is copied before the click handler uses it.
                final int finalIndex = i;
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String number = detailBean.getContact().get(finalIndex).getContact_num();
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + number ));
                        context.startActivity(intent);
                    }
                });
                ((ViewHolderThree) holder).linearLayout.addView(childView);
            }
            // Web rows are appended after all phone rows, so the container lists contacts first
            // and then links.
            for (int i = 0; i < detailBean.getWeb().size(); i++) {
                View childView = LayoutInflater.from(context).inflate(R.layout.detail_type_three_web, null);
                TextView detailWeb = childView.findViewById(R.id.detail_web);
                detailWeb.setText(detailBean.getWeb().get(i).getWeb_url());
                ((ViewHolderThree) holder).linearLayout.addView(childView);
                final int finalIndex = i;
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String web_url = detailBean.getWeb().get(finalIndex).getWeb_url();
                        // The URL is handed to WebViewActivity under the "webUrl" extra key.
                        Intent intent = new Intent(context,WebViewActivity.class);
                        intent.putExtra("webUrl",web_url);
                        context.startActivity(intent);
                    }
                });
            }
        }
        if (getItemViewType(position) == TYPE_FOUR) {
            // One row per webcam shows its name. A tap opens the device login screen with that
            // camera's serial under "devSN".
            for (int i = 0; i < detailBean.getWebcam().size(); i++) {
                View childView = LayoutInflater.from(context).inflate(R.layout.detail_type_four_cam, null);
                TextView detailCam = childView.findViewById(R.id.detail_cam);
                detailCam.setText(detailBean.getWebcam().get(i).getWebcam_name());
                ((ViewHolderFour) holder).linearLayout.addView(childView);
                final int finalIndex = i;
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转直播页面
                        Intent intent = new Intent(context,ActivityGuideDeviceSNLogin.class);
                        intent.putExtra("devSN",detailBean.getWebcam().get(finalIndex).getWebcam_deviceSN());
                        context.startActivity(intent);
                    }
                });
            }
        }
        if (getItemViewType(position) == TYPE_FIVE) {
            // One audio row is inflated per audio entry. Each iteration also starts a new thread
            // that only prepares a Looper.
            for (int i = 0; i < detailBean.getAudio().size(); i++) {
                View childView = LayoutInflater.from(context).inflate(R.layout.detail_type_five_audio,null);
                musicProgress= childView.findViewById(R.id.music_progress);
                startTime = childView.findViewById(R.id.start_time);
                totalTime = childView.findViewById(R.id.total_time);
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();

                    }
                });
                thread.start();
                ((ViewHolderFive) holder).linearLayout.addView(childView);
            }
            // The HTML description is added below the audio rows only when it is non-empty. It is
            // loaded as UTF-8 text with no base URL.
            if (!TextUtils.isEmpty(detailBean.getPublish_details())){
                View webView = LayoutInflater.from(context).inflate(R.layout.detail_type_five_webview,null);
                WebView userDetail = webView.findViewById(R.id.detail_type_five_webview);
                userDetail.loadDataWithBaseURL(null, detailBean.getPublish_details(), "text/html", "utf-8", null);
                ((ViewHolderFive) holder).linearLayout.addView(webView);
            }

        }
        if (getItemViewType(position) == TYPE_SIX) {
            // One row per related account, showing its name and its head image loaded through
            // Glide. Adding "" turns the name into a string, including a null name.
            for (int i = 0; i < detailBean.getRelatingAccount().size(); i++) {
                View childView = LayoutInflater.from(context).inflate(R.layout.detail_type_six_server, null);
                ImageView imageView = childView.findViewById(R.id.server_image);
                TextView textView = childView.findViewById(R.id.server_name);
                textView.setText(detailBean.getRelatingAccount().get(i).getUser_name() + "");
                Glide.with(context)
                        .load(detailBean.getRelatingAccount().get(i).getUser_headImg())
                        .fitCenter()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
                ((ViewHolderSix) holder).linearLayout.addView(childView);
            }

        }
        if (getItemViewType(position) == TYPE_SEVEN) {
            // The stored user record is read once per bind and compared against the page owner's
            // id for every appointment row.
            UserDetailBean userDetailBean = DBUtils.queryUserDetail(context);
            Log.e("DetailRecyclerViewAdapt", "我进来了订阅布局");
            for (int i = 0; i < detailBean.getAppointment().size(); i++) {
                final int finalIndex = i;
                Log.e("DetailRecyclerViewAdapt", "我进来了订阅列表");
                View childView = LayoutInflater.from(context).inflate(R.layout.detail_type_seven_subscribe, null);
                ImageView subscribeImageView = childView.findViewById(R.id.subscribe_image);
                TextView subscribeTitle = childView.findViewById(R.id.subscribe_title);
                TextView subscribeNumber = childView.findViewById(R.id.subscribe_number);
                Button btnSubscribe = childView.findViewById(R.id.btn_get_detail);
                System.out.println("本页id" + detailBean.getUser_id() + "app中" + userDetailBean.getUserId());
                // The identity check is tried first and then equals. A match labels the button
                // "查看详情" (view details) for the page owner, otherwise "点击预约" (book).
                if (detailBean.getUser_id() == userDetailBean.getUserId()|| detailBean.getUser_id().equals(userDetailBean.getUserId())) {
                    btnSubscribe.setText("查看详情");
                } else {
                    btnSubscribe.setText("点击预约");
                }
                btnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The booking screen is chosen by appointment type, read at click time.
                        String type = detailBean.getAppointment().get(finalIndex).getAppointment_type();
                        String appoint_id = detailBean.getAppointment().get(finalIndex).getAppointment_id();
                        Intent intent = new Intent();
                        // Types "1" and "2" open the list screen with no extras. "3" opens
                        // TimeOrderActivity and "4" opens ResourcesOrderActivity, both with
                        // appointment, publish and user ids. Any other type starts nothing.
                        if (type.equals("1") || type.equals("2")) {
                            intent.setClass(context, TimeYuYueDetailListActivity.class);
                            context.startActivity(intent);
                        } else if (type.equals("3")) {
                            intent.setClass(context, TimeOrderActivity.class);
                            intent.putExtra("appointment_id", appoint_id);
                            intent.putExtra("publish_id", detailBean.getPublish_id());
                            intent.putExtra("user_id", detailBean.getUser_id());
                            context.startActivity(intent);
                        } else if (type.equals("4")) {
                            intent.setClass(context, ResourcesOrderActivity.class);
                            intent.putExtra("appointment_id", appoint_id);
                            intent.putExtra("publish_id", detailBean.getPublish_id());
                            intent.putExtra("user_id", detailBean.getUser_id());
                            context.startActivity(intent);
                        }
                    }
                });
                Glide.with(context)
                        .load(detailBean.getAppointment().get(i).getAppointment_imgURL())
                        .fitCenter()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(subscribeImageView);
                subscribeTitle.setText(detailBean.getAppointment().get(i).getAppointment_title());
                // Adding "" turns the people count into text. Passing a bare int to setText would
                // be taken as a resource id.
                subscribeNumber.setText(detailBean.getAppointment().get(i).getAppointment_peopleNum() + "");
                ((ViewHolderSeven) holder).linearLayout.addView(childView, i);
            }
        }
    }
    /**
     * Prints only minutes and seconds in the default time zone. In a zone with a whole-hour
     * offset, 65000 ms gives "01:05", and durations of an hour or more wrap around.
     */
    public static String formatTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        return dateFormat.format(new Date(time));
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ONE;
        }
        if (position == 1) {
            return TYPE_TWO;
        }
        if (position == 2) {
            return TYPE_THREE;
        }
        if (position == 3) {
            return TYPE_FOUR;
        }
        if (position == 4) {
            return TYPE_FIVE;
        }
        if (position == 5) {
            return TYPE_SIX;
        }
        if (position == 6) {
            return TYPE_SEVEN;
        }
        return position;
    }

    /**
     * Holds the header views. Bind sets the title, cost and attention text and loads the image
     * into detailImage.
     */
    public class ViewHolderOne extends RecyclerView.ViewHolder {
        private ImageView starLight1;
        private ImageView starLight2;
        private ImageView starLight3;
        private ImageView starLight4;
        private ImageView starLight5;
        private ImageView starGray1;
        private ImageView starGray2;
        private ImageView starGray3;
        private ImageView starGray4;
        private ImageView starGray5;
        private ImageView detailImage;
        public TextView detailTitle;
        public TextView detailAttention;
        public TextView detailCost;


        public ViewHolderOne(View itemView) {
            super(itemView);
            starLight1 = itemView.findViewById(R.id.star_light_1);
            starLight2 = itemView.findViewById(R.id.star_light_2);
            starLight3 = itemView.findViewById(R.id.star_light_3);
            starLight4 = itemView.findViewById(R.id.star_light_4);
            starLight5 = itemView.findViewById(R.id.star_light_5);
            starGray1 = itemView.findViewById(R.id.star_gray_1);
            starGray2 = itemView.findViewById(R.id.star_gray_2);
            starGray3 = itemView.findViewById(R.id.star_gray_3);
            starGray4 = itemView.findViewById(R.id.star_gray_4);
            starGray5 = itemView.findViewById(R.id.star_gray_5);
            detailImage = itemView.findViewById(R.id.detail_image);
            detailTitle = itemView.findViewById(R.id.detail_title);
            detailAttention = itemView.findViewById(R.id.detail_attention);
            detailCost = itemView.findViewById(R.id.detail_cost);
        }
    }
    class ViewHolderTwo extends RecyclerView.ViewHolder {
        private TextView detailAddress;

        public ViewHolderTwo(View itemView) {
            super(itemView);
            detailAddress = itemView.findViewById(R.id.detail_address);
        }
    }

    /**
     * Container for the phone rows and web rows appended during bind. ViewHolderFour to
     * ViewHolderSeven likewise each wrap one section container.
     */
    class ViewHolderThree extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;

        public ViewHolderThree(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.detail_type_three_layout);
        }
    }

    class ViewHolderFour extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;

        public ViewHolderFour(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.detail_type_four_layout);
        }
    }

    class ViewHolderFive extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;

        public ViewHolderFive(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.detail_type_five_layout);
        }
    }

    class ViewHolderSix extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;

        public ViewHolderSix(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.detail_type_six_layout);
        }
    }

    class ViewHolderSeven extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;

        public ViewHolderSeven(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.detail_type_seven_layout);
        }
    }
}
