/*
 * Screen with no input whose actions only close it. Both bt_update_phone and the back arrow call
 * finish(), which returns to the activity below it in the stack. Like the other screens, it
 * reports page start and end to the statistics service in onResume and onPause.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.githang.statusbar.StatusBarCompat;

public class UpdatePhoneSuccessActivity extends AppCompatActivity {

    @BindView(R.id.bt_update_phone)
    Button bt_update_phone;
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "UpdatePhoneSuccessActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "UpdatePhoneSuccessActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone_success);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);
        initView();
    }
    /**
     * Runs after ButterKnife.bind in onCreate, so bt_update_phone is already set.
     */
    public void initView(){
        bt_update_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePhoneSuccessActivity.this.finish();
            }
        });
    }
    /**
     * Wired to ll_back by UpdatePhoneSuccessActivity_ViewBinding; it does the same thing as the
     * button.
     */
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
