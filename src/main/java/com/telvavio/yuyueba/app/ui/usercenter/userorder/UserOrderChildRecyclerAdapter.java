/*
 * Lists the products of one order, one row each, and nests a list of each product's gifts inside
 * its row. The parent order's status and type are fixed for each adapter instance:
 * UserOrderRecyclerAdapter creates one per order row. Binding sets the image, name, spec and
 * count, formats the price by order type, and shows or hides two buttons by status, product return
 * status and type. The buttons start AfterSaleSelectTypeActivity or ApplyMoneyActivity, passing
 * the bound product under the "userOrderProduct" extra.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserOrderProduct;
import com.telvavio.yuyueba.app.ui.usercenter.aftersale.AfterSaleSelectTypeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.aftersale.ApplyMoneyActivity;

import app.api.ApiUrls;
import app.util.NetworkUtils;

import java.util.List;

public class UserOrderChildRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context;
    public List<UserOrderProduct> products;
    public UserOrderChildGiftRecyclerViewAdapter giftAdapter;
    public int orderStatus; //订单状态（-1：已取消；1:待支付；2：待发货；3：待收货；4：已完成；）
    /**
     * Compared with zero when binding, to pick the price format and to allow the after-sale
     * button.
     */
    public int orderType;

    /**
     * Stores the list by reference; status and type stay the same for every row this adapter
     * binds.
     */
    public UserOrderChildRecyclerAdapter(Context context,int orderStatus,int orderType, List<UserOrderProduct> products)
    {
        this.context = context;
        this.orderStatus=orderStatus;
        this.orderType=orderType;
        this.products = products;
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates without attaching, because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.user_order_child_item, parent, false);
        ChildViewHolder viewHolder = new ChildViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount()
    {
        // A null or empty list yields zero rows.
        return products != null && !products.isEmpty() ? products.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Requires a position below products.size(). Example of the text set below: count 3 shows
        // "x3"; with orderType 1 the price shows "￥" followed by the buying price; with orderType
        // 0, an integral count of 100 and a price of 5 it shows "100先先贝+5元".
        final UserOrderProduct product = products.get(position);
        if (!NetworkUtils.isActivityDestroyed((Activity) context))
        {
            // Relative image paths are prefixed with ApiUrls.imageBaseUrl. Both visibility branches
            // below are always set, so recycled holders never carry over a button state.
            Glide.with(context).load(product.getProductImageUrl().startsWith("http") ? product.getProductImageUrl() : ApiUrls.imageBaseUrl + product.getProductImageUrl())
                    .into(((ChildViewHolder) holder).productImage);
        }
        ((ChildViewHolder) holder).productName.setText(product.getProductName());
        ((ChildViewHolder) holder).specification.setText(product.getProductSkuDetail());
        ((ChildViewHolder) holder).buyCount.setText("x" + product.getProductCount());
        // Orders with a positive type show a cash price, others show points plus cash
        if (orderType>0){
            ((ChildViewHolder) holder).productPrice.setText("￥" + String.valueOf(product.getProductBuyingPrice()));
        }else {
            ((ChildViewHolder) holder).productPrice.setText(product.getIntegralExchangeCount()+"先先贝+"+product.getProductBuyingPrice()+"元");
        }
        // All three conditions must hold; for example, status 4 with return status 0, or with
        // orderType 0, hides the after-sale button.
        if (orderStatus==4 && product.getProductReturnStatus()==1 &&orderType>0){
            ((ChildViewHolder) holder).afterBuyButton.setVisibility(View.VISIBLE);
        }else {
            ((ChildViewHolder) holder).afterBuyButton.setVisibility(View.GONE);
        }

        // Depends only on the order status, so within one adapter this button is either shown on
        // every product row or on none.
        if (orderStatus==2){
            ((ChildViewHolder) holder).applyMoneyButton.setVisibility(View.VISIBLE);
        }else {
            ((ChildViewHolder) holder).applyMoneyButton.setVisibility(View.GONE);
        }
        // A new gift adapter is created on every bind, and giftAdapter keeps only the last one. A
        // null or empty gift list removes the nested list's adapter.
        if (product.getMallOrderGiftProductList()!=null&&!product.getMallOrderGiftProductList().isEmpty()){
            // The nested list already has its vertical LinearLayoutManager from the
            // ChildViewHolder constructor; each bind only swaps the adapter.
            giftAdapter=new UserOrderChildGiftRecyclerViewAdapter(context, product.getMallOrderGiftProductList());
            (((ChildViewHolder) holder)).giftRecyclerView.setAdapter(giftAdapter);
        }else {
            (((ChildViewHolder) holder)).giftRecyclerView.setAdapter(null);
        }
        ((ChildViewHolder) holder).afterBuyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The listener captures the final product of this bind; binding again replaces the
                // listener, so a recycled row launches with the product it currently shows.
                Intent intent =new Intent(context, AfterSaleSelectTypeActivity.class);
                intent.putExtra("userOrderProduct",product);
                // Starting an Activity from the context needs no new-task flag, because the
                // context is an Activity, as the cast during binding requires.
                context.startActivity(intent);
            }
        });
        ((ChildViewHolder) holder).applyMoneyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Uses the same extra key as the after-sale button, so both target activities read
                // the product under "userOrderProduct".
                Intent intent =new Intent(context, ApplyMoneyActivity.class);
                intent.putExtra("userOrderProduct",product);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Inner class, so its constructor can use the adapter's context to build the nested list's
     * layout manager.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * 商品图片
         */
        public ImageView productImage;
        /**
         * 商品名称
         */
        public TextView productName;
        /**
         * 规格
         */
        public TextView specification;

        public TextView productPrice;

        public TextView buyCount;
        /**
         * 申请售后
         */
        public ImageView afterBuyButton;

        public ImageView applyMoneyButton;

        public RecyclerView giftRecyclerView;

        public ChildViewHolder(View itemView)
        {
            super(itemView);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            productPrice = itemView.findViewById(R.id.tvProductPrice);
            buyCount = itemView.findViewById(R.id.tvBuyCount);
            afterBuyButton = itemView.findViewById(R.id.ivAfterBuy);
            applyMoneyButton = itemView.findViewById(R.id.ivApplyMoney);
            giftRecyclerView = itemView.findViewById(R.id.giftRecyclerView);
            // Runs once per inflated row, so recycled rows keep their layout manager and only get
            // a new adapter.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            giftRecyclerView.setLayoutManager(manager);
        }
    }
}
