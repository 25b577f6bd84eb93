/*
 * Shows a business code screen: the shop name from the launching intent, a Save button that
 * renders llShareLayout into a JPEG in a YuYueBa pictures folder, and a Share button that opens a
 * popup whose two options screenshot the same layout and pass it to ShareSDK for a WeChat
 * platform. onCreate binds the views, then runs initCodeImage, initPopup and bindClickListeners in
 * that order, so the popup exists before the Share listener checks it. Before Android 10, saving
 * first goes through a WRITE_EXTERNAL_STORAGE request with code 27, which
 * onRequestPermissionsResult also handles. The imagePath field carries the last shared screenshot
 * from the popup callbacks to shareImage's completion callback, which deletes that file, while
 * onResume and onPause report page timings to Baidu stats.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.sharesdk.onekeyshare.OnekeyShare;

import app.banner.util.DensityUtils;
import app.dialog.ShareCodePopup;
import app.util.PermissionUtils;
import app.util.QrCodeUtil;
import app.util.ToastUtil;
import app.util.ViewScreenshotSaver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class MyBusinessCodeActivity extends BaseActivity{

    /**
     * Replaced in initCodeImage by the intent's "shopName" extra, which is null when the extra was
     * not supplied.
     */
    public String shopName = "";
    /**
     * Path of the latest screenshot made for sharing; the popup callbacks set it just before
     * calling shareImage, and shareImage's onComplete reads it to delete that file.
     */
    public String imagePath;
    /**
     * Created once in initPopup; the Share button shows it only when it is non-null and not
     * already showing.
     */
    public ShareCodePopup sharePopup;

    /**
     * ButterKnife fills these fields through MyBusinessCodeActivity_ViewBinding, so they must stay
     * non-private; they are null again after unbind.
     */
    @BindView(R.id.ivBack) public ImageView ivBack;
    @BindView(R.id.ivShopImage) public ImageView ivShopImage;
    @BindView(R.id.ivCodeImg) public ImageView ivCodeImg;
    @BindView(R.id.tvShopName) public TextView tvShopName;
    @BindView(R.id.btnSave) public Button btnSave;
    @BindView(R.id.btnShare) public Button btnShare;
    /**
     * This is the view captured as the saved image and as the shared image, by both the Save
     * button and the popup options.
     */
    @BindView(R.id.llShareLayout) public LinearLayout llShareLayout;
    @BindView(R.id.ivShopImage2) public ImageView ivShopImage2;
    @BindView(R.id.tvShopName2) public TextView tvShopName2;
    @BindView(R.id.ivCodeImg2) public ImageView ivCodeImg2;
    /**
     * Anchor view for showing the share popup at the bottom centre of the window.
     */
    @BindView(R.id.llBaseLayout) public LinearLayout llBaseLayout;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be inflated before bind, and bound before the init methods below touch
        // them.
        setContentView(R.layout.activity_my_business_code);
        ButterKnife.bind(this);
        //初始化二维码
        initCodeImage();
        initPopup();
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the stats service can
        // time each visit.
        StatService.onPageEnd(this, "MyBusinessCodeActivity");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // 27 is the request code used by every permission request in this class; only the
            // first result is checked, and an empty result array (a cancelled request) shows
            // nothing.
            case 27:
                if(grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    PermissionUtils.showSettingsDialog(this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyBusinessCodeActivity");
    }

    /**
     * Opens ShareSDK's one-key share directly on the given platform with only an image, because
     * the title, link and text are all null. imgPath is what gets shared, but onComplete deletes
     * the file named by the imagePath field, so callers set that field to the same path first; on
     * error or cancel the file is kept.
     */
    public final void shareImage(String imgPath, String platformName){
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(null);
        oks.setTitleUrl(null);
        oks.setText(null);
        oks.setImagePath(imgPath);
        oks.setUrl(null);
        oks.setPlatform(platformName);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                // 分享完成后删除临时图片
                if(imagePath != null && !TextUtils.isEmpty(imagePath)){
                    File file = new File(imagePath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int action) {

            }
        });
        oks.show(this);
    }


    /**
     * Returns the app's external files directory when external storage is MEDIA_MOUNTED and that
     * directory resolves, otherwise the internal files directory; for example, with storage
     * unmounted the result is getFilesDir().
     */
    public final String getStorageDir(Context context) {
        boolean mExternalStorageAvailable = false;        //外部存储是否可用
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // 外部存储可用
            mExternalStorageAvailable = true;
        }
        if (mExternalStorageAvailable == true) {
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir != null) {
                return externalDir.getAbsolutePath();
            }
        }
        // 用内置存储
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Shows the intent's shop name, then, when codeContent is not empty, writes a QR code of it,
     * 275dp square converted to pixels, to a timestamped hxm_ JPEG under getStorageDir, loads that
     * file into ivCodeImg and deletes it right after decoding.
     */
    public final void initCodeImage(){
        shopName = getIntent().getStringExtra("shopName");
        tvShopName.setText(shopName);
        String codeContent = "";
        if(!TextUtils.isEmpty(codeContent)){
            final String filePath = getStorageDir(this)+ File.separator+"hxm_"+System.currentTimeMillis()+".jpg";
            boolean isSuccess = QrCodeUtil.saveQrCode(codeContent, DensityUtils.dpToPx(275.0F), DensityUtils.dpToPx(275.0F), null, filePath);
            if(isSuccess){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivCodeImg.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        // The file only serves to decode the bitmap, so it is removed once the
                        // bitmap is set on the view.
                        new File(filePath).delete();
                    }
                });
            }
        }
    }


    public final void bindClickListeners(){

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // From Android 10 the target is getExternalFilesDir, which needs no storage
                // permission, so the capture runs at once; earlier versions ask for
                // WRITE_EXTERNAL_STORAGE first.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android10需要单独处理
                    llShareLayout.setDrawingCacheEnabled(true);
                    int width = llShareLayout.getWidth();
                    int height = llShareLayout.getHeight();
                    // Captures llShareLayout at its current size onto a white background. The view
                    // must already be laid out, because createBitmap rejects a width or height of
                    // 0. ARGB_4444 uses half the memory of ARGB_8888 at lower colour depth.
                    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bmp);
                    canvas.drawColor(Color.WHITE);
                    llShareLayout.layout(0, 0, width, height);
                    llShareLayout.draw(canvas);
                    llShareLayout.setDrawingCacheEnabled(false);
                    // The click already runs on the UI thread, so runOnUiThread runs the toast
                    // immediately; saveBitmap's result picks between the success and failure
                    // messages.
                    if(saveBitmap(MyBusinessCodeActivity.this, bmp)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(MyBusinessCodeActivity.this, "保存成功");
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(MyBusinessCodeActivity.this, "保存失败");
                            }
                        });
                    }
                }else{
                    // onGranted and onDenied both fall back to the system request with code 27,
                    // whose answer arrives in onRequestPermissionsResult. Only onAllGranted
                    // captures and saves, with the same steps as the Android 10 branch.
                    PermissionUtils.requestPermissions(MyBusinessCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onGranted(String... permission) {
                            PermissionUtils.requestPermission(MyBusinessCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                        }

                        @Override
                        public void onDenied(String... permission) {
                            PermissionUtils.requestPermission(MyBusinessCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                        }

                        @Override
                        public void onAllGranted() {
                            llShareLayout.setDrawingCacheEnabled(true);
                            int width = llShareLayout.getWidth();
                            int height = llShareLayout.getHeight();
                            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                            Canvas canvas = new Canvas(bmp);
                            canvas.drawColor(Color.WHITE);
                            llShareLayout.layout(0, 0, width, height);
                            llShareLayout.draw(canvas);
                            llShareLayout.setDrawingCacheEnabled(false);

                            if(saveBitmap(MyBusinessCodeActivity.this, bmp)){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(MyBusinessCodeActivity.this, "保存成功");
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(MyBusinessCodeActivity.this, "保存失败");
                                    }
                                });
                            }
                        }
                    });
                }


            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null and isShowing checks keep repeated taps from showing the popup twice.
                if(sharePopup != null && !sharePopup.isShowing()){
                    // The popup is shown at once, below, while the window behind it is dimmed to
                    // 40% opacity after a 200 ms delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            params.alpha = 0.4f;
                            getWindow().setAttributes(params);
                        }
                    }, 200);
                    sharePopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }


    /**
     * Builds the share popup once. Each of its two options saves llShareLayout as a JPEG through
     * ViewScreenshotSaver, stores the path in imagePath and shares the file to the platform named
     * in the call; a failed save triggers the storage permission request with code 27 instead of a
     * message.
     */
    public final void initPopup(){
        sharePopup = new ShareCodePopup(MyBusinessCodeActivity.this, new ShareCodePopup.ShareCodeListener() {
            @Override
            public void onWeChatFriendsClick() {
                new ViewScreenshotSaver(MyBusinessCodeActivity.this).saveViewAsJpeg(MyBusinessCodeActivity.this, llShareLayout, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveSucceeded(String imagePath) {
                        // Assigned before shareImage so that its completion callback deletes this
                        // same file.
                        MyBusinessCodeActivity.this.imagePath = imagePath;
                        shareImage(imagePath, WechatMoments.NAME);
                    }

                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(MyBusinessCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }
                });
            }

            @Override
            public void onWeChatCircleClick() {
                new ViewScreenshotSaver(MyBusinessCodeActivity.this).saveViewAsJpeg(MyBusinessCodeActivity.this, llShareLayout, new ViewScreenshotSaver.SaveCallback() {
                    @Override
                    public void onSaveSucceeded(String imagePath) {
                        MyBusinessCodeActivity.this.imagePath = imagePath;
                        shareImage(imagePath, Wechat.NAME);
                    }

                    @Override
                    public void onSaveFailed() {
                        PermissionUtils.requestPermission(MyBusinessCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 27);
                    }
                });
            }
        });
    }

    //保存bitmap到本地
    public final boolean saveBitmap(Context context, Bitmap bm) {
        // Writes the bitmap as a JPEG at quality 60 to <millis>.jpg in a YuYueBa folder. On
        // Android 10 and later the folder is under the app's external Pictures directory, and on
        // earlier versions it is directly under the external storage root. Returns false on any IO
        // exception, otherwise whether compress succeeded.
        String dir_path = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            dir_path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "YuYueBa";
        }else{
            dir_path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "YuYueBa";
        }
        File tmpDir = new File(dir_path);
        if (!tmpDir.exists()) {
            // mkdir creates only this last level and its result is not checked, so a failure
            // surfaces as a FileNotFoundException below and a false return.
            tmpDir.mkdir();
        }
        long l = System.currentTimeMillis();
        // The name comes from the current millisecond, so two saves within the same millisecond
        // would write to the same file.
        String fileName = l+".jpg";
        File img = new File(tmpDir.getAbsolutePath() + File.separator+fileName );
        boolean success = true;
        try {
            FileOutputStream fos = new FileOutputStream(img);
            success = bm.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();//保存或给外部访问的时候，最后强制写入操作在关闭之前
            fos.close();
            Uri uri = Uri.fromFile(img);
            // Asks the media scanner to index the new file so that it appears in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if(success){
            return true;
        }
        return false;
    }

}
