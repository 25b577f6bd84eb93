/*
 * Renders each after-sale record as a card. The card shows the shop name, product image, name,
 * specification, quantity and price, a nested list of gift products, and a status block. The
 * status block depends on the refund type (1 gives the return labels, any other value the exchange
 * labels) and on the product return status, with its own text for 2, 3 and 4. The list is the one
 * the caller passes in and is read directly, so the caller's changes and notify calls drive what
 * is shown. The detail icon opens UserLookAfterSaleActivity with the whole record in the
 * "userAfterSale" extra.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserAfterSale;

import app.api.ApiUrls;
import app.util.NetworkUtils;

import java.util.List;

public class UserAfterSaleRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list object the list activity fills and notifies about; it is never copied here.
     */
    public List<UserAfterSale> items;
    public Context context;
    /**
     * Overwritten on every bind of a row that has gifts, so it only refers to the gift adapter of
     * the most recently bound such row.
     */
    public AfterSaleChildGiftRecyclerViewAdapter giftAdapter;

    public UserAfterSaleRecyclerAdapter(Context context, List<UserAfterSale> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AfterSaleViewHolder onCreateViewHolder(ViewGroup vGroup, int gViewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.user_after_sale_item, vGroup, false);
        AfterSaleViewHolder holder = new AfterSaleViewHolder(layoutView);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows.
        if (null != items && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserAfterSale item = items.get(position);
        AfterSaleViewHolder viewHolder = (AfterSaleViewHolder) holder;
        viewHolder.shopName.setText(item.getBuyerOrderName());
        // This cast requires the context passed to the constructor to be an Activity.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            // Relative paths get ApiUrls.imageBaseUrl prepended, so "img/p.png" becomes BASE_URL +
            // "img/p.png". Anything starting with "http", including https, is used as given.
            Glide.with(context).load(item.getProductImageUrl().startsWith("http") ? item.getProductImageUrl() : ApiUrls.imageBaseUrl + item.getProductImageUrl()).into(viewHolder.productImage);
        }
        viewHolder.productName.setText(item.getProductName());
        viewHolder.specification.setText(item.getProductSkuDetail());
        // The quantity gets an x prefix, e.g. a count of 3 becomes "x3".
        viewHolder.buyCount.setText("x" + item.getProductCount());
        viewHolder.productPrice.setText(String.valueOf(item.getProductBuyingPrice()));

        // Rows without gifts clear the nested adapter, so a recycled holder does not keep the
        // previous row's gifts.
        if (null != item.getMallOrderGiftProductList() && !item.getMallOrderGiftProductList().isEmpty()) {
            giftAdapter = new AfterSaleChildGiftRecyclerViewAdapter(context, item.getMallOrderGiftProductList());
            viewHolder.giftRecyclerView.setAdapter(giftAdapter);
        } else {
            viewHolder.giftRecyclerView.setAdapter(null);
        }

        // Refund type 1 selects the return labels (退货); any other value selects the exchange
        // labels (换货).
        if (item.getRefundType() == 1) {
            viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_after_sale_refund));
            viewHolder.orderStatus.setText("退货");
            // Status 2 shows its text in red and is the only case that shows the detail icon. A
            // status other than 2, 3 or 4 sets none of smallStatus, smallTip or lookDetail, so a
            // recycled holder keeps whatever its previous row set.
            if (item.getProductReturnStatus() == 2) {
                viewHolder.smallStatus.setText("退款中");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#ff4f54"));
                viewHolder.smallTip.setText("商家正在处理中");
                viewHolder.lookDetail.setVisibility(View.VISIBLE);
            } else if (item.getProductReturnStatus() == 3) {
                viewHolder.smallStatus.setText("退款成功");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#333333"));
                // The refund amount is concatenated as it is, e.g. an amount of 25.5 gives
                // "退款成功￥25.5元".
                viewHolder.smallTip.setText("退款成功￥" + item.getOrderRefundPrice() + "元");
                viewHolder.lookDetail.setVisibility(View.GONE);
            } else if (item.getProductReturnStatus() == 4) {
                viewHolder.smallStatus.setText("退款失败");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#333333"));
                viewHolder.smallTip.setText("退款已失败，如有需要请联系商家");
                viewHolder.lookDetail.setVisibility(View.GONE);
            }
        } else {
            viewHolder.statusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_after_sale_ex_goods));
            viewHolder.orderStatus.setText("换货");
            // Same status handling as the return branch, but with exchange texts, and status 3
            // shows a fixed text instead of an amount.
            if (item.getProductReturnStatus() == 2) {
                viewHolder.smallStatus.setText("换货中");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#ff4f54"));
                viewHolder.smallTip.setText("商家正在处理中");
                viewHolder.lookDetail.setVisibility(View.VISIBLE);
            } else if (item.getProductReturnStatus() == 3) {
                viewHolder.smallStatus.setText("换货成功");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#333333"));
                viewHolder.smallTip.setText("服务已完成，感谢您对预约吧的支持");
                viewHolder.lookDetail.setVisibility(View.GONE);
            } else if (item.getProductReturnStatus() == 4) {
                viewHolder.smallStatus.setText("换货失败");
                viewHolder.smallStatus.setTextColor(Color.parseColor("#333333"));
                viewHolder.smallTip.setText("换货已失败，如有需要请联系商家");
                viewHolder.lookDetail.setVisibility(View.GONE);
            }
        }

        // A new listener is set on every bind and captures this row's final item, so a recycled
        // holder opens the record it currently shows. The listener is set even when the icon is
        // hidden.
        viewHolder.lookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,UserLookAfterSaleActivity.class);
                intent.putExtra("userAfterSale",item);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Inner (non-static) class so that it can use the adapter's context for the gift list's layout
     * manager.
     */
    public class AfterSaleViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView shopName;
        public TextView orderStatus;
        public ImageView statusImage;
        public ImageView productImage;
        public TextView productName;
        public TextView specification;
        public TextView buyCount;
        public TextView productPrice;
        public TextView smallStatus;
        public TextView smallTip;
        public ImageView lookDetail;
        public RecyclerView giftRecyclerView;

        public AfterSaleViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.llItemLayout);
            shopName = view.findViewById(R.id.tvShopName);
            orderStatus = view.findViewById(R.id.tvOrderStatus);
            statusImage = view.findViewById(R.id.ivStatusImage);
            productImage = view.findViewById(R.id.ivProductImage);
            productName = view.findViewById(R.id.tvProductName);
            specification = view.findViewById(R.id.tvSpecification);
            productPrice = view.findViewById(R.id.tvProductPrice);
            buyCount = view.findViewById(R.id.tvBuyCount);
            smallStatus = view.findViewById(R.id.tvSmallStatus);
            smallTip = view.findViewById(R.id.tvSmallTip);
            lookDetail = view.findViewById(R.id.ivLookDetail);

            // Each holder gives its gift list its own vertical layout manager once, at creation;
            // onBindViewHolder only swaps the adapter.
            giftRecyclerView = view.findViewById(R.id.giftRecyclerView);
            LinearLayoutManager giftLayoutManager = new LinearLayoutManager(context);
            giftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            giftRecyclerView.setLayoutManager(giftLayoutManager);
        }
    }
}
