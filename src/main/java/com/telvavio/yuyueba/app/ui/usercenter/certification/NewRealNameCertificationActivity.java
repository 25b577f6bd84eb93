/*
 * Runs a two-page real-name certification flow: a pager holds an identity fragment and a face
 * fragment, and the header icons and labels are recoloured to mark the current page. Fragments
 * drive the flow by posting EventBus maps whose "event" key selects one of three subscribers: move
 * to the face page while storing the card number and name, open the authorize tip screen with
 * those values, or close. Picking a photo starts a chain: the image is re-saved as a JPEG, an
 * upload token is fetched, the file is stored with Qiniu, and the stored key is sent, signed and
 * encrypted, to the certify endpoint. The decrypted reply is posted back as a
 * "CertificationDataFromImage" event. Back navigation returns from the face page to the identity
 * page before leaving.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.CertificationData;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
import app.util.BitmapUtils;
import app.util.CommonDialogs;
import app.util.AppDatabase;
import app.util.FileHashUtils;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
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
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NewRealNameCertificationActivity extends AppCompatActivity {
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.ivPage1)
    public ImageView ivPage1;
    @BindView(R.id.tvPage1)
    public TextView tvPage1;
    @BindView(R.id.ivPage2)
    public ImageView ivPage2;
    @BindView(R.id.tvPage2)
    public TextView tvPage2;
    public CertificationFragmentPagerAdapter pagerAdapter;
    /**
     * Page titles run parallel to fragments, index for index, and both lists are handed to the
     * pager adapter together.
     */
    public List<String> pageTitles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public NewIdentityFragment identityFragment;
    public NewFaceFragment faceFragment;
    public UserBean userBean;
    /**
     * Created on first use by toggleProgress and then reused for every later show or hide.
     */
    public ProgressDialog progressDialog;

    /**
     * Card number and name carried between pages. They are set by the CertificationNextPage event
     * or by a successful photo recognition, and GoAuthorize passes them on to the authorize
     * screen.
     */
    public String cardNumber;
    public String realName;

    /**
     * Reports the outcome of uploadPhotoFile and uploadToQiniu: onSuccess receives the storage key
     * of the uploaded JPEG, onFailure a text description of the error.
     */
    public interface ImageUploadCallback {
        void onSuccess(String imageUrl);

        void onFailure(String error);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_real_name_certification);
        // ButterKnife fills the @BindView fields through the generated binding class, so this must
        // run before any method below touches those views.
        ButterKnife.bind(this);
        // Registration happens before the fragments exist, so no fragment post is missed. Every
        // Map posted on the bus reaches all three subscribers below, and each one filters on the
        // "event" value.
        EventBus.getDefault().register(this);
        // Read once here; onActivityResult later uses its user id in the signed certify request.
        userBean = AppDatabase.getUser(NewRealNameCertificationActivity.this);
        adjustStatusBar();
        initPages();
        initBackButton();
    }

    /**
     * Every subscriber in this class takes the same Map type, so each one checks the event name
     * before acting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationNextPage(Map<String, String> map){
        // The containsKey check guards the equals call, so a map without "event" is skipped rather
        // than failing. Maps with other events, including the one this activity posts itself, fall
        // through unchanged.
        if (map.containsKey("event") && map.get("event").equals("CertificationNextPage")){
            cardNumber = map.get("cardNumber");
            realName = map.get("realName");
            // Moves to the face page (index 1) and swaps the header styling. The identity icon and
            // label are dimmed to partly transparent white, and the face ones are shown at full
            // white.
            viewPager.setCurrentItem(1);
            ivPage1.setImageDrawable(getResources().getDrawable(R.drawable.icon_real_name_identity_g));
            tvPage1.setTextColor(Color.parseColor("#6effffff"));
            ivPage2.setImageDrawable(getResources().getDrawable(R.drawable.icon_real_name_face_b));
            tvPage2.setTextColor(Color.parseColor("#ffffffff"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoAuthorize(Map<String, String> map){
        if (map.containsKey("event") && map.get("event").equals("GoAuthorize")){
            Intent intent = new Intent(NewRealNameCertificationActivity.this,
                    NewAuthorizeTipActivity.class);
            // Passes whichever values were stored last, from either the next-page event or photo
            // recognition. They are still null if neither has happened yet.
            intent.putExtra("realName", realName);
            intent.putExtra("cardNumber", cardNumber);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishCertificationPage(Map<String, String> map){
        // Lets a fragment close the whole flow without holding a reference to this activity.
        if (map.containsKey("event") && map.get("event").equals("FinishCertificationPage")){
            finish();
        }
    }

    /**
     * The on-screen back arrow follows the same rules as onBackPressed.
     */
    public final void initBackButton(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a pager or adapter there is no page to step back to, so the activity
                // just closes.
                if (viewPager != null && pagerAdapter != null){
                    // On the identity page, an empty card number means nothing typed would be
                    // lost, so the activity closes at once. Otherwise a dialog warns that the
                    // entered information will not be kept.
                    if (viewPager.getCurrentItem() == 0){
                        if (identityFragment != null){
                            if (identityFragment.isCardNumberEmpty()){
                                finish();
                            } else {
                                // The activity finishes only from the listener's onCancel
                                // callback; onConfirm leaves the user on the page.
                                CommonDialogs.showConfirmDialog(NewRealNameCertificationActivity.this,
                                        "确定要退出实名认证吗？\n退出将不保存此次填写信息！", "确定", "取消", new CommonDialogs.ConfirmCancelListener() {
                                            @Override
                                            public void onConfirm() {

                                            }

                                            @Override
                                            public void onCancel() {
                                                finish();
                                            }
                                        });
                            }
                        }
                    } else {
                        // From the face page, back returns to index 0 and restores the header
                        // colours that onCertificationNextPage changed.
                        viewPager.setCurrentItem(0);
                        ivPage1.setImageDrawable(getResources().getDrawable(R.drawable.icon_real_name_identity));
                        tvPage1.setTextColor(Color.parseColor("#ffffffff"));
                        ivPage2.setImageDrawable(getResources().getDrawable(R.drawable.icon_real_name_face));
                        tvPage2.setTextColor(Color.parseColor("#6effffff"));
                    }
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Page order matters: index 0 is the identity fragment and index 1 the face fragment, matching
     * the indices used by the event handler and the back handling.
     */
    public final void initPages(){
        pageTitles.add("身份认证");
        pageTitles.add("人脸认证");

        identityFragment = new NewIdentityFragment();
        faceFragment = new NewFaceFragment();

        fragments.add(identityFragment);
        fragments.add(faceFragment);

        pagerAdapter = new CertificationFragmentPagerAdapter(getSupportFragmentManager(), fragments,
                NewRealNameCertificationActivity.this, pageTitles);
        // A limit of 1 keeps the neighbouring page alive, so with two pages both fragments survive
        // switching back and forth.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Sets the placeholder view's height to the status bar height from ScreenUtils on KitKat and
     * later, and to zero on older versions.
     */
    public final void adjustStatusBar() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(NewRealNameCertificationActivity.this);
        } else {
            layoutParams.height = 0;
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 136: photo picker request
        if (requestCode == 136 && resultCode == RESULT_OK) {
            // Only the first chosen path is used. A null or empty list leaves the screen unchanged
            // and shows no progress dialog.
            List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                // The dialog stays up across both uploads and the certify call, and the outcome
                // branches below hide it when they finish.
                toggleProgress(true);
                uploadPhotoFile(photos.get(0), new ImageUploadCallback() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        ApiClient httpClient = new ApiClient(NewRealNameCertificationActivity.this);
                        // The timestamp is in whole seconds: 1700000000123 ms becomes
                        // "1700000000".
                        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                        // A random 16-character nonce. The same value goes into both maps, so the
                        // signature matches what is sent.
                        String randomString = RandomUtils.randomString(16);

                        // Two identical TreeMaps are kept: params is signed without a sign entry,
                        // and uploadParams then receives the resulting sign, so the signature
                        // never covers itself. TreeMap keeps the keys sorted, so signing and the
                        // JSON both see a fixed key order.
                        SortedMap<String, String> params = new TreeMap<>();
                        params.put("userId", userBean.getUserId());
                        params.put("cardType", "0");
                        params.put("nonceStr", randomString);
                        params.put("timestamp", timestamp);
                        // The storage key returned by Qiniu is made absolute by prefixing the
                        // image base URL.
                        params.put("idCardImage", ApiUrls.imageBaseUrl + imageUrl);

                        SortedMap<String, String> uploadParams = new TreeMap<>();
                        uploadParams.put("userId", userBean.getUserId());
                        uploadParams.put("cardType", "0");
                        uploadParams.put("nonceStr", randomString);
                        uploadParams.put("timestamp", timestamp);
                        uploadParams.put("idCardImage", ApiUrls.imageBaseUrl + imageUrl);
                        String sign = SignUtils.sign("UTF-8", params);
                        uploadParams.put("sign", sign);

                        Map<String, String> map = new HashMap<>();

                        try {
                            // The signed map is serialised to JSON, encrypted, and sent as the
                            // single entry "h7".
                            String uploadParam = new Gson().toJson(uploadParams);
                            map.put("h7", TripleDesCipher.encrypt(uploadParam));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        httpClient.post2(map, ApiUrls.certifyUrl, new MainThreadCallback() {
                            @Override
                            public void onSuccess(String resultString) {
                                // The reply's data field is itself an encrypted string. It is
                                // decrypted and parsed into CertificationData only when the status
                                // is 200; any other status shows the server's error message.
                                Result result = new Gson().fromJson(resultString, Result.class);
                                if (result != null) {
                                    if (result.getStatus() == 200) {
                                        try {
                                            String decodedString = TripleDesCipher.decrypt((String) result.getData());
                                            CertificationData certificationData = new Gson().fromJson(decodedString, new TypeToken<CertificationData>() {
                                            }.getType());
                                            // Recognised values overwrite any earlier ones and are
                                            // broadcast as a CertificationDataFromImage event. A
                                            // decrypt or parse failure shows a recognition-failed
                                            // toast instead.
                                            cardNumber = certificationData.getIdCardNumber();
                                            realName = certificationData.getIdCardName();
                                            Map<String, String> params = new HashMap<>();
                                            params.put("event", "CertificationDataFromImage");
                                            params.put("cardNumber", cardNumber);
                                            params.put("realName", realName);
                                            EventBus.getDefault().post(params);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            CommonDialogs.showMessageToast(NewRealNameCertificationActivity.this, "识别失败");
                                        }
                                        toggleProgress(false);
                                    } else {
                                        toggleProgress(false);
                                        CommonDialogs.showMessageToast(NewRealNameCertificationActivity.this, result.getErrorMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                // A network or transport error from the certify call hides the
                                // dialog and shows the error text as a toast.
                                toggleProgress(false);
                                CommonDialogs.showMessageToast(NewRealNameCertificationActivity.this,
                                        errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        CommonDialogs.showMessageToast(NewRealNameCertificationActivity.this,
                                "上传图片失败");
                        toggleProgress(false);
                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Decodes the picked file to a bitmap and writes it out again as a temporary JPEG through
     * BitmapUtils. The token name and the upload both come from that copy, not from the picked
     * file.
     */
    public final void uploadPhotoFile(String photoFile, final ImageUploadCallback imageUploadCallback) {
        try {
            FileInputStream in = new FileInputStream(photoFile);
            Bitmap photoBitmap = BitmapFactory.decodeStream(in);
            try { in.close(); } catch (IOException ignored) { }
            final File jpgFile = BitmapUtils.saveToTempFile(photoBitmap);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(jpgFile) + ".jpg")
                    .get()
                    .build();

            // OkHttp runs these callbacks off the main thread, so failures reach the callback
            // through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    NewRealNameCertificationActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageUploadCallback.onFailure(e.toString());
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response httpResponse) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(httpResponse.body().string());
                        if (jsonObject.has("status")) {
                            // Only a "status" of "200" continues, with the "data" string as the
                            // upload token. A missing or different status becomes an IOException,
                            // so it shares the failure path with JSON parse errors.
                            if (jsonObject.getString("status").equals("200")) {
                                String token = jsonObject.getString("data");
                                uploadToQiniu(jpgFile, token, imageUploadCallback);
                                return;
                            }
                        }
                        throw new IOException("status " + jsonObject.optString("status"));
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imageUploadCallback.onFailure(ex.toString());
                            }
                        });
                    }
                }
            });
        } catch (FileNotFoundException ex) {
            // Only a missing or unreadable path lands here. The callback then runs synchronously
            // on the caller's thread, before any network work starts.
            ex.printStackTrace();
            imageUploadCallback.onFailure(ex.toString());
        }
    }

    /**
     * Uploads the JPEG over HTTPS to a fixed Qiniu zone, using the given token and the key hash
     * plus ".jpg". On success the key echoed in the response is passed on; otherwise the SDK's
     * error text or the exception string is.
     */
    public final void uploadToQiniu(File jpgFile, String token, final ImageUploadCallback imageUploadCallback) {
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(FixedZone.zone1)        // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(jpgFile, FileHashUtils.getFileHash(jpgFile) + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    // res包含hash、key等信息，具体字段取决于上传策略的设置
                    if (info.isOK()) {
                        // A response without a "key" field throws here and is reported through
                        // onFailure like any other error.
                        String uploadedFileName = res.getString("key");
                        imageUploadCallback.onSuccess(uploadedFileName);
                    } else {
                        imageUploadCallback.onFailure(info.error);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    imageUploadCallback.onFailure(ex.toString());
                }
            }
        }, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are paired in onResume and onPause under the same name, so Baidu
        // statistics can time each visit.
        StatService.onPageStart(NewRealNameCertificationActivity.this, "NewRealNameCertificationActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(NewRealNameCertificationActivity.this, "NewRealNameCertificationActivity");
    }

    /**
     * Shown immediately with an empty message. Because it cannot be cancelled with back, it closes
     * only through toggleProgress(false).
     */
    public ProgressDialog createProgressDialog() {
        ProgressDialog dialog = ProgressDialog.show(NewRealNameCertificationActivity.this, null, "");
        dialog.setCancelable(false);
        //点击progress上其他区域，不关闭progress
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void toggleProgress(boolean show) {
        // The dialog is built on first use and kept; after that, show and dismiss toggle that one
        // instance.
        if (progressDialog == null) {
            progressDialog = createProgressDialog();
        }
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * Follows the same rules as the back arrow in initBackButton: step back from the face page,
     * leave directly when no card number was entered, and otherwise ask first.
     */
    @Override
    public void onBackPressed() {
        if (viewPager != null && pagerAdapter != null){
            if (viewPager.getCurrentItem() == 0){
                if (identityFragment != null){
                    if (identityFragment.isCardNumberEmpty()){
                        finish();
                    } else {
                        CommonDialogs.showConfirmDialog(NewRealNameCertificationActivity.this,
                                "确定要退出实名认证吗？\n退出将不保存此次填写信息！", "确定", "取消", new CommonDialogs.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {

                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                    }
                }
            } else {
                viewPager.setCurrentItem(0);
                ivPage1.setImageDrawable(getResources().getDrawable(R.drawable.icon_real_name_identity));
                tvPage1.setTextColor(Color.parseColor("#ffffffff"));
                ivPage2.setImageDrawable(getResources().getDrawable(R.drawable.icon_real_name_face));
                tvPage2.setTextColor(Color.parseColor("#6effffff"));
            }
        } else {
            finish();
        }
    }
}
