/*
 * Collects an individual's merchant application (name, phone, payment account, and a front and a
 * back image) and posts it as JSON. Tapping an add-image icon opens a gallery screen for a result.
 * onActivityResult passes the chosen file to uploadImage, which requests an upload token over HTTP
 * and hands the file to uploadToQiniu; the callback then shows the preview and stores the image
 * URL. Every text edit, upload and image deletion calls refreshConfirmButton, so confirm is
 * enabled only while all five values are present. Tapping it runs buildApplyRequest, which submits
 * or resubmits depending on the applyFlag extra read in onCreate.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.ApplyBusinessBean;
import com.telvavio.yuyueba.app.model.ApplyBusinessImage;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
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
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PersonApplyActivity extends BaseActivity {
    @BindView(R.id.ivBack) public ImageView ivBack;
    @BindView(R.id.etPersonName) public EditText etPersonName;
    @BindView(R.id.etPhoneNumber) public EditText etPhoneNumber;
    @BindView(R.id.etAliPayAccount) public EditText etAliPayAccount;
    @BindView(R.id.btnConfirm) public Button btnConfirm;
    @BindView(R.id.ivAddFrontImage) public ImageView ivAddFrontImage;
    @BindView(R.id.ivFrontCart) public ImageView ivFrontCart;
    @BindView(R.id.ivDeleteFrontCard) public ImageView ivDeleteFrontCard;
    @BindView(R.id.ivAddBackImage) public ImageView ivAddBackImage;
    @BindView(R.id.ivBackCart) public ImageView ivBackCart;
    @BindView(R.id.ivDeleteBackCard) public ImageView ivDeleteBackCard;
    @BindView(R.id.tvXieYi) public TextView tvXieYi;

    /**
     * Holds only the front and back entries of the latest request. buildApplyRequest clears it
     * before adding, so a retry after a failed submit still sends exactly two entries.
     */
    public List<ApplyBusinessImage> applyImages = new ArrayList<>();
    /**
     * Replaced in onCreate by the stored user, whose id becomes the applicant id in the request.
     */
    public UserBean currentUser = new UserBean();
    /**
     * These hold full image URLs (imageBaseUrl plus the uploaded key). They are null before any
     * upload and an empty string after deletion, and either value keeps the confirm button
     * disabled.
     */
    public String frontImageUrl;
    public String backImageUrl;
    /**
     * With 0, a new application is submitted. Any other value switches to the resubmit URL, and
     * only 1 also attaches applyId. Both values come from intent extras that default to 0.
     */
    public int applyFlag = 0;
    public int applyId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_apply);
        // Binding must come before setupAgreementText and bindListeners, because both use the
        // bound views.
        ButterKnife.bind(this);
        currentUser = AppDatabase.getUser(this);
        applyFlag = getIntent().getIntExtra("applyFlag",0);
        applyId = getIntent().getIntExtra("applyId",0);
        setupAgreementText();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same page name so the analytics library
        // can pair them.
        StatService.onPageStart(this, "PersonApplyActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "PersonApplyActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 136 comes from the front-image picker in bindListeners and 137 from the
        // back-image picker. Only the first path in PHOTOS is used, since the picker is opened
        // with maxNum 1.
        if(requestCode == 136 && resultCode == Activity.RESULT_OK){
            List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos != null && !photos.isEmpty()){
                // Progress is shown before the asynchronous upload and hidden in both the success
                // and error callbacks.
                showProgress(true);
                uploadImage(photos.get(0),new UploadCallback() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        ivAddFrontImage.setVisibility(View.GONE);
                        ivFrontCart.setVisibility(View.VISIBLE);
                        Glide.with(PersonApplyActivity.this).load(ApiUrls.imageBaseUrl+imageUrl).into(ivFrontCart);
                        ivDeleteFrontCard.setVisibility(View.VISIBLE);
                        // The field stores the full URL, not the bare key returned by the upload.
                        // For a returned key h.jpg the field becomes imageBaseUrl + "h.jpg", and
                        // that string is what buildApplyRequest submits.
                        frontImageUrl = ApiUrls.imageBaseUrl+imageUrl;
                        refreshConfirmButton();
                        showProgress(false);
                    }
                    @Override
                    public void onError(String errorMessage) {
                        CommonDialogs.showMessageToast(PersonApplyActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }
        // This is the same flow as the block above, applied to the back image. Only the views and
        // the field being set differ.
        if(requestCode == 137 && resultCode == Activity.RESULT_OK){
            List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos != null && !photos.isEmpty()){
                showProgress(true);
                uploadImage(photos.get(0),new UploadCallback() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        ivAddBackImage.setVisibility(View.GONE);
                        ivBackCart.setVisibility(View.VISIBLE);
                        Glide.with(PersonApplyActivity.this).load(ApiUrls.imageBaseUrl+imageUrl).into(ivBackCart);
                        ivDeleteBackCard.setVisibility(View.VISIBLE);
                        backImageUrl = ApiUrls.imageBaseUrl+imageUrl;
                        refreshConfirmButton();
                        showProgress(false);
                    }
                    @Override
                    public void onError(String errorMessage) {
                        CommonDialogs.showMessageToast(PersonApplyActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving asks for confirmation first. Only the onCancel callback finishes the activity;
        // onConfirm does nothing, so the form stays open.
        CommonDialogs.showConfirmDialog(this, "确定取消个人入驻吗？", "确定", "取消", new CommonDialogs.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
            }
            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    /**
     * Enables confirm only when the three trimmed text fields and both image URLs are non-empty.
     * For example, a name of three spaces trims to empty and keeps the button disabled.
     * TextUtils.isEmpty treats the initial null URLs and the empty string set on deletion the same
     * way.
     */
    public final void refreshConfirmButton(){
        String personName = etPersonName.getText().toString().trim();
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        String aliPayAccount = etAliPayAccount.getText().toString().trim();
        if(TextUtils.isEmpty(personName)
                || TextUtils.isEmpty(phoneNumber)
                || TextUtils.isEmpty(aliPayAccount)
                || TextUtils.isEmpty(frontImageUrl)
                || TextUtils.isEmpty(backImageUrl)){
            btnConfirm.setEnabled(false);
        }else{
            btnConfirm.setEnabled(true);
        }
    }

    /**
     * Builds the request body from the form and posts it. It is called only from the confirm
     * click, which has already disabled the button and shown progress.
     */
    public final void buildApplyRequest(){
        ApiClient apiClient = new ApiClient(this);
        ApplyBusinessBean applyBusinessBean = new ApplyBusinessBean();
        applyBusinessBean.setApplyUserId(Integer.valueOf(currentUser.getUserId()));
        applyBusinessBean.setApplyUserName(etPersonName.getText().toString());
        applyBusinessBean.setApplyPhone(etPhoneNumber.getText().toString());
        applyBusinessBean.setApplyAlipayNumber(etAliPayAccount.getText().toString());
        applyBusinessBean.setApplyType(1);
        applyImages.clear();
        //正面照
        ApplyBusinessImage applyBusinessImageFront = new ApplyBusinessImage();
        applyBusinessImageFront.setImageUrl(frontImageUrl);
        // Both images use image type 1 and are distinguished by direction: 0 marks the front image
        // and 1 the back.
        applyBusinessImageFront.setImageType(1);
        applyBusinessImageFront.setImageDirection(0);
        applyImages.add(applyBusinessImageFront);
        //背面照
        ApplyBusinessImage applyBusinessImageBack = new ApplyBusinessImage();
        applyBusinessImageBack.setImageUrl(backImageUrl);
        applyBusinessImageBack.setImageType(1);
        applyBusinessImageBack.setImageDirection(1);
        applyImages.add(applyBusinessImageBack);
        applyBusinessBean.setYybUserApplyMerchantImageList(applyImages);
        // Only a resubmission (flag 1) carries the existing applyId.
        if(applyFlag == 1){
            applyBusinessBean.setApplyId(applyId);
        }
        String param = new Gson().toJson(applyBusinessBean);
        String tag = applyFlag==0 ? ApiUrls.SUBMIT_APPLY_URL:ApiUrls.RESUBMIT_APPLY_URL;
        apiClient.postJson(param, tag, new MainThreadCallback(){
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data,Result.class);
                if(result != null){
                    // Status 200 opens the result screen with applyStatus 0 and finishes this
                    // activity, so pressing back does not return to the filled form.
                    if(result.getStatus() == 200){
                        showProgress(false);
                        Intent it = new Intent(PersonApplyActivity.this, ApplyResultActivity.class);
                        it.putExtra("applyStatus",0);
                        startActivity(it);
                        finish();
                    }else{
                        // The click handler disabled confirm, so re-enabling it here and in
                        // onError is what makes a retry possible.
                        btnConfirm.setEnabled(true);
                        showProgress(false);
                        CommonDialogs.showTipDialog(PersonApplyActivity.this, "提示", "个人入驻提交失败", "确定");
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                btnConfirm.setEnabled(true);
                showProgress(false);
                CommonDialogs.showTipDialog(PersonApplyActivity.this, "提示", "个人入驻提交失败", "确定");
            }
        });
    }

    /**
     * Reports the outcome of uploadImage. onSuccess receives the storage key, which the callers in
     * onActivityResult prefix with imageBaseUrl.
     */
    public interface UploadCallback {
        void onSuccess(String imageUrl);
        void onError(String errorMessage);
    }

    /**
     * Uploads a local image in three steps. First the file is decoded and saved again as a
     * temporary file. Next an upload token is requested under the name <hash of that file>.jpg.
     * Finally, if the reply has status 200, the file goes to uploadToQiniu. Token and network
     * failures reach callback on the UI thread, while a missing source file calls onError directly
     * on the calling thread.
     */
    public final void uploadImage(String imagePath, final UploadCallback callback){
        try {
            FileInputStream inputStream = new FileInputStream(imagePath);
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            // From here on, the re-saved temporary file is what gets hashed and uploaded, not the
            // original path, so the name depends on the saved bytes.
            final File file = BitmapUtils.saveToTempFile(bitmap);
            // 创建OkHttpClient实例并设置超时时间
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build();
            //用文件的哈希值作为文件名
            String FileToken = ApiUrls.UPLOAD_TOKEN_URL + "?fileName="+FileHashUtils.getFileHash(file)+".jpg";
            // 请求实例
            Request request = new Request.Builder()
                    .url(FileToken)
                    .get()
                    .build();
            // 发起请求
            client.newCall(request).enqueue(new Callback() {
                // OkHttp runs these callbacks off the UI thread, so each error is posted through
                // runOnUiThread before reaching callback, whose handlers update views.
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    //回调UI线程中
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 上传失败的提示信息
                            callback.onError(e.toString());
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // The status is read with getString, so both the string "200" and the
                        // number 200 match. The token is then taken from the data field.
                        if(jsonObject.has("status")&&  jsonObject.getString("status").equals("200")){
                            // uploadToQiniu is called straight from this network callback, without
                            // first switching to the UI thread.
                            String token = jsonObject.getString("data");
                            //上传到七牛云
                            uploadToQiniu(file,token,callback);
                        }else{
                            // Any other reply is passed on whole, as its JSON text, as the error
                            // message.
                            final String errorMessage = jsonObject.toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(errorMessage);
                                }
                            });
                        }
                    }catch (final Exception e){
                        // A null body, unparsable text or a missing data field all end up here and
                        // are reported on the UI thread.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e.toString());
                            }
                        });
                    }
                }
            });
        } catch (FileNotFoundException e) {
            // Only opening the source file is guarded here. This path runs synchronously, before
            // any request is sent.
            e.printStackTrace();
            callback.onError(e.toString());
        }
    }

    public final void uploadToQiniu(File imageFile, String token, UploadCallback callback){
        String key = FileHashUtils.getFileHash(imageFile)+".jpg";
        Configuration config = new Configuration.Builder()
                .connectTimeout(10) // 设置连接超时时间
                .useHttps(true)    // 启用HTTPS上传
                .responseTimeout(60) // 设置响应超时时间
                .zone(FixedZone.zone1) // 设置区域
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(imageFile, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
                // Reading key from the response can throw, for example if the response is null.
                // That exception, and any exception thrown by callback.onSuccess, is reported
                // through onError.
                try {
                    if (responseInfo.isOK()) {
                        String finalUrl = response.getString("key");
                        callback.onSuccess(finalUrl);
                    } else {
                        // 上传失败
                        callback.onError(responseInfo.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.toString());
                }
            }
        },null);
    }

    /**
     * Wires up every interactive view; it is called once from onCreate, after binding.
     */
    public final void bindListeners(){
        // The back icon repeats the onBackPressed confirmation and likewise finishes only from
        // onCancel.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogs.showConfirmDialog(PersonApplyActivity.this, "确定取消个人入驻吗？", "确定", "取消", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                    }
                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
        });

        // Each of the three text watchers re-checks the confirm button after every edit, so typing
        // in or clearing any field updates it at once.
        etPersonName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmButton();
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmButton();
            }
        });

        etAliPayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                refreshConfirmButton();
            }
        });

        ivAddFrontImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手机相册选择图片
                Intent photoIntent = new Intent(PersonApplyActivity.this, LocalPhotoActivity.class);
                // selectMode 1 with maxNum 1 limits the picker to a single photo. Request code 136
                // routes the result to the front-image branch of onActivityResult.
                photoIntent.putExtra("selectMode",1);
                photoIntent.putExtra("maxNum",1);
                photoIntent.putStringArrayListExtra("photos", null);
                startActivityForResult(photoIntent, 136);
            }
        });

        ivAddBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 手机相册选择图片
                Intent photoIntent = new Intent(PersonApplyActivity.this, LocalPhotoActivity.class);
                photoIntent.putExtra("selectMode",1);
                photoIntent.putExtra("maxNum",1);
                photoIntent.putStringArrayListExtra("photos", null);
                // Request code 137 routes the result to the back-image branch of onActivityResult.
                startActivityForResult(photoIntent, 137);
            }
        });

        ivDeleteFrontCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion resets only local state: the preview is cleared, the add icon is shown
                // again, and frontImageUrl becomes empty, which disables confirm.
                CommonDialogs.showConfirmDialog(PersonApplyActivity.this, "确定删除吗?\n删除后将不保留图片", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        ivFrontCart.setImageDrawable(null);
                        // The delete icon becomes INVISIBLE rather than GONE, so it keeps its
                        // layout space.
                        ivDeleteFrontCard.setVisibility(View.INVISIBLE);
                        ivAddFrontImage.setVisibility(View.VISIBLE);
                        frontImageUrl = "";
                        refreshConfirmButton();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        ivDeleteBackCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Performs the same reset for the back image and backImageUrl.
                CommonDialogs.showConfirmDialog(PersonApplyActivity.this, "确定删除吗?\n删除后将不保留图片", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        ivBackCart.setImageDrawable(null);
                        ivDeleteBackCard.setVisibility(View.INVISIBLE);
                        ivAddBackImage.setVisibility(View.VISIBLE);
                        backImageUrl = "";
                        refreshConfirmButton();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling before the request blocks a second submission while one is in flight.
                // Only the failure paths in buildApplyRequest turn the button back on.
                btnConfirm.setEnabled(false);
                showProgress(true);
                buildApplyRequest();
            }
        });
    }

    /**
     * Appends the agreement sentence to tvXieYi with a clickable span. Tapping the span opens the
     * agreement page in CommonWebActivity with sharing turned off.
     */
    public final void setupAgreementText() {
        String agreementText = "我已阅读并同意《预约吧商户入驻协议》";
        SpannableString spannableString = new SpannableString(agreementText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件，例如打开协议链接
                Intent intent = new Intent(PersonApplyActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.appsite.example/new/agreement.html");
                intent.putExtra("EXTRA_TITLE", "预约吧商户入驻协议");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The span is drawn in a fixed colour without an underline instead of the default
                // link style.
                ds.setColor(Color.parseColor("#ff4f54"));
                ds.setUnderlineText(false);
            }
        };
        // Span indices 7 to 18 cover the bracketed title. The sentence is 18 characters long with
        // seven characters before the opening bracket, and the exclusive end 18 includes the
        // closing bracket.
        spannableString.setSpan(clickableSpan, 7, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置 TextView 可点击
        // 去除你点击处文字显示灰色背景
        tvXieYi.setHighlightColor(Color.TRANSPARENT);
        // append keeps any text the layout already set and places the sentence after it.
        tvXieYi.append(spannableString);
        // The ClickableSpan only receives taps when LinkMovementMethod is set.
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
