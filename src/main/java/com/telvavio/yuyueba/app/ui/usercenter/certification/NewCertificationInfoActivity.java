/*
 * Shows the stored user's real name and a masked ID number on a read-only screen, after sizing a
 * placeholder view to the status bar height. Both values are read from AppDatabase once in
 * onCreate. A null or empty value leaves its text view as the layout defines it.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.ScreenUtils;

public class NewCertificationInfoActivity extends AppCompatActivity {

    @BindView(R.id.statusBarView)
    public View statusBarView;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvCardNumber)
    public TextView tvCardNumber;

    @BindView(R.id.tvRealName)
    public TextView tvRealName;

    public UserBean user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_certification_result);
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        user = AppDatabase.getUser(this);
        // Characters at indices 4 through 13 are replaced by a 12-character mask, e.g.
        // "ABCDEFGHIJKLMNOPQR" becomes "ABCD**** **** **OPQR". A string shorter than 4 throws, and
        // one shorter than 14 has everything from index 4 on replaced by the mask.
        if (user.getUserIdcardnum() != null && !TextUtils.isEmpty(user.getUserIdcardnum())) {
            StringBuffer sb = new StringBuffer(user.getUserIdcardnum());
            sb.replace(4, 14, "**** **** **");
            tvCardNumber.setText(sb.toString());
        }
        if (user.getUserRealName() != null && !TextUtils.isEmpty(user.getUserRealName())){
            tvRealName.setText(user.getUserRealName());
        }
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, NewCertificationInfoActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, NewCertificationInfoActivity.class.getSimpleName());
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // This edits the view's own params object in onCreate, before the first layout, so the new
        // height applies without reassigning the params. Below API 19 the placeholder collapses to
        // zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }
}
