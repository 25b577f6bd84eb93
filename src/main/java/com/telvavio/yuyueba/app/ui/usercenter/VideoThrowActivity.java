/*
 * Lets the user pick a video from the device's media store and a category, then uploads a
 * thumbnail cover and the video to cloud storage before posting the record to the server. The pick
 * results arrive in onActivityResult, which fills the path, size, thumbnail and category fields
 * that the submit button's handler reads. The handler chains four asynchronous steps: fetch a
 * cover token, upload the cover, fetch a video token, upload the video. Each success starts the
 * next step, and submitVideoInfo runs last with both resulting URLs. Failures reported through the
 * callbacks show a status dialog and re-enable the button.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Classify;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.BitmapUtils;
import app.util.CommonDialogs;
import app.util.FileHashUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VideoThrowActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnThrow)
    public Button btnThrow;
    @BindView(R.id.tvHistory)
    public TextView tvHistory;
    @BindView(R.id.ivSelectVideo)
    public ImageView ivSelectVideo;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    /**
     * Small thumbnail built from the picked video. fetchCoverUploadToken writes it to a temp file
     * and uploads it as the cover. It stays null until a video is picked.
     */
    public Bitmap videoThumbnail = null;
    /**
     * Whole megabytes, with the fraction already dropped by the long division in onActivityResult.
     * The submit handler refuses values above 100.
     */
    public float videoSizeMb = 0; // 视频文件大小 单位MB
    /**
     * Set from the media store's DATA column. The submit handler treats null or empty as no video
     * chosen, and otherwise builds the upload File from it.
     */
    public String videoFilePath;   // 视频文件路径
    /**
     * Holds the same DATA value. It is used to build the thumbnail and load the preview, and is
     * passed to fetchCoverUploadToken.
     */
    public String videoPath; // 视频路径，用于获取封面
    /**
     * Set to ApiUrls.imageBaseUrl plus the stored key once the cover upload succeeds. It is sent
     * to the server as videoCoverImageUrl.
     */
    public String coverImageUrl; // 封面url
    /**
     * Set the same way from the video's stored key, and sent to the server as videoUrl.
     */
    public String videoUrl; // 视频url
    /**
     * Category returned by the type screen under request code 127. While it is null, submission is
     * refused with a toast.
     */
    public Classify classify;
    /**
     * Loaded in onCreate. Its user id is both signed and sent in submitVideoInfo.
     */
    public UserBean userBean;

    @BindView(R.id.ivVideoCover)
    public ImageView ivVideoCover;
    @BindView(R.id.flShowVideoLayout)
    public FrameLayout flShowVideoLayout;
    @BindView(R.id.ivRightIcon)
    public ImageView ivRightIcon;
    @BindView(R.id.tvVideoType)
    public TextView tvVideoType;
    @BindView(R.id.rlSelectTypeLayout)
    public RelativeLayout rlSelectTypeLayout;
    /**
     * Created fresh on each submit attempt that passes validation, and handed to showStatusResult
     * with each outcome message.
     */
    public Dialog loadingDialog; // 加载对话框

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_throw);
        // Binding must happen before bindClickListeners, since every listener is set on a view
        // field that stays null until ButterKnife fills it.
        ButterKnife.bind(this);

        // 获取用户基本信息
        userBean = AppDatabase.getUser(this);
        bindClickListeners();
    }

    /**
     * Wires each view's click handler. The pick screen and the type screen report back through
     * onActivityResult, using request codes 126 and 127.
     */
    public final void bindClickListeners() {

        // 返回
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 选择视频
        ivSelectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system picker over external video media. The chosen item's content URI
                // comes back with request code 126.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 126);
            }
        });

        // 重新选择视频
        flShowVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the preview repeats the same pick, so a new choice overwrites the path,
                // size and thumbnail fields.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 126);
            }
        });

        // 选择视频类型
        rlSelectTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VideoThrowActivity.this, VideoThrowTypeActivity.class);
                if (classify != null) {
                    // Passes the current category id to the type screen. On the first choice there
                    // is none, so the extra is left out.
                    intent.putExtra("currentClassifyId", classify.getClassifyId());
                }
                startActivityForResult(intent, 127);
            }
        });

        // 投放
        btnThrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled at once so a second tap cannot start a parallel upload. Each rejection
                // below turns it back on.
                btnThrow.setEnabled(false);

                if (videoFilePath != null && !TextUtils.isEmpty(videoFilePath)) {
                    // Example: 105,000,000 bytes gives 100 whole MB, which passes this check.
                    // 106,000,000 bytes gives 101 and is refused.
                    if (videoSizeMb > 100) {
                        ToastUtil.showLongToast(VideoThrowActivity.this, "投放的视频过大，应小于100MB");
                        btnThrow.setEnabled(true);
                    } else {

                        if (classify == null) {
                            ToastUtil.showLongToast(VideoThrowActivity.this, "请选择投放的视频类型");
                            btnThrow.setEnabled(true);
                        } else {
                            // The dialog is shown before the first request so it stays up across
                            // all four asynchronous steps. Each outcome passes it to
                            // showStatusResult.
                            loadingDialog = CommonDialogs.createLoadingDialog(VideoThrowActivity.this, "正在上传视频");
                            loadingDialog.show();

                            // 获取封面图片上传凭证
                            fetchCoverUploadToken(videoPath, new TokenCallback() {
                                @Override
                                public void onSuccess(String token) {
                                    coverImageUrl = ApiUrls.imageBaseUrl + token;
                                    // 获取视频上传凭证
                                    File videoFile = new File(videoFilePath);
                                    // The video steps start only after the cover is stored, so
                                    // coverImageUrl is set before submitVideoInfo reads it.
                                    fetchVideoUploadToken(videoFile, new UploadCallback() {
                                        @Override
                                        public void onSuccess(String token) {
                                            videoUrl = ApiUrls.imageBaseUrl + token;
                                            // Reached only when both uploads succeeded.
                                            submitVideoInfo();
                                        }

                                        @Override
                                        public void onFailure(String s) {
                                            if (loadingDialog != null) {
                                                CommonDialogs.showStatusResult(VideoThrowActivity.this, "上传失败", false, loadingDialog);
                                            }
                                            btnThrow.setEnabled(true);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(String s) {
                                    if (loadingDialog != null) {
                                        CommonDialogs.showStatusResult(VideoThrowActivity.this, "上传失败", false, loadingDialog);
                                    }
                                    btnThrow.setEnabled(true);
                                }
                            });
                        }

                    }
                } else {
                    ToastUtil.showLongToast(VideoThrowActivity.this, "请选择要投放的视频");
                    btnThrow.setEnabled(true);
                }

            }
        });

        // 查看历史投放
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent history = new Intent(VideoThrowActivity.this, VideoThrowHistoryActivity.class);
                startActivity(history);
            }
        });

    }

    /**
     * 获取封面图片上传凭证
     */
    public final void fetchCoverUploadToken(String videoPath, final VideoThrowActivity.TokenCallback callback) {

        // The thumbnail is written to a temp file so it can be hashed for its name and uploaded as
        // a file. It needs a video to have been picked first.
        final File fileName = BitmapUtils.saveToTempFile(videoThumbnail);

        // A new client is built on every call, with 30-second connect and read timeouts.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
        // The name sent is FileHashUtils.getFileHash of the temp file plus .jpg, the same key
        // under which uploadCoverFile later stores it.
        Request request = new Request.Builder()
                .url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(fileName) + ".jpg")
                .get()
                .build();

        // enqueue runs the request off the main thread. OkHttp calls both callbacks on a worker
        // thread, so failures are posted back with runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                VideoThrowActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once, so it is parsed straight into a JSONObject.
                    // Malformed JSON throws and lands in the catch below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The token is accepted only when status reads as "200"; getString turns a
                    // numeric 200 into that string too. Any other reply is thrown as an
                    // IOException so it reaches the same failure path.
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {

                        String token = jsonObject.getString("data");
                        // The upload starts directly from this worker thread, and its result goes
                        // to the same callback.
                        uploadCoverFile(fileName, token, callback);
                    } else {
                        throw new IOException("status " + jsonObject.optString("status"));
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    VideoThrowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取视频上传凭证
     */
    public final void fetchVideoUploadToken(final File file, final VideoThrowActivity.UploadCallback callback) {

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();

        // Same token request as for the cover, but the name is the video file's hash plus .mp4,
        // matching the key uploadVideoFile uses.
        Request request = new Request.Builder()
                .url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(file) + ".mp4")
                .get()
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                VideoThrowActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                        String token = jsonObject.getString("data");
                        // Exceptions raised while starting the upload are caught below and
                        // reported as failures on the UI thread.
                        uploadVideoFile(file, token, callback);
                    } else {
                        throw new IOException("status " + jsonObject.optString("status"));
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    VideoThrowActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * 提交视频信息
     */
    public final void submitVideoInfo() {
        ApiClient apiClient = new ApiClient(this);
        // Seconds since the epoch; for example 1700000000123 ms becomes "1700000000". It and the
        // 16-character nonce go into both the signed map and the posted map, so the two agree.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = RandomUtils.randomString(16);
        // TreeMap hands the keys to SignUtils.sign in sorted order: nonceStr, timestamp,
        // videoClassifyId, videoUrl, videoUserId. videoCoverImageUrl is posted but is not part of
        // this signed set.
        SortedMap<String, String> params = new TreeMap<>();

        params.put("videoUserId", userBean.getUserId());
        params.put("videoUrl", videoUrl);
        params.put("videoClassifyId", String.valueOf(classify.getClassifyId()));
        params.put("nonceStr", nonce);
        params.put("timestamp", timestamp);

        // The posted map repeats every signed value and adds the cover URL and the sign itself.
        Map<String, String> post2Params = new HashMap<>();
        post2Params.put("videoUserId", userBean.getUserId());
        post2Params.put("videoCoverImageUrl", coverImageUrl);
        post2Params.put("videoUrl", videoUrl);
        post2Params.put("videoClassifyId", String.valueOf(classify.getClassifyId()));
        post2Params.put("nonceStr", nonce);
        post2Params.put("timestamp", timestamp);
        post2Params.put("sign", SignUtils.sign("UTF-8", params));

        apiClient.post2(post2Params, ApiUrls.VIDEO_THROW_URL, new MainThreadCallback() {
            @Override
            public void onError(String data) {
                btnThrow.setEnabled(true);
                if (loadingDialog != null) {
                    CommonDialogs.showStatusResult(VideoThrowActivity.this, "上传失败", false, loadingDialog);
                }
            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                Result result = gson.fromJson(data, Result.class);
                // Status 200 shows the success dialog and closes the screen. Any other status
                // shows the failure dialog and keeps the chosen video and category so the user can
                // try again.
                if (result != null) {
                    btnThrow.setEnabled(true);
                    if (result.getStatus() == 200) {
                        if (loadingDialog != null) {
                            CommonDialogs.showStatusResult(VideoThrowActivity.this, "上传成功", true, loadingDialog);
                        }
                        VideoThrowActivity.this.finish();
                    } else {
                        if (loadingDialog != null) {
                            CommonDialogs.showStatusResult(VideoThrowActivity.this, "上传失败", false, loadingDialog);
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores the temp cover file under its hash name plus .jpg, using the token from
     * fetchCoverUploadToken, then passes the key from the storage response to the callback. It
     * uses HTTPS with a 10-second connect timeout and a 60-second response timeout, and uploads to
     * a fixed zone.
     */
    public final void uploadCoverFile(File file, String token, final VideoThrowActivity.TokenCallback callback) {


        Configuration config = new Configuration.Builder()
                .connectTimeout(10).useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1).build();

        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    // A non-OK result reports info.error. A response with no key throws, and the
                    // exception text is reported as a failure too.
                    if (info.isOK()) {
                        String fileUrl = response.getString("key");
                        callback.onSuccess(fileUrl);
                    } else {
                        callback.onFailure(info.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e.toString());
                }
            }
        }, null);

    }

    /**
     * Same upload as uploadCoverFile, but for the video file under its hash plus .mp4. The key it
     * returns becomes videoUrl.
     */
    public final void uploadVideoFile(File file, String token, final VideoThrowActivity.UploadCallback callback) {

        Configuration config = new Configuration.Builder()
                .connectTimeout(10).useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1).build();

        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".mp4", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (info.isOK()) {
                        String fileUrl = response.getString("key");
                        callback.onSuccess(fileUrl);
                    } else {
                        callback.onFailure(info.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(e.toString());
                }
            }
        }, null);
    }


    /**
     * 获取视频封面图片上传token的回调
     */
    public interface TokenCallback {
        /**
         * On success, receives the storage key of the uploaded cover, which the submit handler
         * prefixes with ApiUrls.imageBaseUrl.
         */
        void onSuccess(String token);

        /**
         * Receives either an exception's text or the storage service's error message.
         */
        void onFailure(String err);
    }

    /**
     * 上传视频文件的回调
     */
    public interface UploadCallback {
        /**
         * Receives the storage key of the uploaded video.
         */
        void onSuccess(String fileUrl);

        void onFailure(String err);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Type result: the chosen category arrives as the serializable extra classifyChild and is
        // shown right away.
        if (resultCode == Activity.RESULT_OK && requestCode == 127 && data != null) {
            // 视频投放类型选择回调
            classify = (Classify) data.getSerializableExtra("classifyChild");
            tvVideoType.setText(classify.getClassifyName());
        }

        // Pick result: the content URI is queried, and its first row supplies the file path and
        // size.
        if (resultCode == Activity.RESULT_OK && requestCode == 126) {

            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    videoFilePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    // SIZE is in bytes and is divided by 1,048,576 in long arithmetic, so the
                    // fraction is dropped: 60,000,000 bytes gives 57.0.
                    videoSizeMb = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)) / (1024 * 1024);

                    videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    long i = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    // MICRO_KIND gives a small square thumbnail. This bitmap, not the Glide
                    // preview, is what gets uploaded as the cover.
                    videoThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);

                    // The picker button is swapped for the preview frame, whose own click reopens
                    // the picker.
                    ivSelectVideo.setVisibility(View.GONE);
                    flShowVideoLayout.setVisibility(View.VISIBLE);
                    Glide.with(VideoThrowActivity.this).load(videoPath).into(ivVideoCover);
                }
                // Closed whether or not a row was found.
                cursor.close();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bitmap reference when the screen is destroyed.
        videoThumbnail = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end here and page start in onResume use the same name, so the statistics service
        // can pair them into one visit.
        StatService.onPageEnd(this, "VideoThrowActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "VideoThrowActivity");
    }
}
