/*
 * Renders audit-failed publishes as rows with image, title, time, audit message, either prices or
 * a count, and a checkbox. It reads the items list it is given and a checked map keyed by publish
 * id. A row checkbox click writes the new state into that map and passes the map to the
 * OnSelectionChangeListener. The activity hands in its own list and map, so both sides act on the
 * same objects, and the activity notifies the adapter after changing them.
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
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;

import app.api.ApiUrls;
import com.telvavio.yuyueba.app.util.ActivityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditFailedPublishBatchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<BusinessRecommendDetail> items;
    /**
     * Starts empty and is replaced through setCheckedMap, and ids missing from it bind as
     * unchecked.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();
    public OnSelectionChangeListener listener;

    public interface OnSelectionChangeListener {
        void onSelectionChanged(Map<Integer, Boolean> map);
    }

    /**
     * items and listener are kept as given; every row checkbox click calls the listener without a
     * null check, so it must not be null.
     */
    public AuditFailedPublishBatchRecyclerAdapter(Context context, List<BusinessRecommendDetail> items, OnSelectionChangeListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_audit_failed_batch_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the reference, not a copy, so puts from later row clicks show up in the caller's map.
     */
    public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so onBindViewHolder is never asked for a position.
        if (items != null && !items.isEmpty()) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BusinessRecommendDetail item = items.get(position);
        // The image path is used as is when it starts with "http", which covers https too, and is
        // otherwise prefixed with ApiUrls.imageBaseUrl. Loading is skipped while
        // ActivityUtils.isActivityUnavailable reports true.
        if (!ActivityUtils.isActivityUnavailable(((Activity) context))) {
            Glide.with(context).load(item.getImageUrl().startsWith("http") ? item.getImageUrl() : ApiUrls.imageBaseUrl +
                    item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(((ViewHolder) holder).publishImage);
        }

        ((ViewHolder) holder).titleView.setText(item.getPublishName());
        ((ViewHolder) holder).publishTimeView.setText("发布时间：" + item.getAddTime());
        ((ViewHolder) holder).auditMessageView.setText("审核失败：" + item.getContentViolationDetail());

        // A value of 1 shows the promotion price, a struck-through original price and the buyer
        // count; other values hide both prices and show the visit count. Both branches set every
        // view they touch because holders are reused for other items.
        if (item.getIsBuy() == 1) {
            ((ViewHolder) holder).currentPriceView.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).oldPriceView.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).currentPriceView.setText("¥" + item.getPromotionPrice());
            ((ViewHolder) holder).oldPriceView.setText("¥" + item.getOriginalPrice());
            ((ViewHolder) holder).oldPriceView.getPaint().setAntiAlias(true);
            ((ViewHolder) holder).oldPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            ((ViewHolder) holder).viewCountView.setText("销量" + item.getBuyersNumber());
        } else {
            ((ViewHolder) holder).currentPriceView.setVisibility(View.GONE);
            ((ViewHolder) holder).oldPriceView.setVisibility(View.GONE);
            ((ViewHolder) holder).currentPriceView.setText("");
            ((ViewHolder) holder).oldPriceView.setText("");
            ((ViewHolder) holder).viewCountView.setText("浏览" + item.getVisitCount());
        }

        // The checkbox is set on every bind because a reused holder still shows the previous
        // item's state.
        if (checkedMap.containsKey(item.getPublishId())) {
            ((ViewHolder) holder).checkBox.setChecked(checkedMap.get(item.getPublishId()));
        } else {
            ((ViewHolder) holder).checkBox.setChecked(false);
        }

        ((ViewHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggle caused by this click, the item captured at
                // bind time supplies the id, and the whole map goes to the listener.
                checkedMap.put(item.getPublishId(), ((ViewHolder) holder).checkBox.isChecked());
                listener.onSelectionChanged(checkedMap);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView publishImage;
        public TextView titleView;
        public LinearLayout centerLayout;
        public TextView currentPriceView;
        public TextView oldPriceView;
        public TextView viewCountView;
        public TextView publishTimeView;
        public TextView auditMessageView;
        public CheckBox checkBox;

        /**
         * Views are looked up once when the row is inflated and reused on each later bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            publishImage = itemView.findViewById(R.id.ivPublishImage);
            titleView = itemView.findViewById(R.id.tvPublishTitle);
            centerLayout = itemView.findViewById(R.id.llCenterLayout);
            currentPriceView = itemView.findViewById(R.id.tvCurrentPrice);
            oldPriceView = itemView.findViewById(R.id.tvOldPrice);
            viewCountView = itemView.findViewById(R.id.tvNumberOfViews);
            publishTimeView = itemView.findViewById(R.id.tvPublishTime);
            auditMessageView = itemView.findViewById(R.id.tvShenHeMessage);
            checkBox = itemView.findViewById(R.id.cbCheck);
        }
    }
}
