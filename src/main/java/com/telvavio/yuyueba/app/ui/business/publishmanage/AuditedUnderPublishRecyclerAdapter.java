/*
 * Turns a list of BusinessRecommendDetail records into rows of currently taken-down entries, each
 * with buttons for data, preview, putting back on shelf and sharing. onCreateViewHolder inflates a
 * row, the holder caches its child views, and onBindViewHolder fills them from the item at the
 * position and wires the clicks. The on-shelf button calls postPublishStatus with status 1; a 200
 * reply removes that item from the items list and redraws. Share and row clicks go to the listener
 * by position, and the context is cast to Activity, so it must be one.
 */
package com.telvavio.yuyueba.app.ui.business.publishmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.telvavio.yuyueba.app.model.BusinessRecommendDetail;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.ClickThrottle;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuditedUnderPublishRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inflates rows, starts activities and shows messages; casting it to Activity throws
     * ClassCastException for any other kind of context.
     */
    public Context context;
    /**
     * The caller's own list, so removals after a successful status change are visible to the
     * caller too.
     */
    public List<BusinessRecommendDetail> items;
    public AuditedUnderPublishListener listener;

    public AuditedUnderPublishRecyclerAdapter(Context context, List<BusinessRecommendDetail> items, AuditedUnderPublishListener listener) {

        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Both methods get the adapter position captured when the row was last bound.
     */
    public interface AuditedUnderPublishListener {

        void onItemClick(int position);

        void onShare(int position);
    }

    @Override
    public AuditedUnderPublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot stays false since RecyclerView attaches the row; passing parent lets the
        // row root's layout params be resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_audited_under_item, parent, false);
        return new AuditedUnderPublishViewHolder(view);
    }


    //上架
    public final void postPublishStatus(List<Integer> ids, int status, final int position){
        ApiClient apiClient=new ApiClient(context);
        Map<String,String> params=new HashMap<>();
        params.put("publishStatus",String.valueOf(status));
        // Each id becomes an indexed key, e.g. ids [7] with status 1 send publishStatus=1 and
        // publishIds[0]=7.
        for (int i=0;i< ids.size();i++){
            params.put("publishIds[" + i + "]",String.valueOf(ids.get(i)));
        }
        // Taken before the request, so the removal on success hits this object even if rows shift
        // before the reply; position must be in range here or get throws.
        final BusinessRecommendDetail target = items.get(position);
        apiClient.post2(params, ApiUrls.UPDATE_PUBLISH_STATUS_URL, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                CommonDialogs.showMessageToast((Activity) context, msg);
            }

            @Override
            public void onSuccess(String data) {

                Gson gson=new Gson();
                // Gson gives null for an empty body; that case ends handling without any message.
                Result result=gson.fromJson(data, Result.class);
                if(result==null){
                    return;
                }
                // Only status 200 counts as success; any other status shows the server's error
                // message and the row stays.
                if(result.getStatus()==200){
                    //上架的数据刷新
                    items.remove(target);
                    // Rebinding all rows also renews the positions captured by each row's click
                    // listeners, which the removal has shifted.
                    notifyDataSetChanged();

                    ToastUtil.showShortToast(context, "上架成功");
                }else {
                    CommonDialogs.showMessageToast((Activity) context,result.getErrorMessage());
                }
            }
        });
    }




    @Override
    public int getItemCount() {

        // Zero for a null list, so the adapter works before data is loaded.
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    /**
     * Caches the row's child views once per inflated row; unlike the listed-entries row it has no
     * promotion button.
     */
    public class AuditedUnderPublishViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public LinearLayout centerLayout;
        public TextView currentPrice;
        public TextView oldPrice;
        public TextView viewCount;
        public TextView publishTime;
        public Button dataButton;
        public Button previewButton;
        public Button onShelfButton;
        public Button shareButton;
        public RelativeLayout itemLayout;

        public AuditedUnderPublishViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.ivPublishImage);
            title = itemView.findViewById(R.id.tvPublishTitle);
            centerLayout = itemView.findViewById(R.id.llCenterLayout);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            viewCount = itemView.findViewById(R.id.tvNumberOfViews);
            publishTime = itemView.findViewById(R.id.tvPublishTime);
            dataButton = itemView.findViewById(R.id.btnShuJu);
            previewButton = itemView.findViewById(R.id.btnYuLan);
            onShelfButton = itemView.findViewById(R.id.btnShangJia);
            shareButton = itemView.findViewById(R.id.btnFenXiang);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The click handlers below capture this item and position as of this bind.
        final BusinessRecommendDetail item = items.get(position);

        // URLs starting with http load as is, others get ApiUrls.imageBaseUrl in front; the load
        // is skipped when the Activity is reported destroyed, because Glide will not start a load
        // for a destroyed Activity.
        if (!NetworkUtils.isActivityDestroyed((Activity) context)) {
            Glide.with(context).load(item.getImageUrl().startsWith("http") ? item.getImageUrl() : ApiUrls.imageBaseUrl + item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((AuditedUnderPublishViewHolder) holder).image);
        }

        ((AuditedUnderPublishViewHolder) holder).title.setText(item.getPublishName());
        //发布时间
        ((AuditedUnderPublishViewHolder) holder).publishTime.setText("发布时间：" + item.getAddTime());

        // isBuy 1 shows the promotion price, the struck-through original price and the buyer
        // count; any other value hides both prices and shows visit count. Each branch resets
        // visibility and text because a recycled holder keeps the last item's state, e.g. prices
        // from an earlier isBuy 1 row would otherwise stay visible.
        if (item.getIsBuy() == 1) {
            ((AuditedUnderPublishViewHolder) holder).currentPrice.setVisibility(View.VISIBLE);
            ((AuditedUnderPublishViewHolder) holder).oldPrice.setVisibility(View.VISIBLE);
            ((AuditedUnderPublishViewHolder) holder).currentPrice.setText("¥" + item.getPromotionPrice());
            ((AuditedUnderPublishViewHolder) holder).oldPrice.setText("¥" + item.getOriginalPrice());
            ((AuditedUnderPublishViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);//抗锯齿
            ((AuditedUnderPublishViewHolder) holder).oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((AuditedUnderPublishViewHolder) holder).viewCount.setText("销量" + item.getBuyersNumber());

        } else {
            ((AuditedUnderPublishViewHolder) holder).currentPrice.setVisibility(View.GONE);
            ((AuditedUnderPublishViewHolder) holder).oldPrice.setVisibility(View.GONE);

            ((AuditedUnderPublishViewHolder) holder).currentPrice.setText("");
            ((AuditedUnderPublishViewHolder) holder).oldPrice.setText("");

            ((AuditedUnderPublishViewHolder) holder).viewCount.setText("浏览" + item.getVisitCount());
        }

        ((AuditedUnderPublishViewHolder) holder).dataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Data and preview open different activities with the same publishId extra.
                Intent intent=new Intent(context, BusinessRecommendDetailActivity.class);
                intent.putExtra("publishId",item.getPublishId());
                context.startActivity(intent);

            }
        });

        ((AuditedUnderPublishViewHolder) holder).previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, InfoDetailActivity.class);
                intent.putExtra("publishId",item.getPublishId());
                context.startActivity(intent);

            }
        });

        //上架：publishStatus (发布状态1上架 2下架)
        ((AuditedUnderPublishViewHolder) holder).onShelfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<Integer> ids=new ArrayList<>();
                // Reads the id again from items at the bound position;
                // ClickThrottle.isClickAllowed then decides whether this tap sends the request.
                ids.add(items.get(position).getPublishId());
                if(!ids.isEmpty()&&ClickThrottle.isClickAllowed()){
                    // Status 1 puts the entry back on shelf; position tells the reply handler
                    // which row to drop.
                    postPublishStatus(ids,1,position);

                }

            }
        });

        ((AuditedUnderPublishViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delegates sharing to the listener, which must be non-null, with the last bound
                // position.
                listener.onShare(position);

            }
        });

        ((AuditedUnderPublishViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap on the row body is handed to the listener with the same bound position.
                listener.onItemClick(position);

            }
        });
    }
}
