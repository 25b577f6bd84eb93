/*
 * Collects an exchange request for one ordered product and sends it to the server. onCreate reads
 * the order product from the intent, shows it, and sets up the reason popup, the horizontal photo
 * list and the buttons. On confirm, the reason, courier name and tracking number are checked
 * first. Each local photo path is then uploaded: an upload token is fetched over OkHttp
 * (ImageUploadCallback), the file is sent to Qiniu, and the path's entry in photoPaths is replaced
 * by the remote URL. The click handler and the upload callbacks share photoPaths and uploadStatus,
 * and submitRefund runs once no upload is pending and every path is remote.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.UserOrderProduct;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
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
import app.dialog.AfterSaleReasonPopup;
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
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AfterSaleBarterActivity extends BaseActivity {
    public UserBean user;
    /**
     * Selected photos, which start as local file paths. After an upload, the entry is overwritten
     * in place with ApiUrls.imageBaseUrl plus the returned key, so the same index then reads as a
     * remote URL. The adapter holds this same list, so it must be refreshed with setPhotos after
     * each change.
     */
    public List<String> photoPaths = new ArrayList<>();
    public PhotoDetailRecyclerAdapter photoAdapter;
    /**
     * Maps a photo index to whether its upload has finished. A failed upload's entry is removed,
     * so a later confirm starts it again, and the request is sent only if no entry is false.
     */
    public Map<Integer, Boolean> uploadStatus = new HashMap<>();
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.ivProductImage)
    public ImageView ivProductImage;

    @BindView(R.id.tvProductName)
    public TextView tvProductName;

    @BindView(R.id.tvSpecification)
    public TextView tvSpecification;

    @BindView(R.id.tvBuyCount)
    public TextView tvBuyCount;

    @BindView(R.id.llProductPriceLayout)
    public LinearLayout llProductPriceLayout;

    @BindView(R.id.tvProductPrice)
    public TextView tvProductPrice;

    @BindView(R.id.rlReasonLayout)
    public RelativeLayout rlReasonLayout;

    @BindView(R.id.tvReasonText)
    public TextView tvReasonText;

    @BindView(R.id.tvReason)
    public TextView tvReason;

    @BindView(R.id.tvCompanyText)
    public TextView tvCompanyText;

    @BindView(R.id.etCompanyName)
    public EditText etCompanyName;

    @BindView(R.id.tvOrderNumberText)
    public TextView tvOrderNumberText;

    @BindView(R.id.etOrderNumber)
    public EditText etOrderNumber;

    @BindView(R.id.tvInfoText)
    public TextView tvInfoText;

    @BindView(R.id.tvPhotoCount)
    public TextView tvPhotoCount;

    @BindView(R.id.etInfo)
    public EditText etInfo;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.btnConfirm)
    public Button btnConfirm;

    public AfterSaleReasonPopup reasonPopup;

    public UserOrderProduct orderProduct;
    public int mallOrderProductId;

    /**
     * Sent unchanged as refundType in both the signed and the posted parameters of submitRefund.
     */
    public int refundType = 2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_barter);
        // Binding must happen before the helper calls below, because all of them use the bound
        // views.
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        // The intent must carry a UserOrderProduct under "userOrderProduct", because its id is
        // read on the next line.
        orderProduct = (UserOrderProduct) getIntent().getSerializableExtra("userOrderProduct");
        mallOrderProductId = orderProduct.getMallOrderProductId();

        showProductInfo();

        initPhotoList();

        initReasonPopup();

        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Baidu stats page started in onResume; both calls use the same page name so they
        // pair up.
        StatService.onPageEnd(this, "AfterSaleBarterActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AfterSaleBarterActivity");
    }

    /**
     * 初始化原因弹窗
     */
    public final void initReasonPopup() {
        reasonPopup = new AfterSaleReasonPopup(this, new AfterSaleReasonPopup.ReasonListener() {
            @Override
            public void onReasonSelected(String reason) {
                // On selection, the darker colour and the chosen reason replace the placeholder
                // text, which the confirm check compares against, and the popup then closes.
                tvReason.setTextColor(Color.parseColor("#3f3f3f"));
                tvReason.setText(reason);
                if (reasonPopup != null) {
                    if (reasonPopup.isShowing()) {
                        reasonPopup.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 初始化图片列表
     */
    public final void initPhotoList() {
        // Adds a 15 dp right gap after items; SpacesItemDecoration decides which item gets none.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(15.0F)));
        photoAdapter = new PhotoDetailRecyclerAdapter(this, photoPaths);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(photoAdapter);

        photoAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The footer passes -1, meaning "add photos". The picker may return at most 3
                // minus the current count, so with 1 photo chosen it allows 2 more, and its result
                // comes back in onActivityResult under request code 136.
                if (position == -1) {
                    Intent intent = new Intent(AfterSaleBarterActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 3 - photoPaths.size());
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 136);
                } else {
                    // A tap on any photo flips the adapter's select mode and opens the preview
                    // with the whole path list; the tapped position is not passed on.
                    photoAdapter.setSelectMode(photoAdapter.isSelectMode() ? false : true);
                    photoAdapter.setPhotos(photoPaths);
                    Intent preintent = new Intent(AfterSaleBarterActivity.this, PrePhotoActivity.class);
                    preintent.putStringArrayListExtra("photos", (ArrayList<String>) photoPaths);
                    startActivity(preintent);
                }
            }
        });

        photoAdapter.setDeleteListener(new DeleteListener() {
            @Override
            public void onDelete(int position) {
                // position is the holder's adapter position at click time, which equals the
                // photoPaths index because the footer is always last.
                photoPaths.remove(position);
                photoAdapter.setPhotos(photoPaths);
            }
        });
    }

    /**
     * 绑定点击监听器
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlReasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reasonPopup != null) {
                    if (!reasonPopup.isShowing()) {
                        // Dims the whole window to 40% opacity while the popup shows at the bottom
                        // of llBaseLayout.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 0.4f;
                        getWindow().setAttributes(lp);
                        reasonPopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and progress is shown before validation, so every early
                // return below has to re-enable the button and hide progress.
                btnConfirm.setEnabled(false);
                showProgress(true);

                // If the reason text still equals the placeholder, no reason was picked in the
                // popup.
                if (tvReason.getText().toString().equals("请选择")) {
                    ToastUtil.showShortToast(AfterSaleBarterActivity.this, "请选择换货原因");
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    return;
                }

                if (TextUtils.isEmpty(etCompanyName.getText().toString().trim())) {
                    ToastUtil.showShortToast(AfterSaleBarterActivity.this, "请输入快递公司");
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    return;
                }

                if (TextUtils.isEmpty(etOrderNumber.getText().toString().trim())) {
                    ToastUtil.showShortToast(AfterSaleBarterActivity.this, "请输入快递单号");
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    return;
                }

                // With no photos, the request goes out at once without any upload.
                if (photoPaths.isEmpty()) {
                    submitRefund();
                } else {
                    if (hasPhotoToUpload()) {
                        for (int m = 0; m < photoPaths.size(); m++) {
                            // Paths starting with "http" are already remote and are not uploaded
                            // or tracked in uploadStatus; a photo still uploading is not started again.
                            if (!photoPaths.get(m).startsWith("http") && !Boolean.FALSE.equals(uploadStatus.get(m))) {
                                // The entry is marked false before the upload starts, so a second
                                // confirm while it runs won't start it again, and submission waits
                                // for it to finish.
                                uploadStatus.put(m, false);
                                uploadPhotoToServer(m, photoPaths.get(m), new UploadCallback() {
                                    @Override
                                    public void onUploadSuccess(int index, String key) {
                                        // Overwrites the local path at the same index, so later
                                        // confirms and the final request see the remote URL.
                                        photoPaths.set(index, ApiUrls.imageBaseUrl + key);
                                        uploadStatus.put(index, true);
                                        // Only the last upload to finish submits, and only when no
                                        // other upload is running and no local path is left.
                                        if (!uploadStatus.containsValue(false) && !hasPhotoToUpload()) {
                                            submitRefund();
                                        }
                                    }

                                    @Override
                                    public void onUploadFailure(int index, String msg) {
                                        ToastUtil.showShortToast(AfterSaleBarterActivity.this, "上传第" + (index + 1) +"张图片失败");
                                        // Removing the entry, rather than leaving it false, lets
                                        // hasPhotoToUpload pick the index up again on the next
                                        // confirm.
                                        uploadStatus.remove(index);
                                        showProgress(false);
                                        btnConfirm.setEnabled(true);
                                    }
                                });
                            }
                        }
                    } else {
                        // Nothing is left to start, so this submits only if no upload is still
                        // running; otherwise the running upload's success callback does the
                        // submit.
                        if (!uploadStatus.containsValue(false)) {
                            submitRefund();
                        }
                    }
                }
            }
        });
    }

    /**
     * True when some photo is still a local path with no upload in progress.
     */
    private boolean hasPhotoToUpload() {
        // Must use the same test as the loop in the confirm handler. An index counts when its path
        // lacks the "http" prefix and its uploadStatus entry is absent or true.
        for (int i = 0; i < photoPaths.size(); i++) {
            if (!photoPaths.get(i).startsWith("http") && !Boolean.FALSE.equals(uploadStatus.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示订单产品信息
     */
    public final void showProductInfo() {
        // Glide is skipped once the activity is destroyed. A relative image URL gets
        // ApiUrls.imageBaseUrl put in front of it.
        if (!NetworkUtils.isActivityDestroyed(this)) {
            Glide.with(this).load(orderProduct.getProductImageUrl().startsWith("http")
                    ? orderProduct.getProductImageUrl()
                    : ApiUrls.imageBaseUrl + orderProduct.getProductImageUrl()).into(ivProductImage);
        }
        tvProductName.setText(orderProduct.getProductName());
        tvSpecification.setText(orderProduct.getProductSkuDetail());
        tvBuyCount.setText("x" + orderProduct.getProductCount());
        tvProductPrice.setText(String.valueOf(orderProduct.getProductBuyingPrice()));
    }

    /**
     * 提交换货申请
     */
    public final void submitRefund() {
        ApiClient apiClient = new ApiClient(this);
        // A fresh 16-character nonce and a timestamp in whole seconds go into both maps, so the
        // sign covers the same values that are sent.
        String nonceStr = RandomUtils.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        // 签名参数不含备注和图片
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);
        signParams.put("mallOrderProductId", String.valueOf(mallOrderProductId));
        signParams.put("refundReason", tvReason.getText().toString());
        signParams.put("refundType", String.valueOf(refundType));
        signParams.put("refundExpressName", etCompanyName.getText().toString());
        signParams.put("refundExpressNumber", etOrderNumber.getText().toString());

        // Holds the same fields as signParams plus refundRemark; as a TreeMap, it iterates its
        // keys in sorted order.
        SortedMap<String, String> requestParams = new TreeMap<>();
        requestParams.put("nonceStr", nonceStr);
        requestParams.put("timestamp", timestamp);
        requestParams.put("mallOrderProductId", String.valueOf(mallOrderProductId));
        requestParams.put("refundReason", tvReason.getText().toString());
        requestParams.put("refundType", String.valueOf(refundType));
        requestParams.put("refundRemark", etInfo.getText().toString());
        requestParams.put("refundExpressName", etCompanyName.getText().toString());
        requestParams.put("refundExpressNumber", etOrderNumber.getText().toString());

        // The sign is computed over signParams only, then added to requestParams; the image fields
        // are added after it.
        String sign = SignUtils.sign("UTF-8", signParams);
        requestParams.put("sign", sign);
        if (!photoPaths.isEmpty()) {
            for (int n = 0; n < photoPaths.size(); n++) {
                // Each photo becomes an indexed field, so two photos give
                // mallOrderRefundImageList[0].imageUrl and mallOrderRefundImageList[1].imageUrl.
                // By this point every path is expected to be remote.
                requestParams.put("mallOrderRefundImageList[" + n + "].imageUrl", photoPaths.get(n));
            }
        }
        apiClient.post2(requestParams, ApiUrls.REFUND_USER_ORDER, new MainThreadCallback() {
            @Override
            public void onError(String err) {
                btnConfirm.setEnabled(true);
                showProgress(false);
                CommonDialogs.showTipDialog(AfterSaleBarterActivity.this, "提示", "提交换货申请失败","确定");
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result result = gson.fromJson(response, Result.class);
                // Only status 200 counts as success: the button stays disabled, and the activity
                // finishes when the dialog is confirmed. Any other status, or onError, re-enables
                // the button so the user can try again.
                if (result.getStatus() == 200) {
                    showProgress(false);
                    CommonDialogs.showTipWithCallback(AfterSaleBarterActivity.this, "提示", "提交换货申请成功","确定", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    CommonDialogs.showTipDialog(AfterSaleBarterActivity.this, "提示", "提交换货申请失败","确定");
                }
            }
        });
    }

    /**
     * 上传图片到服务器
     */
    public final void uploadPhotoToServer(int index, String photoUrl, UploadCallback callback) {
        // The photo is decoded and re-saved through BitmapUtils.saveToTempFile, and that temp file
        // is what gets hashed and uploaded.
        Bitmap bitmap = null;
        try {
            FileInputStream inputStream = new FileInputStream(photoUrl);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            File file = BitmapUtils.saveToTempFile(bitmap);
            // Requests an upload token with 30-second connect and read timeouts. The fileName sent
            // is the temp file's hash plus ".jpg", the same key that uploadToQiniu uses later. The
            // reply is handled on an OkHttp thread by ImageUploadCallback.
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            okHttpClientBuilder
                    .connectTimeout(30L, unit)
                    .readTimeout(30L, unit)
                    .build()
                    .newCall(new Request.Builder()
                            .url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(file) + ".jpg")
                            .get()
                            .build())
                    .enqueue(new ImageUploadCallback(this, callback, index, file));
        } catch (FileNotFoundException e) {
            // A missing file reports failure at once on the calling thread, through the same
            // callback as a failed upload.
            e.printStackTrace();
            callback.onUploadFailure(index, e.toString());
        }
    }

    /**
     * 上传到七牛
     */
    public final void uploadToQiniu(int index, File upFile, String token, UploadCallback callback) {
        //创建上传对象
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时
                .useHttps(true)               // 使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(FixedZone.zone1)        // 设置区域
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The object key is the file hash plus ".jpg", matching the fileName sent when the token
        // was requested.
        String key = FileHashUtils.getFileHash(upFile) + ".jpg";
        uploadManager.put(upFile, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    // On success, the key read from Qiniu's response JSON is passed on, not the
                    // local key. A non-OK response and a JSON error both report failure for this
                    // index.
                    if (info.isOK()) {
                        String uploadKey = response.getString("key");
                        callback.onUploadSuccess(index, uploadKey);
                    } else {
                        callback.onUploadFailure(index, info.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onUploadFailure(index, e.toString());
                }
            }
        }, null);
    }

    /**
     * Results of one photo upload, identified by its index in photoPaths.
     */
    public interface UploadCallback {
        void onUploadSuccess(int index, String key);
        void onUploadFailure(int index, String msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 136 is the request code used when opening LocalPhotoActivity. Picked paths under
        // "PHOTOS" are appended to the existing photos rather than replacing them.
        switch (requestCode) {
            case 136:
                if (resultCode == RESULT_OK) {
                    List<String> photos = data.getStringArrayListExtra("PHOTOS");
                    if (photos != null && !photos.isEmpty()) {
                        photoPaths.addAll(photos);
                        photoAdapter.setPhotos(photoPaths);
                    }
                }
                break;
        }
    }

    /**
     * Shows each photo, followed by an add-photo footer in the last slot; it shares the photoPaths
     * list with the activity.
     */
    public class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {

        public Context context;
        public List<String> photos = new ArrayList<>();
        public boolean selectMode = false;

        public boolean isSelectMode() {
            return selectMode;
        }

        public void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
        }

        public void setPhotos(List<String> photos) {
            // Stores the reference, so passing photoPaths keeps the activity and adapter on one
            // list, and then redraws every item.
            this.photos = photos;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView itemImage;
            public ImageView footerImage;
            public ImageView deleteImage;

            /**
             * type is the holder kind picked in onCreateViewHolder. Type 1 is the footer, which
             * only looks up ivFooterImg; any other type is a photo with image and delete views.
             */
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

        public PhotoDetailRecyclerAdapter(Context context, List<String> photos) {
            this.context = context;
            this.photos = photos;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            View footerView = null;
            // View type 0 is the footer and maps to holder type 1; photos map to holder type 2.
            if (type == 0) {
                footerView = LayoutInflater.from(context).inflate(R.layout.adapter_after_sale_photo_item_footer, null);
                return new ViewHolder(footerView, 1);
            } else {
                View photoView = LayoutInflater.from(context).inflate(R.layout.adapter_after_sale_photo_item_img, null);
                return new ViewHolder(photoView, 2);
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            if (getItemViewType(position) == 0) {
                // The add button hides once 3 photos are chosen, which matches the picker limit of
                // 3.
                if (photos.size() < 3) {
                    viewHolder.footerImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.footerImage.setVisibility(View.GONE);
                }
                viewHolder.footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, viewHolder, -1);
                    }
                });
            } else {
                viewHolder.deleteImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(photos.get(position)).centerCrop().into(viewHolder.itemImage);
                viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemClickListener != null){
                            itemClickListener.onItemClick(v, viewHolder, position);
                        }
                    }
                });
                viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time.
                        deleteListener.onDelete(viewHolder.getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One slot per photo plus the footer, capped at 10 slots. For example, 2 photos give 3
            // items, with the footer at position 2.
            return photos.size() < 9 ? photos.size() + 1 : 10;
        }

        @Override
        public int getItemViewType(int position){
            // The last position is always the footer.
            if (position == getItemCount() - 1) {
                return 0;
            } else {
                return 1;
            }
        }

        public ItemClickListener itemClickListener;
        public DeleteListener deleteListener;

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void setDeleteListener(DeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }
    }

    public interface DeleteListener {
        void onDelete(int position);
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position);
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,RecyclerView parent, RecyclerView.State state) {

            // Every item except the one at index photoPaths.size() - 1, the last photo, gets the
            // right gap. With 2 photos, positions 0 and 2 get it and position 1 does not.
            if (parent.getChildPosition(view) + 1 != photoPaths.size()) {
                outRect.right = space;
            }
        }
    }

}
