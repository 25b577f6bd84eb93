/*
 * Shows one order's details and a QR code built from its order number. The shop name, title,
 * count, split price and product image come from intent extras. The QR code is written to a
 * timestamped file in the app's storage folder, decoded into ivCodeImg and then deleted. All of
 * this runs once from onCreate after the views are bound; the back icon only finishes the
 * activity.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

import app.api.ApiUrls;
import app.util.NetworkUtils;
import app.util.QrCodeUtil;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.io.File;

public class MyUserOrderCodeActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView  tvTitle;
    @BindView(R.id.ivCodeImg)
    public ImageView ivCodeImg;
    @BindView(R.id.tvShopName)
    public TextView  tvShopName;
    @BindView(R.id.ivImage)
    public ImageView ivImage;
    @BindView(R.id.tvPrice1)
    public TextView  tvPrice1;
    @BindView(R.id.tvPrice2)
    public TextView  tvPrice2;
    @BindView(R.id.tvCount)
    public TextView  tvCount;

    public String orderNumber      = "";
    public String shopName         = "";
    public String publishName      = "";
    public String publishImageUrl  = "";
    public int goodsNum        = 1;
    public double goodsMoney      = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user_order_code);
        ButterKnife.bind(this);
        initData();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyUserOrderCodeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyUserOrderCodeActivity");
    }

    /**
     * Returns the app-specific external files folder when external storage is mounted and that
     * folder exists. getExternalFilesDir can return null, and in that case, as when storage is not
     * mounted, the internal files folder is used.
     */
    public final String getStorageDirectory(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File root = context.getExternalFilesDir(null);
            if (root != null) {
                return root.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public final void initData() {
        orderNumber = getIntent().getStringExtra("orderNumber");
        shopName = getIntent().getStringExtra("shopName");
        publishName = getIntent().getStringExtra("publishName");
        publishImageUrl = getIntent().getStringExtra("publishImageUrl");
        // Missing extras default to quantity 1 and price 0.
        // The list and detail screens hand the count on as the order's text.
        goodsNum = getIntent().hasExtra("goodsNum") ? Integer.parseInt(getIntent().getStringExtra("goodsNum")) : 1;
        goodsMoney = getIntent().getDoubleExtra("goodsMoney", 0);

        tvShopName.setText(shopName);
        tvTitle.setText(publishName);
        tvCount.setText("x" + goodsNum);
        // The price text is split at the decimal point: 12.5 shows as "12" in tvPrice1 and ".5" in
        // tvPrice2, and 30.0 shows as "30" and ".0".
        tvPrice1.setText("" + String.valueOf(goodsMoney).substring(0, String.valueOf(goodsMoney).indexOf(".")));
        tvPrice2.setText("" + String.valueOf(goodsMoney).substring(String.valueOf(goodsMoney).indexOf("."), String.valueOf(goodsMoney).length()));
        // The corner radius is 6dp converted to pixels for this screen's density.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(this, DensityUtils.dpToPx(this, 6.0F));
        transformation.setCorners(false, false, false, false);

        // The image is requested at 84 by 84, with a thumbnail at a fifth of that size shown
        // first; Glide is not called on a destroyed activity.
        if (!NetworkUtils.isActivityDestroyed(this)) {
            // Values starting with "http" load as given. Other values get ApiUrls.imageBaseUrl
            // in front.
            Glide.with(this).load(publishImageUrl.startsWith("http") ? publishImageUrl : ApiUrls.imageBaseUrl + publishImageUrl)
                    .override(84, 84)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(transformation)
                    .thumbnail(0.2F)
                    .into(ivImage);
        }

        // Without an order number no QR code is made, and ivCodeImg keeps what the layout gives
        // it.
        if (!TextUtils.isEmpty(orderNumber)) {
            // The timestamp gives each visit its own file name.
            String qrCodePath = getStorageDirectory(this) + File.separator + "hxm_" + System.currentTimeMillis() + ".jpg";
            boolean saved = QrCodeUtil.saveQrCode("hxm://" + orderNumber, DensityUtils.dpToPx(275.0F), DensityUtils.dpToPx(275.0F), null, qrCodePath);
            if (saved) {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The file is only an intermediate: once it is decoded into a bitmap, it
                        // is deleted.
                        ivCodeImg.setImageBitmap(BitmapFactory.decodeFile(qrCodePath));
                        new File(qrCodePath).delete();
                    }
                });
            }
        }
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
