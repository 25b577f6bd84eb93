/*
 * Shows a user's orders, one row each, with the order's products in a nested list driven by
 * UserOrderChildRecyclerAdapter. Each bind fills the shop avatar and name, the note, the order
 * number, up to three discount rows, the totals line and the amount paid. It then picks one of
 * five action-button groups by order status. Button clicks do nothing in this adapter beyond
 * calling the OnOrderActionListener with the row's current adapter position, so the caller owns
 * deleting, paying, cancelling and the other actions. The context must be an Activity, because
 * binding casts it to one.
 */
package com.telvavio.yuyueba.app.ui.usercenter.userorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserOrder;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.NetworkUtils;

import java.util.List;

public class UserOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Each callback receives the clicked row's adapter position, which the caller uses as an index
     * into its own order list.
     */
    public interface OnOrderActionListener {
        void onDelete(int position);
        void onViewLogistics(int position);
        void onChangeAddress(int position);
        void onConfirmReceipt(int position);
        void onPay(int position);
        void onCancelOrder(int position);
    }
    public Context context;
    public List<UserOrder> orders;
    /**
     * Replaced on every bind, so it holds only the child adapter of the last bound row.
     */
    public UserOrderChildRecyclerAdapter childAdapter;
    /**
     * Called from every action button without a null check, so it must be non-null whenever a
     * button can be clicked.
     */
    public OnOrderActionListener listener;

    /**
     * Keeps the caller's list by reference, so changes to it must be followed by the matching
     * RecyclerView notify calls.
     */
    public UserOrderRecyclerAdapter(Context context, List<UserOrder> orders, OnOrderActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.user_order_item, parent, false);
        OrderViewHolder viewHolder = new OrderViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        return orders != null && !orders.isEmpty() ? orders.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UserOrder order = orders.get(position);
        // Skips the avatar load for a destroyed Activity. Paths that are not absolute get
        // ApiUrls.imageBaseUrl in front of them, as in the child adapters.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            Glide.with(context).load(order.getShopUserHeadImage().startsWith("http") ? order.getShopUserHeadImage() : ApiUrls.imageBaseUrl + order.getShopUserHeadImage())
                    .into(((OrderViewHolder) holder).headImage);
        }
        ((OrderViewHolder) holder).shopNameText.setText(order.getShopUserName());
        // TextUtils.isEmpty treats null and "" alike, so both show "无".
        String note = order.getOrderNote();
        if (!TextUtils.isEmpty(note)) {
            ((OrderViewHolder) holder).noteText.setText(note);
        } else {
            ((OrderViewHolder) holder).noteText.setText("无");
        }
        ((OrderViewHolder) holder).orderNumberText.setText(order.getOrderNumber());
        // Each discount row is shown only for an amount above zero. Zero or a negative amount
        // hides the row, and the row's text is then left as it was.
        if (order.getShopCouponDiscountAmount() > 0) {
            ((OrderViewHolder) holder).shopCouponText.setText("-￥" + order.getShopCouponDiscountAmount());
            ((OrderViewHolder) holder).shopCouponInfoText.setText(order.getShopCouponInfo());
            ((OrderViewHolder) holder).shopCouponLayout.setVisibility(View.VISIBLE);
        } else {
            ((OrderViewHolder) holder).shopCouponLayout.setVisibility(View.GONE);
        }
        if (order.getProductActivityDiscountAmount() > 0) {
            ((OrderViewHolder) holder).productDiscountText.setText("-￥" + order.getProductActivityDiscountAmount());
            ((OrderViewHolder) holder).productDiscountLayout.setVisibility(View.VISIBLE);
        } else {
            ((OrderViewHolder) holder).productDiscountLayout.setVisibility(View.GONE);
        }
        // Each branch sets visibility, so a recycled row never shows a discount row left over from
        // another order.
        if (order.getOrderNewUserCouponDiscountAmount() > 0) {
            ((OrderViewHolder) holder).newUserCouponText.setText("-￥" + order.getOrderNewUserCouponDiscountAmount());
            ((OrderViewHolder) holder).newUserCouponLayout.setVisibility(View.VISIBLE);
        } else {
            ((OrderViewHolder) holder).newUserCouponLayout.setVisibility(View.GONE);
        }
        // Only the wording at the end changes with status: status 1 ends with "需付款", any other
        // status with "实付款".
        if (order.getOrderStatus() == 1) {
            ((OrderViewHolder) holder).totalAndDiscountText.setText("总价￥" + order.getTotalAmount() + "，共优惠￥" + order.getDiscountsAmount() + " 需付款");
        } else {
            ((OrderViewHolder) holder).totalAndDiscountText.setText("总价￥" + order.getTotalAmount() + "，共优惠￥" + order.getDiscountsAmount() + " 实付款");
        }
        ((OrderViewHolder) holder).payMoneyText.setText("￥" + order.getPayMoneyAmount());
        ((OrderViewHolder) holder).waitPayLayout.setVisibility(View.GONE);
        ((OrderViewHolder) holder).waitSendLayout.setVisibility(View.GONE);
        ((OrderViewHolder) holder).waitGetLayout.setVisibility(View.GONE);
        ((OrderViewHolder) holder).finishedLayout.setVisibility(View.GONE);
        ((OrderViewHolder) holder).cancelLayout.setVisibility(View.GONE);
        // The five group layouts are all hidden just above, so after this chain at most one group
        // is visible. A status other than -1, 1, 2, 3 or 4 shows no group. Every status uses the
        // same text color.
        if (order.getOrderStatus() == 1) {
            //待支付
            ((OrderViewHolder) holder).orderStatusText.setText("待付款");
            ((OrderViewHolder) holder).orderStatusText.setTextColor(Color.parseColor("#FF4F54"));
            ((OrderViewHolder) holder).waitPayLayout.setVisibility(View.VISIBLE);
            ((OrderViewHolder) holder).cancelOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time rather than using the bind-time position,
                    // so rows moved by later inserts or removals still report their current index.
                    // During a removal this can be RecyclerView.NO_POSITION (-1).
                    listener.onCancelOrder(((OrderViewHolder) holder).getAdapterPosition());
                }
            });
            ((OrderViewHolder) holder).payButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPay(((OrderViewHolder) holder).getAdapterPosition());
                }
            });
        } else if (order.getOrderStatus() == 2) {
            //待发货
            ((OrderViewHolder) holder).orderStatusText.setText("待发货");
            ((OrderViewHolder) holder).orderStatusText.setTextColor(Color.parseColor("#FF4F54"));
            ((OrderViewHolder) holder).waitSendLayout.setVisibility(View.VISIBLE);
            ((OrderViewHolder) holder).changeAddressButton.setOnClickListener(new View.OnClickListener() {
                // Status 2 offers only the change-address action.
                @Override
                public void onClick(View v) {
                    listener.onChangeAddress(((OrderViewHolder) holder).getAdapterPosition());
                }
            });
        } else if (order.getOrderStatus() == 3) {
            //待收货
            ((OrderViewHolder) holder).orderStatusText.setText("待收货");
            ((OrderViewHolder) holder).orderStatusText.setTextColor(Color.parseColor("#FF4F54"));
            ((OrderViewHolder) holder).waitGetLayout.setVisibility(View.VISIBLE);
            ((OrderViewHolder) holder).lookWhereButton.setOnClickListener(new View.OnClickListener() {
                // Status 3 offers the logistics and confirm-receipt actions through separate
                // buttons.
                @Override
                public void onClick(View v) {
                    listener.onViewLogistics(((OrderViewHolder) holder).getAdapterPosition());
                }
            });
            ((OrderViewHolder) holder).sureGetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onConfirmReceipt(((OrderViewHolder) holder).getAdapterPosition());
                }
            });
        } else if (order.getOrderStatus() == 4) {
            ((OrderViewHolder) holder).orderStatusText.setText("已完成");
            ((OrderViewHolder) holder).orderStatusText.setTextColor(Color.parseColor("#FF4F54"));
            ((OrderViewHolder) holder).finishedLayout.setVisibility(View.VISIBLE);
            ((OrderViewHolder) holder).finishedLookWhereButton.setOnClickListener(new View.OnClickListener() {
                // The completed group has its own logistics button, and it goes to the same
                // callback as the status 3 one.
                @Override
                public void onClick(View v) {
                    listener.onViewLogistics(((OrderViewHolder) holder).getAdapterPosition());
                }
            });
            ((OrderViewHolder) holder).finishedDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDelete(((OrderViewHolder) holder).getAdapterPosition());
                }
            });
        } else if (order.getOrderStatus() == -1) {
            ((OrderViewHolder) holder).orderStatusText.setText("已取消");
            ((OrderViewHolder) holder).orderStatusText.setTextColor(Color.parseColor("#FF4F54"));
            ((OrderViewHolder) holder).cancelLayout.setVisibility(View.VISIBLE);
            ((OrderViewHolder) holder).cancelDeleteButton.setOnClickListener(new View.OnClickListener() {
                // The cancelled group offers only delete, and it goes to the same onDelete
                // callback as the completed group's delete button.
                @Override
                public void onClick(View v) {
                    listener.onDelete(((OrderViewHolder) holder).getAdapterPosition());
                }
            });
        }
        // The order's status and type are handed to the child adapter, where they decide the
        // product rows' price format and which buttons those rows show.
        childAdapter = new UserOrderChildRecyclerAdapter(context, order.getOrderStatus(), order.getOrderType(), order.getMallOrderProductList());
        (((OrderViewHolder) holder)).productRecyclerView.setAdapter(childAdapter);
    }

    /**
     * Inner class, so its constructor can use the adapter's context for the nested product list.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        /**
         * 商品主容器
         */
        public LinearLayout itemLayout;
        /**
         * 用户头像
         */
        public CircleImageView headImage;
        /**
         * 店铺名称
         */
        public TextView shopNameText;
        /**
         * 订单备注
         */
        public TextView noteText;
        /**
         * 订单状态
         */
        public TextView orderStatusText;
        /**
         * 订单号
         */
        public TextView orderNumberText;
        /**
         * 总价 优惠
         */
        public TextView totalAndDiscountText;
        /**
         * 实付款金额
         */
        public TextView payMoneyText;
        public RecyclerView productRecyclerView;
        /**
         * 待付款
         */
        public RelativeLayout waitPayLayout;
        public Button payButton;
        public Button cancelOrderButton;
        /**
         * 待发货
         */
        public RelativeLayout waitSendLayout;
        public Button changeAddressButton;
        /**
         * 待收货
         */
        public RelativeLayout waitGetLayout;
        public Button sureGetButton, lookWhereButton;
        /**
         * 已完成
         */
        public RelativeLayout finishedLayout;
        public Button finishedLookWhereButton, finishedDeleteButton;
        /**
         * 已取消
         */
        public RelativeLayout cancelLayout;
        public Button cancelDeleteButton;

        //新人优惠券优惠金额
        public RelativeLayout newUserCouponLayout;
        public TextView newUserCouponText;

        //商品优惠活动优惠金额
        public RelativeLayout productDiscountLayout;
        public TextView productDiscountText;

        //店铺优惠券使用描述
        public TextView shopCouponInfoText;
        //店铺优惠券优惠金额
        public RelativeLayout shopCouponLayout;
        public TextView shopCouponText;

        /**
         * Finds each view once here, so binding a recycled row only sets values and listeners.
         */
        public OrderViewHolder(View itemView) {
            super(itemView);

            payMoneyText = itemView.findViewById(R.id.tvPayMoney);
            totalAndDiscountText = itemView.findViewById(R.id.tvAllPriceAndLessPrice);

            newUserCouponLayout = itemView.findViewById(R.id.rlNewUserQuanLayout);
            newUserCouponText = itemView.findViewById(R.id.tvNewUserQuanLessPrice);

            productDiscountLayout = itemView.findViewById(R.id.rlProductActivityQuanLayout);
            productDiscountText = itemView.findViewById(R.id.tvProductActivityQuanLessPrice);

            shopCouponLayout = itemView.findViewById(R.id.rlShopQuanLayout);
            shopCouponText = itemView.findViewById(R.id.tvShopQuanLessPrice);
            shopCouponInfoText = itemView.findViewById(R.id.tvShopQuanInfo);

            itemLayout = itemView.findViewById(R.id.llItemLayout);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            shopNameText = itemView.findViewById(R.id.tvShopName);
            orderStatusText = itemView.findViewById(R.id.tvOrderStatus);
            productRecyclerView = itemView.findViewById(R.id.recyclerView);
            noteText = itemView.findViewById(R.id.tvNote);

            waitPayLayout = itemView.findViewById(R.id.rlWaitPayLayout);
            payButton = itemView.findViewById(R.id.btnPay);
            cancelOrderButton = itemView.findViewById(R.id.btnCancelOrder);

            waitSendLayout = itemView.findViewById(R.id.rlWaitSendLayout);
            changeAddressButton = itemView.findViewById(R.id.btnChangeAddress);

            waitGetLayout = itemView.findViewById(R.id.rlWaitGetLayout);
            sureGetButton = itemView.findViewById(R.id.btnSureGet);
            lookWhereButton = itemView.findViewById(R.id.btnLookWhere);

            finishedLayout = itemView.findViewById(R.id.rlFinishedLayout);
            finishedLookWhereButton = itemView.findViewById(R.id.btnFinishedLookWhere);
            finishedDeleteButton = itemView.findViewById(R.id.btnFinishedDelete);

            orderNumberText = itemView.findViewById(R.id.tvOrderNumber);

            cancelLayout = itemView.findViewById(R.id.rlCancelLayout);
            cancelDeleteButton = itemView.findViewById(R.id.btnCancelDelete);

            // Set once per inflated row; each bind only swaps in a new child adapter.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            productRecyclerView.setLayoutManager(manager);
        }
    }
}
