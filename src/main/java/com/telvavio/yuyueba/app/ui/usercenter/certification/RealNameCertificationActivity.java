/*
 * Runs the real-name certification screen, where the user picks a photo of each side of an
 * identity card. Each photo is re-encoded and uploaded to Qiniu storage with a token fetched from
 * the app server. Its URL is then sent to a recognition endpoint, and the decrypted answer fills
 * in the card fields. The front side yields name, card number and address; the back side yields
 * the validity period, formatted by formatIdDate. Picking starts in bindClickListeners and results
 * arrive in onActivityResult, which chains requestUploadToken, uploadToQiniu and a signed,
 * encrypted post, reporting through UploadCallback. The six String fields are the shared state:
 * refreshSubmitState enables submit only when all are filled, and submit hands them to the waiting
 * screen.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.CertificationData;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 实名认证界面
 */
public class RealNameCertificationActivity extends BaseActivity {
    /**
     * Views are injected by ButterKnife.bind in onCreate, so none of these may be touched before
     * setContentView and bind have run.
     */
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llAddFrontImage)
    public LinearLayout llAddFrontImage;
    @BindView(R.id.ivFrontCart)
    public ImageView ivFrontCart;
    @BindView(R.id.llAddBackImage)
    public LinearLayout llAddBackImage;
    @BindView(R.id.ivBackCart)
    public ImageView ivBackCart;
    @BindView(R.id.btnSubmit)
    public Button btnSubmit;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvCardNumber)
    public TextView tvCardNumber;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.tvTimeLong)
    public TextView tvTimeLong;
    @BindView(R.id.ivDeleteFrontCard)
    public ImageView ivDeleteFrontCard;
    @BindView(R.id.ivDeleteBackCard)
    public ImageView ivDeleteBackCard;
    /**
     * Once recognition succeeds, each side holds the public URL (imageBaseUrl plus the upload
     * key), not the local file path. A delete resets it to "", and empty or null means that side
     * is missing.
     */
    public String frontImagePath;
    public String backImagePath;
    /**
     * Recognised card fields: name, cardNumber and address come from the front side and timeLong
     * from the back side. All four feed refreshSubmitState and the submit intent.
     */
    public String name;
    public String cardNumber;
    public String address;
    public String timeLong;
    /**
     * Logged-in user read in onCreate; its user id goes into every recognition request.
     */
    public UserBean user;

    /**
     * 可提交按钮的状态
     */
    public final void refreshSubmitState() {
        // Submit is enabled only when all six values are non-empty. TextUtils.isEmpty treats null
        // and "" alike, so fields never set and fields cleared by a delete both keep it disabled.
        if (TextUtils.isEmpty(frontImagePath) || TextUtils.isEmpty(backImagePath) || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(address) || TextUtils.isEmpty(timeLong)) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * 转换时间格式
     *
     * @param date yyyyMMdd 格式的日期
     * @return yyyy.MM.dd 格式的日期，非该格式（如“长期”）时原样返回
     */
    public final String formatIdDate(String date) {
        // Strings shorter than eight characters, such as the "长期" (long-term) marker, are returned
        // unchanged; this check also guards the substring calls below.
        if (date.length() < 8) {
            return date;
        }
        // Example: "12345678" splits into "1234", "56" and "78" and becomes "1234.56.78";
        // characters past the eighth are dropped.
        StringBuilder dateString = new StringBuilder();
        String year = date.substring(0, 4);
        String month = date.substring(4, 6);
        String day = date.substring(6, 8);
        dateString.append(year).append(".").append(month).append(".").append(day);

        return dateString.toString();
    }

    /**
     * 获取图片的上传令牌，然后上传图片
     */
    public final void requestUploadToken(final String imagePath, final UploadCallback callback) {
        // The chosen photo is decoded to a Bitmap and written out again through
        // BitmapUtils.saveToTempFile, so the file that gets hashed and uploaded is that re-encoded
        // temp file, not the original.
        File file;
        try {
            FileInputStream in = new FileInputStream(imagePath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            try { in.close(); } catch (IOException ignored) { }
            file = BitmapUtils.saveToTempFile(bitmap);
            // Copied into a final local so the anonymous callback can pass the same file on to
            // uploadToQiniu.
            final File finalFile = file;
            // A fresh client with 30-second connect and read timeouts asks the server for an
            // upload token. The file's hash plus ".jpg" is sent as fileName, the same key
            // uploadToQiniu later stores the file under.
            new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build()
                    .newCall(new Request.Builder().url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(file) + ".jpg").get().build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, final IOException e) {
                            e.printStackTrace();
                            // OkHttp delivers this on a background thread, so the failure is
                            // posted to the UI thread before the callback runs, because its
                            // handlers show toasts and hide the progress indicator.
                            RealNameCertificationActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(e.toString());
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // The token is accepted only when the JSON has a "status" equal to
                                // the string "200". Then "data" holds the token, and the upload
                                // starts straight from this background thread.
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                if (jsonObject.has("status")) {
                                    if (jsonObject.getString("status").equals("200")) {
                                        String token = jsonObject.getString("data");
                                        uploadToQiniu(finalFile, token, callback);
                                        return;
                                    }
                                }
                                // Any other status becomes an exception so it shares the catch
                                // path below. For example, status "500" reaches the callback as
                                // "java.io.IOException: status 500", and a missing status leaves
                                // nothing after "status ".
                                throw new IOException("status " + jsonObject.optString("status"));
                            } catch (final Exception e) {
                                e.printStackTrace();
                                RealNameCertificationActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(e.toString());
                                    }
                                });
                            }

                        }
                    });
        } catch (FileNotFoundException e) {
            // Raised when the picked path cannot be opened. Here the callback runs synchronously
            // on the calling thread, which is the UI thread when called from onActivityResult.
            e.printStackTrace();
            callback.onFailure(e.toString());
        }
    }

    /**
     * Wires every click handler on the screen; called once from onCreate after the views are
     * bound.
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the back icon is confirmed in both cases. The second message
                // also warns that chosen images will not be kept, and it is shown once either side
                // has an image. Only confirm finishes the activity; cancel does nothing.
                if (TextUtils.isEmpty(frontImagePath) && TextUtils.isEmpty(backImagePath)) {
                    CommonDialogs.showConfirmDialog(RealNameCertificationActivity.this, "确定要退出实名认证吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    CommonDialogs.showConfirmDialog(RealNameCertificationActivity.this, "确定退出实名认证吗?\n退出实名认证将不保留图片", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }


            }
        });

        llAddFrontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the local photo picker limited to one photo; request code 0x88 tells
                // onActivityResult that the result belongs to the front side.
                Intent intent = new Intent(RealNameCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x88);
            }
        });

        llAddBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker setup as the front side, but request code 0x89 routes the result to
                // the back-side branch of onActivityResult.
                Intent intent = new Intent(RealNameCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x89);
            }
        });

        // 正面身份证
        ivDeleteFrontCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showConfirmDialog(RealNameCertificationActivity.this, "确定删除吗?\n删除后将不保留图片", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // Clearing the front side removes its preview, shows the add area again
                        // and empties name, card number and address. Their grey placeholder hints
                        // are restored, and the back side's data is left as it is.
                        ivFrontCart.setImageDrawable(null);
                        ivDeleteFrontCard.setVisibility(View.INVISIBLE);
                        llAddFrontImage.setVisibility(View.VISIBLE);
                        frontImagePath = "";
                        name = "";
                        cardNumber = "";
                        address = "";
                        tvName.setText("身份证头像面的姓名");
                        tvName.setTextColor(Color.parseColor("#bbbbbb"));
                        tvCardNumber.setText("身份证头像面的公民身份号码");
                        tvCardNumber.setTextColor(Color.parseColor("#bbbbbb"));
                        tvAddress.setText("身份证头像面的住址");
                        tvAddress.setTextColor(Color.parseColor("#bbbbbb"));
                        // Disabled directly rather than through refreshSubmitState, since a
                        // required field was just emptied.
                        btnSubmit.setEnabled(false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // 反面身份证
        ivDeleteBackCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showConfirmDialog(RealNameCertificationActivity.this, "确定删除吗?\n删除后将不保留图片", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // Clearing the back side only resets the image and the validity period;
                        // front-side values stay.
                        ivBackCart.setImageDrawable(null);
                        ivDeleteBackCard.setVisibility(View.INVISIBLE);
                        llAddBackImage.setVisibility(View.VISIBLE);
                        backImagePath = "";
                        timeLong = "";
                        tvTimeLong.setText("身份证国徽面的有效期");
                        tvTimeLong.setTextColor(Color.parseColor("#bbbbbb"));
                        btnSubmit.setEnabled(false);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the six collected values to the waiting screen and finishes this one, so
                // going back from there does not return here. The two image extras carry URLs, not
                // local paths.
                Intent intent = new Intent(RealNameCertificationActivity.this, CertificationWaitingActivity.class);
                intent.putExtra("frontImagePath", frontImagePath);
                intent.putExtra("backImagePath", backImagePath);
                intent.putExtra("name", name);
                intent.putExtra("cardNumber", cardNumber);
                intent.putExtra("address", address);
                intent.putExtra("timeLong", timeLong);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 图片上传到七牛云
     */
    public final void uploadToQiniu(File file, String token, final UploadCallback callback) {
        // Connect timeout of 10 seconds, response timeout of 60 seconds, HTTPS upload domains and
        // the fixed zone1 region.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)                // 链接超时，单位秒
                .useHttps(true)                    // 是否使用https上传域名
                .responseTimeout(60)               // 服务器响应超时，单位秒
                .zone(FixedZone.zone1)             // 设置区域
                .build();
        // A new UploadManager is built for each upload rather than kept in a field.
        UploadManager uploadManager = new UploadManager(config);

        // The key is again the file hash plus ".jpg", matching the name used in the token request;
        // the final null passes no extra upload options.
        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含hash、key等信息，具体字段取决于上传策略的设置
                try {
                    // On success the stored key from the response JSON is handed on. A failed
                    // upload passes info.error, and a reply without "key" ends up in the catch as
                    // a failure.
                    if (info.isOK()) {
                        String imageKey = res.getString("key");
                        callback.onSuccess(imageKey);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Front-side result: request code 0x88 with RESULT_OK. The picker returns its selection
        // under "PHOTOS" and only the first entry is used; a missing or empty list does nothing.
        if (requestCode == 0x88 && resultCode == RESULT_OK) {
            List<String> arrayList = data.getStringArrayListExtra("PHOTOS");
            if (arrayList != null && !arrayList.isEmpty()) {
                // The progress indicator stays up through token request, upload and recognition;
                // the failure, error and status branches below hide it again.
                showProgress(true);
                requestUploadToken(arrayList.get(0), new UploadCallback() {
                    @Override
                    public void onSuccess(final String imageKey) {

                        ApiClient apiClient = new ApiClient(RealNameCertificationActivity.this);
                        // Seconds since the epoch as a string, e.g. 1700000000123 ms becomes
                        // "1700000000", sent together with a 16-character random nonce.
                        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                        String nonceStr = RandomUtils.randomString(16);
                        // params and httpParams get identical entries. The signature is computed
                        // over params and added only to httpParams, so it covers the five fields
                        // without itself. As TreeMaps both iterate in key order: cardType,
                        // idCardImage, nonceStr, timestamp, userId.
                        SortedMap<Object, Object> params = new TreeMap<Object, Object>();
                        params.put("userId", user.getUserId());
                        // cardType "0" marks the front side; the back-side branch sends "1".
                        params.put("cardType", "0");
                        params.put("nonceStr", nonceStr);
                        params.put("timestamp", timestamp);
                        params.put("idCardImage", ApiUrls.imageBaseUrl + imageKey);

                        SortedMap<Object, Object> httpParams = new TreeMap<Object, Object>();
                        httpParams.put("userId", user.getUserId());
                        httpParams.put("cardType", "0");
                        httpParams.put("nonceStr", nonceStr);
                        httpParams.put("timestamp", timestamp);
                        httpParams.put("idCardImage", ApiUrls.imageBaseUrl + imageKey);

                        String sign = SignUtils.sign("UTF-8", params);
                        httpParams.put("sign", sign);
                        Map<String, String> map = new HashMap<>();
                        try {
                            // The whole parameter set, sign included, is serialised to JSON,
                            // encrypted with TripleDesCipher and sent as the single form field
                            // "h7".
                            map.put("h7", TripleDesCipher.encrypt(new Gson().toJson(httpParams)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        apiClient.post2(map, ApiUrls.ID_CARD_RECOGNIZE_URL, new MainThreadCallback() {
                            @Override
                            public void onError(String errorMsg) {
                                showProgress(false);
                                CommonDialogs.showMessageToast(RealNameCertificationActivity.this, errorMsg);
                            }

                            @Override
                            public void onSuccess(String object) {
                                // The reply's data field is itself encrypted: it is decrypted and
                                // parsed into CertificationData only when the status is 200,
                                // otherwise the server's error message is shown.
                                Result result = new Gson().fromJson(object, Result.class);
                                if (result != null) {
                                    if (result.getStatus() == 200) {
                                        // Any exception while decrypting, parsing or applying the
                                        // values shows the "识别失败" (recognition failed) toast; the
                                        // progress indicator is hidden after the block either way.
                                        try {
                                            Type type = new TypeToken<CertificationData>() {
                                            }.getType();
                                            CertificationData certificationData = new Gson().fromJson(TripleDesCipher.decrypt((String) result.getData()), type);

                                            // Swaps the add area for the card preview, loaded by
                                            // Glide from the uploaded URL, and shows the delete
                                            // button for this side.
                                            llAddFrontImage.setVisibility(View.GONE);
                                            ivFrontCart.setVisibility(View.VISIBLE);
                                            Glide.with(RealNameCertificationActivity.this).load(ApiUrls.imageBaseUrl + imageKey).into(ivFrontCart);
                                            ivDeleteFrontCard.setVisibility(View.VISIBLE);
                                            frontImagePath = ApiUrls.imageBaseUrl + imageKey;
                                            name = certificationData.getIdCardName();
                                            cardNumber = certificationData.getIdCardNumber();
                                            address = certificationData.getIdCardAddress();
                                            tvName.setText(name);
                                            // #5e5e5e is the colour for real values, replacing the
                                            // grey #bbbbbb used for placeholder hints.
                                            tvName.setTextColor(Color.parseColor("#5e5e5e"));
                                            tvCardNumber.setText(cardNumber);
                                            tvCardNumber.setTextColor(Color.parseColor("#5e5e5e"));
                                            tvAddress.setText(address);
                                            tvAddress.setTextColor(Color.parseColor("#5e5e5e"));
                                            // Re-evaluated because the back side may already be
                                            // filled, in which case the form is now complete.
                                            refreshSubmitState();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            CommonDialogs.showMessageToast(RealNameCertificationActivity.this, "识别失败");
                                        }
                                        showProgress(false);
                                    } else {
                                        showProgress(false);
                                        CommonDialogs.showMessageToast(RealNameCertificationActivity.this, result.getErrorMessage());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        // Covers both a failed token request and a failed storage upload; the
                        // error text itself is not shown to the user.
                        CommonDialogs.showMessageToast(RealNameCertificationActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }

        // Back-side result: the same flow as the front side, with request code 0x89 and cardType
        // "1". It differs only in reading the issue and expiry dates from the recognition reply.
        if (requestCode == 0x89 && resultCode == RESULT_OK) {
            List<String> arrayList = data.getStringArrayListExtra("PHOTOS");
            if (arrayList != null && !arrayList.isEmpty()) {
                showProgress(true);
                requestUploadToken(arrayList.get(0), new UploadCallback() {
                    @Override
                    public void onSuccess(final String imageKey) {

                        ApiClient apiClient = new ApiClient(RealNameCertificationActivity.this);
                        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                        String nonceStr = RandomUtils.randomString(16);
                        SortedMap<Object, Object> params = new TreeMap<Object, Object>();
                        params.put("userId", user.getUserId());
                        // cardType "1" marks the back side in both maps.
                        params.put("cardType", "1");
                        params.put("nonceStr", nonceStr);
                        params.put("timestamp", timestamp);
                        params.put("idCardImage", ApiUrls.imageBaseUrl + imageKey);

                        SortedMap<Object, Object> httpParams = new TreeMap<Object, Object>();
                        httpParams.put("userId", user.getUserId());
                        httpParams.put("cardType", "1");
                        httpParams.put("nonceStr", nonceStr);
                        httpParams.put("timestamp", timestamp);
                        httpParams.put("idCardImage", ApiUrls.imageBaseUrl + imageKey);

                        String sign = SignUtils.sign("UTF-8", params);
                        httpParams.put("sign", sign);
                        Map<String, String> map = new HashMap<>();
                        try {
                            map.put("h7", TripleDesCipher.encrypt(new Gson().toJson(httpParams)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        apiClient.post2(map, ApiUrls.ID_CARD_RECOGNIZE_URL, new MainThreadCallback() {
                            @Override
                            public void onError(String errorMsg) {
                                showProgress(false);
                                CommonDialogs.showMessageToast(RealNameCertificationActivity.this, errorMsg);
                            }

                            @Override
                            public void onSuccess(String object) {
                                Result result = new Gson().fromJson(object, Result.class);
                                if (result != null) {
                                    if (result.getStatus() == 200) {
                                        try {
                                            Type type = new TypeToken<CertificationData>() {
                                            }.getType();
                                            CertificationData certificationData = new Gson().fromJson(TripleDesCipher.decrypt((String) result.getData()), type);

                                            llAddBackImage.setVisibility(View.GONE);
                                            ivBackCart.setVisibility(View.VISIBLE);
                                            Glide.with(RealNameCertificationActivity.this).load(ApiUrls.imageBaseUrl + imageKey).into(ivBackCart);
                                            ivDeleteBackCard.setVisibility(View.VISIBLE);
                                            backImagePath = ApiUrls.imageBaseUrl + imageKey;
                                            // Both dates go through formatIdDate and are joined
                                            // with " — ". For example, "12345678" and the
                                            // long-term marker give "1234.56.78 — 长期".
                                            String issueDate = formatIdDate(certificationData.getIdCardIssuingDate());
                                            String expireDate = formatIdDate(certificationData.getIdCardExpiryDate());
                                            timeLong = issueDate + " — " + expireDate;
                                            tvTimeLong.setText(timeLong);
                                            tvTimeLong.setTextColor(Color.parseColor("#5e5e5e"));
                                            // Re-evaluated because the front side may already be
                                            // filled, completing the form.
                                            refreshSubmitState();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            CommonDialogs.showMessageToast(RealNameCertificationActivity.this, "识别失败");
                                        }
                                        showProgress(false);
                                    } else {
                                        showProgress(false);
                                        CommonDialogs.showMessageToast(RealNameCertificationActivity.this, result.getErrorMessage());
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        CommonDialogs.showMessageToast(RealNameCertificationActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same confirmation as the back icon in bindClickListeners, so the system back key cannot
        // leave without confirming. super.onBackPressed is not called, and only the dialog's
        // confirm closes the screen.
        if (TextUtils.isEmpty(frontImagePath) && TextUtils.isEmpty(backImagePath)) {
            CommonDialogs.showConfirmDialog(RealNameCertificationActivity.this, "确定要退出实名认证吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            CommonDialogs.showConfirmDialog(RealNameCertificationActivity.this, "确定退出实名认证吗?\n退出实名认证将不保留图片", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_certification);
        ButterKnife.bind(this);

        // Loaded before the listeners are bound; the recognition requests in onActivityResult read
        // its user id.
        user = AppDatabase.getUser(this);

        bindClickListeners();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        StatService.onPageStart(this, "RealNameCertificationActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "RealNameCertificationActivity");
    }

    /**
     * Reports the outcome of requestUploadToken and uploadToQiniu. onSuccess receives the storage
     * key, used to build the image URL, and onFailure receives an error text. Outcomes of the
     * token request itself are delivered on the UI thread.
     */
    public interface UploadCallback {
        void onSuccess(String imageKey);

        void onFailure(String error);
    }
}
