/*
 * Shows a chooser of service types. The photo and title passed in by the caller are forwarded to
 * the time-based or count-based add screen, and this chooser then closes. The car row opens
 * AddCarServiceActivity without those extras, and the close button just finishes. Page visits are
 * timed between onResume and onPause.
 */
package com.telvavio.yuyueba.ui.activity.New.V2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.release.countmodel.AddCountServiceActivity;
import com.telvavio.yuyueba.release.timemodel.AddTimeServiceActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class AddServiceTypeActivity extends AppCompatActivity {
    @BindView(R.id.rl_time)
    AutoRelativeLayout rl_time;
    @BindView(R.id.rl_house)
    AutoRelativeLayout rl_house;
    @BindView(R.id.rl_count)
    AutoRelativeLayout rl_count;
    @BindView(R.id.rl_car)
    AutoRelativeLayout rl_car;
    /**
     * Both come from the launching intent and are null when the caller did not supply them.
     */
    private String photo;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_addservicetype_v2);
        ButterKnife.bind(this);
        photo = getIntent().getStringExtra("photo");
        title = getIntent().getStringExtra("title");
        initClick();
    }

    private void initClick() {
        // startActivity is followed by finish(), so the chooser leaves the back stack and backing
        // out of the add screen skips it.
        rl_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddServiceTypeActivity.this, AddTimeServiceActivity.class);
                // Extras are added only when non-empty, so the target sees a missing extra rather
                // than an empty string.
                if (!TextUtils.isEmpty(photo)) {
                    intent.putExtra("photo", photo);
                }
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                startActivity(intent);
                finish();
            }
        });
        rl_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rl_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the same optional photo and title as the time row, but to the
                // count-based screen.
                Intent intent = new Intent(AddServiceTypeActivity.this, AddCountServiceActivity.class);
                if (!TextUtils.isEmpty(photo)) {
                    intent.putExtra("photo", photo);
                }
                if (!TextUtils.isEmpty(title)) {
                    intent.putExtra("title", title);
                }
                startActivity(intent);
                finish();
            }
        });
        rl_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Neither photo nor title is forwarded to the car screen; it starts with its own
                // empty values.
                Intent intent = new Intent(AddServiceTypeActivity.this, AddCarServiceActivity.class);
                startActivityForResult(intent, 210);
                finish();
            }
        });
    }

    @OnClick(R.id.iv_close)
    void close() {
        finish();
    }

    /**
     * Starts page timing under the name that onPause ends, so the two must stay identical.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AddServiceTypeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddServiceTypeActivity");
    }
}
