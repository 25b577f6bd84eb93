/*
 * Renders rebate orders as list rows showing shop avatar and name, product image and name,
 * commission, price and a status area. It shows the caller's list directly, so the caller changes
 * that list and then calls a notify method. onBindViewHolder fills a RollBackViewHolder from the
 * order at the given position and picks the status area's content from the order's reward-receive
 * status. Only rows with status 1 make the receive button visible, and it reports the row position
 * through OnReceiveClickListener.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myrollback;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class MyRollBackRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Cast to Activity in onBindViewHolder, so it must be an Activity; the fragments pass
     * getActivity().
     */
    public Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read whatever the caller
     * has put in it.
     */
    public List<BusinessOrder> orders;
    /**
     * Called only from the receive button of status-1 rows.
     */
    public OnReceiveClickListener listener;

    public MyRollBackRecyclerAdapter(Context context, List<BusinessOrder> orders, OnReceiveClickListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public RollBackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row layout params from the
        // RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.my_roll_back_item, parent, false);
        RollBackViewHolder holder = new RollBackViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter created before any data arrives shows zero
        // rows.
        if (orders != null && !orders.isEmpty()) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // onCreateViewHolder creates no other holder type, so the RollBackViewHolder casts below
        // hold for every row.
        BusinessOrder order = orders.get(position);
        // Images load only while the activity is alive, but the text fields are set either way.
        // Paths starting with http are used as they are; any other path is prefixed with
        // ApiUrls.imageBaseUrl, so img/a.jpg becomes imageBaseUrl followed by img/a.jpg.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            // 加载头像
            Glide.with(context).load(order.getShopUserHeadImage().startsWith("http") ?
                    order.getShopUserHeadImage() :
                    ApiUrls.imageBaseUrl + order.getShopUserHeadImage()).into(((RollBackViewHolder) viewHolder).headImage);
        }
        ((RollBackViewHolder) viewHolder).shopName.setText(order.getShopUserName());
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            Glide.with(context).load(order.getProductImageUrl().startsWith("http") ?
                    order.getProductImageUrl() : ApiUrls.imageBaseUrl + order.getProductImageUrl()).into(((RollBackViewHolder) viewHolder).productImage);
        }
        ((RollBackViewHolder) viewHolder).productName.setText(order.getProductName());
        ((RollBackViewHolder) viewHolder).specification.setText("佣金：" + order.getProductShareRewardCount());
        ((RollBackViewHolder) viewHolder).productPrice.setText(String.valueOf(order.getProductBuyingPrice()));
        // Statuses 0 and 1 show the not-received area with the order creation time and hide the
        // time text. Status 1 also makes the receive button visible and sets its click listener,
        // while status 2 hides the whole area.
        if (order.getOrderShareRewardReceiveStatus() == 0) { // 已付款
            ((RollBackViewHolder) viewHolder).statusText.setText("已付款");
            ((RollBackViewHolder) viewHolder).notReceivedLayout.setVisibility(View.VISIBLE);
            ((RollBackViewHolder) viewHolder).getTimeText.setVisibility(View.GONE);
            ((RollBackViewHolder) viewHolder).receiveButton.setVisibility(View.GONE);
            ((RollBackViewHolder) viewHolder).placeOrderTime.setText("下单时间：" + order.getOrderCreateTime());
        } else if (order.getOrderShareRewardReceiveStatus() == 1) { // 待领取
            ((RollBackViewHolder) viewHolder).statusText.setText("待领取");
            ((RollBackViewHolder) viewHolder).notReceivedLayout.setVisibility(View.VISIBLE);
            ((RollBackViewHolder) viewHolder).getTimeText.setVisibility(View.GONE);
            ((RollBackViewHolder) viewHolder).receiveButton.setVisibility(View.VISIBLE);
            ((RollBackViewHolder) viewHolder).placeOrderTime.setText("下单时间：" + order.getOrderCreateTime());
            ((RollBackViewHolder) viewHolder).receiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the value captured when the row was bound; it is not looked up
                    // again at click time.
                    listener.onReceiveClick(position);
                }
            });
        } else if (order.getOrderShareRewardReceiveStatus() == 2) { // 已领取
            ((RollBackViewHolder) viewHolder).statusText.setText("已领取");
            ((RollBackViewHolder) viewHolder).notReceivedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for the receive button; the argument is the adapter position of the clicked row.
     */
    public interface OnReceiveClickListener {
        void onReceiveClick(int position);
    }

    /**
     * Looks up each row view once, when the holder is created, so binding needs no findViewById
     * calls.
     */
    public class RollBackViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public CircleImageView headImage;
        public TextView shopName;
        public TextView statusText;
        public ImageView productImage;
        public TextView productName;
        public TextView specification;
        public TextView productPrice;
        public RelativeLayout notReceivedLayout; // 待领取布局
        public TextView placeOrderTime;
        public TextView getTimeText;
        public ImageView receiveButton;

        public RollBackViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.llItemLayout);
            headImage = view.findViewById(R.id.ivHeadImg);
            shopName = view.findViewById(R.id.tvShopName);
            statusText = view.findViewById(R.id.tvOrderStatus);
            productImage = view.findViewById(R.id.ivProductImage);
            productName = view.findViewById(R.id.tvProductName);
            specification = view.findViewById(R.id.tvSpecification);
            productPrice = view.findViewById(R.id.tvProductPrice);
            notReceivedLayout = view.findViewById(R.id.rlHaveNotGetLayout);
            placeOrderTime = view.findViewById(R.id.tvPlaceOrderTime);
            getTimeText = view.findViewById(R.id.tvGetTime);
            receiveButton = view.findViewById(R.id.ivReceive);
        }
    }

}
