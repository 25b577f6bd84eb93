/*
 * Binds a list of BusinessAfterSale records to RecyclerView rows, one row per record, each showing
 * the shop, product image, name, spec, count and price plus a return or exchange status.
 * onCreateViewHolder inflates the row layout, and the inner view holder looks up every child view
 * once. onBindViewHolder then fills those views from items.get(position): refundType picks the
 * return or exchange wording and icon, and productReturnStatus picks the status text, its colour
 * and whether the detail button shows. A press on that button passes the row's position to the
 * ItemActionListener given at construction.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.BusinessAfterSale;
import com.telvavio.yuyueba.app.util.ActivityUtils;

import java.util.List;

/**
 * Keeps the caller's list by reference rather than copying it, so changes the caller makes to that
 * list appear only after the caller notifies the adapter.
 */
public class BusinessAfterSaleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Must be an Activity, because onBindViewHolder casts it to Activity for the destroyed check
     * before loading images.
     */
    public Context context;
    public List<BusinessAfterSale> items;
    /**
     * Receives the position of a row whose detail button was pressed; only rows with status 2 wire
     * the button.
     */
    public ItemActionListener itemListener;

    public BusinessAfterSaleRecyclerAdapter(Context context, List<BusinessAfterSale> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.itemListener = listener;
    }

    /**
     * Static accessor for a given adapter's listener; the adapter argument must not be null.
     */
    public static ItemActionListener getItemListener(BusinessAfterSaleRecyclerAdapter adapter) {
        return adapter.itemListener;
    }

    @Override
    public BusinessAfterSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.business_after_sale_item, parent, false);
        return new BusinessAfterSaleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data exists, and a
        // count of 0 means onBindViewHolder is never called.
        if(items == null || items.isEmpty()){
            return 0;
        }else {
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position always lies in 0..getItemCount()-1 here, so items is non-null whenever binding
        // runs.
        BusinessAfterSale afterSale = items.get(position);
        // The cast holds because onCreateViewHolder only ever returns BusinessAfterSaleViewHolder.
        BusinessAfterSaleViewHolder viewHolder = (BusinessAfterSaleViewHolder) holder;

        viewHolder.shopName.setText(afterSale.getBuyerOrderName());
        // While the host Activity is destroyed the image load is skipped, but the text views below
        // are still filled.
        if(!ActivityUtils.isDestroyed((Activity) context)){
            // Paths not starting with "http" get ApiUrls.imageBaseUrl in front, so "/img/a.png" becomes
            // baseUrl + "/img/a.png". "https" URLs also start with "http" and are used as given.
            // The image URL must not be null.
            Glide.with(context)
                    .load(afterSale.getProductImageUrl().startsWith("http") ? afterSale.getProductImageUrl()
                            : ApiUrls.imageBaseUrl + afterSale.getProductImageUrl())
                    .into(viewHolder.productImage);
        }
        viewHolder.productName.setText(afterSale.getProductName());
        viewHolder.specification.setText(afterSale.getProductSkuDetail());
        // The count gets a leading x, so a count of 2 shows as "x2".
        viewHolder.buyCount.setText("x" + afterSale.getProductCount());
        // The price is shown through String.valueOf with no currency sign or rounding added here.
        viewHolder.productPrice.setText(String.valueOf(afterSale.getProductBuyingPrice()));

        // Only refundType 1 is a return (退货); every other value, including 0, takes the exchange
        // branch.
        if(afterSale.getRefundType() == 1){
            viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_after_sale_refund));
            viewHolder.orderStatus.setText("退货");
            // Status 2 means in progress: red status text, a "merchant is processing" tip, and the
            // detail button shown and wired to the listener.
            if(afterSale.getProductReturnStatus() == 2){
                viewHolder.smallStatus.setText("退款中");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#ff4f54"));
                viewHolder.smallTip.setText("商家正在处理中");
                viewHolder.lookDetail.setVisibility(View.VISIBLE);
                viewHolder.lookDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position this row had when it was bound.
                        itemListener.onActionClick(position);
                    }
                });
            }else if(afterSale.getProductReturnStatus() == 3){
                // Status 3 is a completed refund, and its tip includes the refund amount, so a
                // refund price of 50 shows 退款成功￥50元.
                viewHolder.smallStatus.setText("退款成功");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#333333"));
                viewHolder.smallTip.setText("退款成功￥" + afterSale.getOrderRefundPrice() + "元");
                viewHolder.lookDetail.setVisibility(View.GONE);
            }else if(afterSale.getProductReturnStatus() == 4){
                // Status 4 is a failed refund; the tip tells the user to contact the merchant, and
                // the detail button is hidden.
                viewHolder.smallStatus.setText("退款失败");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#333333"));
                viewHolder.smallTip.setText("退款已失败，如有需要请联系商家");
                viewHolder.lookDetail.setVisibility(View.GONE);
            }
        }else {
            // The exchange branch uses the same status codes with exchange wording; on success it
            // shows a fixed completion message instead of an amount.
            viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_after_sale_ex_goods));
            viewHolder.orderStatus.setText("换货");
            if(afterSale.getProductReturnStatus() == 2){
                viewHolder.smallStatus.setText("换货中");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#ff4f54"));
                viewHolder.smallTip.setText("商家正在处理中");
                viewHolder.lookDetail.setVisibility(View.VISIBLE);
                viewHolder.lookDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemListener.onActionClick(position);
                    }
                });
            }else if(afterSale.getProductReturnStatus() == 3){
                viewHolder.smallStatus.setText("换货成功");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#333333"));
                viewHolder.smallTip.setText("服务已完成，感谢您对预约吧的支持");
                viewHolder.lookDetail.setVisibility(View.GONE);
            }else if(afterSale.getProductReturnStatus() == 4){
                viewHolder.smallStatus.setText("换货失败");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#333333"));
                viewHolder.smallTip.setText("换货已失败，如有需要请联系商家");
                viewHolder.lookDetail.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up each child view once, when the row is created, so that binding does no view
     * lookups.
     */
    public class BusinessAfterSaleViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;    // 条目布局
        public TextView shopName;          // 商店名称
        public TextView orderStatus;       // 订单状态
        public ImageView statusImage;      // 状态图
        public ImageView productImage;     // 商品图
        public TextView productName;       // 商品名称
        public TextView specification;     // 商品规格
        public TextView productPrice;      // 商品价格
        public TextView buyCount;          // 购买数量
        public TextView smallStatus;       // 状态描述
        public TextView smallTip;          // 状态提示
        public ImageView lookDetail;       // 查看详情

        public BusinessAfterSaleViewHolder(View itemView) {
            super(itemView);

            // Every id must exist in business_after_sale_item; if one is missing, findViewById
            // returns null and binding throws when it reaches that view.
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            shopName = itemView.findViewById(R.id.tvShopName);
            orderStatus = itemView.findViewById(R.id.tvOrderStatus);
            statusImage = itemView.findViewById(R.id.ivStatusImage);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            productPrice = itemView.findViewById(R.id.tvProductPrice);
            buyCount = itemView.findViewById(R.id.tvBuyCount);
            smallStatus = itemView.findViewById(R.id.tvSmallStatus);
            smallTip = itemView.findViewById(R.id.tvSmallTip);
            lookDetail = itemView.findViewById(R.id.ivLookDetail);
        }
    }

    /**
     * Callback to the list's owner, used for the detail button in rows that are in progress.
     */
    public interface ItemActionListener{
        void onActionClick(int position);
    }
}
