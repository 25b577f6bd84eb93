/*
 * Shows one after-sale request to the merchant and lets them accept or reject it. onCreate reads
 * the BusinessAfterSale from the Intent extra "businessAfterSale". It fills the product, reason,
 * remark and courier views, choosing labels by refundType (1 is a return, anything else an
 * exchange), and copies the request's image URLs into photoUrls for a horizontal photo list. The
 * two buttons call submitReturnStatus with 3 or 4. That method posts a signed request to
 * ApiUrls.returnStatusUrl: a response with status 200 shows a success dialog whose confirm closes
 * the screen, and any other outcome shows a failure dialog.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BusinessAfterSale;
import com.telvavio.yuyueba.app.model.MallOrderRefundImage;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 商家查看售后详情 -- 处理
 */

public class BusinessDealAfterSaleActivity extends BaseActivity{

    /**
     * ButterKnife.bind in onCreate fills these fields. They must not be private, because the
     * binding class assigns them directly.
     */
    @BindView(R.id.ivBack) public ImageView ivBack;

    @BindView(R.id.ivProductImage) public ImageView ivProductImage;
    @BindView(R.id.tvProductName) public TextView tvProductName;
    @BindView(R.id.tvSpecification) public TextView tvSpecification;
    @BindView(R.id.tvProductPrice) public TextView tvProductPrice;
    @BindView(R.id.llProductPriceLayout) public LinearLayout llProductPriceLayout;
    @BindView(R.id.tvBuyCount) public TextView tvBuyCount;

    @BindView(R.id.tvReasonText) public TextView tvReasonText;
    @BindView(R.id.tvReason) public TextView tvReason;
    @BindView(R.id.rlReasonLayout) public RelativeLayout rlReasonLayout;

    @BindView(R.id.tvInfoText) public TextView tvInfoText;
    @BindView(R.id.tvInfo) public TextView tvInfo;

    @BindView(R.id.tvCompanyText) public TextView tvCompanyText;
    @BindView(R.id.tvCompanyName) public TextView tvCompanyName;

    @BindView(R.id.tvOrderNumberText) public TextView tvOrderNumberText;
    @BindView(R.id.tvOrderNumber) public TextView tvOrderNumber;

    @BindView(R.id.tvPhotoCount) public TextView tvPhotoCount;
    @BindView(R.id.recyclerView) public RecyclerView recyclerView;
    @BindView(R.id.btnLeft) public Button btnLeft;
    @BindView(R.id.btnRight) public Button btnRight;
    @BindView(R.id.llBaseLayout) public LinearLayout llBaseLayout;

    /**
     * The logged-in user from AppDatabase; its user id is sent as shopUserId.
     */
    public UserBean user;
    /**
     * The request passed in by the calling screen; onCreate needs it to be present.
     */
    public BusinessAfterSale businessAfterSale;
    /**
     * onCreate replaces this empty list with the record's own image list.
     */
    public List<MallOrderRefundImage> refundImages = new ArrayList<>();
    /**
     * Filled once in onCreate from refundImages. The photo adapter and the spacing decoration both
     * read this same list.
     */
    public List<String> photoUrls = new ArrayList<>();
    public PhotoDetailRecyclerAdapter photoAdapter;

    public int mallOrderProductId; // 订单项ID
    public int refundType; // 退货类型：1-退货，否则换货

    // 设置用户处理
    public static void requestReturnStatus(BusinessDealAfterSaleActivity activity, int status){
        // Single path from both buttons to the network call; status is sent as
        // productReturnStatus.
        activity.submitReturnStatus(status);
    }

    /**
     * Returns the live list rather than a copy, typed as a raw List.
     */
    public static List getPhotoUrls(BusinessDealAfterSaleActivity activity){
        return activity.photoUrls;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before ButterKnife.bind, which looks the views up in the layout this call
        // inflates.
        setContentView(R.layout.activity_business_deal_after_sale);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        // The extra must be present and deserialize to BusinessAfterSale, because every step below
        // reads from it.
        businessAfterSale = (BusinessAfterSale) getIntent().getSerializableExtra("businessAfterSale");
        mallOrderProductId = businessAfterSale.getMallOrderProductId();
        refundType = businessAfterSale.getRefundType();

        // All four labels switch on refundType: 1 gets return-and-refund wording, and any other
        // value gets exchange wording.
        tvReasonText.setText(refundType == 1 ? "退货退款原因" : "换货原因");
        tvInfoText.setText(refundType == 1 ? "退款退货说明" : "换货说明");
        tvCompanyText.setText(refundType == 1 ? "退款退货快递公司" : "换货快递公司");
        tvOrderNumberText.setText(refundType == 1 ? "退款退货快递单号" : "换货快递单号");

        // Same rule as the list rows: paths not starting with "http" are prefixed with
        // ApiUrls.imageBaseUrl.
        if(!ActivityUtils.isDestroyed(this)){
            Glide.with(this)
                    .load(businessAfterSale.getProductImageUrl().startsWith("http") ? businessAfterSale.getProductImageUrl()
                            : ApiUrls.imageBaseUrl + businessAfterSale.getProductImageUrl())
                    .into(ivProductImage);
        }
        tvProductName.setText(businessAfterSale.getProductName());
        tvSpecification.setText(businessAfterSale.getProductSkuDetail());
        tvBuyCount.setText("x" + businessAfterSale.getProductCount());
        tvProductPrice.setText(String.valueOf(businessAfterSale.getProductBuyingPrice()));

        tvReason.setText(businessAfterSale.getRefundReason());
        tvInfo.setText(businessAfterSale.getRefundRemark());
        tvCompanyName.setText(businessAfterSale.getRefundExpressName());
        tvOrderNumber.setText(businessAfterSale.getRefundExpressNumber());

        // The record's image list must not be null. Its URLs are copied into photoUrls in the same
        // order.
        refundImages = businessAfterSale.getMallOrderRefundImageList();
        for(int i=0; i<refundImages.size(); i++){
            photoUrls.add(refundImages.get(i).getImageUrl());
        }
        // The count is shown in brackets, so three images display as "(3)".
        tvPhotoCount.setText("(" + photoUrls.size() + ")");

        // Runs after photoUrls is filled, so the adapter and the decoration see every image from
        // the first layout.
        initPhotoRecycler();

        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume, so that StatService can pair each
        // start with its end.
        StatService.onPageEnd(this, "BusinessDealAfterSaleActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessDealAfterSaleActivity");
    }


    /**
     * The left button accepts (status 3) and the right button rejects (status 4); back closes the
     * screen without sending anything.
     */
    public final void bindClickListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 同意申请
                requestReturnStatus(BusinessDealAfterSaleActivity.this, 3);
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 拒绝申请
                requestReturnStatus(BusinessDealAfterSaleActivity.this, 4);
            }
        });
    }

    /**
     * Builds two sorted maps from one nonce and one timestamp. SignUtils signs param, and map,
     * which also carries refundType and the resulting sign, is what gets posted.
     */
    public final void submitReturnStatus(int status){
        ApiClient client = new ApiClient(this);
        // Timestamp in whole seconds, so 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        // A 16-character random nonce; the same value goes into both maps.
        String randomStr = RandomUtils.randomString(16);

        // TreeMap keeps its keys in sorted order, and SignUtils receives it as a SortedMap.
        SortedMap<String, String> param = new TreeMap<>();
        param.put("nonceStr", randomStr);
        param.put("timestamp", timestamp);
        param.put("productReturnStatus", String.valueOf(status));
        param.put("mallOrderProductId", String.valueOf(mallOrderProductId));
        param.put("shopUserId", user.getUserId());

        // sign
        SortedMap<String, String> map = new TreeMap<>();
        map.put("nonceStr", randomStr);
        map.put("timestamp", timestamp);
        map.put("shopUserId", user.getUserId());
        map.put("refundType", String.valueOf(refundType));
        map.put("mallOrderProductId", String.valueOf(mallOrderProductId));
        map.put("productReturnStatus", String.valueOf(status)); //2-退款中，3-退款成功，4-退款失败
        // The signature is computed over param's entries using UTF-8 and is added to map under the
        // key "sign".
        String sign = SignUtils.sign("UTF-8", param);
        map.put("sign", sign);

        // Transport failures reach onError. A received body reaches onSuccess, where the JSON
        // status decides the outcome.
        client.post2(map, ApiUrls.returnStatusUrl, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                showProgress(false);
                CommonDialogs.showTipDialog(BusinessDealAfterSaleActivity.this, "提示", "处理失败", "确定");
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                // The body must parse as a Result; only status 200 counts as success.
                Result result = gson.fromJson(response, Result.class);
                if(result.getStatus() == 200){
                    showProgress(false);
                    CommonDialogs.showTipWithCallback(BusinessDealAfterSaleActivity.this, "提示", "处理成功", "确定", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The screen closes only after the merchant confirms the success
                            // dialog.
                            finish();
                        }
                    });
                }else {
                    showProgress(false);
                    CommonDialogs.showTipDialog(BusinessDealAfterSaleActivity.this, "提示", "处理失败", "确定");
                }
            }
        });
    }

    // 设置图片列表
    public final void initPhotoRecycler(){
        // 15 dp is converted to pixels to set the gap between photos.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(15.0F)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so all photos sit in one row that can be scrolled.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        photoAdapter = new PhotoDetailRecyclerAdapter(this, photoUrls);
        recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Adds spacing to the right of every photo except the last, measured against photoUrls.size().
     * With 3 photos, positions 0 and 1 get the gap and position 2 does not.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Adapter position of this child, compared with the photo count to detect the last
            // item.
            int pos = parent.getChildPosition(view);
            if (pos + 1 != photoUrls.size()) {
                outRect.right = spacing;
            }
        }
    }
    /**
     * A display-only photo list: each row loads one URL cropped to fill its image view, and the
     * delete icon is hidden.
     */
    public static class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder>{

        public Context context;
        public List<String> imageUrls = new ArrayList<>();

        public PhotoDetailRecyclerAdapter(Context context, List<String> imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @Override
        public PhotoDetailRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the layout_* attributes on the item layout's root
            // are not applied.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_after_sale_photo_item_img, null);
            PhotoDetailRecyclerAdapter.ViewHolder viewHolder = new PhotoDetailRecyclerAdapter.ViewHolder(view, 2);
            return viewHolder;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same view type, so all rows share one recycle pool.
            return 1;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The delete icon is hidden on every bind, because this list offers no editing.
            ViewHolder.getDeleteView(holder).setVisibility(View.GONE);

            // URLs are loaded exactly as given, without the imageBaseUrl prefix used for the
            // product image.
            Glide.with(context).load(imageUrls.get(position)).centerCrop().into(ViewHolder.getImageView(holder));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            if(imageUrls == null){
                return 0;
            }else {
                return imageUrls.size();
            }
        }

        public static class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView imageView;
            public ImageView deleteView;

            public ViewHolder(View itemView, int viewType) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ivItemImg);
                deleteView = itemView.findViewById(R.id.ivDelete);
            }

            public static ImageView getDeleteView(ViewHolder viewHolder){
                return viewHolder.deleteView;
            }

            public static ImageView getImageView(ViewHolder viewHolder){
                return viewHolder.imageView;
            }
        }
    }
}
