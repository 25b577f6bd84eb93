/*
 * Renders each publish detail as a row with an image, title, time, prices or a view count, and a
 * checkbox. The activity passes in its list, a listener and later its checkedMap; the adapter
 * keeps those references rather than copies. Each bind reads the tick from the map by publish id,
 * and each click writes the new state back and calls the listener with the map. Since state lives
 * in the map and not in the views, a recycled row shows the tick of the item it now holds.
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

public class AuditedUnderPublishBatchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Cast to Activity in onBindViewHolder, so it must be an Activity.
     */
    public Context context;

    public List<BusinessRecommendDetail> dataList;

    public CheckedChangeListener listener;
    /**
     * Empty until setCheckedMap is called; rows whose id has no entry are shown unticked.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    public AuditedUnderPublishBatchRecyclerAdapter(Context context, List<BusinessRecommendDetail> dataList, CheckedChangeListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    public interface CheckedChangeListener {
        void onCheckedChanged(Map<Integer, Boolean> checkedMap);
    }

    @Override
    public PublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_audited_under_batch_item, parent, false);
        PublishViewHolder viewHolder = new PublishViewHolder(view);
        return viewHolder;
    }

    /**
     * Keeps the reference given, so later puts made by the activity are seen on the next bind.
     */
    public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    @Override
    public int getItemCount() {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BusinessRecommendDetail detail = dataList.get(position);
        if (!ActivityUtils.isActivityDestroyed((Activity) context)) {
            // Relative image paths get ApiUrls.imageBaseUrl in front, e.g. "/img/a.jpg" becomes
            // imageBaseUrl + "/img/a.jpg", while paths starting with "http" are loaded as they
            // are.
            Glide.with(context).load(detail.getImageUrl().startsWith("http") ? detail.getImageUrl() : ApiUrls.imageBaseUrl + detail.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((PublishViewHolder) holder).publishImage);
        }
        ((PublishViewHolder) holder).publishTitle.setText(detail.getPublishName());
        ((PublishViewHolder) holder).publishTime.setText("发布时间：" + detail.getAddTime());
        // An isBuy of 1 shows the promotion price and the struck-through original price with the
        // buyers count; any other value hides and empties both prices and shows the visit count.
        // Both branches set every field, so a recycled row never keeps the last item's values.
        if (detail.getIsBuy() == 1) {
            ((PublishViewHolder) holder).currentPrice.setVisibility(View.VISIBLE);
            ((PublishViewHolder) holder).oldPrice.setVisibility(View.VISIBLE);
            ((PublishViewHolder) holder).currentPrice.setText("¥" + detail.getPromotionPrice());
            ((PublishViewHolder) holder).oldPrice.setText("¥" + detail.getOriginalPrice());
            ((PublishViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);
            ((PublishViewHolder) holder).oldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            ((PublishViewHolder) holder).viewsCount.setText("销量" + detail.getBuyersNumber());
        } else {
            ((PublishViewHolder) holder).currentPrice.setVisibility(View.GONE);
            ((PublishViewHolder) holder).oldPrice.setVisibility(View.GONE);
            ((PublishViewHolder) holder).currentPrice.setText("");
            ((PublishViewHolder) holder).oldPrice.setText("");
            ((PublishViewHolder) holder).viewsCount.setText("浏览" + detail.getVisitCount());
        }
        // Set on every bind rather than only when ticked, so a recycled checkbox never keeps
        // another item's state.
        if (checkedMap.containsKey(detail.getPublishId())) {
            ((PublishViewHolder)holder).checkBox.setChecked(checkedMap.get(detail.getPublishId()));
        } else {
            ((PublishViewHolder)holder).checkBox.setChecked(false);
        }
        ((PublishViewHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when onClick runs, so isChecked gives the new state;
                // the listener must be non-null.
                checkedMap.put(detail.getPublishId(), ((PublishViewHolder) holder).checkBox.isChecked());
                listener.onCheckedChanged(checkedMap);
            }
        });
    }

    public class PublishViewHolder extends RecyclerView.ViewHolder {

        public ImageView publishImage;
        public TextView publishTitle, publishTime, currentPrice, oldPrice, viewsCount;
        public LinearLayout centerLayout;
        public CheckBox checkBox;

        /**
         * Views are looked up once per holder, and onBindViewHolder then only sets their content.
         */
        public PublishViewHolder(final View itemView) {
            super(itemView);
            publishImage = itemView.findViewById(R.id.ivPublishImage);
            publishTitle = itemView.findViewById(R.id.tvPublishTitle);
            centerLayout = itemView.findViewById(R.id.llCenterLayout);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            viewsCount = itemView.findViewById(R.id.tvNumberOfViews);
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            checkBox = itemView.findViewById(R.id.cbCheck);
        }
    }

}
