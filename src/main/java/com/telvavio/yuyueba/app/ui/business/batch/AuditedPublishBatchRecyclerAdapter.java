/*
 * Renders each BusinessRecommendDetail as a row with an image, title, time, price or view count,
 * and a checkbox. The checkbox state is read from checkedMap, keyed by publishId, which the owner
 * supplies through setCheckedMap. Each click writes the new state into that same map and then
 * reports the whole map through CheckedChangeListener. dataList is read directly, so the owner
 * must call the notify methods after changing it.
 */
package com.telvavio.yuyueba.app.ui.business.batch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.util.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditedPublishBatchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<BusinessRecommendDetail> dataList;
    /**
     * Empty until setCheckedMap replaces it with the caller's map; from then on, clicks write
     * straight into the caller's map.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    public CheckedChangeListener listener;

    public AuditedPublishBatchRecyclerAdapter(Context context, List<BusinessRecommendDetail> dataList, CheckedChangeListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public AuditedPublishBatchRecyclerAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_audited_batch_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return dataList != null && !dataList.isEmpty() ? dataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BusinessRecommendDetail publish = dataList.get(position);
        // Casts context to Activity, so the adapter must be built with an Activity. The image load
        // is skipped once that activity is destroyed.
        if (!ActivityUtils.isActivityDestroyed((Activity) context)) {
            // A URL starting with "http" is loaded as is; any other value is appended to
            // ApiUrls.imageBaseUrl. For example, "/a.jpg" becomes imageBaseUrl + "/a.jpg".
            Glide.with(context).load(publish.getImageUrl().startsWith("http") ? publish.getImageUrl() : ApiUrls.imageBaseUrl + publish.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(((ItemViewHolder) holder).publishImageView);
        }
        ((ItemViewHolder) holder).titleView.setText(publish.getPublishName());
        ((ItemViewHolder) holder).publishTimeView.setText("发布时间：" + publish.getAddTime());
        // When isBuy is 1, the row shows both prices and the sales count. Otherwise it hides and
        // clears the price views and shows the visit count instead. Both branches set every view,
        // because a recycled row can still hold the previous row's values.
        if (publish.getIsBuy() == 1) {
            ((ItemViewHolder) holder).currentPriceView.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).oldPriceView.setVisibility(View.VISIBLE);
            ((ItemViewHolder) holder).currentPriceView.setText("¥" + publish.getPromotionPrice());
            ((ItemViewHolder) holder).oldPriceView.setText("¥" + publish.getOriginalPrice());
            ((ItemViewHolder) holder).oldPriceView.getPaint().setAntiAlias(true);
            ((ItemViewHolder) holder).oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((ItemViewHolder) holder).viewCountView.setText("销量" + publish.getBuyersNumber());
        } else {
            ((ItemViewHolder) holder).currentPriceView.setVisibility(View.GONE);
            ((ItemViewHolder) holder).oldPriceView.setVisibility(View.GONE);
            ((ItemViewHolder) holder).currentPriceView.setText("");
            ((ItemViewHolder) holder).oldPriceView.setText("");

            ((ItemViewHolder) holder).viewCountView.setText("浏览" + publish.getVisitCount());
        }

        // A publishId with no entry in the map is shown unticked. Both branches set the state,
        // because a recycled checkbox keeps its last value.
        if (checkedMap.containsKey(publish.getPublishId())) {
            ((ItemViewHolder) holder).checkBox.setChecked(checkedMap.get(publish.getPublishId()));
        } else {
            ((ItemViewHolder) holder).checkBox.setChecked(false);
        }
        ((ItemViewHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isChecked after the click has already toggled the box, so the stored value
                // is the new state. The listener is set again on every bind, so a recycled box
                // writes to its current row's id.
                checkedMap.put(publish.getPublishId(), ((ItemViewHolder) holder).checkBox.isChecked());
                // The listener is called without a null check, so the constructor must be given a
                // non-null listener.
                listener.onCheckedChanged(checkedMap);
            }
        });

    }

    /**
     * RecyclerView的ViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView publishImageView;
        public TextView titleView;
        public LinearLayout centerLayout;

        public TextView currentPriceView;
        public TextView oldPriceView;

        public TextView viewCountView;
        public TextView publishTimeView;

        public CheckBox checkBox;

        /**
         * Looks up the row's child views once per inflated row, so onBindViewHolder can reuse them
         * without searching again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            publishImageView = itemView.findViewById(R.id.ivPublishImage);
            titleView = itemView.findViewById(R.id.tvPublishTitle);
            centerLayout = itemView.findViewById(R.id.llCenterLayout);
            currentPriceView = itemView.findViewById(R.id.tvCurrentPrice);
            oldPriceView = itemView.findViewById(R.id.tvOldPrice);
            viewCountView = itemView.findViewById(R.id.tvNumberOfViews);
            publishTimeView = itemView.findViewById(R.id.tvPublishTime);
            checkBox = itemView.findViewById(R.id.cbCheck);
        }
    }

    /**
     * Called after every checkbox click, with the full shared map rather than just the changed
     * entry.
     */
    public interface CheckedChangeListener {
        void onCheckedChanged(Map<Integer, Boolean> checkedMap);
    }


}
