/*
 * Shows one coupon as an electronic voucher. onCreate binds the views and sizes the status bar
 * spacer. showCoupon then fills in the name, the validity period and a type-specific description
 * from the coupon passed in the launching intent, and renders its verification code as a QR image.
 * The back button closes the screen, and onResume and onPause report the page start and end to
 * StatService.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyQuan;

import app.util.QrCodeUtil;
import app.util.ScreenUtils;
import app.banner.util.DensityUtils;

import java.io.File;

public class MyElectronicActivity extends AppCompatActivity {
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.ivQrCodeImg)
    ImageView ivQrCodeImg;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvPublishName)
    TextView tvPublishName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvQuanType)
    TextView tvQuanType;
    @BindView(R.id.tvSmallTitle)
    TextView tvSmallTitle;


    private MyQuan coupon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic);
        // Binding comes first because adjustStatusBarHeight, showCoupon and bindClickListeners all
        // use bound views.
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        showCoupon();

        bindClickListeners();
    }
    /**
     * Uses the app's external files directory when external storage is mounted and the directory
     * is available, and otherwise falls back to internal files storage.
     */
    private  String  getSaveDir(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File storageDir = context.getExternalFilesDir(null);
            if (storageDir != null) {
                return storageDir.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }
    private void showCoupon() {
        // The intent must carry a MyQuan under the key coupon; without it, every following line
        // fails on null.
        coupon = (MyQuan) getIntent().getSerializableExtra("coupon");
        tvPublishName.setText(coupon.getCouponPublishName());
        tvTime.setText(coupon.getCouponEffectiveTime() + "~" + coupon.getCouponFailureTime());
        // Types 1 to 5 each set a label and a description; any other type leaves both text views
        // as the layout defines them.
        if(coupon.getCouponType() == 1){
            tvQuanType.setText("满减券");
            tvSmallTitle.setText("店内消费满 " + coupon.getCouponMeetAmount() + "减 " + coupon.getCouponReductionAmount() + "元");
        } else if(coupon.getCouponType() == 2) {
            tvQuanType.setText("满折券");
            tvSmallTitle.setText("店内消费满 " + coupon.getCouponMeetAmount() + "打 "  + coupon.getCouponDiscount() + "折");
        } else if(coupon.getCouponType() == 3) {
            tvQuanType.setText("满赠券");
            tvSmallTitle.setText("店内消费满 " + coupon.getCouponMeetAmount() + "赠 " + coupon.getCouponGiftName());
        } else if(coupon.getCouponType() == 4) {
            tvQuanType.setText("折扣券");
            tvSmallTitle.setText("店内任意消费打" + coupon.getCouponDiscount() + "折");
        } else if(coupon.getCouponType() == 5) {
            tvQuanType.setText("兑换券");
            tvSmallTitle.setText("店内任意消费兑换" + coupon.getCouponGiftName());
        }

        // The current time in the file name gives each call its own path inside the chosen
        // directory.
        final String qrPath = getSaveDir(MyElectronicActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        // The code is drawn 280 dp square into the file. Only when saving reports success is the
        // file decoded into the image view and then deleted, so nothing is shown if saving fails.
        if (QrCodeUtil.saveQrCode(coupon.getCouponVerificationCode(), DensityUtils.dpToPx(280.0F), DensityUtils.dpToPx(280.0F), null, qrPath)) {
            // showCoupon runs from onCreate on the UI thread, so runOnUiThread executes this at
            // once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ivQrCodeImg.setImageBitmap(BitmapFactory.decodeFile(qrPath));
                    new File(qrPath).delete();
                }
            });
        }


    }

    private void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyElectronicActivity.this.finish();
            }
        });
    }

    /**
     * 沉浸式状态栏
     */
    private void adjustStatusBarHeight() {
        // 获取状态栏高度
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // On KitKat and later, the spacer view takes the height of the status bar; on earlier
        // versions its height is set to 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(MyElectronicActivity.this);
        } else {
            layoutParams.height = 0;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name.
        StatService.onPageEnd(MyElectronicActivity.this,"MyElectronicActivity");
    }
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(MyElectronicActivity.this,"MyElectronicActivity");
    }
}
