/*
 * Shows the phone number passed in the "phone" intent extra and starts changing it. The button
 * opens UpdateSendCodeActivity with the same number and finishes this screen, so pressing back
 * there does not return here. The number is read after binding and before initView, which needs
 * both the bound views and the number.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.githang.statusbar.StatusBarCompat;

public class UpdatePhoneActivity extends AppCompatActivity {

    @BindView(R.id.bt_update_phone)
    Button bt_update_phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Null when the launching intent has no "phone" extra; the TextView then shows empty text, and
     * null is passed on to the next screen.
     */
    private String phone;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(this, "UpdatePhoneActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "UpdatePhoneActivity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.titleBg), true);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        initView();
    }
    public void initView(){
        tv_phone.setText(phone);
        bt_update_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdatePhoneActivity.this,UpdateSendCodeActivity.class);
                intent.putExtra("phone",phone);
                startActivity(intent);
                UpdatePhoneActivity.this.finish();
            }
        });
    }
    /**
     * Wired to ll_back by UpdatePhoneActivity_ViewBinding, which debounces the tap.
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
