/*
 * Shows the details of one after-sale record, which arrives as the Serializable "userAfterSale"
 * intent extra that the list adapter puts. onCreate picks the four section labels from the refund
 * type, fills in the product, reason, remark and courier fields, and copies each refund image URL
 * into imageUrls. initRecyclerView then shows those URLs in a horizontal strip through
 * PhotoDetailRecyclerAdapter, with SpacesItemDecoration spacing the photos. Both of these read the
 * same imageUrls list, so it must be filled before initRecyclerView runs.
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
import com.telvavio.yuyueba.app.model.MallOrderRefundImage;
import com.telvavio.yuyueba.app.model.UserAfterSale;
import com.telvavio.yuyueba.app.model.UserBean;

import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.util.AppDatabase;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class UserLookAfterSaleActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.tvReasonText)
    public TextView tvReasonText;

    @BindView(R.id.tvInfoText)
    public TextView tvInfoText;

    @BindView(R.id.tvCompanyText)
    public TextView tvCompanyText;

    @BindView(R.id.tvOrderNumberText)
    public TextView tvOrderNumberText;

    @BindView(R.id.ivProductImage)
    public ImageView ivProductImage;

    @BindView(R.id.tvProductName)
    public TextView tvProductName;

    @BindView(R.id.tvSpecification)
    public TextView tvSpecification;

    @BindView(R.id.tvBuyCount)
    public TextView tvBuyCount;

    @BindView(R.id.tvProductPrice)
    public TextView tvProductPrice;

    @BindView(R.id.tvReason)
    public TextView tvReason;

    @BindView(R.id.tvInfo)
    public TextView tvInfo;

    @BindView(R.id.tvCompanyName)
    public TextView tvCompanyName;

    @BindView(R.id.tvOrderNumber)
    public TextView tvOrderNumber;

    @BindView(R.id.tvPhotoCount)
    public TextView tvPhotoCount;

    @BindView(R.id.llProductPriceLayout)
    public LinearLayout llProductPriceLayout;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @BindView(R.id.rlReasonLayout)
    public RelativeLayout rlReasonLayout;

    /**
     * Replaced in onCreate by the record's own list; the empty initial list is not used after
     * that.
     */
    public List<MallOrderRefundImage> refundImages = new ArrayList<>();
    /**
     * Filled in onCreate before the adapter is built. The adapter and the item decoration both
     * read this list.
     */
    public List<String> imageUrls = new ArrayList<>();
    public PhotoDetailRecyclerAdapter photoAdapter;
    public UserAfterSale afterSale;

    public UserBean user;
    /**
     * Copied from the record. 1 selects the return-and-refund labels and any other value selects
     * the exchange labels.
     */
    public int refundType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_look_after_sale);
        ButterKnife.bind(this);

        user = AppDatabase.getUser(this);

        // The extra is required: if it is missing, afterSale is null and the next line throws.
        afterSale = (UserAfterSale) getIntent().getSerializableExtra("userAfterSale");
        refundType = afterSale.getRefundType();
        tvReasonText.setText(refundType == 1 ? "退货退款原因" : "换货原因");
        tvInfoText.setText(refundType == 1 ? "退款退货说明" : "换货说明");
        tvCompanyText.setText(refundType == 1 ? "退款退货快递公司" : "换货快递公司");
        tvOrderNumberText.setText(refundType == 1 ? "退款退货快递单号" : "换货快递单号");

        if (!NetworkUtils.isActivityDestroyed(this)) {
            // Uses the same URL rule as the list: paths not starting with "http" get
            // ApiUrls.imageBaseUrl prepended.
            Glide.with(this).load(afterSale.getProductImageUrl().startsWith("http") ? afterSale.getProductImageUrl() : ApiUrls.imageBaseUrl + afterSale.getProductImageUrl()).into(ivProductImage);
        }
        tvProductName.setText(afterSale.getProductName());
        tvSpecification.setText(afterSale.getProductSkuDetail());
        tvBuyCount.setText("x" + afterSale.getProductCount());
        tvProductPrice.setText(String.valueOf(afterSale.getProductBuyingPrice()));
        tvReason.setText(afterSale.getRefundReason());
        tvInfo.setText(afterSale.getRefundRemark());
        tvCompanyName.setText(afterSale.getRefundExpressName());
        tvOrderNumber.setText(afterSale.getRefundExpressNumber());

        // The record's image list must be non-null, since size() is called on it directly.
        refundImages = afterSale.getMallOrderRefundImageList();
        for (int a = 0; a < refundImages.size(); a++) {
            // Only the URL strings are kept, in the same order as the image records.
            imageUrls.add(refundImages.get(a).getImageUrl());
        }
        // Shows the photo count in parentheses, e.g. 3 images give "(3)".
        tvPhotoCount.setText("(" + imageUrls.size() + ")");

        // Runs after imageUrls is filled, so the adapter and the decoration see every URL from the
        // start.
        initRecyclerView();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "UserLookAfterSaleActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "UserLookAfterSaleActivity");
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initRecyclerView() {
        // The gap is DensityUtils.dpToPx(15.0F) and goes to the right of each photo except the
        // last.
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtils.dpToPx(15.0F)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the photos form one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        photoAdapter = new PhotoDetailRecyclerAdapter(this, imageUrls);
        recyclerView.setAdapter(photoAdapter);
    }


    /**
     * Displays each URL as a center-cropped image. It keeps the list it is given, so it shows the
     * activity's imageUrls.
     */
    public class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {
        public List<String> imageUrls = new ArrayList<String>();
        public Context context;

        public PhotoDetailRecyclerAdapter(Context context, List<String> imgList) {
            this.context = context;
            imageUrls = imgList;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The item layout has a delete icon, which is always hidden here, so each photo shows
            // only its image.
            holder.deleteButton.setVisibility(View.GONE);
            // URLs are loaded as stored, without the imageBaseUrl prefix that the product image
            // uses.
            Glide.with(context).load(imageUrls.get(position)).centerCrop().into(holder.image);
        }

        @Override
        public PhotoDetailRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_after_sale_photo_item_img, null);
            return new PhotoDetailRecyclerAdapter.ViewHolder(view, 2);
        }

        @Override
        public int getItemCount() {
            // A null list counts as no photos.
            if (imageUrls == null) {
                return 0;
            } else {
                return imageUrls.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Every position reports the same type, TYPE_ADD, so all photos share one layout.
            return TYPE_ADD;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView image, deleteButton;

            public ViewHolder(View view, int viewType) {
                super(view);
                image = view.findViewById(R.id.ivItemImg);
                deleteButton = view.findViewById(R.id.ivDelete);
            }

        }
    }

    /**
     * The only view type this adapter returns.
     */
    private static final int TYPE_ADD = 1;

    // Adds right-hand spacing after every photo except the last one.
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * The right-hand gap in pixels, as passed to the constructor.
         */
        public int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Compares against the activity's imageUrls, not the adapter's field. With 3 photos,
            // positions 0 and 1 get the gap and position 2 (2 + 1 == 3) does not.
            if (parent.getChildPosition(view) + 1 != imageUrls.size()) {
                outRect.right = spacing;
            }
        }
    }
}
