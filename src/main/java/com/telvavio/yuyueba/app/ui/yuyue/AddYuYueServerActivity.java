/*
 * Runs the form for creating or editing one bookable item: a title, a detail text, an original
 * price, a discount price, one of three types, and up to 9 photos. When launched with a
 * "yuYueServer" extra, it shows the audit state, loads the item's details from the server and
 * allows deletion; without the extra it creates a new item. On save it validates the form, then
 * uploads local photos one at a time. Each upload goes uploadImage → UploadCallback (token
 * request) → uploadToQiniu → UploadListener, and the callback replaces the local path in photoList
 * with the remote URL. Once every entry is uploaded, it posts the signed parameters to the add or
 * update endpoint. photoList and uploadStatus are shared, index for index, by the upload chain,
 * the photo adapter and the add and remove handlers, and hasChanges decides whether leaving asks
 * for confirmation.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.YuYueServer;
import com.telvavio.yuyueba.app.model.YuYueType;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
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
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AddYuYueServerActivity extends BaseActivity {

    @BindView(R.id.tvTopTip)
    TextView tvTopTip;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.recyclerImg)
    RecyclerView recyclerImg;

    @BindView(R.id.etYuYueName)
    EditText etYuYueName;

    @BindView(R.id.etDetailInfo)
    EditText etDetailInfo;

    @BindView(R.id.etOldPrice)
    EditText etOldPrice;

    @BindView(R.id.etCurrentPrice)
    EditText etCurrentPrice;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.tvDelete)
    TextView tvDelete;

    @BindView(R.id.recyclerTypeView)
    RecyclerView recyclerTypeView;

    @BindView(R.id.llButtonLayout)
    LinearLayout llButtonLayout;

    /**
     * Built in initRecyclerViews over the same photoList instance, so edits to photoList show
     * after setPhotos or notifyDataSetChanged.
     */
    private PhotoDetailRecyclerAdapter photoAdapter;

    /**
     * Mixes local file paths and remote URLs; an entry counts as uploaded when it starts with
     * "http". Local entries are overwritten in place with their remote URL after a successful
     * upload.
     */
    private List<String> photoList = new ArrayList<>();

    /**
     * 图片上传状态，<下标，上传状态（是否完毕）>
     */
    private Map<Integer, Boolean> uploadStatus = new HashMap<>();

    /**
     * Cursor for uploadNextPhoto. It is reset to 0 both on an upload failure and after the last
     * photo, so each save pass starts again from the first photo.
     */
    private int uploadIndex = 0;

    private YuYueServerTagRecyclerAdapter tagAdapter;

    private List<YuYueType> typeList = new ArrayList<>();

    /**
     * Set by the type tag adapter or by loadSubscribeDetail; save is refused while it is null, and
     * submitSubscribe reads its id.
     */
    private YuYueType selectedType;

    /**
     * Null in create mode. In edit mode it holds the item passed in the intent, and is then
     * replaced by the detail fetched from the server; its subscribeId selects the update and
     * delete targets.
     */
    private YuYueServer server;

    private UserBean currentUser;

    /**
     * Set to true by non-empty text edits, type selection and added photos; both back paths read
     * it to decide whether to ask before finishing.
     */
    private boolean hasChanges;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initRecyclerViews runs before initAuditState because the detail callback fills
        // photoAdapter. tagAdapter is created later in initTypes and is used in that same
        // callback, so this relies on the callback arriving after onCreate finishes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_yuyue_server);
        ButterKnife.bind(this);

        initRecyclerViews();

        currentUser = AppDatabase.getUser(this);
        // The extra decides the mode: present means edit or review of an existing item, absent
        // means creation.
        server = (YuYueServer) getIntent().getSerializableExtra("yuYueServer");
        if (server != null) {
            initAuditState();
        } else {
            // Create mode has nothing to delete and no audit state, so only the save button layout
            // is shown.
            tvDelete.setVisibility(View.GONE);
            tvTopTip.setVisibility(View.GONE);
            llButtonLayout.setVisibility(View.VISIBLE);
        }

        initTypes();

        bindListeners();
    }

    // 逐张上传本地图片，全部上传完毕后提交
    private void uploadNextPhoto() {

        if (uploadIndex < photoList.size()) {

            if (!photoList.get(uploadIndex).startsWith("http")) {
                // Marked false before the asynchronous upload, so a failed pass leaves this index
                // pending and the next save retries it.
                uploadStatus.put(uploadIndex, false);
                uploadImage(uploadIndex, photoList.get(uploadIndex), new UploadListener() {
                    @Override
                    public void onUploadSuccess(int index, String key) {

                        // The path is rewritten to the remote URL, so a later save after a partial
                        // failure skips this photo instead of uploading it again.
                        photoList.set(index, ApiUrls.imageBaseUrl + key);
                        uploadStatus.put(index, true);
                        uploadIndex ++;
                        uploadNextPhoto();
                    }

                    @Override
                    public void onUploadFailure(int index, String errorMessage) {

                        // Abort the pass. Photos already uploaded keep their URL and true status,
                        // and the save button is released for a retry.
                        uploadIndex = 0;
                        ToastUtil.showShortToast(AddYuYueServerActivity.this, "上传第"+ (index + 1) +"张图片失败");
                        showProgress(false);
                        btnSave.setEnabled(true);
                    }
                });
            } else {
                uploadStatus.put(uploadIndex, true);
                uploadIndex ++;
                uploadNextPhoto();
            }
        } else {
            uploadIndex = 0;
            // Submit only when no index is still pending. Upload failures return early through
            // onUploadFailure and never reach this branch.
            if (!uploadStatus.containsValue(false)) {
                submitSubscribe();
            }
        }

    }

    /**
     * Builds two maps. signParams is sorted by key (TreeMap) and holds only the scalar fields,
     * nonce and timestamp; the sign is computed over it. params carries the same fields plus the
     * indexed image URLs and the resulting sign, and is what gets posted.
     */
    private void submitSubscribe() {

        ApiClient apiClient = new ApiClient(this);

        // Unix time in seconds, shared by both maps so that the signed and posted values match.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        //获取随机字符串nonce_str
        String nonce_str = RandomUtils.randomString(16);

        // 签名用参数
        SortedMap<String, String> signParams = new TreeMap<String, String>();
        // subscribeId is included only in edit mode, in both maps, so the signature covers it
        // whenever it is sent.
        if (server != null) {
            signParams.put("subscribeId", String.valueOf(server.getSubscribeId()));
        }
        signParams.put("userId", currentUser.getUserId());
        signParams.put("subscribeTitle", etYuYueName.getText().toString().trim());
        signParams.put("subscribeDetail", etDetailInfo.getText().toString().trim());
        signParams.put("subscribeType", String.valueOf(selectedType.getTypeId()));
        signParams.put("subscribeOriginalPrice", etOldPrice.getText().toString().trim());
        signParams.put("subscribeDiscountPrice", etCurrentPrice.getText().toString().trim());
        signParams.put("nonceStr", nonce_str);
        signParams.put("timestamp", timestamp);

        Map<String, String> params = new HashMap<>();
        if (server != null) {
            params.put("subscribeId", String.valueOf(server.getSubscribeId()));
        }
        params.put("userId", currentUser.getUserId());
        params.put("subscribeTitle", etYuYueName.getText().toString().trim());
        params.put("subscribeDetail", etDetailInfo.getText().toString().trim());
        params.put("subscribeType", String.valueOf(selectedType.getTypeId()));
        params.put("subscribeOriginalPrice", etOldPrice.getText().toString().trim());
        params.put("subscribeDiscountPrice", etCurrentPrice.getText().toString().trim());
        // Image URLs are sent as indexed form fields, e.g.
        // "subscribeImageList[0].subscribeImageUrl"; they are not part of the signature.
        for (int i = 0; i < photoList.size(); i ++) {
            params.put("subscribeImageList[" + i + "]" + ".subscribeImageUrl", photoList.get(i));
        }
        params.put("nonceStr", nonce_str);
        params.put("timestamp", timestamp);
        params.put("sign", SignUtils.sign("UTF-8", signParams));

        // A null server posts to the add endpoint; otherwise it posts to the update endpoint.
        apiClient.post2(params, server == null ? ApiUrls.ADD_SUBSCRIBE : ApiUrls.UPDATE_SUBSCRIBE, new MainThreadCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                Result result = new Gson().fromJson(jsonStr, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        btnSave.setEnabled(true);
                        showProgress(false);
                        // On status 200 the button layout is hidden, and the tip dialog finishes
                        // the activity when acknowledged.
                        llButtonLayout.setVisibility(View.GONE);
                        CommonDialogs.showNoTitleTipDialog(AddYuYueServerActivity.this,
                                "信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。",
                                "我知道了",
                                new CommonDialogs.FinishListener() {
                                    @Override
                                    public void onFinish() {
                                        finish();
                                    }
                                });
                    } else {
                        btnSave.setEnabled(true);
                        showProgress(false);
                        ToastUtil.showLongToast(AddYuYueServerActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                btnSave.setEnabled(true);
                showProgress(false);
                ToastUtil.showLongToast(AddYuYueServerActivity.this, errorMessage);
            }
        });
    }

    /**
     * Callers must ensure server is non-null; the delete button's confirm handler checks it.
     */
    private void deleteSubscribe() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("subscribeId", String.valueOf(server.getSubscribeId()));
        apiClient.post2(params, ApiUrls.DELETE_SUBSCRIBE, new MainThreadCallback() {
            @Override
            public void onSuccess(String jsonString) {
                Result result = new Gson().fromJson(jsonString, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Broadcasts a map with an "event" key and the deleted id on the default
                        // EventBus so subscribers elsewhere can drop the item, then finishes after
                        // the dialog.
                        Map<String, Object> data = new HashMap<>();
                        data.put("event", "DeleteYuYueServerSuccess");
                        data.put("subscribeId", server.getSubscribeId());
                        EventBus.getDefault().post(data);
                        CommonDialogs.showNoTitleTipDialog(AddYuYueServerActivity.this, "删除成功", "我知道了", new CommonDialogs.FinishListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    } else {
                        CommonDialogs.showMessageToast(AddYuYueServerActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showMessageToast(AddYuYueServerActivity.this, errorMessage);
            }
        });
    }

    /**
     * Package-private so UploadCallback can call it once a token arrives. The object key is the
     * file hash plus ".jpg", the same name the token was requested for in uploadImage. The result
     * is reported through the listener with the same index; an exception while reading the
     * response is only printed, and the listener is not called.
     */
    void uploadToQiniu(final int index, File file, String uptoken, final UploadListener listener) {

        // Qiniu upload settings: 10 s connect timeout, 60 s response timeout, HTTPS, and a fixed
        // region.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10) // 链接超时
                .useHttps(true)     // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .zone(FixedZone.zone1)  // 设置区域
                .build();
        UploadManager uploadManager = new UploadManager(config);

        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", uptoken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                String remoteName = res.getString("key");
                                // The key returned by the storage service is what onUploadSuccess
                                // appends to imageBaseUrl.
                                listener.onUploadSuccess(index, remoteName);
                            } else {
                                listener.onUploadFailure(index, info.error);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, null);
    }

    /**
     * First step of one photo upload. It decodes the local file, re-saves it through BitmapUtils
     * to a temp file, and requests an upload token named by that file's hash. UploadCallback then
     * continues to uploadToQiniu. A missing source file is reported to the listener at once, on
     * the calling thread.
     */
    private void uploadImage(final int index, String imgPath, final UploadListener listener) {
        try {
            FileInputStream in = new FileInputStream(imgPath);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            try { in.close(); } catch (IOException ignored) { }
            File file = BitmapUtils.saveToTempFile(bitmap);
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout
                    (30L, TimeUnit.SECONDS).build();
            // 请求上传token
            Request request = new Request.Builder()
                    .url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(file) + ".jpg")
                    .get()
                    .build();
            // Asynchronous, so uploadNextPhoto returns right away, and the next photo starts only
            // from the listener.
            client.newCall(request).enqueue(new UploadCallback(this, listener, index, file));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onUploadFailure(index, e.toString());
        }
    }

    /**
     * Fetches the full item and fills the form. The response data is re-serialized with Gson to
     * map it onto YuYueServer. Images are appended to photoList with status true because they are
     * already remote. setText fires the text watchers, so non-empty loaded values also set
     * hasChanges.
     */
    private void loadSubscribeDetail() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("subscribeId", String.valueOf(server.getSubscribeId()));
        apiClient.get2(params, ApiUrls.SUBSCRIBE_DETAIL, new MainThreadCallback() {
            @Override
            public void onSuccess(String jsonStr) {
                Result result = new Gson().fromJson(jsonStr, Result.class);
                if (result.getStatus() == 200) {
                    server = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<YuYueServer>() {}.getType());
                    if (server != null) {
                        // Appends instead of clearing, so photoList and uploadStatus indices line
                        // up only while the list starts empty.
                        for (int i = 0; i < server.getSubscribeImageList().size(); i ++) {
                            photoList.add(server.getSubscribeImageList().get(i).getSubscribeImageUrl());
                            uploadStatus.put(i, true);
                        }
                        if (photoAdapter != null) {
                            photoAdapter.setPhotos(photoList);
                        }
                        etYuYueName.setText(server.getSubscribeTitle());
                        etDetailInfo.setText(server.getSubscribeDetail());
                        etOldPrice.setText(String.valueOf(server.getSubscribeOriginalPrice()));
                        etCurrentPrice.setText(String.valueOf(server.getSubscribeDiscountPrice()));
                        // Type ids 1–3 are mapped to the same ids and labels as initTypes. Any
                        // other id leaves selectedType unchanged, and that state blocks saving if
                        // it is still null.
                        if (server.getSubscribeType() == 1) {
                            selectedType = new YuYueType(1, "到店消费");
                        } else if (server.getSubscribeType() == 2) {
                            selectedType = new YuYueType(2, "上门服务");
                        } else if (server.getSubscribeType() == 3) {
                            selectedType = new YuYueType(3, "酒店民宿");
                        }
                        tagAdapter.setSelectedType(selectedType);
                        tagAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtil.showLongToast(AddYuYueServerActivity.this, errorMessage);
            }
        });
    }

    /**
     * Audit status 1 hides both delete and save and shows a waiting tip. Status 2 shows the
     * failure remark with delete and save enabled. Status 3 shows an approved tip with both
     * enabled. Other values keep the layout's default visibility. The detail is loaded in every
     * case.
     */
    private void initAuditState() {
        if (server.getAuditStatus() == 1) {
            tvDelete.setVisibility(View.GONE);
            llButtonLayout.setVisibility(View.GONE);
            tvTopTip.setText("审核中：请耐心等待");
            tvTopTip.setVisibility(View.VISIBLE);
        } else if (server.getAuditStatus() == 2) {
            tvDelete.setVisibility(View.VISIBLE);
            llButtonLayout.setVisibility(View.VISIBLE);
            tvTopTip.setText("审核未通过：" + server.getFailRemark());
            tvTopTip.setVisibility(View.VISIBLE);
        } else if (server.getAuditStatus() == 3) {
            tvDelete.setVisibility(View.VISIBLE);
            llButtonLayout.setVisibility(View.VISIBLE);
            tvTopTip.setText("审核通过：如需更换，可再次提交申请");
            tvTopTip.setVisibility(View.VISIBLE);
        }
        loadSubscribeDetail();
    }

    private void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same leave-confirmation rule as onBackPressed.
                if (hasChanges) {
                    CommonDialogs.showConfirmDialog(AddYuYueServerActivity.this,
                            "当前修改尚未保存，确定离开此页面？",
                            "取消",
                            "确定",
                            new CommonDialogs.ConfirmCancelListener() {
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

        etYuYueName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty trimmed value counts as a change; clearing a field does not set
                // the flag.
                if (!TextUtils.isEmpty(etYuYueName.getText().toString().trim())) {
                    hasChanges = true;
                }
            }
        });

        etDetailInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etDetailInfo.getText().toString().trim())) {
                    hasChanges = true;
                }
            }
        });

        etOldPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etOldPrice.getText().toString().trim())) {
                    hasChanges = true;
                }
            }
        });

        etCurrentPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etCurrentPrice.getText().toString().trim())) {
                    hasChanges = true;
                }
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogs.showConfirmDialog(AddYuYueServerActivity.this,
                        "确定要删除当前预约项吗？",
                        "取消",
                        "确定",
                        new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                // Delete needs an existing item id.
                                if (server != null) {
                                    deleteSubscribe();
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled first to block repeated taps. Every exit re-enables it: failed
                // validation, an upload failure, and the submit result or error.
                btnSave.setEnabled(false);

                // All fields, at least one photo and a type are required; prices are checked only
                // for being non-blank.
                if (photoList.isEmpty() ||
                        TextUtils.isEmpty(etYuYueName.getText().toString().trim()) ||
                        TextUtils.isEmpty(etDetailInfo.getText().toString().trim()) ||
                        TextUtils.isEmpty(etOldPrice.getText().toString().trim()) ||
                        TextUtils.isEmpty(etCurrentPrice.getText().toString().trim()) ||
                        selectedType == null) {
                    CommonDialogs.showSimpleTipDialog(AddYuYueServerActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }

                showProgress(true);

                // Example: in edit mode with only loaded photos, every status is true, so the form
                // is submitted directly. With any pending or untracked photo, the sequential
                // upload runs first and submits at its end.
                if (!uploadStatus.isEmpty()) {
                    if (!uploadStatus.containsValue(false)) {
                        submitSubscribe();
                    } else {
                        uploadNextPhoto();
                    }
                } else {
                    uploadNextPhoto();
                }
            }
        });
    }

    /**
     * Both lists scroll horizontally. Photos get 10 dp spacing and type tags get 15 dp spacing,
     * using the decorations defined below.
     */
    private void initRecyclerViews() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerImg.setLayoutManager(layoutManager);
        recyclerImg.addItemDecoration(new ImgSpaceItemDecoration(DensityUtils.dpToPx(10.0F)));

        FullyLinearLayoutManager typeManager = new FullyLinearLayoutManager(this);
        typeManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTypeView.setLayoutManager(typeManager);
        recyclerTypeView.addItemDecoration(new TypeSpaceItemDecoration(DensityUtils.dpToPx(15.0F)));

        photoAdapter = new PhotoDetailRecyclerAdapter(this, photoList);
        recyclerImg.setAdapter(photoAdapter);

        photoAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // -1 is the adapter's signal for the footer "add" slot.
                if (position == -1) {
                    Intent intent = new Intent(AddYuYueServerActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    // Caps the total at 9 photos, e.g. 3 existing photos allow 6 more to be
                    // picked; the result comes back in onActivityResult under code 136.
                    intent.putExtra("maxNum", 9 - photoList.size());
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 136);
                } else {
                    photoAdapter.setEditMode(!photoAdapter.getEditMode());
                    photoAdapter.setPhotos(photoList);
                    // Opens a preview over the whole list at the tapped position; the cast holds
                    // because photoList is created as an ArrayList.
                    Intent intent = new Intent(AddYuYueServerActivity.this, PrePhotoActivity.class);
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) photoList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        photoAdapter.setDeleteListener(new ItemRemoveListener() {
            @Override
            public void onItemRemove(int adapterPosition) {
                // adapterPosition maps directly to photoList because the footer is always the last
                // slot.
                photoList.remove(adapterPosition);
                // 下标已变化，按剩余图片重建上传状态
                uploadStatus.clear();
                for (int i = 0; i < photoList.size(); i ++) {
                    uploadStatus.put(i, photoList.get(i).startsWith("http"));
                }
                photoAdapter.setPhotos(photoList);
            }
        });
    }

    /**
     * The ids and labels here must match the mapping in loadSubscribeDetail, and selectedType is
     * the object handed back by the tag adapter.
     */
    private void initTypes() {
        typeList.add(new YuYueType(1, "到店消费"));
        typeList.add(new YuYueType(2, "上门服务"));
        typeList.add(new YuYueType(3, "酒店民宿"));
        tagAdapter = new YuYueServerTagRecyclerAdapter(this, typeList);
        tagAdapter.setListener(new YuYueServerTagRecyclerAdapter.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(YuYueType type) {
                selectedType = type;
                hasChanges = true;
            }
        });
        recyclerTypeView.setAdapter(tagAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 136 matches the request code used when opening the photo picker; picked paths are read
        // from the "PHOTOS" extra.
        if (requestCode == 136 && resultCode == RESULT_OK) {
            List<String> selectPhotoList = data.getStringArrayListExtra("PHOTOS");
            if (selectPhotoList != null && !selectPhotoList.isEmpty()) {
                photoList.addAll(selectPhotoList);
                for (int i = 0; i < photoList.size(); i ++) {
                    if (!photoList.get(i).startsWith("http")) {
                        uploadStatus.put(i, false);
                    } else {
                        uploadStatus.put(i, true);
                    }
                }
                photoAdapter.setPhotos(photoList);

                // Only a non-empty pick marks the form changed.
                hasChanges = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for the statistics service; it is paired with onPageEnd in onPause under the
        // same page name.
        StatService.onPageStart(this, "AddYuYueServerActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AddYuYueServerActivity");
    }

    @Override
    public void onBackPressed() {
        if (hasChanges) {
            CommonDialogs.showConfirmDialog(AddYuYueServerActivity.this,
                    "当前修改尚未保存，确定离开此页面？",
                    "取消",
                    "确定",
                    new CommonDialogs.ConfirmCancelListener() {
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

    /**
     * Shows one cell per photo plus a trailing footer cell holding the add button. The footer's
     * button is hidden once 9 photos are present.
     */
    private class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {

        private List<String> photos = new ArrayList<>();

        private Context context;

        private ItemClickListener itemClickListener;

        private ItemRemoveListener deleteListener;

        private boolean editMode = false;

        /**
         * Keeps the caller's list reference, not a copy, so the activity's edits show up after a
         * notify.
         */
        public PhotoDetailRecyclerAdapter(Context context, List<String> data){
            this.context = context;
            this.photos = data;
        }

        boolean getEditMode() {
            return editMode;
        }

        void setPhotos(List<String> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }

        void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        @Override
        public PhotoDetailRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PhotoDetailRecyclerAdapter.ViewHolder viewHolder;

            // View type 0 (footer) maps to holder type 1, and every other view type maps to holder
            // type 2. Each holder looks up only its own views, so footer holders have no image or
            // delete view, and image holders have no footer view.
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_add_yuyue_item_footer,
                        null);
                viewHolder = new PhotoDetailRecyclerAdapter.ViewHolder(view, 1);

            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_add_yuyue_item_img, null);
                viewHolder = new PhotoDetailRecyclerAdapter.ViewHolder(view, 2);
            }

            return viewHolder;
        }

        /**
         * Example: 3 photos give 4 items, with positions 0–2 as images and 3 as the footer. 9
         * photos give 10 items, with position 9 as the hidden footer.
         */
        @Override
        public int getItemViewType(int position) {
            // 最后一个item设置为footerView
            if (position == getItemCount() - 1) {
                return 0;
            }
            return 1;
        }

        @Override
        public void onBindViewHolder(final PhotoDetailRecyclerAdapter.ViewHolder holder, final int position) {
            if (getItemViewType(position) == 0) {
                // The footer stays in the list but hides its button at 9 photos, which enforces
                // the cap from the adapter side.
                if (photos.size() < 9) {
                    holder.footerImage.setVisibility(View.VISIBLE);
                } else {
                    holder.footerImage.setVisibility(View.GONE);
                }

                holder.footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemClickListener.onItemClick(view, holder, -1);
                    }
                });
            } else {
                holder.deleteImage.setVisibility(View.VISIBLE);

                // 圆角
                RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, 4.0F));
                transformation.setCorners(false, false, false, false);
                // Glide loads are skipped once the hosting activity is destroyed; the cast assumes
                // the adapter was built with an Activity context.
                if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
                    Glide.with(context).asBitmap().load(photos.get(position)).skipMemoryCache(false)
                            .transform(transformation).dontAnimate().into(holder.itemImage);
                }
                holder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            // Passes the position captured at bind time.
                            itemClickListener.onItemClick(view, holder, position);
                        }
                    }
                });

                holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the holder's current adapter position instead of the bound one, so
                        // a delete after earlier removals still targets the right photo.
                        deleteListener.onItemRemove(holder.getAdapterPosition());
                    }
                });

            }

        }

        @Override
        public int getItemCount() {
            // One extra slot for the footer, capped at 10 in total (9 photos plus the footer).
            return photos.size() < 9 ? photos.size() + 1 : 10;
        }

        public void setItemClickListener(ItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }

        public void setDeleteListener(ItemRemoveListener deleteListener) {
            this.deleteListener = deleteListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView itemImage;

            private ImageView footerImage;

            private ImageView deleteImage;

            public ViewHolder(View itemView, int type) {
                super(itemView);
                if (type == 1) {
                    footerImage = itemView.findViewById(R.id.ivFooterImg);
                } else {
                    itemImage = itemView.findViewById(R.id.ivItemImg);
                    deleteImage = itemView.findViewById(R.id.ivDelete);
                }
            }
        }

    }

    /**
     * Adds left padding only before the first photo and right padding after every cell, so gaps
     * are never doubled.
     */
    private class ImgSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public ImgSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) == 0) {
                outRect.left = space;
            }
            outRect.right = space;
        }
    }

    /**
     * Example with the 3 types: position 0 gets left and right padding, position 1 gets right
     * padding, and position 2 gets none, so the last tag sits flush with the end.
     */
    private class TypeSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public TypeSpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildPosition(view);
            if (pos + 1 != typeList.size()) {
                outRect.right = space;
            }
            if (pos == 0) {
                outRect.left = space;
            }
        }
    }

    /**
     * The position is the photo index, or -1 for the footer add button.
     */
    private interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private interface ItemRemoveListener {
        void onItemRemove(int position);
    }

    /**
     * Public so UploadCallback and UploadFailureRunnable can report results. index is the
     * photoList position being uploaded, and key is the remote name that is appended to
     * imageBaseUrl.
     */
    public interface UploadListener {

        void onUploadSuccess(int index, String key);

        void onUploadFailure(int index, String errorMessage);
    }
}
