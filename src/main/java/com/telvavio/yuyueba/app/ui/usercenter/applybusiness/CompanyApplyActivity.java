/*
 * Collects a company's entry application (four text fields plus photos picked from a local gallery
 * screen), uploads each local photo to Qiniu storage, then posts the whole form as JSON to a
 * create or an update endpoint. photoPaths is the one list of photos, shared by the activity and
 * the adapter: entries start as local file paths and are replaced by ApiUrls.imageBaseUrl plus the
 * returned key once their upload succeeds. The confirm tap drives the chain: uploadPhotoAt
 * re-saves the image and requests a token over HTTP, UploadTokenCallback passes the token to
 * putToQiniu, and the UploadCallback from the confirm listener records progress in uploadStatus
 * and calls postApplication once nothing is pending. A failed upload or a rejected submit
 * re-enables the button, so the user can tap again.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.ApplyBusinessBean;
import com.telvavio.yuyueba.app.model.ApplyBusinessImage;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import app.util.AppDatabase;
import app.util.BitmapUtils;
import app.util.CommonDialogs;
import app.util.FileHashUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.banner.util.DensityUtils;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 企业入驻
 */
public class CompanyApplyActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvXieYi)
    TextView tvXieYi;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in setupRecyclerView on photoPaths itself, so list changes made here show after a
     * setPhotos call.
     */
    private PhotoDetailRecyclerAdapter photoAdapter;
    /**
     * Never reassigned and created as an ArrayList, which the preview intent's cast relies on.
     * Each entry is either a local file path or, after upload, an http URL, and its index is the
     * key used in uploadStatus.
     */
    private List<String> photoPaths = new ArrayList<>();
    /**
     * Cleared and refilled from photoPaths on each postApplication call, so a resubmit never
     * carries entries from an earlier attempt.
     */
    private List<ApplyBusinessImage> applyImages = new ArrayList<>();
    @BindView(R.id.etCompanyName)
    EditText etCompanyName;
    @BindView(R.id.etManagerName)
    EditText etManagerName;
    @BindView(R.id.etPhoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.etAliPayAccount)
    EditText etAliPayAccount;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    /**
     * Replaced in onCreate by the stored user; postApplication parses its user id string with
     * Integer.valueOf.
     */
    private UserBean userBean = new UserBean();
    /**
     * Upload state per photo index: false while pending, true once uploaded. Entries exist only
     * for local paths. A failed upload's entry is removed, so a later tap starts it again.
     */
    private Map<Integer, Boolean> uploadStatus = new HashMap<>();
    private int applyFlag = 0; // 0 为新申请，1 为修改已有申请
    /**
     * Sent only when applyFlag is 1; otherwise the request carries no id.
     */
    private int applyId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_apply);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before the setup helpers below, because they use the bound
        // views.
        userBean = AppDatabase.getUser(this);
        // A missing extra gives 0, so a plain launch makes a new application posted to
        // createApplyUrl.
        applyFlag = getIntent().getIntExtra("applyFlag", 0);
        applyId = getIntent().getIntExtra("applyId", 0);

        setupAgreementText();
        setupRecyclerView();
        bindListeners();
    }

    private void bindListeners() {
        // Opens the same dialog as onBackPressed: the activity finishes only from the onCancel
        // callback, and onConfirm leaves it open.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showConfirmDialog(CompanyApplyActivity.this, "确定取消企业入驻吗？", "确定", "取消", new CommonDialogs.ConfirmCancelListener() {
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
        // Each of the four watchers re-runs updateConfirmButton after every edit, so the button
        // tracks the fields; photo adds and deletes call it too.
        etCompanyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        etManagerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        etAliPayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButton();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start a parallel round while uploads or
                // the submit are in flight; the failure callbacks turn it back on.
                btnConfirm.setEnabled(false);
                showProgress(true);
                if (photoPaths.isEmpty()) {
                    // 没有需要上传的图片,直接提交
                    postApplication();
                } else {
                    // Each tap starts one upload per local path that is not already uploading.
                    // Paths starting with "http" are skipped. onSuccess rewrites uploaded paths
                    // to such URLs, so those are skipped on a later tap too.
                    if (hasPhotoToUpload()) {
                        // 有待上传的图片,开始执行上传
                        for (int i = 0; i < photoPaths.size(); i++) {
                            // 过滤掉已经是http链接或正在上传的图片
                            if (photoPaths.get(i).startsWith("http") || Boolean.FALSE.equals(uploadStatus.get(i))) {
                                continue;
                            } else {
                                // Marked false before the call, so hasPhotoToUpload treats this
                                // index as busy. A synchronous failure inside uploadPhotoAt (file
                                // not found) can still remove the entry in the same pass.
                                uploadStatus.put(i, false);
                                // Example: paths [local A, http B, local C] start two uploads, for
                                // 0 and 2. Status becomes {0:false, 2:false}, and postApplication
                                // runs from whichever onSuccess finds both entries true.
                                uploadPhotoAt(i, photoPaths.get(i), new UploadCallback() {
                                    @Override
                                    public void onSuccess(int position, String key) {
                                        // Swapping the local path for the remote URL is what makes
                                        // this index count as done in hasPhotoToUpload and be
                                        // skipped on the next tap.
                                        photoPaths.set(position, ApiUrls.imageBaseUrl + key);
                                        uploadStatus.put(position, true);
                                        // Submit only once no index is still false and no local
                                        // photo is left to upload.
                                        if (!uploadStatus.containsValue(false) && !hasPhotoToUpload()) {
                                            // 如果全部上传完毕了
                                            postApplication();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int position, String error) {
                                        // Adds one to position so the message counts photos from
                                        // 1.
                                        ToastUtil.showShortToast(CompanyApplyActivity.this, "上传第" + (position + 1) + "张图片失败");
                                        // After this, a later success from another upload in the
                                        // same round does not submit, because this path is still
                                        // local and hasPhotoToUpload stays true.
                                        uploadStatus.remove(position);
                                        showProgress(false);
                                        btnConfirm.setEnabled(true);
                                    }
                                });
                            }
                        }
                    } else {
                        // 已经执行过上传
                        if (!uploadStatus.containsValue(false)) {
                            // Reached when every photo is already an http URL or still uploading;
                            // the form is posted only if no index is still false.
                            postApplication();
                        }
                    }
                }
            }
        });
    }

    /**
     * Decodes the local file, re-saves the bitmap through BitmapUtils to a temp file, and names
     * the upload by that file's hash plus .jpg. The token request runs on an OkHttp background
     * thread, and UploadTokenCallback carries on with putToQiniu.
     */
    private void uploadPhotoAt(final int position, String photoPath, final UploadCallback uploadCallback) {
        // 先把图片保存起来
        Bitmap bitmap = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(photoPath);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Reported on the calling UI thread before any network work, and the method returns so
            // no token is requested.
            uploadCallback.onFailure(position, e.toString());
            return;
        } finally {
            // Closing in finally releases the stream whether decoding finished or the open failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The temp file, not the picked file, is what gets hashed and uploaded.
        final File file = BitmapUtils.saveToTempFile(bitmap);

        // Uses the same hash-based name that putToQiniu computes as its key, so the token request
        // and the upload share one object name.
        String url = ApiUrls.UPLOAD_TOKEN_URL +
                "?fileName=" + FileHashUtils.getFileHash(file) + ".jpg";

        // 先获取上传凭证
        new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build()
                .newCall(new Request.Builder()
                        .url(url)
                        .get()
                        .build())
                .enqueue(new UploadTokenCallback(this, uploadCallback, position, file));
    }

    /**
     * Package-private so UploadTokenCallback can call it once a token arrives. It builds a fresh
     * UploadManager for each file (HTTPS, zone1) and reports the stored key, which the success
     * callback prefixes with ApiUrls.imageBaseUrl.
     */
    void putToQiniu(final int position, File file, String token, final UploadCallback callback) {
        //創建七牛配置對象
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)//链接超时
                .useHttps(true)//是否使用https上传域名
                .responseTimeout(60)//服务器响应超时
                .zone(FixedZone.zone1)//设置区域
                .build();
        //创建上传工具类对象
        UploadManager uploadManager = new UploadManager(config);

        String key = FileHashUtils.getFileHash(file) + ".jpg";

        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                //  七牛返回的信息
                try {
                    if (rinfo.isOK()) {
                        // Reports the key from the response body, not the local key variable; a
                        // missing field throws and is turned into onFailure by the catch below.
                        String fileUrl = response.getString("key");
                        callback.onSuccess(position, fileUrl);
                    } else {
                        callback.onFailure(position, rinfo.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailure(position, e.toString());
                }
            }
        }, null);

    }

    /**
     * True when some photo is still a local path with no upload in progress.
     */
    private boolean hasPhotoToUpload() {
        for (int i = 0; i < photoPaths.size(); i++) {
            // Example: paths [http X, local Y] with status {1:false} give false, because Y is
            // uploading; with an empty status map they give true.
            if (!photoPaths.get(i).startsWith("http") && !Boolean.FALSE.equals(uploadStatus.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports one photo's upload result by its index in photoPaths; on success, key is the stored
     * object key, not a full URL.
     */
    public interface UploadCallback {
        void onSuccess(int position, String key);

        void onFailure(int position, String error);
    }


    /**
     * Appends the agreement sentence with only the bracketed title clickable; a tap opens it in
     * CommonWebActivity without sharing.
     */
    private void setupAgreementText() {
        String xieyi = "我已阅读并同意《某平台商户入驻协议》";
        SpannableString spannableString = new SpannableString(xieyi);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(CompanyApplyActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.app-site.example/new/agreement.html");
                intent.putExtra("EXTRA_TITLE", "某平台商户入驻协议");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ff4f54"));
                ds.setUnderlineText(false);
            }
        };
        // The string has 18 characters: seven lead-in characters, then the 《 at index 7 through
        // the 》 at index 17. Span 7 to 18 therefore makes exactly the bracketed title the link.
        spannableString.setSpan(clickableSpan, 7, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the press background that LinkMovementMethod would draw
        // over the link.
        tvXieYi.setHighlightColor(Color.TRANSPARENT);
        tvXieYi.append(spannableString);
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置photoRecyclerView
     */
    private void setupRecyclerView() {
        // 15dp converted to pixels; SpacesItemDecoration decides which tiles get it.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(15.0F)));

        photoAdapter = new PhotoDetailRecyclerAdapter(this, photoPaths);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        //設置為橫向佈局
        // 设置RecyclerView 布局
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);
        // 监听
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // -1 is the footer's signal from the adapter, meaning "add photos" rather than a
                // photo index.
                if (position == -1) {
                    // 添加照片
                    Intent intent = new Intent(CompanyApplyActivity.this,
                            LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    // Asks the picker only for the free slots: with 1 photo chosen, maxNum is 2,
                    // keeping the total at 3.
                    intent.putExtra("maxNum", 3 - photoPaths.size());
                    intent.putStringArrayListExtra("photos", null);
                    // Request code 136 is the one onActivityResult matches to take the picked
                    // paths.
                    startActivityForResult(intent, 136);
                } else {
                    photoAdapter.setEditMode(!photoAdapter.getEditMode());
                    photoAdapter.setPhotos(photoPaths);
                    // 查看照片
                    Intent intent = new Intent(CompanyApplyActivity.this, PrePhotoActivity.class);
                    // The cast holds because photoPaths is always the ArrayList created at the
                    // field.
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) photoPaths);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });

        photoAdapter.setOnDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Adapter position equals the list index, because photo tiles come first and the
                // footer is last.
                photoPaths.remove(position);
                photoAdapter.setPhotos(photoPaths);
                // Removing the last photo disables confirm again.
                updateConfirmButton();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Uses the same page name as onResume, so the statistics SDK can pair the start and end of
        // this page.
        StatService.onPageEnd(this, "CompanyApplyActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "CompanyApplyActivity");
    }

    /**
     * Enables confirm only when all four fields hold non-blank text after trimming and at least
     * one photo is in photoPaths.
     */
    private void updateConfirmButton() {
        if (TextUtils.isEmpty(etCompanyName.getText().toString().trim()) ||
                TextUtils.isEmpty(etManagerName.getText().toString().trim()) ||
                TextUtils.isEmpty(etPhoneNumber.getText().toString().trim()) ||
                TextUtils.isEmpty(etAliPayAccount.getText().toString().trim()) ||
                photoPaths.isEmpty()) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }

    /**
     * Builds the request from the current fields and photoPaths, which after a finished upload
     * round hold remote URLs. It serialises the request with Gson and posts to the create or
     * update URL chosen by applyFlag.
     */
    private void postApplication() {
        ApiClient client = new ApiClient(this);

        ApplyBusinessBean applyBusinessBean = new ApplyBusinessBean();
        applyBusinessBean.setApplyUserId(Integer.valueOf(userBean.getUserId()));
        applyBusinessBean.setApplyUserName(etManagerName.getText().toString());
        applyBusinessBean.setApplyCompanyName(etCompanyName.getText().toString());
        applyBusinessBean.setApplyPhone(etPhoneNumber.getText().toString());
        applyBusinessBean.setApplyAlipayNumber(etAliPayAccount.getText().toString());
        applyBusinessBean.setApplyType(2);
        // Cleared first, so a repeated submit does not send each image twice.
        applyImages.clear();
        for (int i = 0; i < photoPaths.size(); i++) {
            ApplyBusinessImage applyImage = new ApplyBusinessImage();
            applyImage.setImageUrl(photoPaths.get(i));
            applyImage.setImageType(2);
            applyImage.setImageDirection(0);
            applyImages.add(applyImage);
        }
        applyBusinessBean.setYybUserApplyMerchantImageList(applyImages);
        if (applyFlag == 1) {
            applyBusinessBean.setApplyId(applyId);
        }

        String s = new Gson().toJson(applyBusinessBean);

        // Any applyFlag other than 0 posts to the update URL, but applyId is attached only when
        // the flag is exactly 1.
        String url = applyFlag == 0 ? ApiUrls.createApplyUrl : ApiUrls.updateApplyUrl;

        client.postJson(s, url, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                btnConfirm.setEnabled(true);
                showProgress(false);
                CommonDialogs.showTipDialog(CompanyApplyActivity.this,
                        "提示",
                        "企业入驻提交失败",
                        "确定");
            }

            @Override
            public void onSuccess(String res) {
                // If the body parses to null, neither branch runs, so the progress indicator and
                // the disabled button stay as they are.
                Result result = new Gson().fromJson(res, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        showProgress(false);
                        // 成功
                        Intent intent = new Intent(CompanyApplyActivity.this, ApplyResultActivity.class);
                        intent.putExtra("applyStatus", 0);
                        startActivity(intent);
                        // Finishing here means back from the result screen does not return to this
                        // filled form.
                        finish();
                    } else {
                        // 失败
                        btnConfirm.setEnabled(true);
                        showProgress(false);
                        CommonDialogs.showTipDialog(CompanyApplyActivity.this,
                                "提示",
                                "企业入驻提交失败",
                                "确定");
                    }
                }
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 136 && resultCode == Activity.RESULT_OK) {
            // Picked paths are appended to the photos already there; setPhotos just redraws, since
            // the adapter already holds this same list.
            List<String> stringList = data.getStringArrayListExtra("PHOTOS");
            if (stringList != null && !stringList.isEmpty()) {
                photoPaths.addAll(stringList);
                photoAdapter.setPhotos(photoPaths);
                updateConfirmButton();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly; only the
        // dialog's onCancel callback finishes it.
        CommonDialogs.showConfirmDialog(this, "确定取消企业入驻吗？", "确定",
                "取消",
                new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Example: positions 0 and 3 get no offset, while positions 1, 2 and 4 get a left gap
            // of space pixels, so every third tile starts flush.
            int position = parent.getChildPosition(view);
            if (position % 3 == 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                outRect.left = space;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Shows one tile per photo, followed by a footer tile for adding more; photos is the
     * activity's photoPaths list, not a copy.
     */
    class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {
        private Context context;
        private List<String> photos = new ArrayList<>();
        private boolean editMode = false;
        private OnItemClickListener onItemClickListener;
        private OnItemDeleteListener onDeleteListener;

        public boolean getEditMode() {
            return this.editMode;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        void setOnDeleteListener(OnItemDeleteListener listener) {
            this.onDeleteListener = listener;
        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }

        public PhotoDetailRecyclerAdapter(Context mContext, List<String> mlist) {
            context = mContext;
            photos = mlist;
        }

        @Override
        public int getItemCount() {
            // One extra item is the footer, and the count is capped at 10. Example: 2 photos give
            // 3 items, with the footer at position 2.
            return photos.size() < 9 ? photos.size() + 1 : 10;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer (type 0); every earlier position is a photo
            // (type 1).
            if (position == getItemCount() - 1) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public PhotoDetailRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            PhotoDetailRecyclerAdapter.ViewHolder holder;
            if (viewType == 0) {
                View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.adapter_apply_business_photo_item_footer, null);
                // The holder uses its own codes, 1 for footer and 2 for photo, which differ from
                // getItemViewType's 0 and 1.
                holder = new PhotoDetailRecyclerAdapter.ViewHolder(itemView, 1);
            } else {
                View itemView = LayoutInflater.from(context)
                        .inflate(R.layout.adapter_apply_business_photo_item_img, null);
                holder = new PhotoDetailRecyclerAdapter.ViewHolder(itemView, 2);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final PhotoDetailRecyclerAdapter.ViewHolder holder, final int position) {
            if (getItemViewType(position) == 0) {
                // The add button is hidden once 3 photos are present, the same limit the picker's
                // maxNum keeps.
                if (photos.size() < 3) {
                    holder.footerImage.setVisibility(View.VISIBLE);
                } else {
                    holder.footerImage.setVisibility(View.GONE);
                }
                // 添加的Item 监听
                holder.footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, holder, -1);
                    }
                });
            } else {
                // 普通Item绑定数据
                holder.deleteImage.setVisibility(View.VISIBLE);
                // 加载图片
                Glide.with(context)
                        .load(photos.get(position))
                        .centerCrop()
                        .into(holder.itemImage);
                // 点击事件 监听
                holder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, holder, position);
                        }
                    }
                });
                holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition reads the position at tap time, while the click
                        // listener above uses the position captured when the tile was bound.
                        onDeleteListener.onDelete(holder.getAdapterPosition());
                    }
                });
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView footerImage;
            private ImageView itemImage;
            private ImageView deleteImage;

            /**
             * Looks up only the views its own layout has; the others stay null, so footer holders
             * must not touch itemImage or deleteImage.
             */
            public ViewHolder(View view, int viewType) {
                super(view);
                if (viewType == 1) {
                    // 添加Item
                    footerImage = view.findViewById(R.id.ivFooterImg);
                } else {
                    // 普通Item
                    itemImage = view.findViewById(R.id.ivItemImg);
                    deleteImage = view.findViewById(R.id.ivDelete);
                }
            }
        }
    }

    /**
     * position is the photo's index in photoPaths, and the activity removes that entry.
     */
    public interface OnItemDeleteListener {
        void onDelete(int position);
    }

    /**
     * 图片列表的点击回调,position 为 -1 表示点击了添加图片的footer
     */
    public interface OnItemClickListener {
        /**
         * @param view     点击的View
         * @param viewHold 点击的viewHold
         * @param position 点击的Item的position
         */
        void onItemClick(View view, RecyclerView.ViewHolder viewHold, int position);
    }


}
