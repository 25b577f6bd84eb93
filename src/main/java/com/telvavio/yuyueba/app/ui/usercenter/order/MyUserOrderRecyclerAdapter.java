/*
 * Renders a list of MyUserOrder rows and forwards each row's taps to one OnOrderActionListener as
 * row positions. setOrders swaps in a new list and refreshes everything. onBindViewHolder fills in
 * the text and the product image for a row and picks which status text and button group to show
 * from the order type. The adapter keeps no state beyond the context, the list and the listener,
 * so all decisions about deleting, refunding, reordering or opening an order lie with the
 * listener.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyUserOrder;

import app.api.ApiUrls;
import app.util.NetworkUtils;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.util.List;

public class MyUserOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<MyUserOrder> orders;
    /**
     * May be null; every click handler checks it and then does nothing.
     */
    public OnOrderActionListener listener;

    public MyUserOrderRecyclerAdapter(Context context, List<MyUserOrder> orders, OnOrderActionListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.my_user_order_item, parent, false);
        ItemViewHolder vh = new ItemViewHolder(view);
        return vh;
    }

    public void setOrders(List<MyUserOrder> orders) {
        this.orders = orders;
        // Refreshes all rows, since no per-item change is known.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of reading from a
        // missing list.
        return orders == null || orders.isEmpty() ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyUserOrder order = orders.get(position);
        // The cast holds because onCreateViewHolder creates only ItemViewHolder instances.
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.shopName.setText(order.getShopName());

        String imageUrl = "";
        // A value starting with "http" (https included) is used as is. Anything else is treated as
        // a path under ApiUrls.imageBaseUrl.
        if (order.getImageUrl().startsWith("http")) {
            imageUrl = order.getImageUrl();
        } else {
            imageUrl = ApiUrls.imageBaseUrl + order.getImageUrl();
        }

        // The corner radius is 6dp converted to pixels for this screen's density.
        RoundedCornersTransformation rc = new RoundedCornersTransformation(context, DensityUtils.dip2px(context, 6.0F));
        rc.setCorners(false, false, false, false);
        // context must be an Activity for this cast. The check skips the load once that activity
        // is destroyed, where Glide would reject the request.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            // The image is decoded at 84 by 84 pixels, shown first as a 20% size thumbnail, cached
            // on disk after the transform and kept in the memory cache; dontAnimate turns off the
            // crossfade.
            Glide.with(context).load(imageUrl).override(84, 84).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false)
                    .transform(rc).
                    thumbnail(0.2f).
                    into(itemViewHolder.image);
        }
        itemViewHolder.title.setText(order.getGoodsName());
        itemViewHolder.time.setText("下单时间：" + order.getPlaceCreateTime());
        // The money's string form is split at its first '.'. A value printing as 12.5 gives "12"
        // here and ".5" below, so the point itself sits in the second part. The string must
        // contain a '.' for these bounds to be valid.
        itemViewHolder.price1.setText("" + String.valueOf(order.getGoodsMoney()).substring(0, String.valueOf(order.getGoodsMoney()).indexOf(".")));
        itemViewHolder.price2.setText("" + String.valueOf(order.getGoodsMoney()).substring(String.valueOf(order.getGoodsMoney()).indexOf("."), String.valueOf(order.getGoodsMoney()).length()));
        itemViewHolder.count.setText("x" + order.getGoodsNum());

        // Types 1 and 3 share one layout, with the gray status line and the second reorder button,
        // and differ only in the status text. Type 2 instead shows the usable status and its
        // button group. Any other type leaves these views as they were.
        if (order.getOrderType() == 1) {
            itemViewHolder.notUseLayout.setVisibility(View.VISIBLE);
            itemViewHolder.grayStatus.setText("已完成");
            itemViewHolder.canUseStatus.setVisibility(View.GONE);
            itemViewHolder.canUseButtonLayout.setVisibility(View.GONE);
            itemViewHolder.reorderButton2.setVisibility(View.VISIBLE);
        } else if (order.getOrderType() == 2) {
            itemViewHolder.notUseLayout.setVisibility(View.GONE);
            itemViewHolder.canUseStatus.setVisibility(View.VISIBLE);
            itemViewHolder.canUseButtonLayout.setVisibility(View.VISIBLE);
            itemViewHolder.reorderButton2.setVisibility(View.GONE);
        } else if (order.getOrderType() == 3) {
            itemViewHolder.notUseLayout.setVisibility(View.VISIBLE);
            itemViewHolder.grayStatus.setText("退款成功");
            itemViewHolder.canUseStatus.setVisibility(View.GONE);
            itemViewHolder.canUseButtonLayout.setVisibility(View.GONE);
            itemViewHolder.reorderButton2.setVisibility(View.VISIBLE);
        }

        // Each handler passes the position given to this bind call to the listener, which must
        // look up the order itself.
        itemViewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            }
        });

        itemViewHolder.refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onRefundClick(position);
                }
            }
        });

        // Both reorder buttons report onReorderClick: this one in the usable button group and the
        // one shown for types 1 and 3. The listener can't tell them apart.
        itemViewHolder.reorderButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReorderClick(position);
                }
            }
        });

        itemViewHolder.verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVerifyClick(position);
                }
            }
        });

        itemViewHolder.reorderButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onReorderClick(position);
                }
            }
        });

        // Taps on the row layout that no button takes report onItemClick.
        itemViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Holds a row's views, looked up once when the row is inflated so each bind reuses them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView image;
        public TextView title;
        public TextView time;
        public LinearLayout shopLayout;
        public TextView shopName;
        public TextView canUseStatus;
        public TextView grayStatus;
        public LinearLayout priceLayout;
        public TextView price1;
        public TextView price2;
        public TextView count;
        public LinearLayout notUseLayout;
        public LinearLayout canUseButtonLayout;
        public Button refundButton;
        public Button reorderButton1;
        public Button verifyButton;
        public Button reorderButton2;
        public ImageView deleteIcon;

        public ItemViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlItemLayout);
            image = view.findViewById(R.id.ivImage);
            title = view.findViewById(R.id.tvTitle);
            time = view.findViewById(R.id.tvTime);
            shopName = view.findViewById(R.id.tvShopName);
            canUseStatus = view.findViewById(R.id.tvCanUseStatus);
            grayStatus = view.findViewById(R.id.tvGrayStatus);
            price1 = view.findViewById(R.id.tvPrice1);
            price2 = view.findViewById(R.id.tvPrice2);
            count = view.findViewById(R.id.tvCount);
            shopLayout = view.findViewById(R.id.llShopLayout);
            notUseLayout = view.findViewById(R.id.llNotUseLayout);
            priceLayout = view.findViewById(R.id.llPriceLayout);
            canUseButtonLayout = view.findViewById(R.id.llCanUseButtonLayout);
            refundButton = view.findViewById(R.id.btnTuiKuan);
            reorderButton1 = view.findViewById(R.id.btnZaiLai1);
            verifyButton = view.findViewById(R.id.btnHeXiaoMa);
            reorderButton2 = view.findViewById(R.id.btnZaiLai2);
            deleteIcon = view.findViewById(R.id.ivDelete);
        }
    }

    /**
     * Implemented by the owner of the list. Each method receives the adapter position the tap came
     * from and must resolve the order itself.
     */
    public interface OnOrderActionListener {
        void onDeleteClick(int position);

        void onRefundClick(int position);

        void onReorderClick(int position);

        void onVerifyClick(int position);

        void onItemClick(int position);
    }
}
