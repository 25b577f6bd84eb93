/*
 * Fills a grid with car resources; each cell shows a cover image from the image host, the name,
 * the total count and a bar for how many are in use. A cell whose in-use count is below its total
 * gets a green bar and a "立即预约" button that opens the detail screen with the resource plus the
 * service id, publish id and address given to the constructor. A full cell gets a red, complete
 * bar and a button that only shows a toast. The click handler reads the button text set during
 * binding to choose between these actions.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.CarResource;
import com.telvavio.yuyueba.ui.activity.New.V2.CarServiceDetailsActivity;
import com.telvavio.yuyueba.ui.customView.RoundTopImageView;
import app.util.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class AllCarServiceAdapter extends BaseAdapter {

    private Context context;
    private List<CarResource> list;
    private GridView prGridView;
    /**
     * Same for every cell; goes unchanged into each detail-screen intent together with publishId
     * and address.
     */
    private int serviceId = 0;
    private int publishId = 0;
    private String address = "";

    public AllCarServiceAdapter(Context context, List<CarResource> list, GridView prGridView, int serviceId, int publishId, String address) {
        this.context = context;
        this.list = list;
        this.serviceId = serviceId;
        this.publishId = publishId;
        this.address = address;
        this.prGridView = prGridView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder = null;
        // Only a new cell is inflated and searched for children; a recycled cell reuses the Holder
        // kept in its tag, so every field set below must be set in both branches to clear the
        // previous item's state.
        if (view == null) {
            holder = new Holder();
            view = View.inflate(context, R.layout.adapter_car_service_item, null);
            holder.ivCover = view.findViewById(R.id.ivCover);
            holder.tvServiceName = view.findViewById(R.id.tvServiceName);
            holder.tvCount = view.findViewById(R.id.tvCount);
            holder.pbProgressBar = view.findViewById(R.id.pbProgressBar);
            holder.tvProgressCount = view.findViewById(R.id.tvProgressCount);
            holder.btnAppointment = view.findViewById(R.id.btnAppointment);
            holder.llItemLayout = view.findViewById(R.id.llItemLayout);
            holder.llBaseLayout = view.findViewById(R.id.llBaseLayout);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (Holder) view.getTag();
        }
        // The stored image URL is a path appended to the host; the placeholder shows while loading
        // and also on error.
        Glide.with(context)
                .load(UrlPath.IMAGE_HOST_NAME + list.get(i).getResourceImageUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.ivCover);
        holder.tvServiceName.setText(list.get(i).getResourceName());
        holder.tvCount.setText("数量：" + list.get(i).getResourceCount());
        holder.tvProgressCount.setText(list.get(i).getResourceInuseCount() + "/" + list.get(i).getResourceCount());
        Log.e("tag", list.get(i).getResourceStatus() + "");
        // A resource is open for booking only while its in-use count is strictly below its total;
        // an equal or higher count takes the full branch.
        if (list.get(i).getResourceInuseCount() < list.get(i).getResourceCount()) {
            holder.tvServiceName.setTextColor(Color.parseColor("#000000"));
            holder.tvCount.setTextColor(Color.parseColor("#000000"));
            holder.tvProgressCount.setTextColor(Color.parseColor("#000000"));
            holder.btnAppointment.setSelected(true);
            holder.btnAppointment.setText("立即预约");
            holder.btnAppointment.setTextColor(Color.parseColor("#ffffff"));
            holder.llBaseLayout.setVisibility(View.VISIBLE);
            holder.pbProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_green));
            // Progress uses a 0 to 10000 scale, with 10000 used for a full bar below; for example,
            // 37 in use of 50 gives 370000 / 50 = 7400, and integer division truncates.
            int progress = (list.get(i).getResourceInuseCount() * 10000) / (list.get(i).getResourceCount());
            // A small non-zero use is raised to 500 so it stays visible: 3 of 100 gives 300, which
            // is shown as 500, while exactly 0 still shows an empty bar.
            if (progress > 0 && progress < 500) {
                holder.pbProgressBar.setProgress(500);
            } else {
                holder.pbProgressBar.setProgress(progress);
            }
        } else {
            holder.tvServiceName.setTextColor(Color.parseColor("#666666"));
            holder.tvCount.setTextColor(Color.parseColor("#666666"));
            holder.tvProgressCount.setTextColor(Color.parseColor("#fe5353"));
            holder.btnAppointment.setSelected(false);
            holder.btnAppointment.setText("预约已满");
            holder.btnAppointment.setTextColor(Color.parseColor("#ffffff"));
            holder.llBaseLayout.setVisibility(View.VISIBLE);
            holder.pbProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_red));
            // A full resource always shows a complete bar, whatever the ratio.
            holder.pbProgressBar.setProgress(10000);
        }

        // The listener needs a final reference; i is also final, so a click acts on the item this
        // view was last bound to.
        final Holder finalHolder = holder;
        holder.btnAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Depends on the exact labels set above; if either label text changes, it must
                // change here too.
                if (finalHolder.btnAppointment.getText().equals("立即预约")) {
                    //创建意图，并携带serviceId，publishId，address，carResource参数
                    Intent intent = new Intent(context, CarServiceDetailsActivity.class);
                    intent.putExtra("serviceId", serviceId);
                    intent.putExtra("publishId", publishId);
                    intent.putExtra("address", address);
                    // The CarResource object itself is passed as an extra, so its type must be one
                    // that putExtra accepts as Serializable or Parcelable.
                    intent.putExtra("carResource", list.get(i));

                    context.startActivity(intent);
                } else if (finalHolder.btnAppointment.getText().equals("预约已满")) {
                    //显示提示Toast
                    ToastUtil.showShortToast(context, "预约已满");
                }
            }
        });

        return view;
    }

    class Holder {
        RoundTopImageView ivCover;
        TextView tvServiceName;
        TextView tvCount;
        ProgressBar pbProgressBar;
        TextView tvProgressCount;
        Button btnAppointment;
        AutoLinearLayout llItemLayout;
        AutoLinearLayout llBaseLayout;
    }
}
