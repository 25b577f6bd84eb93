/*
 * Collects five photos for a shop review request and sends them to the server, or shows the state
 * of a request already made. onCreate reads the review status passed in the intent and sets the
 * tip and button visibility; for any nonzero status it calls loadShopApprove to fetch the stored
 * record and draw its images. Tapping a slot opens LocalPhotoActivity with one of request codes
 * 133 to 137. onActivityResult then passes the chosen path to uploadPhoto, which fetches an upload
 * token over OkHttp and hands the file to uploadToQiniu; that callback stores the returned key, as
 * a full URL, in the slot's field. btnApply calls submit only when all five URL fields are filled,
 * and submit posts them with a signature to the apply or the update endpoint, chosen by
 * approveStatus.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopApprove;
import com.telvavio.yuyueba.app.model.ShopSetStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.dialog.RoundedCornersTransformation;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.BitmapUtils;
import app.util.CommonDialogs;
import app.util.FileHashUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Screen state is shared through public fields: the five URL fields are written only by upload
 * callbacks in onActivityResult, shopApprove only by loadShopApprove, and submit reads both.
 */
public class ShopCertificationActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    /**
     * Each slot has an add button and a preview image; both launch the same request code, so
     * tapping a preview that is already shown picks a replacement for it.
     */
    @BindView(R.id.ivAddYyzzPic)
    public ImageView ivAddYyzzPic;
    @BindView(R.id.ivYyzzPic)
    public ImageView ivYyzzPic;
    @BindView(R.id.ivAddShopOutSidePic)
    public ImageView ivAddShopOutSidePic;
    @BindView(R.id.ivShopOutSidePic)
    public ImageView ivShopOutSidePic;
    @BindView(R.id.ivAddShopInSidePic)
    public ImageView ivAddShopInSidePic;
    @BindView(R.id.ivShopInSidePic)
    public ImageView ivShopInSidePic;
    @BindView(R.id.ivAddCardFrontPic)
    public ImageView ivAddCardFrontPic;
    @BindView(R.id.ivCardFrontPic)
    public ImageView ivCardFrontPic;
    @BindView(R.id.ivAddCardBackPic)
    public ImageView ivAddCardBackPic;
    @BindView(R.id.ivCardBackPic)
    public ImageView ivCardBackPic;
    @BindView(R.id.btnApply)
    public Button btnApply;
    @BindView(R.id.tvTopTip)
    public TextView tvTopTip;
    /**
     * Set to true only after a successful upload; while true, leaving through ivBack or the back
     * key asks for confirmation first.
     */
    public boolean edited = false;
    /**
     * Each of these five holds ApiUrls.imageBaseUrl plus the stored key of an uploaded file, and
     * stays null until that slot's upload succeeds; images drawn from a loaded record do not fill
     * them, so btnApply's check passes only after all five are uploaded on this screen.
     */
    public String shopFacadeImageUrl;
    public String shopInsideImageUrl;
    public String idCardFrontImageUrl;
    public String idCardReverseImageUrl;
    public String licenseImageUrl;
    /**
     * Filled by loadShopApprove; submit needs it for approveRecordId whenever approveStatus is
     * nonzero.
     */
    public ShopApprove shopApprove;
    public ShopSetStatus shopSetStatus;
    /**
     * Copied from shopSetStatus in onCreate and left at 0 when that extra is absent. 0 skips
     * loadShopApprove and picks SHOP_APPLY_URL in submit; 1 and 3 hide the button row, so
     * submitting is possible only with 0 or another value such as 2.
     */
    public int approveStatus;
    @BindView(R.id.llButtonLayout)
    public LinearLayout llButtonLayout;
    /**
     * Read once in onCreate; its userId goes into both the record query and the submission.
     */
    public UserBean user;

    /**
     * Result channel for uploadPhoto and uploadToQiniu; the implementations in onActivityResult
     * update views, and the failures raised on OkHttp threads are posted with runOnUiThread before
     * reaching it.
     */
    public interface UploadCallback {
        /**
         * Receives the stored key only, not a full URL; the caller adds the base URL.
         */
        void onSuccess(String iamgeUrl);

        void onFailure(String message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_certification);
        // Binding must follow setContentView, since the @BindView fields are looked up in the
        // inflated layout and everything below uses them.
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);

        // A missing extra leaves shopSetStatus null and approveStatus at its default 0.
        shopSetStatus = (ShopSetStatus) getIntent().getSerializableExtra("shopSetStatus");
        if(shopSetStatus!=null){
            approveStatus = shopSetStatus.getShopApproveStatus();
        }
        // Status 1 and 3 hide the button row, so the page is read-only; every other value,
        // including 0 and 2, shows it.
        if(approveStatus==1) {
            tvTopTip.setText("审核中：请耐心等待");
            llButtonLayout.setVisibility(View.GONE);
            tvTopTip.setVisibility(View.VISIBLE);
        } else if(approveStatus==3){
            tvTopTip.setText("审核成功");
            llButtonLayout.setVisibility(View.GONE);
            tvTopTip.setVisibility(View.VISIBLE);
        }else{
            llButtonLayout.setVisibility(View.VISIBLE);
        }

        // With status 0 there is no stored record to show; any other status fetches it, and its
        // callback may replace the tip text set above.
        if(approveStatus!=0){
            loadShopApprove();
        }

        // Runs last, after the views are bound and the initial visibility is set.
        initListeners();
    }


    @Override
    public void onBackPressed() {
        // Same confirmation as the ivBack listener: with unsaved uploads the dialog's confirm
        // button finishes the activity and cancel stays on the page.
        if (edited) {
            CommonDialogs.showConfirmDialog(this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageStart and onPageEnd use the same page name so the statistics library pairs them
        // into one visit.
        StatService.onPageEnd(this, "ShopCertificationActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopCertificationActivity");
    }

    public final void loadShopApprove() {
        // Fetches the stored review record by userId. On status 200 the data part is serialized
        // back to JSON and parsed again as ShopApprove, turning whatever type Result holds it in
        // into that class; then the tip follows auditStatus and the five images are drawn.
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> resetRequestMap = new HashMap<>();
        resetRequestMap.put("userId", user.getUserId());
        apiClient.get2(resetRequestMap, ApiUrls.SHOP_APPROVE_INFO_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                // Any other status, and the empty onError, leave the page as onCreate set it.
                if (result.getStatus() == 200) {
                    shopApprove = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ShopApprove>(){}.getType());
                    if(shopApprove!=null){
                        // 0=未提交1=审核中2=审核失败3=审核成功
                        if(shopApprove.getAuditStatus()==1){
                            tvTopTip.setText("审核中：请耐心等待");
                            tvTopTip.setVisibility(View.VISIBLE);
                        }else if(shopApprove.getAuditStatus()==2){
                            // Status 2 appends the server's failRemark to the tip; when the intent
                            // also carried 2 the button row is still visible from onCreate, so the
                            // user can upload again and resubmit.
                            tvTopTip.setText("审核未通过：" + shopApprove.getFailRemark());
                            tvTopTip.setVisibility(View.VISIBLE);
                        }else if(shopApprove.getAuditStatus()==3){
                            tvTopTip.setText("审核成功");
                            tvTopTip.setVisibility(View.VISIBLE);
                        }

                        // Images are drawn only for a record that has been submitted; status 0
                        // leaves the preview slots hidden.
                        if(shopApprove.getAuditStatus()!=0) {
                            // One transformation, with a 2 dp radius converted to pixels, is
                            // shared by all five loads.
                            RoundedCornersTransformation transformation = new RoundedCornersTransformation(ShopCertificationActivity.this, DensityUtils.dip2px(ShopCertificationActivity.this, 2.0F));
                            transformation.setCorners(false, false, false, false);
                            // A stored path not starting with http (which also matches https) is
                            // prefixed with ApiUrls.imageBaseUrl, so a key abc.jpg becomes
                            // imageBaseUrl + abc.jpg, while a full URL is used as is;
                            // DiskCacheStrategy.ALL caches both the source and the transformed
                            // bitmap on disk.
                            Glide.with(ShopCertificationActivity.this).asBitmap().load(shopApprove.getLicenseImageUrl().startsWith("http") ? shopApprove.getLicenseImageUrl() : ApiUrls.imageBaseUrl + shopApprove.getLicenseImageUrl()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivYyzzPic);
                            ivYyzzPic.setVisibility(View.VISIBLE);
                            Glide.with(ShopCertificationActivity.this).asBitmap().load(shopApprove.getShopFacadeImageUrl().startsWith("http") ? shopApprove.getShopFacadeImageUrl() : ApiUrls.imageBaseUrl + shopApprove.getShopFacadeImageUrl()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivShopOutSidePic);
                            ivShopOutSidePic.setVisibility(View.VISIBLE);
                            Glide.with(ShopCertificationActivity.this).asBitmap().load(shopApprove.getShopInsideImageUrl().startsWith("http") ? shopApprove.getShopInsideImageUrl() : ApiUrls.imageBaseUrl + shopApprove.getShopInsideImageUrl()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivShopInSidePic);
                            ivShopInSidePic.setVisibility(View.VISIBLE);
                            Glide.with(ShopCertificationActivity.this).asBitmap().load(shopApprove.getIdCardFrontImageUrl().startsWith("http") ? shopApprove.getIdCardFrontImageUrl() : ApiUrls.imageBaseUrl + shopApprove.getIdCardFrontImageUrl()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivCardFrontPic);
                            ivCardFrontPic.setVisibility(View.VISIBLE);
                            Glide.with(ShopCertificationActivity.this).asBitmap().load(shopApprove.getIdCardReverseImageUrl().startsWith("http") ? shopApprove.getIdCardReverseImageUrl() : ApiUrls.imageBaseUrl + shopApprove.getIdCardReverseImageUrl()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivCardBackPic);
                            ivCardBackPic.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * Wires the back button, the ten image views and btnApply; it relies on ButterKnife.bind
     * having run, which onCreate guarantees by calling it last.
     */
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edited) {
                    CommonDialogs.showConfirmDialog(ShopCertificationActivity.this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    finish();
                }
            }
        });
        ivAddYyzzPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No earlier selection is passed in photos; request code 133 sends the result to
                // the licenseImageUrl branch of onActivityResult.
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 133);
            }
        });
        // Tapping the preview reopens the picker with the same code 133, so a new pick replaces
        // the stored image.
        ivYyzzPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 133);
            }
        });
        ivAddShopOutSidePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                // Code 134 routes the result to shopFacadeImageUrl and the outside preview.
                startActivityForResult(intent, 134);
            }
        });
        ivShopOutSidePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 134);
            }
        });
        ivAddShopInSidePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                // Code 135 routes the result to shopInsideImageUrl and the inside preview.
                startActivityForResult(intent, 135);
            }
        });
        ivShopInSidePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 135);
            }
        });
        ivAddCardFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                // Code 136 routes the result to idCardFrontImageUrl and the front card preview.
                startActivityForResult(intent, 136);
            }
        });
        ivCardFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 136);
            }
        });
        ivAddCardBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                // Code 137 routes the result to idCardReverseImageUrl and the back card preview.
                startActivityForResult(intent, 137);
            }
        });
        ivCardBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1); // 最多选择几张
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 137);
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five fields must be nonempty; if even one of the five is missing, a tip
                // dialog is shown and nothing is sent.
                if (licenseImageUrl == null || TextUtils.isEmpty(licenseImageUrl)
                        || shopFacadeImageUrl == null || TextUtils.isEmpty(shopFacadeImageUrl)
                        || shopInsideImageUrl == null || TextUtils.isEmpty(shopInsideImageUrl)
                        || idCardFrontImageUrl == null || TextUtils.isEmpty(idCardFrontImageUrl)
                        || idCardReverseImageUrl == null || TextUtils.isEmpty(idCardReverseImageUrl)) {
                    CommonDialogs.showSimpleTipDialog(ShopCertificationActivity.this, "请添加全部信息", "我知道了");
                } else {
                    submit();
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes picker results by request codes 133 to 137 to the matching slot; a cancelled pick
        // or an empty list does nothing, and only the first path is used.
        if (requestCode == 133 && resultCode == RESULT_OK) {
            // The picker returns its chosen paths under the key PHOTOS.
            final List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                // The progress indicator shown here is cleared in both callbacks below.
                showProgress(true);
                // 图片上传
                uploadPhoto(photos.get(0), new UploadCallback() {
                    @Override
                    public void onSuccess(String iamgeUrl) {
                        showProgress(false);
                        // The upload reports only the stored key, so the base URL is added here;
                        // this full URL is both what the preview loads and what submit sends.
                        licenseImageUrl = ApiUrls.imageBaseUrl + iamgeUrl;
                        ivYyzzPic.setVisibility(View.VISIBLE);
                        RoundedCornersTransformation transformation = new RoundedCornersTransformation(ShopCertificationActivity.this, DensityUtils.dip2px(ShopCertificationActivity.this, 2.0F));
                        transformation.setCorners(false, false, false, false);
                        Glide.with(ShopCertificationActivity.this).asBitmap().load(licenseImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivYyzzPic);
                        // Marks the page as changed only once the upload has succeeded, so a
                        // failed upload leaves back navigation unprompted.
                        edited = true;

                    }

                    @Override
                    public void onFailure(String message) {
                        // The detail in message is not shown; the user sees a fixed text.
                        CommonDialogs.showMessageToast(ShopCertificationActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }
        if (requestCode == 134 && resultCode == RESULT_OK) {
            final List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                showProgress(true);
                // 图片上传
                uploadPhoto(photos.get(0), new UploadCallback() {
                    @Override
                    public void onSuccess(String iamgeUrl) {
                        showProgress(false);
                        // Same flow as code 133, storing the full URL in shopFacadeImageUrl.
                        shopFacadeImageUrl = ApiUrls.imageBaseUrl + iamgeUrl;
                        ivShopOutSidePic.setVisibility(View.VISIBLE);
                        RoundedCornersTransformation transformation = new RoundedCornersTransformation(ShopCertificationActivity.this, DensityUtils.dip2px(ShopCertificationActivity.this, 2.0F));
                        transformation.setCorners(false, false, false, false);
                        Glide.with(ShopCertificationActivity.this).asBitmap().load(shopFacadeImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivShopOutSidePic);
                        edited = true;
                    }

                    @Override
                    public void onFailure(String message) {
                        CommonDialogs.showMessageToast(ShopCertificationActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }
        if (requestCode == 135 && resultCode == RESULT_OK) {
            final List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                showProgress(true);
                // 图片上传
                uploadPhoto(photos.get(0), new UploadCallback() {
                    @Override
                    public void onSuccess(String iamgeUrl) {
                        showProgress(false);
                        // Same flow as code 133, storing the full URL in shopInsideImageUrl.
                        shopInsideImageUrl = ApiUrls.imageBaseUrl + iamgeUrl;
                        ivShopInSidePic.setVisibility(View.VISIBLE);
                        RoundedCornersTransformation transformation = new RoundedCornersTransformation(ShopCertificationActivity.this, DensityUtils.dip2px(ShopCertificationActivity.this, 2.0F));
                        transformation.setCorners(false, false, false, false);
                        Glide.with(ShopCertificationActivity.this).asBitmap().load(shopInsideImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivShopInSidePic);
                        edited = true;
                    }

                    @Override
                    public void onFailure(String message) {
                        CommonDialogs.showMessageToast(ShopCertificationActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }
        if (requestCode == 136 && resultCode == RESULT_OK) {
            final List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                showProgress(true);
                // 图片上传
                uploadPhoto(photos.get(0), new UploadCallback() {
                    @Override
                    public void onSuccess(String iamgeUrl) {
                        showProgress(false);
                        // Same flow as code 133, storing the full URL in idCardFrontImageUrl.
                        idCardFrontImageUrl = ApiUrls.imageBaseUrl + iamgeUrl;
                        ivCardFrontPic.setVisibility(View.VISIBLE);
                        RoundedCornersTransformation transformation = new RoundedCornersTransformation(ShopCertificationActivity.this, DensityUtils.dip2px(ShopCertificationActivity.this, 2.0F));
                        transformation.setCorners(false, false, false, false);
                        Glide.with(ShopCertificationActivity.this).asBitmap().load(idCardFrontImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivCardFrontPic);
                        edited = true;
                    }

                    @Override
                    public void onFailure(String message) {
                        CommonDialogs.showMessageToast(ShopCertificationActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }
        if (requestCode == 137 && resultCode == RESULT_OK) {
            final List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                showProgress(true);
                // 图片上传
                uploadPhoto(photos.get(0), new UploadCallback() {
                    @Override
                    public void onSuccess(String iamgeUrl) {
                        showProgress(false);
                        // Same flow as code 133, storing the full URL in idCardReverseImageUrl.
                        idCardReverseImageUrl = ApiUrls.imageBaseUrl + iamgeUrl;
                        ivCardBackPic.setVisibility(View.VISIBLE);
                        RoundedCornersTransformation transformation = new RoundedCornersTransformation(ShopCertificationActivity.this, DensityUtils.dip2px(ShopCertificationActivity.this, 2.0F));
                        transformation.setCorners(false, false, false, false);
                        Glide.with(ShopCertificationActivity.this).asBitmap().load(idCardReverseImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(transformation).dontAnimate().into(ivCardBackPic);
                        edited = true;
                    }

                    @Override
                    public void onFailure(String message) {
                        CommonDialogs.showMessageToast(ShopCertificationActivity.this, "上传图片失败");
                        showProgress(false);
                    }
                });
            }
        }
    }

    /**
     * 提交店铺审核
     */
    public final void submit() {
        // The record that approveRecordId comes from has not loaded yet, or its load failed.
        if (approveStatus != 0 && shopApprove == null) {
            // Nothing is sent; the user is asked to try again later.
            CommonDialogs.showMessageToast(this, "请稍后再试");
            return;
        }
        // Builds the same parameters twice: a TreeMap so SignUtils receives them in key order, and
        // a HashMap that is posted. The signature covers only signParams, so both maps must carry
        // identical entries.
        ApiClient apiClient = new ApiClient(this);
        // Seconds since the epoch: 1234567 ms becomes 1234 after the long division.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // A 16-character random string, sent both in the signed set and in the posted form along
        // with the timestamp.
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> signParams = new TreeMap<>();
        // With approveStatus 0 the request creates a new record and has no approveRecordId, giving
        // eight signed entries; otherwise there are nine.
        if(approveStatus!=0) {
            signParams.put("approveRecordId", String.valueOf(shopApprove.getApproveRecordId()));
        }
        signParams.put("userId", user.getUserId());
        signParams.put("licenseImageUrl", licenseImageUrl);
        signParams.put("shopFacadeImageUrl", shopFacadeImageUrl);
        signParams.put("shopInsideImageUrl", shopInsideImageUrl);
        signParams.put("idCardFrontImageUrl", idCardFrontImageUrl);
        signParams.put("idCardReverseImageUrl", idCardReverseImageUrl);
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);

        Map<String, String> submitRequestMap = new HashMap<>();
        if(approveStatus!=0) {
            submitRequestMap.put("approveRecordId", String.valueOf(shopApprove.getApproveRecordId()));
        }
        submitRequestMap.put("userId", user.getUserId());
        submitRequestMap.put("licenseImageUrl", licenseImageUrl);
        submitRequestMap.put("shopFacadeImageUrl", shopFacadeImageUrl);
        submitRequestMap.put("shopInsideImageUrl", shopInsideImageUrl);
        submitRequestMap.put("idCardFrontImageUrl", idCardFrontImageUrl);
        submitRequestMap.put("idCardReverseImageUrl", idCardReverseImageUrl);
        submitRequestMap.put("nonceStr", nonceStr);
        submitRequestMap.put("timestamp", timestamp);
        // The signature is computed before sign is added, so sign itself is not part of what is
        // signed; the posted map ends with nine or ten entries.
        String sign = SignUtils.sign("UTF-8", signParams);
        submitRequestMap.put("sign", sign);

        // Status 0 posts to SHOP_APPLY_URL, any other status to SHOP_UPDATE_URL.
        apiClient.post2(submitRequestMap, approveStatus == 0 ? ApiUrls.SHOP_APPLY_URL : ApiUrls.SHOP_UPDATE_URL, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // On status 200 the button row is hidden, then the dialog's finish
                        // listener closes the activity.
                        llButtonLayout.setVisibility(View.GONE);
                        CommonDialogs.showNoTitleTipDialog(ShopCertificationActivity.this, "信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。", "我知道了", new CommonDialogs.FinishListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    } else {
                        // Other statuses show the server's errorMessage; a null result shows
                        // nothing.
                        ToastUtil.showLongToast(ShopCertificationActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showLongToast(ShopCertificationActivity.this, error);
            }
        });
    }

    /**
     * 上传图片
     */
    public final void uploadPhoto(String path, final UploadCallback callback) {
        // Decodes the picked file and writes the bitmap back out as a temp file through
        // BitmapUtils. It asks UPLOAD_TOKEN_URL for a token for that file's name, and on success
        // hands the temp file and token to uploadToQiniu. A missing file fails synchronously on
        // the caller's thread; network and response errors reach the callback through
        // runOnUiThread.
        try {
            FileInputStream in = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The stream is closed right after decoding; a close error is ignored because the
            // bitmap is already in memory.
            try { in.close(); } catch (IOException ignored) { }
            final File imageFile = BitmapUtils.saveToTempFile(bitmap);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A new client per upload, with 30 second connect and read timeouts.
            OkHttpClient client = builder
                    .connectTimeout(30L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .build();

            // The file name is FileHashUtils.getFileHash of the temp file plus .jpg, the same
            // expression uploadToQiniu uses as the key, so the token is requested for the name the
            // file is stored under.
            Request request = new Request.Builder()
                    .url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(imageFile) + ".jpg")
                    .get().build();
            // enqueue runs the request off the main thread; its callbacks arrive on an OkHttp
            // thread, which is why each failure is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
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
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // org.json getString also turns a numeric 200 into "200", so both forms
                        // pass. Any other status is reported as a failure.
                        if (jsonObject.has("status") && jsonObject.getString("status").equals("200")) {
                            // data holds the upload token; uploadToQiniu is started from this
                            // background thread.
                            final String token = jsonObject.getString("data");
                            uploadToQiniu(imageFile, token, callback);
                        } else {
                            // A non-200 status is thrown so the catch below reports it like any
                            // parse error; status 500, for example, gives the message status 500.
                            throw new IOException("status " + jsonObject.optString("status"));
                        }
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
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Called directly on the current thread, which is the main thread when reached from
            // onActivityResult.
            callback.onFailure(e.toString());
        }
    }

    /**
     * 上传到七牛服务器
     */
    public final void uploadToQiniu(File data, final String token, final UploadCallback callback) {
        // Uploads over HTTPS with a 10 second connect timeout and a 60 second response timeout, to
        // the fixed FixedZone.zone1 region.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(com.qiniu.android.common.FixedZone.zone1).build();

        // A new UploadManager is built from this configuration on each call.
        UploadManager uploadManager = new UploadManager(config);

        // The key is recomputed from the same file as in uploadPhoto; the final null passes no
        // extra upload options.
        uploadManager.put(data, FileHashUtils.getFileHash(data) + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                        try {
                            // info.isOK reports a successful upload; otherwise info.error is
                            // passed on. A response without key throws into the catch and also
                            // ends in onFailure.
                            if (info.isOK()) {
                                // Only the stored key comes back; callers prefix
                                // ApiUrls.imageBaseUrl to form the image URL.
                                String imgUrl = res.getString("key");
                                callback.onSuccess(imgUrl);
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
}
