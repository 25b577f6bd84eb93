/*
 * Shows the signed-in user's profile page. It reads the stored user from DBUtils, fetches fresh
 * profile details over HTTP away from the main thread, and paints them into views bound by
 * ButterKnife. The profile reloads when the view is created, on pull-to-refresh, on an UpdateEvent
 * whose message is "head", and when the edit screen returns RESULT_OK; every path goes through
 * getUserMessage, whose results reach the main thread as handler messages. Most of the remaining
 * code wires click listeners that open other activities, and some of them pass a "tag" extra from
 * 1 to 5 to MyAppointmentActivity. EventBus registration in onCreateView is paired with
 * unregistration in onDestroyView.
 */
package com.telvavio.yuyueba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.NewUserDetailBean;
import com.telvavio.yuyueba.bean.newbean.UpdateEvent;
import com.telvavio.yuyueba.ui.activity.CollectActivity;
import com.telvavio.yuyueba.ui.activity.MyOrderActivity;
import com.telvavio.yuyueba.ui.activity.MyPublishActivity;
import com.telvavio.yuyueba.ui.activity.New.EditMyMessageActivity;
import com.telvavio.yuyueba.ui.activity.New.MyAppointmentActivity;
import com.telvavio.yuyueba.ui.activity.New.MyDraftsActivity;
import com.telvavio.yuyueba.ui.activity.New.MyPublishServiceActivity;
import com.telvavio.yuyueba.ui.activity.New.MySettingActivity;
import com.telvavio.yuyueba.ui.activity.New.MylistActivity;
import com.telvavio.yuyueba.ui.activity.New.NewDetailActivity;
import com.telvavio.yuyueba.ui.activity.New.NewMyCollectActivity;
import com.telvavio.yuyueba.ui.activity.New.NewMyOrderActivity;
import com.telvavio.yuyueba.ui.activity.New.NewMyPublishActivity;
import com.telvavio.yuyueba.ui.activity.New.NewServiceSetActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**人
 *  * 个人界面Fragment
 *   */
public class MyFragment extends Fragment {

    /**
     * Request code given to startActivityForResult for the edit screen; onActivityResult reloads
     * the profile only when this code comes back together with RESULT_OK.
     */
    private static final int EDIT_MY_MYSSAGE=0x16;

    /**
     * Replaced by the stored record in onCreateView before any request is made; only its user id
     * is read here, as the query parameter of each profile request.
     */
    private UserDetailBean userBean = new UserDetailBean();
    /**
     * Written on an OkHttp thread in onResponse and read on the main thread by setViewData and the
     * edit-data click handler; until the first status "200" reply it is the empty default bean.
     */
    private NewUserDetailBean newUserDetailBean = new NewUserDetailBean();


    /**
     * Set from the reply's "message" before message 2 is sent, so the handler toasts the text of
     * the latest status "201" reply.
     */
    private String failMsg;

    /**
     * Filled by ButterKnife.bind in onCreateView through MyFragment_ViewBinding, which assigns
     * these fields directly, so they cannot be private and each id must exist in fragment_my_new.
     */
    @BindView (R.id.head_image)ImageView headImage;
    @BindView (R.id.user_name)TextView userName;
    @BindView (R.id.my_release_layout)LinearLayout myReleaseLayout;
    @BindView (R.id.my_order_layout)LinearLayout myOrderLayout;
    @BindView (R.id.my_attention_layout)RelativeLayout myAttentionLayout;
    @BindView (R.id.my_about_layout)RelativeLayout myAboutLayout;
    @BindView (R.id.setting_image)ImageView settingImage;
    @BindView (R.id.ll_collect)LinearLayout ll_collect;
    @BindView (R.id.tv_collect_count)TextView tv_collect_count;
    @BindView (R.id.ll_edit_data)LinearLayout ll_edit_data;
    @BindView (R.id.ll_status_yuyuesuccess)LinearLayout ll_status_yuyuesuccess;
    @BindView (R.id.ll_status_yuyue_running)LinearLayout ll_status_yuyue_running;
    @BindView (R.id.ll_status_yuyue_say)LinearLayout ll_status_yuyue_say;
    @BindView (R.id.ll_status_yuyue_finish)LinearLayout ll_status_yuyue_finish;
    @BindView (R.id.ll_status_yuyue_cancle)LinearLayout ll_status_yuyue_cancle;
    @BindView (R.id.iv_my_publish)ImageView iv_my_publish;
    @BindView (R.id.iv_my_order)ImageView iv_my_order;
    @BindView (R.id.ll_service_set)LinearLayout ll_service_set;
    @BindView (R.id.ll_time_set)LinearLayout ll_time_set;
    @BindView (R.id.tv_username)TextView tv_username;
    @BindView(R.id.tv_time)TextView tv_time;
    @BindView(R.id.ll_user_center)LinearLayout ll_user_center;
    @BindView(R.id.ll_manage)LinearLayout ll_manage;
    @BindView(R.id.ll_order)LinearLayout ll_order;
    @BindView(R.id.ll_publish_finish)LinearLayout ll_publish_finish;
    @BindView(R.id.iv_publish_center)ImageView iv_publish_center;
    @BindView(R.id.iv_publish_draft)ImageView iv_publish_draft;


    /**
     * Pull-to-refresh container; initData turns off load-more, and each handler message 0, 1 or 2
     * ends its refresh animation.
     */
    @BindView(R.id.refresh)MaterialRefreshLayout refreshLayout;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPageEnd call in onPause under the same page name, so each visible
        // period of this page is reported as one span.
        StatService.onPageStart(getActivity(), "MyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "MyFragment");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteOffWebUrlBean(UpdateEvent event) {
        // Only the "head" message causes a reload; every other UpdateEvent reaching this
        // subscriber is ignored.
        if (event.message.equals("head")) {
            getUserMessage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate( R.layout.fragment_my_new, container, false);
        // Binding must come before initData, because every listener there is set on a bound field.
        ButterKnife.bind(this,view);
        // Loaded before getUserMessage because the request thread reads userBean's id when it
        // builds the URL.
        userBean= DBUtils.queryUserDetail(getActivity());
        //注册事件
        EventBus.getDefault().register(MyFragment.this);
        // The first load runs here with no refresh gesture; its handler message still calls
        // finishRefresh.
        getUserMessage();
        initData();
        return view;
    }

    private void initData() {

        // Only pull-down refresh is used, so onRefreshLoadMore below is left empty.
        refreshLayout.setLoadMore(false);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull reloads the profile; the spinner stops once the handler receives message
                // 0, 1 or 2.
                getUserMessage();
            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {}
        });





        //跳转到我发布的界面
        myReleaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tiles from here to the settings icon only start their activity with no
                // extras; only the edit-data tile passes data.
                Intent myPublish = new Intent(getActivity(), MyPublishActivity.class);
                startActivity(myPublish);
            }
        });

        //跳转到我的服务界面
        myOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myPublish = new Intent(getActivity(), MyOrderActivity.class);
                startActivity(myPublish);
            }
        });

        //跳转到我的收藏界面
        myAttentionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myPublish = new Intent(getActivity(), CollectActivity.class);
                startActivity(myPublish);
            }
        });

        //跳转到关于我们
        myAboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myPublish = new Intent(getActivity(), NewDetailActivity.class);
                startActivity(myPublish);
            }
        });

        //跳转到生活收藏界面
        ll_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewMyCollectActivity.class);
                startActivity(intent);
            }
        });


        //跳转到编辑信息界面
        ll_edit_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current profile fields so the edit screen starts with them; before a
                // successful load these come from the empty default bean.
                Intent intent = new Intent(getActivity(), EditMyMessageActivity.class);
                intent.putExtra("headUrl",newUserDetailBean.getUserHeadimg());
                intent.putExtra("userName",newUserDetailBean.getUserName());
                intent.putExtra("phone",newUserDetailBean.getUserPhonenum());
                intent.putExtra("usercode",newUserDetailBean.getUserCode());
                // The result comes back in onActivityResult, which refreshes the profile when the
                // edit ends with RESULT_OK.
                startActivityForResult(intent,EDIT_MY_MYSSAGE);
            }
        });

        //跳转到设置界面
        settingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myPublish = new Intent(getActivity(), MySettingActivity.class);
                startActivity(myPublish);
            }
        });



        //我的约吧


        //预约成功
        ll_status_yuyuesuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "tag" extra chooses which appointment status list opens: 1 success, 2
                // running, 3 waiting, 4 finished and 5 cancelled, following the labels above each
                // listener; jumpMyOrder also uses 1.
                Intent intent = new Intent(getActivity(), MyAppointmentActivity.class);
                intent.putExtra("tag",1);
                startActivity(intent);
            }
        });

        //进行中
        ll_status_yuyue_running.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyAppointmentActivity.class);
                intent.putExtra("tag",2);
                startActivity(intent);
            }
        });

        //已等待
        ll_status_yuyue_say.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyAppointmentActivity.class);
                intent.putExtra("tag",3);
                startActivity(intent);
            }
        });

        //已完成
        ll_status_yuyue_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyAppointmentActivity.class);
                intent.putExtra("tag",4);
                startActivity(intent);
            }
        });

        //已取消
        ll_status_yuyue_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyAppointmentActivity.class);
                intent.putExtra("tag",5);
                startActivity(intent);
            }
        });



        //我的发布
        iv_my_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NewMyPublishActivity is also opened by the ll_publish_finish tile below, so both
                // entry points lead to the same screen.
                Intent intent = new Intent(getActivity(), NewMyPublishActivity.class);
                startActivity(intent);
            }
        });

        //我的预约
        iv_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NewMyOrderActivity is also opened by the ll_order tile below.
                Intent intent = new Intent(getActivity(), NewMyOrderActivity.class);
                startActivity(intent);
            }
        });


        //我的服务
        ll_service_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NewServiceSetActivity is also opened by the ll_manage tile below.
                Intent intent = new Intent(getActivity(), NewServiceSetActivity.class);
                startActivity(intent);
            }
        });


        //时间设置
        ll_time_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyPublishServiceActivity.class);
                startActivity(intent);
            }
        });



        //个人中心
        iv_publish_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MylistActivity with no extras.
                Intent intent = new Intent(getActivity(), MylistActivity.class);
                startActivity(intent);
            }
        });

        //服务管理
        ll_manage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewServiceSetActivity.class);
                startActivity(intent);
            }
        });


        //预约管理
        ll_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewMyOrderActivity.class);
                startActivity(intent);
            }
        });

        //已发布
        ll_publish_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewMyPublishActivity.class);
                startActivity(intent);
            }
        });

        //草 稿
        iv_publish_draft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDraftsActivity.class);
                startActivity(intent);
            }
        });
    }



    //接收去我的订单事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookOrder(Map<String,String> map) {
        // Receives any Map<String,String> posted on EventBus; only when its "event" value is
        // "lookOrder" is the appointment list opened, 600 ms later instead of right away.
        if (map.get("event").equals("lookOrder")){
            // Because this subscriber runs in ThreadMode.MAIN, the new Handler takes the main
            // looper, so jumpMyOrder also runs on the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpMyOrder();
                }
            },600);
        }
    }

    /**
     * Opens the appointment list with tag 1, the same screen as the success tile, and is the
     * target of the delayed lookOrder jump.
     */
    public void jumpMyOrder(){
        Intent intent = new Intent(getActivity(), MyAppointmentActivity.class);
        intent.putExtra("tag",1);
        startActivity(intent);
    }


    //请求用户信息
    private void getUserMessage() {
        // The plain thread only builds and enqueues the request; enqueue returns at once, so the
        // thread ends there and the reply arrives later on an OkHttp callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new OkHttpClient is built on each call; none is kept between requests.
                OkHttpClient okHttpClient = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("user_id", userBean.getUserId().toString().trim())
                        .build();
                // The id goes into the query string of a GET, trimmed: an id of 42 gives
                // GET_USER_MESSAGE + "?userId=42".
                Request request = new Request.Builder()
                        .url(UrlPath.GET_USER_MESSAGE+"?userId="+userBean.getUserId().toString().trim())
                        .get()
                        .build();
                Call call = okHttpClient.newCall(request);
                // These callbacks run on an OkHttp thread, so all UI work goes through handler
                // messages. Message 0 means network failure, an unreadable body or status "202", message 1 means
                // profile loaded, and message 2 means status "201".
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Any transport failure, such as no network or a timeout, is shown as the
                        // generic failure toast.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The body is read once as a string; text that is not a JSON object
                            // throws JSONException and becomes message 0, while an IOException
                            // from reading the body is declared by onResponse and not caught here.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("用户信息"+jsonObject);
                            // Status is compared as a string, and the three checks below are
                            // independent; a reply with no "status", or with some other value,
                            // sends no message.
                            if (jsonObject.has("status")){
                                String status=jsonObject.getString("status");
                                if (status.equals("200")) {
                                    if (jsonObject.has("data")){
                                        String userData=jsonObject.getString("data");
                                        // getString returns the "data" value as JSON text, which
                                        // Gson turns into a new bean; the field is replaced before
                                        // message 1 is sent, so setViewData sees the new data.
                                        newUserDetailBean =new Gson().fromJson(userData.toString(),new TypeToken<NewUserDetailBean>() {}.getType());
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                                if (status.equals("201")) {
                                    if (jsonObject.has("message")){
                                        // failMsg is stored before message 2 is sent so the
                                        // handler reads this reply's text; a "201" reply with no
                                        // "message" sends nothing.
                                        failMsg = jsonObject.getString("message");
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                                if (status.equals("202")){
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON is reported to the user the same way as a network
                            // failure.
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Turns background results into UI updates. Messages 0, 1 and 2 are handled here, and each
     * ends the pull-to-refresh animation; those arriving after the fragment is detached are
     * dropped. Returning false lets Handler.handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (getActivity() == null) {
                return false;
            }
            // The checks on msg.what are independent; a message value other than 0, 1 or 2 does
            // nothing, not even finishRefresh.
            if (msg.what == 0) {
                refreshLayout.finishRefresh();
                Toast.makeText(getActivity(), "网络请求失败，请检查您的网络。", Toast.LENGTH_SHORT).show();
            }
            if (msg.what == 1) {
                refreshLayout.finishRefresh();
                // Runs on the main thread after onResponse has already stored newUserDetailBean,
                // so the views show the bean from that reply.
                setViewData();
            }
            if (msg.what == 2) {
                refreshLayout.finishRefresh();
                // Shows the server's own message kept in failMsg, not a fixed text.
                Toast.makeText(getActivity(), failMsg, Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    //把值绑定到资源文件中
    private void setViewData() {
        // Any exception here, such as a null field from a partial reply, is printed and the
        // remaining steps are skipped; the texts are set before the image so they still show if
        // loading the image fails.
        try {
            tv_username.setText("HI,"+ newUserDetailBean.getUserName());
            // Adds the day suffix to the number: 30 available days shows "30天".
            tv_time.setText(newUserDetailBean.getUserAvailableDays()+"天");
            //头像
            userName.setText(newUserDetailBean.getUserName());
            // A value containing "http" is loaded as given; any other value is treated as a path
            // on IMAGE_HOST_NAME, so "/img/a.png" loads IMAGE_HOST_NAME + "/img/a.png". On failure
            // Glide shows get_photo.
            if (newUserDetailBean.getUserHeadimg().contains("http")) {
                Glide.with(getActivity()).load(newUserDetailBean.getUserHeadimg()).error(R.drawable.get_photo).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(headImage);
            } else {
                Glide.with(getActivity()).load(UrlPath.IMAGE_HOST_NAME+newUserDetailBean.getUserHeadimg()).error(R.drawable.get_photo).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(headImage);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 编辑信息返回后刷新用户信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and the matching request code are required, so a cancelled edit, or a
        // result for another request, leaves the profile as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EDIT_MY_MYSSAGE) {
                getUserMessage();
            }
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Balances the register call in onCreateView, so a recreated view can register this
        // fragment again; EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(MyFragment.this);
    }
}
