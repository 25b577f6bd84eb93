/*
 * Builds a list of appointment entries and returns it to the caller as JSON. The add icon opens a
 * drop-down popup with four choices, and each choice starts an editor activity under the same
 * request code. onActivityResult parses the returned JSON into an AppointmentBean, appends it and
 * refreshes the ListView adapter. Entries leave the list through deleteAppointmentBean events
 * posted on the default EventBus, so registration in onCreate is paired with unregistering in
 * onDestroy. The back icon and the back key both serialize the list and finish.
 */
package com.telvavio.yuyueba.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.adapter.SimpleAppoinmentDelAdapter;
import com.telvavio.yuyueba.bean.AppointmentBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSubsribeActivity extends AppCompatActivity {

    private ImageView ivBack;
    private ImageView ivAddSubsribe;
    private ListView linearSubscribe;
    private static final int GET_SUBSRIBE = 9;
    private static final int GET_LIMIT_FOLKS = 10;
    private static final int GET_TIME = 11;
    /**
     * Backing list handed to the adapter in onCreate; onActivityResult adds to it and the event
     * handler removes from it, both on the main thread.
     */
    private List<AppointmentBean> appointmentBeans = new ArrayList<>();
    private String appointmentsStr;
    /**
     * Null until the add icon is first tapped, and set back to null whenever the popup is
     * dismissed, either by a tap on it or in onStop; the add icon uses this to decide between
     * building the popup and showing it again.
     */
    private PopupWindow mPopWindow;
    private SimpleAppoinmentDelAdapter adapter;


    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(AddSubsribeActivity.this, "AddSubsribeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(AddSubsribeActivity.this, "AddSubsribeActivity");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteAppointmentBean(AppointmentBean appointmentBean) {
        // Removal goes by AppointmentBean.equals, so when there are duplicates only the first
        // equal entry is removed.
        appointmentBeans.remove(appointmentBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subsribe);

        // Undone in onDestroy; without this call, deleteAppointmentBean never receives events.
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        appointmentsStr = intent.getStringExtra("appointments");
        ivBack = findViewById(R.id.subscribe_back);
        ivAddSubsribe = findViewById(R.id.subscribe_add);
        linearSubscribe = findViewById(R.id.line_subscribe);
        ivAddSubsribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow == null) {
                    showPopupWindow();
                } else {
                    mPopWindow.showAsDropDown(ivAddSubsribe);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toJson();
            }
        });
        // The adapter holds this same list, so calling notifyDataSetChanged after a change is
        // enough to refresh the rows.
        adapter = new SimpleAppoinmentDelAdapter(AddSubsribeActivity.this, appointmentBeans, linearSubscribe);
        linearSubscribe.setAdapter(adapter);
    }

    private void showPopupWindow() {
        View view = LayoutInflater.from(AddSubsribeActivity.this).inflate(R.layout.subscribe_item_text, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The colour value 0x000000 has alpha 0, which makes the popup background fully
        // transparent.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mPopWindow.setBackgroundDrawable(cd);
        // Overrides the focusable flag passed to the constructor, so key events, including back,
        // stay with the activity while the popup shows.
        mPopWindow.setFocusable(false);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();

        TextView tvNoLimitCount = view.findViewById(R.id.tv_no_limit_count);
        TextView tvLimitCount = view.findViewById(R.id.tv_limit_count);
        TextView tvTimeSubsribe = view.findViewById(R.id.tv_time_subsribe);
        TextView tvResSubsribe = view.findViewById(R.id.tv_res_subsribe);
        tvNoLimitCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSubsribeActivity.this, NoLimitSubsribeActivity.class);
                // All four choices share GET_SUBSRIBE, so onActivityResult can tell them apart
                // only by the appointment_type that comes back.
                startActivityForResult(intent, GET_SUBSRIBE);
            }
        });
        tvLimitCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSubsribeActivity.this, LimitFolksNumberActivity.class);
                startActivityForResult(intent, GET_SUBSRIBE);
            }
        });
        tvTimeSubsribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSubsribeActivity.this, DateSubscribeActivity.class);
                startActivityForResult(intent, GET_SUBSRIBE);
            }
        });
        tvResSubsribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddSubsribeActivity.this, DateSubscribeActivity.class);
                // The resource choice opens the same activity as the time choice and differs only
                // by this type extra of "4".
                intent.putExtra("type","4");
                startActivityForResult(intent, GET_SUBSRIBE);
            }
        });

        mPopWindow.showAsDropDown(ivAddSubsribe);
        // Tapping anywhere on the popup content dismisses it and clears the field, so the next tap
        // on the add icon builds a fresh popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
                mPopWindow = null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == GET_SUBSRIBE ) {
            String appointmentStr = data.getStringExtra("appointments");
            AppointmentBean appointmentBean = new AppointmentBean();
            // Gson returns null for a missing extra, which skips the whole block and adds nothing.
            Map<Object, Object> splitMap = new Gson().fromJson(appointmentStr, new TypeToken<HashMap<Object,Object>>(){}.getType());
            if (splitMap != null) {
                // The type arrives as a string inside the map, and its parsed value picks which
                // fields are copied.
                Integer appointment_type = Integer.parseInt((String)splitMap.get("appointment_type"));
                // Type 1 copies the type, title and image URL, and type 2 also copies the people
                // count; for example, type "2" with peopleNum "5" yields a bean with all four
                // fields set. Any other type still appends a bean, with no fields set.
                switch (appointment_type) {
                    case 1:
                        // 不定名额
                        appointmentBean.setAppointment_type((String)splitMap.get("appointment_type"));
                        appointmentBean.setAppointment_title((String)splitMap.get("appointment_title"));
                        appointmentBean.setAppointment_imgURL((String) splitMap.get("appointment_imgURL"));
                        break;
                    case 2:
                        // 限定名额
                        appointmentBean.setAppointment_type((String)splitMap.get("appointment_type"));
                        appointmentBean.setAppointment_title((String)splitMap.get("appointment_title"));
                        appointmentBean.setAppointment_imgURL((String)splitMap.get("appointment_imgURL"));
                        appointmentBean.setAppointment_peopleNum((String)splitMap.get("appointment_peopleNum"));
                        break;
                }

                appointmentBeans.add(appointmentBean);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here keeps the popup from outliving the visible activity, and nulling the
        // field makes the next tap on the add icon rebuild it.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            mPopWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //返回json串
    private void toJson() {
        Intent intent = new Intent();
        Gson gson = new Gson();
        // Returned under the key "appointment"; an empty list yields [].
        String appointmentStr = gson.toJson(appointmentBeans);
        Log.e("最终预约返回的json串", appointmentStr);
        intent.putExtra("appointment", appointmentStr);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toJson();
            // The key is consumed here because toJson has already set the result and finished.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
