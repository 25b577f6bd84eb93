/*
 * Binds a list of CarResourceOrder rows into a RecyclerView, each inflated from
 * adapter_car_order_item. For every row, onBindViewHolder picks one of two looks, depending on
 * whether the resource id and the order id are both 0, and fills in the count and the time number.
 * Taps on the row's detail area go to an optional OnRvItemClickListener, together with the holder
 * and the position. The constructor keeps the caller's list by reference, so the caller's own
 * edits to that list appear once the caller notifies the adapter.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.newbean.CarResourceOrder;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CarResourceOrderAdapter extends RecyclerView.Adapter<CarResourceOrderAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, and getItemCount and onBindViewHolder
     * read whatever this field points to. A null list fails at the first size() call.
     */
    List<CarResourceOrder> carResourceOrders = new ArrayList<>();
    Context context;
    /**
     * May stay null, because the click handler checks it before calling, so rows can be shown with
     * no listener attached.
     */
    OnRvItemClickListener onRvItemClickListener;

    /**
     * Each click reads the field when the click happens, so a listener set after rows are bound
     * still receives their clicks.
     */
    public void setOnRvItemClickListener(
            OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    public CarResourceOrderAdapter(Context context, List<CarResourceOrder> carResourceOrders) {
        this.context = context;
        this.carResourceOrders = carResourceOrders;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false builds the row's layout params for the
        // RecyclerView but leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_car_order_item, parent, false);
        ViewHolder holder = new ViewHolder(view, 2);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Each branch rewrites every view field because holders are recycled. Without that, a
        // holder last used for a booked order would keep its red header and time number.
        final CarResourceOrder order = carResourceOrders.get(position);
        // A row whose resource id and order id are both 0 counts as not booked. It gets a grey
        // header and bg_ll, and tv_bianhao is cleared in this branch.
        if (order.getResourceId() == 0 && order.getOrderId() == 0) {
            holder.tv_text.setText("查看详情");
            holder.tv_bianhao.setText("");
            holder.ll_back.setBackgroundResource(R.drawable.bg_ll);
            holder.ll_headback.setBackgroundColor(Color.parseColor("#cccccc"));
            holder.img_status.setBackgroundResource(R.drawable.pic_appiontment_gray);
            holder.tv_status.setText("暂无预约");
            holder.ll_button.setVisibility(View.GONE);
            holder.ll_see_detail.setVisibility(View.VISIBLE);
            holder.ll_button.setVisibility(View.GONE);
            holder.tvCount.setText("数量：" + carResourceOrders.get(position).getResourceCount());
        } else {
            holder.tv_text.setText("查看详情");
            holder.tv_bianhao.setText(carResourceOrders.get(position).getTimeNumber());
            holder.tvCount.setText("数量：" + carResourceOrders.get(position).getResourceCount());
            holder.ll_back.setBackgroundResource(R.drawable.bg_ll5);
            holder.ll_headback.setBackgroundColor(Color.parseColor("#c55054"));
            holder.img_status.setBackgroundResource(R.drawable.pic_appointment_red);
            holder.tv_status.setText("已被预约");
            holder.ll_see_detail.setVisibility(View.VISIBLE);
            holder.ll_button.setVisibility(View.GONE);
        }

        // Each bind sets a new listener that replaces the one from the holder's previous row. It
        // passes the position received by this bind, not one looked up at click time.
        holder.ll_see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRvItemClickListener != null)
                    onRvItemClickListener.OnItemClick(v, holder, position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return carResourceOrders.size();
    }

    /**
     * Caches the row's views once per inflated layout, so binding needs no further findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv_bianhao;
        private ImageView img_status;
        private TextView tv_status;
        private TextView tv_text;
        private LinearLayout ll_headback,ll_back, ll_button, ll_see_detail;
        private TextView tvCount;
        public ViewHolder(View view, int viewType) {
            super(view);
            tv_text = view.findViewById(R.id.tv_text);
            ll_see_detail = view.findViewById(R.id.ll_see_detail);
            ll_headback = view.findViewById(R.id.ll_headback);
            ll_back = view.findViewById(R.id.ll_back);
            img_status = view.findViewById(R.id.img_status);
            tv_status = view.findViewById(R.id.tv_status);
            ll_button = view.findViewById(R.id.ll_button);
            tv_bianhao = view.findViewById(R.id.tv_bianhao);
            tvCount = view.findViewById(R.id.tvCount);
        }


    }

}
