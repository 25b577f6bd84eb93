/*
 * Renders each BusinessOrder as a card in the seller's order list. A card shows the shop avatar
 * and name, the note, the order number, optional discount rows, totals, buyer contact and address,
 * a status label with its action block, and the order's products. The products sit in a nested
 * RecyclerView fed by a new BusinessOrderChildRecyclerAdapter on each bind, and that adapter nests
 * a gift list per product. The action buttons change no data here. They only pass the row's
 * current adapter position to the OrderActionListener given at construction, so deleting,
 * confirming shipment and showing logistics are up to the caller.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businessorder;

import android.app.Activity;
import android.content.Context;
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
import com.telvavio.yuyueba.app.model.BusinessOrder;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.NetworkUtils;

import java.util.List;

public class BusinessOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every button action. It is fetched through getListener when a click happens, not
     * when the card is bound.
     */
    public OrderActionListener listener;
    public Context context;
    public List<BusinessOrder> orders;

    /**
     * Replaced on every bind, so it refers only to the child adapter of the card bound most
     * recently.
     */
    public BusinessOrderChildRecyclerAdapter childAdapter;

    public BusinessOrderRecyclerAdapter(Context context, List<BusinessOrder> orders, OrderActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public BusinessOrderRecyclerAdapter.OrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.business_order_item, viewGroup, false);
        return new BusinessOrderRecyclerAdapter.OrderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (orders == null || orders.isEmpty()) return 0;
        return orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // A null or empty note is displayed as 无, meaning none.
        BusinessOrder order = orders.get(i);
        // Glide cannot start a load for a destroyed Activity, so the avatar is skipped then. The
        // context is cast to Activity and must be one. A head image path without an http prefix is
        // appended to ApiUrls.imageBaseUrl.
        if(!NetworkUtils.isActivityDestroyed((Activity) context)) {
            Glide.with(context)
                    .load(order.getShopUserHeadImage().startsWith("http") ? order.getShopUserHeadImage() : ApiUrls.imageBaseUrl + order.getShopUserHeadImage())
                    .into(((OrderViewHolder) viewHolder).headImage);
        }
        ((OrderViewHolder)viewHolder).shopName.setText(order.getShopUserName());
        ((OrderViewHolder)viewHolder).note.setText(TextUtils.isEmpty(order.getOrderNote()) ? "无" : order.getOrderNote());
        ((OrderViewHolder)viewHolder).orderNumber.setText(order.getOrderNumber());
        // Each of the three discount rows is shown only for an amount above zero and hidden
        // otherwise, which also clears a row that a recycled card showed before. An amount of 5
        // reads as -￥ followed by the amount's own string form.
        if(order.getShopCouponDiscountAmount() > 0) {
            ((OrderViewHolder)viewHolder).shopCouponDiscount.setText("-￥" + order.getShopCouponDiscountAmount());
            ((OrderViewHolder)viewHolder).shopCouponInfo.setText(order.getShopCouponInfo());
            ((OrderViewHolder)viewHolder).shopCouponLayout.setVisibility(View.VISIBLE);
        } else {
            ((OrderViewHolder)viewHolder).shopCouponLayout.setVisibility(View.GONE);
        }
        if(order.getProductActivityDiscountAmount() > 0) {
            ((OrderViewHolder)viewHolder).productActivityDiscount.setText("-￥" + order.getProductActivityDiscountAmount());
            ((OrderViewHolder)viewHolder).productActivityDiscountLayout.setVisibility(View.VISIBLE);
        } else {
            ((OrderViewHolder)viewHolder).productActivityDiscountLayout.setVisibility(View.GONE);
        }
        if(order.getOrderNewUserCouponDiscountAmount() > 0) {
            ((OrderViewHolder)viewHolder).newUserCouponDiscount.setText("-￥" + order.getOrderNewUserCouponDiscountAmount());
            ((OrderViewHolder)viewHolder).newUserCouponLayout.setVisibility(View.VISIBLE);
        } else {
            ((OrderViewHolder)viewHolder).newUserCouponLayout.setVisibility(View.GONE);
        }
        // Status 1 means awaiting payment, so the summary ends with 需付款 (to be paid); every other
        // status ends with 实付款 (amount paid). With a total of 100 and discounts of 10, the text
        // reads 总价￥100，共优惠￥10 followed by that ending, each number in its own string form.
        if (order.getOrderStatus() == 1) {
            ((OrderViewHolder)viewHolder).totalAndDiscount.setText("总价￥" + order.getTotalAmount() + "，共优惠￥" + order.getDiscountsAmount() + " 需付款");
        } else {
            ((OrderViewHolder)viewHolder).totalAndDiscount.setText("总价￥" + order.getTotalAmount() + "，共优惠￥" + order.getDiscountsAmount() + " 实付款");
        }
        ((OrderViewHolder)viewHolder).payMoney.setText("￥" + order.getPayMoneyAmount());
        ((OrderViewHolder)viewHolder).userNameAndPhone.setText(order.getBuyerName() +"      " + order.getBuyerPhoneNumber());
        ((OrderViewHolder)viewHolder).userAddress.setText(order.getBuyerAddress());

        ((OrderViewHolder)viewHolder).waitPayLayout.setVisibility(View.GONE);
        ((OrderViewHolder)viewHolder).waitSendLayout.setVisibility(View.GONE);
        ((OrderViewHolder)viewHolder).waitGetLayout.setVisibility(View.GONE);
        ((OrderViewHolder)viewHolder).finishedLayout.setVisibility(View.GONE);
        ((OrderViewHolder)viewHolder).cancelLayout.setVisibility(View.GONE);
        // All five action blocks were hidden just above, so a recycled card shows at most one.
        // This chain shows the block for status 1 (awaiting payment), 2 (awaiting shipment), 3
        // (awaiting receipt), 4 (completed) or -1 (cancelled). Any other status leaves every block
        // hidden, and status 1 gets no click listener here.
        if(order.getOrderStatus() == 1) {
            ((OrderViewHolder)viewHolder).orderStatus.setText("待付款");
            ((OrderViewHolder)viewHolder).waitPayLayout.setVisibility(View.VISIBLE);
        } else if(order.getOrderStatus() == 2) {
            ((OrderViewHolder)viewHolder).orderStatus.setText("待发货");
            ((OrderViewHolder)viewHolder).waitSendLayout.setVisibility(View.VISIBLE);
            ((OrderViewHolder)viewHolder).sureSendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getAdapterPosition at click time instead of using
                    // i, so it follows inserts and removals made since binding. It is
                    // RecyclerView.NO_POSITION while the item is being removed.
                    getListener(BusinessOrderRecyclerAdapter.this).onConfirmSend(((OrderViewHolder)viewHolder).getAdapterPosition());
                }
            });
        } else if(order.getOrderStatus() == 3) {
            ((OrderViewHolder)viewHolder).orderStatus.setText("待收货");
            ((OrderViewHolder)viewHolder).waitGetLayout.setVisibility(View.VISIBLE);
            ((OrderViewHolder)viewHolder).lookWhereButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the row position so the caller can look up this order's logistics.
                    getListener(BusinessOrderRecyclerAdapter.this).onViewLogistics(((OrderViewHolder)viewHolder).getAdapterPosition());
                }
            });
        } else if(order.getOrderStatus() == 4) {
            ((OrderViewHolder)viewHolder).orderStatus.setText("已完成");
            ((OrderViewHolder)viewHolder).finishedLayout.setVisibility(View.VISIBLE);
            ((OrderViewHolder)viewHolder).finishedDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Completed and cancelled orders both report through onDeleteOrder, so the
                    // callback alone does not tell the listener which status the order had.
                    getListener(BusinessOrderRecyclerAdapter.this).onDeleteOrder(((OrderViewHolder)viewHolder).getAdapterPosition());
                }
            });
        } else if(order.getOrderStatus() == -1) {
            ((OrderViewHolder)viewHolder).orderStatus.setText("已取消");
            ((OrderViewHolder)viewHolder).cancelLayout.setVisibility(View.VISIBLE);
            ((OrderViewHolder)viewHolder).cancelDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same deletion callback as for completed orders, with the position taken at
                    // click time.
                    getListener(BusinessOrderRecyclerAdapter.this).onDeleteOrder(((OrderViewHolder)viewHolder).getAdapterPosition());
                }
            });
        }
        // A new child adapter is built on every bind from this order's status and product list, so
        // the nested product list is rebuilt each time a card is rebound.
        childAdapter = new BusinessOrderChildRecyclerAdapter(context, order.getOrderStatus(), order.getMallOrderProductList());
        ((OrderViewHolder)viewHolder).productList.setAdapter(childAdapter);
    }

    /**
     * Looks up every view of the order card once, when the row is inflated; onBindViewHolder only
     * changes the text, visibility and listeners of these references.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        //支付金额
        public TextView payMoney;
        //总价
        public TextView totalAndDiscount;
        //新用户优惠券
        public TextView newUserCouponDiscount;
        /**
         * Each discount row pairs an amount TextView with the layout that is shown or hidden as a
         * whole.
         */
        public RelativeLayout newUserCouponLayout;
        //平台活动优惠
        public TextView productActivityDiscount;
        public RelativeLayout productActivityDiscountLayout;
        //商家优惠券
        public TextView shopCouponInfo;
        public TextView shopCouponDiscount;
        public RelativeLayout shopCouponLayout;
        public LinearLayout itemLayout;
        //Avatar
        public CircleImageView headImage;
        //商家名称
        public TextView shopName;
        //商品列表
        public RecyclerView productList;
        //状态
        public TextView orderStatus;
        //备注
        public TextView note;
        //根据订单状态显示不同block
        public RelativeLayout waitPayLayout;
        /**
         * Of the status blocks, only the shipment, receipt, completed and cancelled ones carry a
         * button. Each button gets a fresh listener whenever the card is bound to an order with
         * that status.
         */
        public RelativeLayout waitSendLayout;
        public Button sureSendButton;
        public RelativeLayout waitGetLayout;
        public Button lookWhereButton;
        public RelativeLayout finishedLayout;
        public Button finishedDeleteButton;
        public RelativeLayout cancelLayout;
        public Button cancelDeleteButton;
        //用户姓名,联系方式
        public TextView userNameAndPhone;
        //地址
        public TextView userAddress;
        //订单编号
        public TextView orderNumber;

        public OrderViewHolder(View itemView) {
            super(itemView);
            payMoney = itemView.findViewById(R.id.tvPayMoney);
            totalAndDiscount = itemView.findViewById(R.id.tvAllPriceAndLessPrice);
            newUserCouponDiscount = itemView.findViewById(R.id.tvNewUserQuanLessPrice);
            newUserCouponLayout = itemView.findViewById(R.id.rlNewUserQuanLayout);
            productActivityDiscount = itemView.findViewById(R.id.tvProductActivityQuanLessPrice);
            productActivityDiscountLayout = itemView.findViewById(R.id.rlProductActivityQuanLayout);
            shopCouponInfo = itemView.findViewById(R.id.tvShopQuanInfo);
            shopCouponDiscount = itemView.findViewById(R.id.tvShopQuanLessPrice);
            shopCouponLayout = itemView.findViewById(R.id.rlShopQuanLayout);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            shopName = itemView.findViewById(R.id.tvShopName);
            orderStatus = itemView.findViewById(R.id.tvOrderStatus);
            productList = itemView.findViewById(R.id.recyclerView);
            note = itemView.findViewById(R.id.tvNote);

            waitPayLayout = itemView.findViewById(R.id.rlWaitPayLayout);
            waitSendLayout = itemView.findViewById(R.id.rlWaitSendLayout);
            sureSendButton = itemView.findViewById(R.id.btnSureSend);
            waitGetLayout = itemView.findViewById(R.id.rlWaitGetLayout);
            lookWhereButton = itemView.findViewById(R.id.btnLookWhere);
            finishedLayout = itemView.findViewById(R.id.rlFinishedLayout);
            finishedDeleteButton = itemView.findViewById(R.id.btnFinishedDelete);
            cancelLayout = itemView.findViewById(R.id.rlCancelLayout);
            cancelDeleteButton = itemView.findViewById(R.id.btnCancelDelete);

            userNameAndPhone = itemView.findViewById(R.id.tvUserNameAndPhone);
            userAddress = itemView.findViewById(R.id.tvUserAddress);
            orderNumber = itemView.findViewById(R.id.tvOrderNumber);
            // The nested product list gets its vertical layout manager here, once per holder,
            // before any child adapter is attached on bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(BusinessOrderRecyclerAdapter.this));
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            productList.setLayoutManager(layoutManager);
        }
    }

    /**
     * Static accessors that let the inner holder and the anonymous click listeners reach the
     * enclosing adapter's context and listener.
     */
    public static Context getContext(BusinessOrderRecyclerAdapter adapter) {
        return adapter.context;
    }

    public static OrderActionListener getListener(BusinessOrderRecyclerAdapter adapter) {
        return adapter.listener;
    }

    //操作接口
    public interface OrderActionListener {
        /**
         * Each callback receives the adapter position of the tapped card, not an order id, so the
         * implementer has to map it back into the same list this adapter holds.
         */
        void onDeleteOrder(int position);
        void onViewLogistics(int position);
        /**
         * Called only from the button on cards with status 2.
         */
        void onConfirmSend(int position);
    }
}
