/*
 * Collects a return-goods after-sale request for one ordered product and submits it to the server.
 * onCreate reads the UserOrderProduct extra, shows its details, and wires a reason popup, a
 * horizontal photo strip and the form buttons. Photos picked through LocalPhotoActivity are
 * appended to the shared photos list as local paths. On confirm, each local path is re-encoded,
 * given an upload token and sent to Qiniu, and its entry is replaced by the image base URL plus
 * the returned key. photoUploadStatus tracks in-flight uploads by index, and submitRefund runs
 * once every photo is a URL, sending a signed, key-sorted parameter map.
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
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserOrderProduct;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import app.api.ApiUrls;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AfterSaleReturnGoodsActivity extends BaseActivity {

    @BindView(R.id.llBaseLayout)
    LinearLayout llBaseLayout;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivProductImage)
    ImageView ivProductImage;
    @BindView(R.id.tvProductName)
    TextView tvProductName;
    @BindView(R.id.tvSpecification)
    TextView tvSpecification;
    @BindView(R.id.llProductPriceLayout)
    LinearLayout llProductPriceLayout;
    @BindView(R.id.tvProductPrice)
    TextView tvProductPrice;
    @BindView(R.id.tvBuyCount)
    TextView tvBuyCount;
    @BindView(R.id.tvReasonText)
    TextView tvReasonText;
    @BindView(R.id.rlReasonLayout)
    RelativeLayout rlReasonLayout;
    @BindView(R.id.tvReason)
    TextView tvReason;
    @BindView(R.id.tvPhotoCount)
    TextView tvPhotoCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvCompanyText)
    TextView tvCompanyText;
    @BindView(R.id.etCompanyName)
    EditText etCompanyName;
    @BindView(R.id.tvOrderNumberText)
    TextView tvOrderNumberText;
    @BindView(R.id.etOrderNumber)
    EditText etOrderNumber;
    @BindView(R.id.tvInfoText)
    TextView tvInfoText;
    @BindView(R.id.etInfo)
    EditText etInfo;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    /**
     * photoAdapter holds this same list object, so adds, removals and set calls here change what
     * the strip shows after a notify. Entries start as local file paths and become http URLs as
     * uploads succeed; the picker caps the list at three.
     */
    private List<String> photos = new ArrayList<>();

    private AfterSaleReasonPopup reasonPopup ;
    private PhotoDetailRecyclerAdapter photoAdapter ;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_after_sale_return_goods);
        ButterKnife.bind(this);

        // The caller must pass this extra. bindProductInfo and submitRefund read orderProduct and
        // mallOrderProductId, so these two lines run before the setup calls below.
        orderProduct = (UserOrderProduct) getIntent().getSerializableExtra("userOrderProduct");
        mallOrderProductId = orderProduct.getMallOrderProductId();
        bindProductInfo();
        initPhotoRecycler();
        initReasonPopup();
        bindListeners();
    }

    private int mallOrderProductId ;

    private UserOrderProduct orderProduct ;

    /**
     * Choosing a reason darkens the label from its placeholder color and writes the reason into
     * it. The confirm check compares this same text against the placeholder 请选择 to tell whether a
     * reason was chosen.
     */
    private void initReasonPopup(){
        reasonPopup = new AfterSaleReasonPopup(this, new AfterSaleReasonPopup.ReasonListener() {
            @Override
            public void onReasonSelected(String reason) {
                tvReason.setTextColor(Color.parseColor("#3f3f3f"));
                tvReason.setText(reason);
                if(reasonPopup != null && reasonPopup.isShowing()){
                    reasonPopup.dismiss();
                }
            }
        });
    }


    private void initPhotoRecycler(){
        // Every child except the last photo cell gets 15dp of right spacing; see
        // SpacesItemDecoration.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(15f)));
        photoAdapter = new PhotoDetailRecyclerAdapter(this, photos);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 点击添加图片
                if (position == -1) {
                    // Only the footer add icon passes -1. maxNum asks the picker for the slots
                    // left out of three, e.g. with 1 photo already chosen it allows 2 more. The
                    // pick comes back to onActivityResult under request code 136.
                    Intent intent1 = new Intent(AfterSaleReturnGoodsActivity.this, LocalPhotoActivity.class);
                    intent1.putExtra("selectMode", 1);
                    intent1.putExtra("maxNum", 3 - photos.size());
                    intent1.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent1, 136);
                } else {
                    // 进入图片预览页
                    photoAdapter.setEditMode(!photoAdapter.isEditMode());
                    photoAdapter.setPhotos(photos);
                    Intent intent = new Intent(AfterSaleReturnGoodsActivity.this, PrePhotoActivity.class);
                    // The cast holds because photos is created as an ArrayList.
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) photos);
                    startActivity(intent);

                }
            }
        });

        photoAdapter.setDeleteListener(new ItemDeleteListener() {

            @Override
            public void onDelete(int position) {
                // position is read with getAdapterPosition at click time. Removing it shifts every
                // later photo down one index.
                photos.remove(position);
                photoAdapter.setPhotos(photos);

            }
        });

    }

    /**
     * Shows one cell per photo plus a trailing footer cell for adding photos. View type 0 marks
     * the footer at the last position, and 1 marks the photo cells.
     */
    private class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {

        private List<String> photoList = new ArrayList<>();
        private Context context;
        private boolean editMode = false;

        PhotoDetailRecyclerAdapter(Context context, List<String> photoList) {
            super();
            this.context = context;
            this.photoList = photoList;

        }

        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {
                return 0;
            } else {
                return 1;
            }
        }

        boolean isEditMode() {
            return editMode;
        }

        void setPhotos(List<String> photoList) {
            this.photoList = photoList;
            notifyDataSetChanged();
        }

        void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView itemImage;
            ImageView deleteImage;
            ImageView footerImage;

            /**
             * This type is not the adapter view type: onCreateViewHolder passes 1 for the footer
             * layout and 2 for the photo layout. Only the matching image fields are looked up, and
             * the others stay null.
             */
            ViewHolder(View view, int type) {
                super(view);
                if (type == 1) {
                    footerImage = view.findViewById(R.id.ivFooterImg);
                } else {
                    itemImage = view.findViewById(R.id.ivItemImg);
                    deleteImage = view.findViewById(R.id.ivDelete);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder;
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_after_sale_photo_item_footer, null);
                holder = new ViewHolder(view, 1);

            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_after_sale_photo_item_img, null);
                holder = new ViewHolder(view, 2);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The footer shows only while there are fewer than three photos, matching the picker
            // limit. E.g. with 3 photos the count is 4, and the footer at position 3 is hidden.
            if (getItemViewType(position) == 0) {
                // 底部添加图标的
                if (photoList.size() < 3) {
                    holder.footerImage.setVisibility(View.VISIBLE);
                } else {
                    holder.footerImage.setVisibility(View.GONE);
                }
                holder.footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // There is no null check here, so setItemClickListener must run before the
                        // footer can be tapped.
                        itemClickListener.onItemClick(v, holder, -1);
                    }
                });
            } else {
                holder.deleteImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(photoList.get(position)).centerCrop().into(holder.itemImage);
                holder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, holder, position);
                        }
                    }
                });


                holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteListener.onDelete(holder.getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot holds the footer: 2 photos give 3 items with the footer at position
            // 2. From 9 photos upward the count stays at 10.
            return photoList.size() < 9 ? photoList.size() + 1 : 10;
        }

        private ItemClickListener itemClickListener;
        void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }


        private ItemDeleteListener deleteListener;
        void setDeleteListener(ItemDeleteListener deleteListener) {
            this.deleteListener = deleteListener;
        }
    }

    private interface ItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private interface ItemDeleteListener {
        void onDelete(int position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Appends the paths returned under the PHOTOS key. A canceled pick or an empty or missing
        // list leaves photos unchanged.
        if (requestCode == 136 && resultCode == RESULT_OK) {
            // 从照片选择的回调
            List<String> selectPhotos = data.getStringArrayListExtra("PHOTOS");
            if (selectPhotos == null || selectPhotos.isEmpty()) {
                return;
            }
            photos.addAll(selectPhotos);
            photoAdapter.setPhotos(photos);
        }
    }

    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        SpacesItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // The last photo cell gets no right spacing. E.g. with 2 photos, positions 0 and 2
            // (the footer) get space and position 1 does not.
            if (parent.getChildPosition(view) + 1 == photos.size()) {
                return;
            }
            outRect.right = space;

        }
    }

    private void bindProductInfo(){
        if(!NetworkUtils.isActivityDestroyed(this)){
            // A relative image path is prefixed with ApiUrls.imageBaseUrl, and a value already
            // starting with http is used as is. The Glide load is skipped when
            // NetworkUtils.isActivityDestroyed reports this activity destroyed.
            String url = orderProduct.getProductImageUrl().startsWith("http") ?
                    orderProduct.getProductImageUrl() : ApiUrls.imageBaseUrl+orderProduct.getProductImageUrl();
            Glide.with(this).load(url).into(ivProductImage);
        }
        tvProductName.setText(orderProduct.getProductName());
        tvSpecification.setText(orderProduct.getProductSkuDetail());
        tvBuyCount.setText("x"+orderProduct.getProductCount());
        tvProductPrice.setText(String.valueOf(orderProduct.getProductBuyingPrice()));
    }


    /**
     * Sent unchanged in both the signed map and the request parameters; nothing in this class
     * changes it.
     */
    private int refundType = 1 ;

    private void bindListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        rlReasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dims the window to 40% opacity, then shows the popup anchored at the bottom of
                // llBaseLayout. The isShowing guard keeps it from being shown twice.
                if (reasonPopup != null && !reasonPopup.isShowing()) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().setAttributes(params);
                    reasonPopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }

            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled and progress shown before validating, so every early
                // return below must re-enable the button and hide progress. While it is disabled,
                // a second tap can't start another round of uploads or submits.
                btnConfirm.setEnabled(false);
                showProgress(true);
                // 请选择 is the placeholder text shown until a reason is picked in the popup.
                if(tvReason.getText().toString().equals("请选择")){
                    ToastUtil.showShortToast(AfterSaleReturnGoodsActivity.this,"请选择退货原因");
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    return;
                }
                if(TextUtils.isEmpty(etCompanyName.getText().toString().trim())){
                    ToastUtil.showShortToast(AfterSaleReturnGoodsActivity.this,"请输入快递公司");
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    return;
                }
                if(TextUtils.isEmpty(etOrderNumber.getText().toString().trim())){
                    ToastUtil.showShortToast(AfterSaleReturnGoodsActivity.this,"请输入快递单号");
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    return;
                }
                if (photos.isEmpty()) {
                    submitRefund();
                } else {
                    // Uploads start for each local photo not already uploading (a failed upload's
                    // entry is removed, so it is retried); once none is left, later taps submit.
                    if (hasPhotoToUpload()) {
                        for (int i = 0; i < photos.size(); i++) {
                            String info = photos.get(i);
                            // E.g. with two local photos, both are marked false and start
                            // uploading. When the first succeeds the map is {0=true, 1=false}, so
                            // nothing is submitted. When the second succeeds it becomes {0=true,
                            // 1=true}, and submitRefund runs once.
                            if (!info.startsWith("http") && !Boolean.FALSE.equals(photoUploadStatus.get(i))) {
                                photoUploadStatus.put(i, false);
                                uploadImage(i, photos.get(i), new UploadCallback() {
                                    @Override
                                    public void onSuccess(int index, String key) {

                                        // Storing the full URL makes hasPhotoToUpload skip this
                                        // photo on a later tap, and submitRefund sends it as an
                                        // image URL.
                                        photos.set(index, ApiUrls.imageBaseUrl+key);
                                        photoUploadStatus.put(index, true);
                                        if (!photoUploadStatus.containsValue(false) && !hasPhotoToUpload()) {
                                            // 所有图片均上传成功,开始提交
                                            submitRefund();

                                        }
                                    }

                                    @Override
                                    public void onFailure(int index, String error) {
                                        ToastUtil.showShortToast(AfterSaleReturnGoodsActivity.this, "上传第" + (index + 1) + "张图片失败");
                                        // Only this index is cleared. Other uploads still in
                                        // flight keep their false entries and may finish later,
                                        // but none of them submits while this photo stays a local
                                        // path.
                                        photoUploadStatus.remove(index);
                                        showProgress(false);
                                        btnConfirm.setEnabled(true);

                                    }
                                });
                            }
                        }
                    } else {
                        // Reached when every photo is already a URL, e.g. when an earlier round
                        // uploaded them all but the submit failed. The request is then sent again
                        // without re-uploading.
                        if (!photoUploadStatus.containsValue(false)) {
                            // 所有图片均上传成功,开始提交
                            submitRefund();

                        }
                    }
                }

            }
        });


    }

    /**
     * Photo index → uploaded flag; false while in flight; a failed upload has no entry.
     */
    private Map<Integer, Boolean> photoUploadStatus = new HashMap<>();

    /**
     * True when some photo is still a local path with no upload in progress.
     */
    private boolean hasPhotoToUpload() {
        // A photo counts when it is not an http URL and its status is not false, i.e. it has no
        // entry.
        for (int i = 0; i < photos.size(); i++) {
            if (!photos.get(i).startsWith("http") && !Boolean.FALSE.equals(photoUploadStatus.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-encodes the image to a new file, fetches an upload token for it, then uploads via
     * ReturnGoodsImageUploadCallback; the result reaches callback with the given index.
     */
    private void uploadImage(int index, String path, UploadCallback callback) {
        try {
            // 文件路径得到bitmap
            InputStream in = new FileInputStream(path);
            Bitmap bitmap;
            try {
                // The stream is closed in finally, whatever the decode outcome.
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            // The upload sends this re-encoded temp file, not the original path.
            File file = BitmapUtils.saveToTempFile(bitmap);

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();


            // The token request names the file by its content hash plus .jpg. uploadFileToQiniu
            // uses that same name as the object key, so identical images get the same key.
            Request request = new Request.Builder()
                    .url(ApiUrls.UPLOAD_TOKEN_URL + "?fileName=" + FileHashUtils.getFileHash(file) + ".jpg")
                    .get()
                    .build();
            // The call is enqueued asynchronously, so this method returns before the token
            // arrives, and the outcome reaches callback later.
            okHttpClient.newCall(request).enqueue(new ReturnGoodsImageUploadCallback(this, callback, index, file));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file reports failure right away, on the thread that called uploadImage.
            callback.onFailure(index, e.toString());
        }
    }

    /**
     * Uploads file to Qiniu under its content-hash name using the given token. It then reports to
     * callback, tagged with index, either the stored key from the response JSON or an error.
     */
    void uploadFileToQiniu(final int index, File file, String uploadToken, final UploadCallback callback) {


        // Each call builds a new UploadManager with this configuration, so HTTPS and the fixed
        // zone apply to every photo.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)           // 链接超时

                .useHttps(true)               // 是否使用https上传域名

                .responseTimeout(60)          // 服务器响应超时

                .zone(FixedZone.zone1)        // 设置区域

                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, FileHashUtils.getFileHash(file) + ".jpg", uploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                // The key is taken from the response body, not from the key
                                // argument, and onSuccess prefixes it with the image base URL. A
                                // body without a key throws, and the catch turns that into
                                // onFailure.
                                String tempKey = res.getString("key");
                                callback.onSuccess(index, tempKey);
                            } else {
                                //失败
                                callback.onFailure(index, info.error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFailure(index, e.toString());
                        }

                    }
                }, null);
    }

    /**
     * index is the photo's position in photos. key is the stored object name, without the base
     * URL.
     */
    interface UploadCallback {
        void onSuccess(int index, String key);

        void onFailure(int index, String error);
    }

    private void submitRefund(){
        ApiClient apiClient = new ApiClient(this);

        // The timestamp is in seconds, and the nonce is 16 random characters.
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final String nonceStr = RandomUtils.randomString(16);
        // TreeMap keeps keys in ascending order. The signed set omits refundRemark and the image
        // URLs; sortedParams sends them, but they are not covered by sign.
        SortedMap<String, String> sortedMap = new TreeMap<>();

        sortedMap.put("nonceStr", nonceStr);
        sortedMap.put("timestamp", timestamp);
        sortedMap.put("mallOrderProductId", String.valueOf(mallOrderProductId));
        sortedMap.put("refundReason", tvReason.getText().toString());
        sortedMap.put("refundType", String.valueOf(refundType));
        sortedMap.put("refundExpressName", etCompanyName.getText().toString());
        sortedMap.put("refundExpressNumber", etOrderNumber.getText().toString());
        String sign = SignUtils.sign("UTF-8", sortedMap);


        SortedMap<String, String> sortedParams = new TreeMap<>();
        sortedParams.put("nonceStr", nonceStr);
        sortedParams.put("timestamp", timestamp);
        sortedParams.put("mallOrderProductId", String.valueOf(mallOrderProductId));
        sortedParams.put("refundReason", tvReason.getText().toString());
        sortedParams.put("refundType", String.valueOf(refundType));
        sortedParams.put("refundRemark", etInfo.getText().toString());
        sortedParams.put("refundExpressName", etCompanyName.getText().toString());
        sortedParams.put("refundExpressNumber", etOrderNumber.getText().toString());
        sortedParams.put("sign", sign);
        // Image URLs are sent in indexed form, e.g. mallOrderRefundImageList[0].imageUrl. With at
        // most three photos the indices are single digits, so the map's string order matches index
        // order.
        if(!photos.isEmpty()){
            for(int i=0; i < photos.size();i++){
                sortedParams.put("mallOrderRefundImageList["+i+"].imageUrl",photos.get(i));
            }
        }

        apiClient.post2(sortedParams, ApiUrls.REFUND_USER_ORDER, new MainThreadCallback() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                Result result = gson.fromJson(json,Result.class);
                // On success the button stays disabled, so the request can't be sent twice. The
                // dialog's confirm closes the activity.
                if(result.getStatus() == 200){
                    showProgress(false);
                    CommonDialogs.showTipWithCallback(AfterSaleReturnGoodsActivity.this,"提示", "提交退货退款申请成功", "确定", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                }else{
                    // A non-200 status and a transport error are handled alike: the button is
                    // re-enabled for another try. Photos already uploaded stay URLs, so a retry
                    // skips re-uploading them.
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    CommonDialogs.showTipDialog(AfterSaleReturnGoodsActivity.this,"提示", "提交退货退款申请失败","确定");
                }
            }

            @Override
            public void onError(String msg) {
                btnConfirm.setEnabled(true);
                showProgress(false);
                CommonDialogs.showTipDialog(AfterSaleReturnGoodsActivity.this,"提示", "提交退货退款申请失败","确定");

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume, so the two calls are
        // paired for this screen.
        StatService.onPageEnd(this, "AfterSaleReturnGoodsActivity");

    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AfterSaleReturnGoodsActivity");
    }
}
