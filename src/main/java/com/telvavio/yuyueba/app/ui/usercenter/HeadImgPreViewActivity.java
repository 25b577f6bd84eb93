/*
 * Shows the user's head image, loaded from the URL in the launching intent, in a zoomable view,
 * and offers a popup that opens the screen for choosing a new one. A chosen image comes back as an
 * EventBus map whose "event" is "HeadImg". onSendHeadImg writes the bitmap to a temporary file and
 * starts a three-step chain: an OkHttp GET for an upload token, a Qiniu upload using that token,
 * then a POST of the resulting URL to the user-update endpoint. UploadCallback.onSuccess runs only
 * after all three steps succeed. It refreshes the view, stores the URL locally and posts an
 * "UpLoadHeadImgSuccess" event. Registration in onCreate and unregistration in onDestroy set the
 * window in which that event can arrive.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.photo.HeadImgSelectActivity;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
import app.dialog.PhotoSourcePopup;
import app.util.AppDatabase;
import app.util.BitmapUtils;
import app.util.CommonDialogs;
import app.util.FileHashUtils;
import app.util.NetworkUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

public class HeadImgPreViewActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivOptions)
    public ImageView ivOptions;
    @BindView(R.id.photoView)
    public PhotoView photoView;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    /**
     * Starts empty and is replaced in loadIntentImage by the "headImgUrl" extra, which is null if
     * the extra is absent; the upload path uses its own parameter and locals, so this field keeps
     * the original URL.
     */
    public String headImgUrl = "";
    public PhotoSourcePopup optionsPopup;
    /**
     * Read once in onCreate and not reread after an upload; its user id keys both the local field
     * update and the server update request.
     */
    public UserBean currentUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_img_pre);
        ButterKnife.bind(this);
        // Registering here lets a "HeadImg" map posted while this screen exists reach
        // onSendHeadImg; it must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        currentUser = AppDatabase.getUser(this);
        loadIntentImage();
        // The click listeners are set before the popup exists, which works because the options
        // listener reads the optionsPopup field only when tapped.
        setupClickListeners();
        setupOptionsPopup();
    }

    public final void loadIntentImage(){
        headImgUrl = getIntent().getStringExtra("headImgUrl");
        Glide.with(this).load(headImgUrl).into(photoView);
    }

    public final void setupClickListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when the popup is already visible, so showAtLocation is never
                // called on a showing popup.
                if (optionsPopup != null && !optionsPopup.isShowing()) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    // An alpha of 0.4 dims this activity's window behind the popup.
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    // Anchored to the root layout at bottom-centre with zero x and y offset.
                    optionsPopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    public final void setupOptionsPopup(){
        optionsPopup = new PhotoSourcePopup(this, new PhotoSourcePopup.LocalPhotoListener() {
            @Override
            public void onSelectLocal() {
                Intent intent = new Intent(HeadImgPreViewActivity.this, HeadImgSelectActivity.class);
                // Started without a request code, so no result comes back through
                // onActivityResult; the popup is closed after the launch.
                startActivity(intent);
                if (optionsPopup != null && optionsPopup.isShowing()) {
                    optionsPopup.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(HeadImgPreViewActivity.this, "HeadImgPreViewActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts in onResume and ends in onPause under the same page name, so each
        // visible period is counted once.
        StatService.onPageStart(HeadImgPreViewActivity.this, "HeadImgPreViewActivity");
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the dialog can be shown directly. Every Map
     * event reaches this method, including the "UpLoadHeadImgSuccess" map this class posts itself,
     * which the "event" check below ignores.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendHeadImg(Map<String, Object> eventData) {
        if (eventData.containsKey("event") && eventData.get("event").equals("HeadImg")) {
            final Dialog loadingDialog = CommonDialogs.createLoadingDialog(this, "正在上传头像");
            loadingDialog.show();
            // The "fileBitmap" entry must hold a Bitmap, or the cast throws.
            Bitmap selectBitmap = (Bitmap) eventData.get("fileBitmap");
            // The bitmap is written to a file because both the token request name and the Qiniu
            // upload work from a File.
            File headFile = BitmapUtils.saveToTempFile(selectBitmap);
            requestUploadToken(headFile, new UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    // Glide refuses to load for a destroyed activity, so the reload is skipped
                    // then; the database update and the event still happen.
                    if (!NetworkUtils.isActivityDestroyed(HeadImgPreViewActivity.this)) {
                        Glide.with(HeadImgPreViewActivity.this).load(url).into(photoView);
                    }
                    // Stores the full URL under the "user_headImg" field for the current user's
                    // id.
                    AppDatabase.updateUserStringField(HeadImgPreViewActivity.this, currentUser.getUserId(), "user_headImg", url);
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("event", "UpLoadHeadImgSuccess");
                    eventData.put("headImgUrl", url);
                    EventBus.getDefault().post(eventData);
                    // The same loading dialog is handed to showStatusResult in both outcomes.
                    CommonDialogs.showStatusResult(HeadImgPreViewActivity.this, "修改成功", true, loadingDialog);
                }

                @Override
                public void onFailure(String errorMsg) {
                    CommonDialogs.showStatusResult(HeadImgPreViewActivity.this, "上传失败", false, loadingDialog);
                }
            });
        }
    }

    // Fetches an upload token for the file, then uploads it to Qiniu.
    public final void requestUploadToken(final File file, final UploadCallback callback) {
        // A new client is built for each request, with 30-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request.Builder builder = new Request.Builder()
                .url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(file) +".jpg")
                .get();
        // enqueue runs asynchronously and calls back on an OkHttp worker thread, which is why
        // failures are posted with runOnUiThread.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "status" of "200" proceeds; getString turns a numeric 200 into "200"
                    // as well. For example, {"status":"500"}, a missing status or a body that is
                    // not JSON all fall through to the throw or fail in parsing, and the catch
                    // reports the error.
                    if (jsonObject.has("status")) {
                        String savedToken = "";
                        String status = jsonObject.getString("status");
                        if (status.equals("200")) {
                            savedToken = jsonObject.getString("data");
                            // Called from the worker thread rather than the UI thread; the return
                            // skips the throw below.
                            uploadToQiniu(file, savedToken, callback);
                            return;
                        }
                    }
                    // The raw body becomes the exception message, so onFailure receives it as
                    // text.
                    throw new IOException(result);
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.toString());
                        }
                    });
                }
            }
        });
    }

    public final void uploadToQiniu(File file, String token, final UploadCallback callback) {
        // Uses a fixed zone over HTTPS, with a 10-second connect timeout and a 60-second response
        // timeout.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Recomputes the hash so the key matches the fileName the token was requested for.
        uploadManager.put(file, FileHashUtils.getFileHash(file) +".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        try {
                            if (info.isOK()) {
                                // The key Qiniu returns is appended to imageBaseUrl, so a key
                                // "abc.jpg" gives imageBaseUrl + "abc.jpg" as the stored image
                                // URL.
                                String headImgUrl = response.getString("key");
                                saveHeadImg(ApiUrls.imageBaseUrl + headImgUrl, callback);
                            } else {
                                // A failed upload reports Qiniu's error text; saveHeadImg is then
                                // never called.
                                callback.onFailure(info.error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(e.toString());
                        }
                    }
                }, null);
    }

    public final void saveHeadImg(final String headImgUrl, final UploadCallback callback) {
        // A new ApiClient is created per call; the request sends the image URL with the current
        // user's id.
        ApiClient apiClient = new ApiClient(HeadImgPreViewActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("userHeadImage", headImgUrl);
        map.put("userId", currentUser.getUserId());
        apiClient.post2(map, ApiUrls.USER_UPDATE_URL, new MainThreadCallback() {

            @Override
            public void onError(String errorMsg) {
                callback.onFailure(errorMsg);
            }

            @Override
            public void onSuccess(String responseMsg) {
                Result result = new Gson().fromJson(responseMsg, Result.class);
                // Only a parsed status of 200 counts as success, and the callback then receives
                // the full URL built in uploadToQiniu.
                if (result.getStatus() == 200) {
                    callback.onSuccess(headImgUrl);
                } else {
                    callback.onFailure(result.getErrorMessage());
                }
            }
        });
    }

    /**
     * onSuccess receives the full image URL after the profile update succeeds. onFailure receives
     * an error text from whichever step failed.
     */
    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String errorMsg);
    }
}
