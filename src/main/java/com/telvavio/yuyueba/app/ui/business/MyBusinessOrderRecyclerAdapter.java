/*
 * Turns a list of MyBusinessOrder objects into order cards, each showing buyer and goods details,
 * a Glide-loaded image, a split price and a status chosen by order type. Clicks on the card and on
 * its delete icon go to an OnItemClickListener as adapter positions, which leaves list changes to
 * the listener's owner. That owner can hand over a new list through setOrders.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyBusinessOrder;

import app.api.ApiUrls;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;
import app.util.NetworkUtils;

import java.util.List;

public class MyBusinessOrderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<MyBusinessOrder> orders;
    public OnItemClickListener listener;

    public MyBusinessOrderRecyclerAdapter(Context context, List<MyBusinessOrder> orders, OnItemClickListener listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.my_business_order_item, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * Replaces the list reference and redraws every row; the adapter holds the caller's list
     * object itself.
     */
    public void setOrders(List<MyBusinessOrder> orders){
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so onBindViewHolder is never reached with no data.
        return orders == null || orders.isEmpty() ? 0 : orders.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyBusinessOrder order = orders.get(position);
        OrderViewHolder viewHolder = (OrderViewHolder)holder;


        viewHolder.userName.setText(order.getUserName());

        // Absolute URLs are used as they are, and anything else is treated as a path appended to
        // ApiUrls.imageBaseUrl, so "/a.png" becomes imageBaseUrl + "/a.png".
        String imageUrl = order.getImageUrl().startsWith("http") ? order.getImageUrl() : ApiUrls.imageBaseUrl + order.getImageUrl();
        // The corner radius is 6 dp converted to pixels for this device.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, 6.0f));
        roundedCornersTransformation.setCorners(false, false, false, false);

        // The context is cast to Activity, so the adapter must be built with an Activity. Loading
        // is skipped when NetworkUtils reports that activity destroyed, because Glide refuses to
        // start a load for a destroyed activity. Glide first shows a 20% thumbnail, scales the
        // image to 84 by 84 pixels and caches the transformed result on disk.
        if(!NetworkUtils.isActivityDestroyed((Activity) context)) {
            // 加载图片
            Glide.with(context).load(imageUrl)
                    .override(84, 84)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE) //设置缓存
                    .skipMemoryCache(false) // 不跳过内存缓存
                    .transform(roundedCornersTransformation) //圆角
                    .thumbnail(0.2f)
                    .into(viewHolder.image);
        }

        //标题
        viewHolder.title.setText(order.getGoodsName());

        // The creation time is shown after a fixed label, with no formatting applied here.
        viewHolder.time.setText("下单时间：" + order.getPlaceCreateTime());

        //价格
        viewHolder.price1.setText(String.valueOf(order.getGoodsMoney()).substring(0, String.valueOf(order.getGoodsMoney()).indexOf(".")) + "");
        // The money value's text is split at its first dot across two views: text "12.5" puts "12"
        // in price1 and ".5", dot included, in price2.
        viewHolder.price2.setText(String.valueOf(order.getGoodsMoney()).substring(String.valueOf(order.getGoodsMoney()).indexOf("."), String.valueOf(order.getGoodsMoney()).length()) + "");

        // The quantity is shown with a leading x, so 3 becomes "x3".
        viewHolder.count.setText("x" + order.getGoodsNum());

        // Type 1 shows the grey status "已完成" and type 3 the grey status "退款成功", both hiding the
        // can-use status. Type 2 hides the grey block and shows the can-use status instead.
        if (order.getOrderType() == 1) {
            viewHolder.notUseLayout.setVisibility(View.VISIBLE);
            viewHolder.grayStatus.setText("已完成");
            viewHolder.canUseStatus.setVisibility(View.GONE);
        } else if (order.getOrderType() == 2){
            viewHolder.notUseLayout.setVisibility(View.GONE);
            viewHolder.canUseStatus.setVisibility(View.VISIBLE);
        } else if (order.getOrderType() == 3){
            viewHolder.notUseLayout.setVisibility(View.VISIBLE);
            viewHolder.grayStatus.setText("退款成功");
            viewHolder.canUseStatus.setVisibility(View.GONE);
        }

        //联系人姓名
        viewHolder.contactName.setText(order.getBuyerName());
        //联系人电话
        viewHolder.contactPhone.setText(order.getBuyerPhoneNumber());
        //备注
        viewHolder.note.setText(TextUtils.isEmpty(order.getOrderNote()) ? "无" : order.getOrderNote());

        // Both listeners report the position captured at bind time, and they do nothing when the
        // adapter was built without a listener.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onDeleteClick(position);
                }
            }
        });

        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Looks up the item layout's views once per holder, so binding a reused row needs no view
     * searches.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView image;
        public ImageView deleteButton;
        public TextView title, userName, price1, price2, count, grayStatus, canUseStatus, time, contactName, contactPhone, note;
        public LinearLayout shopLayout, notUseLayout, priceLayout;

        public OrderViewHolder(View view) {
            super(view);

            itemLayout = view.findViewById(R.id.rlItemLayout);
            image = view.findViewById(R.id.ivImage);
            title = view.findViewById(R.id.tvTitle);
            time = view.findViewById(R.id.tvTime);
            userName = view.findViewById(R.id.tvUserName);
            canUseStatus = view.findViewById(R.id.tvCanUseStatus);
            grayStatus = view.findViewById(R.id.tvGrayStatus);
            price1 = view.findViewById(R.id.tvPrice1);
            price2 = view.findViewById(R.id.tvPrice2);
            count = view.findViewById(R.id.tvCount);
            shopLayout = view.findViewById(R.id.llShopLayout);
            notUseLayout = view.findViewById(R.id.llNotUseLayout);
            priceLayout = view.findViewById(R.id.llPriceLayout);

            deleteButton = view.findViewById(R.id.ivDelete);

            contactName = view.findViewById(R.id.tvLianXiRenName);
            contactPhone = view.findViewById(R.id.tvLianXiRenPhone);
            note = view.findViewById(R.id.tvNote);
        }
    }

    /**
     * Receives adapter positions rather than order objects, so callers map them back to orders
     * themselves.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }
}
