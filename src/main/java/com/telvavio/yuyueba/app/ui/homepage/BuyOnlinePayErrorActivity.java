/*
 * Shows a layout whose single clickable text closes the screen, and reports page start and end to
 * Baidu Mobile Statistics when the activity resumes and pauses.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

public class BuyOnlinePayErrorActivity extends BaseActivity {

    @BindView(R.id.tvFinish)
    public TextView tvFinish;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_online_pay_error);

        // Binding must come after setContentView, because it looks the views up in the layout just
        // set. It must also come before initListeners, which would otherwise meet a null tvFinish.
        ButterKnife.bind(this);

        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page label as onResume so the start and end calls pair up.
        StatService.onPageEnd(this, "BuyOnlinePayErrorActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BuyOnlinePayErrorActivity");
    }

    public final void initListeners(){
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
