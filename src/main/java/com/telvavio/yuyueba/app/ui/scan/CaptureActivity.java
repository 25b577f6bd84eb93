package com.telvavio.yuyueba.app.ui.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.business.HxOrderDetailActivity;
import com.telvavio.yuyueba.app.ui.login.ConfirmInviterInfoActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.SacnQuanResultActivity;
import com.google.zxing.Result;

import app.util.ScreenUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtil;
import common.scan.camera.AmbientLightManager;
import common.scan.camera.CameraManager;
import common.scan.capture.CaptureActivityHandler;
import common.scan.capture.InactivityTimer;
import image.qrcode.bitmap.decoder.QrCodeDecoder;

import java.io.IOException;

/**
 * @ Describe 扫二维码页面
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Request code for the gallery picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 210;

    @BindView(R.id.llBackLayout)
    LinearLayout llBackLayout;
    @BindView(R.id.zxing_containter)
    LinearLayout m_Containter;
    @BindView(R.id.qrcode_containter)
    RelativeLayout m_QrCodeRl;
    @BindView(R.id.qrcord_capture_qr)
    LinearLayout m_QrPage;
    @BindView(R.id.qrcord_capture_flashlight)
    LinearLayout m_FlashLight;
    @BindView(R.id.qrcord_capture_flashlight_img)
    ImageView mLightImg;
    @BindView(R.id.qrcord_capture)
    SurfaceView m_SurfaceView;
    @BindView(R.id.qrcord_capture_crop)
    RelativeLayout m_CropLineLayout;
    @BindView(R.id.qrcord_capture_scan_line)
    ImageView m_IvQrLineImg;
    @BindView(R.id.llLightLayout)
    LinearLayout llLightLayout;
    @BindView(R.id.tvLightText)
    TextView tvLightText;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.ivFromPhoto)
    ImageView ivFromPhoto;
    /**
     * Drives the decode loop; initCamera creates it when it is null, and onPause and restartCamera
     * quit it and set it to null, so any code reading it must handle null.
     */
    private CaptureActivityHandler captureHandler;

    /**
     * True between surfaceCreated and surfaceDestroyed; tells onResume whether it can open the
     * camera at once or must wait for the surface callback.
     */
    private boolean hasSurface = false;

    private InactivityTimer inactivityTimer;

    private AmbientLightManager ambientLightManager;
    /**
     * Mirrors the torch state, so the next tap on the light button knows whether to turn it on or
     * off and which icon and text to show.
     */
    private boolean lightOff = true;
    /**
     * Checked in onResume: when it equals "1" it is reset to empty and the screen closes.
     */
    private String finishSignal = "";
    private Unbinder unbinder;
    private String resultText;
    /**
     * Scan window in camera-resolution coordinates, built by updateCropRect; null until the camera
     * has opened once.
     */
    private Rect cropRect = null;
    private TranslateAnimation scanLineAnimation;
    /** 扫码来源，为 1 时将结果返回给调用页 */
    private int fromSource = 0;
    /**
     * Bitmap decoded from the picked gallery photo; shared between onActivityResult and its
     * background task, and recycled once the result has been handled.
     */
    private Bitmap photoBitmap; // 从相册图片


    /**
     * Returns the current crop window, which is null before the first camera open.
     */
    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * Returns the live decode handler, or null while the camera is closed.
     */
    public Handler getHandler() {
        return captureHandler;
    }

    /**
     * 扫描结果处理
     *
     * @param result
     */
    public void handleDecodeResult(Result result) {
        // Resets idle and light tracking, then reopens the camera: restartCamera closes the driver
        // and builds a fresh handler before the text is routed, so scanning can continue if this
        // screen stays open.
        inactivityTimer.onActivity();
        ambientLightManager.onDecodeSuccess();
        restartCamera();
        resultText = result.getText();
        // A result without text returns here, before the routing and the restartPreviewAndDecode
        // call below.
        if (resultText == null) {
            return;
        }
        if (resultText.startsWith("http")) {
            Uri uri = Uri.parse(resultText);
            // An accepted link carries either both mobile and username non-empty, or a non-empty
            // userCode; any other http link falls through with no feedback.
            if ((uri != null && uri.getQueryParameter("mobile") != null && !TextUtils.isEmpty(uri.getQueryParameter("mobile")) &&
                    uri.getQueryParameter("username") != null && !TextUtils.isEmpty(uri.getQueryParameter("username"))) ||
                    (uri != null && uri.getQueryParameter("userCode") != null && !TextUtils.isEmpty(uri.getQueryParameter("userCode")))) {
                String phone;
                if (uri.getQueryParameter("mobile") != null) {
                    phone = uri.getQueryParameter("mobile");
                } else {
                    phone = "";
                }
                String name;
                if (uri.getQueryParameter("username") != null) {
                    name = uri.getQueryParameter("username");
                } else {
                    name = "";
                }
                String userCode;
                if (uri.getQueryParameter("userCode") != null) {
                    userCode = uri.getQueryParameter("userCode");
                } else {
                    userCode = "";
                }
                if (fromSource == 1) {
                    Intent i = new Intent();
                    if (!TextUtils.isEmpty(userCode)) {
                        i.putExtra("userCode", userCode);
                    } else if (!TextUtils.isEmpty(phone)) {
                        i.putExtra("userCode", phone);
                    }
                    setResult(Activity.RESULT_OK, i);
                    finish();
                } else {
                    // Otherwise the same extra opens the inviter confirmation screen, and this
                    // screen closes.
                    Intent i = new Intent(this, ConfirmInviterInfoActivity.class);
                    if (!TextUtils.isEmpty(userCode)) {
                        i.putExtra("userCode", userCode);
                    } else if (!TextUtils.isEmpty(phone)) {
                        i.putExtra("userCode", phone);
                    }
                    startActivity(i);
                    finish();
                }
            }
        } else if (resultText.startsWith("mobile:")) {
            // mobile: 开头的结果不做处理
        } else {
            // 优惠券二维码
            if (resultText.startsWith("quan://")) {
                Intent i = new Intent(this, SacnQuanResultActivity.class);
                i.putExtra("couponVerificationCode", resultText.replace("quan://", ""));
                startActivity(i);
            } else if (resultText.startsWith("hxm://")) {
                // 核销码
                Intent i = new Intent(this, HxOrderDetailActivity.class);
                i.putExtra("orderNumber", resultText.replace("hxm://", ""));
                startActivity(i);
                finish();
            } else {
                Toast.makeText(CaptureActivity.this, "未识别到可用的二维码", Toast.LENGTH_SHORT).show();
            }
        }
        // Restarts preview and decoding on the fresh handler; this also runs after finish(), and
        // onPause then quits that handler.
        onScanFinished();
        if (captureHandler != null) {
            captureHandler.restartPreviewAndDecode();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the gallery request is handled, and resultCode is not checked; a null Intent does
        // nothing.
        if (REQUEST_CODE_CHOOSE_PHOTO == requestCode) {
            if (data != null) {
                Uri uri = data.getData();
                // Resolves the content Uri to a file path through the MediaStore DATA column, then
                // decodes that file into photoBitmap and shows it as a preview.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
                    cursor.close();
                    photoBitmap = BitmapFactory.decodeFile(filePath);
                    ivFromPhoto.setImageBitmap(photoBitmap);
                    ivFromPhoto.setVisibility(View.VISIBLE);
                } else {
                    // When no row is found the cursor is still closed and a toast is shown, but
                    // the decode task below runs anyway with whatever photoBitmap holds.
                    if (cursor != null) {
                        cursor.close();
                    }
                    ToastUtil.showShortToast(CaptureActivity.this, "图片路径为空");
                }

                // Decoding runs on a background thread; onPostExecute then applies the same
                // routing as handleDecodeResult on the main thread.
                new AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... params) {
                        return QrCodeDecoder.decode(photoBitmap);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // No code was found: the preview is cleared and the bitmap recycled at
                        // once, and the method returns before the preview loop is restarted.
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(CaptureActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                            ivFromPhoto.setImageDrawable(null);
                            if (photoBitmap != null && !photoBitmap.isRecycled()) {
                                photoBitmap.recycle();
                                photoBitmap = null;
                            }
                            return;
                        } else {
                            // The decoded text is shown as a long toast before it is routed.
                            ToastUtil.showLongToast(CaptureActivity.this, result);
                            if (result.startsWith("http")) {
                                Uri uri = Uri.parse(result);
                                if ((uri != null && uri.getQueryParameter("mobile") != null && !TextUtils.isEmpty(uri.getQueryParameter("mobile")) &&
                                        uri.getQueryParameter("username") != null && !TextUtils.isEmpty(uri.getQueryParameter("username"))) ||
                                        (uri != null && uri.getQueryParameter("userCode") != null && !TextUtils.isEmpty(uri.getQueryParameter("userCode")))) {
                                    String phone;
                                    if (uri.getQueryParameter("mobile") != null) {
                                        phone = uri.getQueryParameter("mobile");
                                    } else {
                                        phone = "";
                                    }
                                    String name;
                                    if (uri.getQueryParameter("username") != null) {
                                        name = uri.getQueryParameter("username");
                                    } else {
                                        name = "";
                                    }
                                    String userCode;
                                    if (uri.getQueryParameter("userCode") != null) {
                                        userCode = uri.getQueryParameter("userCode");
                                    } else {
                                        userCode = "";
                                    }
                                    if (fromSource == 1) {
                                        Intent i = new Intent();
                                        if (!TextUtils.isEmpty(userCode)) {
                                            i.putExtra("userCode", userCode);
                                        } else if (!TextUtils.isEmpty(phone)) {
                                            i.putExtra("userCode", phone);
                                        }
                                        setResult(Activity.RESULT_OK, i);
                                        finish();
                                    } else {
                                        Intent i = new Intent(CaptureActivity.this, ConfirmInviterInfoActivity.class);
                                        if (!TextUtils.isEmpty(userCode)) {
                                            i.putExtra("userCode", userCode);
                                        } else if (!TextUtils.isEmpty(phone)) {
                                            i.putExtra("userCode", phone);
                                        }
                                        startActivity(i);
                                        finish();
                                    }
                                }
                            } else if (result.startsWith("mobile:")) {
                                // mobile: 开头的结果不做处理
                            } else {
                                // 优惠券二维码
                                if (result.startsWith("quan://")) {
                                    Intent i = new Intent(CaptureActivity.this, SacnQuanResultActivity.class);
                                    i.putExtra("couponVerificationCode", result.replace("quan://", ""));
                                    startActivity(i);
                                    // Unlike the camera path, a coupon picked from a photo closes
                                    // this screen.
                                    finish();
                                } else if (result.startsWith("hxm://")) {
                                    // 核销码
                                    Intent i = new Intent(CaptureActivity.this, HxOrderDetailActivity.class);
                                    i.putExtra("orderNumber", result.replace("hxm://",""));
                                    startActivity(i);
                                    finish();
                                } else {
                                    Toast.makeText(CaptureActivity.this, "未识别到可用的二维码", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Restarts decoding only when a handler exists; onActivityResult runs
                        // before onResume, so the handler is present only if this task finishes
                        // after the camera has reopened.
                        if (captureHandler != null) {
                            captureHandler.restartPreviewAndDecode();
                        }
                        // Keeps the picked photo visible for 1000 ms, then clears the view and
                        // recycles the bitmap to release its memory.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivFromPhoto.setImageDrawable(null);
                                if (photoBitmap != null && !photoBitmap.isRecycled()) {
                                    photoBitmap.recycle();
                                    photoBitmap = null;
                                }
                            }
                        }, 1000);
                    }
                }.execute();
            }
        }
        // The result is passed on to the superclass whichever request it came from.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 扫描结束操作
     */
    private void onScanFinished() {
    }

    /**
     * Views are bound before initScanViews uses them; the "from" extra defaults to 0, which sends
     * scanned links to the confirmation screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        unbinder = ButterKnife.bind(this);

        //状态栏模式
        StatusBarUtils.setStatusBarDarkMode(this, false);

        initScanViews();
        fromSource = getIntent().getIntExtra("from", 0);
    }

    @Override
    protected void onDestroy() {
        // Stops the inactivity timer created in initScanViews.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The handler is quit and dropped first, then the light manager and the camera driver are
        // closed, so the camera is released while the screen is hidden.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        ambientLightManager.close();
        CameraManager.get().closeDriver();
        // Without a surface the callback is removed here; onResume registers it again.
        if (!hasSurface) {
            m_SurfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
        StatService.onPageEnd(this, "CaptureActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the handler so that initCamera builds a new one.
        captureHandler = null;
        // An existing surface will not fire surfaceCreated again, so the camera opens now;
        // otherwise surfaceCreated opens it once the surface is ready.
        if (hasSurface) {
            initCamera(m_SurfaceView.getHolder());
        } else {
            m_SurfaceView.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();

        // A pending finish signal is used once and then closes the screen.
        if (finishSignal.equals("1")) {
            finishSignal = "";
            finish();
        }

        StatService.onPageStart(this, "CaptureActivity");
    }

    @OnClick({R.id.llBackLayout, R.id.llLightLayout, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llBackLayout:
                finish();
                break;
            // Toggles the torch through CameraManager and swaps the icon and prompt to match
            // lightOff.
            case R.id.llLightLayout:
                if (lightOff) {
                    lightOff = false;
                    mLightImg.setImageResource(R.drawable.qrcord_capture_flashlight_open);
                    tvLightText.setText("轻点关闭");
                    CameraManager.get().openLight();
                } else {
                    lightOff = true;
                    mLightImg.setImageResource(R.drawable.qrcord_capture_flashlight_off);
                    tvLightText.setText("轻点照亮");
                    CameraManager.get().offLight();
                }
                break;
            case R.id.tvRight:
                // Opens the gallery picker; the chosen image comes back in onActivityResult under
                // REQUEST_CODE_CHOOSE_PHOTO.
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(openAlbumIntent, REQUEST_CODE_CHOOSE_PHOTO);
                break;
        }
    }

    /**
     * 初始化扫码相关view
     *
     */
    private void initScanViews() {
        //初始化 CameraManager
        CameraManager.init(getApplication());
        // CameraManager is initialised just above, before any CameraManager.get() call in this
        // class.
        inactivityTimer = new InactivityTimer(this);
        ambientLightManager = new AmbientLightManager(this);

        //顶部扫描线
        scanLineAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        // The scan line moves from the top of its parent down to 90% of the parent's height over
        // 2000 ms, then back again, without end and at constant speed.
        scanLineAnimation.setRepeatCount(Animation.INFINITE);
        scanLineAnimation.setRepeatMode(Animation.REVERSE);
        scanLineAnimation.setInterpolator(new LinearInterpolator());
        scanLineAnimation.setDuration(2000);
        m_IvQrLineImg.startAnimation(scanLineAnimation);
    }

    /**
     * 重新开始扫码
     */
    public void restartCamera() {
        // Tears down the current handler and driver and opens them again, which produces a new
        // handler and a new crop rectangle.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }

        CameraManager.get().closeDriver();
        initCamera(m_SurfaceView.getHolder());
    }

    /**
     * 初始化相机
     *
     * @param surfaceHolder
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // A null holder throws before the try block, so it is not turned into the error dialog.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        try {
            //打开Camera硬件设备
            CameraManager.get().openDriver(surfaceHolder);
            //创建一个handler来打开预览
            if (captureHandler == null) {
                // A handler is created only if none exists; a handler that is still live is
                // reused.
                captureHandler = new CaptureActivityHandler(this, 768);
            }

            // The crop window is recomputed after each open because it depends on the camera
            // resolution.
            updateCropRect();
        } catch (IOException ioe) {
            // Any I/O or runtime failure while opening, including one from updateCropRect, shows a
            // dialog that closes the screen.
            showCameraError();
        } catch (RuntimeException e) {
            showCameraError();
        }
    }

    /**
     * 获取相机预览填满的矩形区域的区域设置
     */
    private void updateCropRect() {
        //获取预览窗体的尺寸  高(px)x宽(px)
        int mHeightPixels = CameraManager.get().getCameraResolution().y;
        int mWidthPixels = CameraManager.get().getCameraResolution().x;

        // Takes the crop view's position in the window, moved up by the status bar height, and
        // adds 120 px to its width and height.
        int[] viewLocation = new int[2];
        m_CropLineLayout.getLocationInWindow(viewLocation);
        int cropLeft = viewLocation[0];
        int cropTop = viewLocation[1] - ScreenUtils.getStatusBarHeight(this);

        int cropRight = cropLeft + m_CropLineLayout.getWidth()+120;
        int cropBottom = cropTop + m_CropLineLayout.getHeight()+120;

        int containerWidth = m_Containter.getWidth();
        int containerHeight = m_Containter.getHeight();

        // Maps view pixels to camera pixels, using resolution y for horizontal values and
        // resolution x for vertical ones: at resolution 1920x1080 with a 1080x1920 container,
        // cropLeft 240 stays x 240. A zero container size makes the integer division throw, which
        // initCamera catches.
        int x = cropLeft * mHeightPixels / containerWidth;
        int y = cropTop * mWidthPixels / containerHeight;

        int width = (cropRight - cropLeft) * mHeightPixels / containerWidth;
        int height = (cropBottom - cropTop) * mWidthPixels / containerHeight;

        cropRect = new Rect(x, y, x + width, y + height);
    }

    /**
     * 打开相机出错
     */
    private void showCameraError() {
        // Both the OK button and cancelling the dialog close the screen, so the user leaves the
        // failed preview either way.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("预约吧");
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });

        builder.show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Guards against opening the camera a second time if the callback fires while a surface is
        // already recorded.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only clears the flag; the camera itself is released in onPause.
        hasSurface = false;
    }

}
