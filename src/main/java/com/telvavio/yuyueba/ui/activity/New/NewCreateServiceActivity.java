/*
 * Edits a new service and saves it as a draft through DBUtils.insertServiceText. save() requires a
 * name, writes the text of the form fields in one call, and finishes with RESULT_OK. back()
 * finishes without a result, so the caller sees RESULT_CANCELED and can tell a save from a back
 * press.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;

import app.util.ToastUtil;

/**
 * Writes a new service (name, length, details, days and opening hours) and keeps it as a draft
 * in the local service store.
 */
public class NewCreateServiceActivity extends AppCompatActivity {
    LinearLayout ll_replace_image;
    ImageView iv_publish_image;
    EditText edit_camera_name;
    EditText edit_service_time;
    EditText edit_service_detail_text;
    LinearLayout rl_service_detail_photo;
    RecyclerView recy_photo;
    TextView edit_rundate;
    TextView tv_begin_time;
    TextView tv_end_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_create_service);
        // Must follow setContentView, since ButterKnife looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
    }

    void save() {
        String title = edit_camera_name.getText().toString().trim();
        // The name is the only field that is checked; every other value is stored even when empty.
        if (title.isEmpty()) {
            ToastUtil.showShortToast(this, "请输入服务名称");
            return;
        }
        // Arguments go in this order: an empty first value, name, begin time, end time, run days,
        // service length, details, and an empty last value. Begin, end and run days are taken
        // untrimmed from their TextViews.
        DBUtils.insertServiceText(this, "", title, tv_begin_time.getText().toString(), tv_end_time.getText().toString(),
                edit_rundate.getText().toString(), edit_service_time.getText().toString().trim(),
                edit_service_detail_text.getText().toString().trim(), "");
        ToastUtil.showShortToast(this, "保存成功");
        // RESULT_OK with no data; the caller only learns that a save happened.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Ends without setResult, so nothing is stored and the caller gets RESULT_CANCELED.
     */
    void back() {
        finish();
    }
}
