/*
 * Shows the promotion manager's invite code with a tap-to-copy label, plus a QR code for a
 * download link that carries that code, with the user's head image loaded into a separate logo
 * view. onCreate loads the stored user and then calls generateInviteQrCode. That method writes the
 * QR image to a timestamped file in the directory chosen by getStorageDirPath, decodes the file
 * into the code view and deletes it. The logo is loaded by Glide only when the QR file was saved,
 * the activity is not destroyed and a head image value exists.
 */
package com.telvavio.yuyueba.app.ui.usercenter.tuiguang;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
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
import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.QrCodeUtil;
import app.dialog.RoundedCornersTransformation;

import java.io.File;

public class TuiGuangManagerActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivCodeImg)
    public ImageView ivCodeImg;
    @BindView(R.id.tvInviteCode)
    public TextView tvInviteCode;
    @BindView(R.id.ivLogo)
    public ImageView ivLogo;
    public UserBean userBean;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuigaung_manager);
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);
        // The label includes a copy hint, which is why the click listener copies the raw code from
        // userBean and not the label text.
        tvInviteCode.setText("您的邀请码为："+userBean.getInviteCode()+"  |  复制");
        generateInviteQrCode();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"TuiGuangManagerActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"TuiGuangManagerActivity");
    }


    /**
     * 获取存储目录，优先返回app专属外部文件夹，否则返回内部files目录
     */
    public final String getStorageDirPath(Context context) {
        // 判断media是否挂载
        String mediaState = Environment.getExternalStorageState();
        // getExternalFilesDir can still return null while media is mounted, hence the separate
        // null check before falling back to the internal files directory.
        if (mediaState.equals(Environment.MEDIA_MOUNTED)) {
            // 获取应用专属的外部files目录
            File externalFilesDirPath = context.getExternalFilesDir(null);
            if (externalFilesDirPath != null) {
                return externalFilesDirPath.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 将二维码保存为图片
     */
    public final void generateInviteQrCode() {
        String codeStr= userBean.getInviteCode();
        // The millisecond timestamp gives each call its own file name, e.g. qr_12345.jpg inside
        // the chosen directory.
        String filePath= getStorageDirPath(this)+ File.separator+"qr_"+System.currentTimeMillis()+".jpg";
        // Without a head image the QR code is still made; only the logo is not loaded.
        String logoUrl;
        if(userBean.getUserHeadimg()==null || TextUtils.isEmpty(userBean.getUserHeadimg())){
            logoUrl = null;
        }else if(userBean.getUserHeadimg().startsWith("http")){
            logoUrl = userBean.getUserHeadimg();
        }else {
            logoUrl = ApiUrls.imageBaseUrl + userBean.getUserHeadimg();
        }
        String downloadUrl = "https://www.download.example/new/evmDownload.html?userCode="+codeStr;
        // Both sides are 280dp converted to pixels, and nothing in this block runs unless
        // saveQrCode returns true, so on failure the code view stays empty and no logo is loaded.
        if(QrCodeUtil.saveQrCode(downloadUrl, DensityUtils.dpToPx(280.0F),DensityUtils.dpToPx(280.0F),null,filePath)){
            // Called from onCreate on the main thread, runOnUiThread runs the block at once, so
            // the file is decoded and deleted before the logo load starts.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    ivCodeImg.setImageBitmap(bitmap);
                    // The bitmap is already in memory, so deleting the file keeps a new
                    // timestamped image from piling up on every visit.
                    new File(filePath).delete();
                }
            });
            RoundedCornersTransformation transformation1 = new RoundedCornersTransformation(this, DensityUtils.dpToPx(this,4.0F));
            transformation1.setCorners(false, false, false, false);
            // Glide refuses to start a load for a destroyed activity, so the lifecycle check comes
            // before Glide.with.
            if (!ActivityUtils.isActivityDestroyed(this) && logoUrl != null) {
                                    Glide.with(this)
                                            .asBitmap()
                                            .load(logoUrl)
                                            .skipMemoryCache(false)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .transform(transformation1)
                                            .dontAnimate()
                                            .into(ivLogo);
            }
        }

    }

    public final void bindListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvInviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies only the raw invite code, without the label's prefix and hint.
                cmb.setText(userBean.getInviteCode());
                CommonDialogs.showMessageToast(TuiGuangManagerActivity.this, "复制成功");
            }
        });
    }
}
