/*
 * Turns a list of BusinessRecommendDetail records into rows of currently listed entries, each with
 * buttons for data, preview, take-down, promotion and sharing. onCreateViewHolder inflates a row
 * and the view holder caches its child views; onBindViewHolder fills them from the item at the
 * position and wires the clicks. The take-down button calls postPublishStatus with status 2, which
 * posts to the publish-status endpoint and, on a 200 reply, removes that item from the items list
 * and redraws. Share and row clicks go to the listener by position, and the context must be an
 * Activity because it is cast to one.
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
import com.telvavio.yuyueba.app.ui.business.BusinessYxtgActivity;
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

public class AuditedPublishRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, start activities and show messages; it is cast to Activity for dialogs
     * and the destroyed check, so a non-Activity context throws ClassCastException there.
     */
    public Context context;
    /**
     * The caller's list itself: a successful take-down removes from this same list, so the caller
     * sees the shorter list too.
     */
    public List<BusinessRecommendDetail> items;
    public AuditedPublishActionListener listener;


    public AuditedPublishRecyclerAdapter(Context context, List<BusinessRecommendDetail> items, AuditedPublishActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Both callbacks receive the adapter position captured when the row was last bound.
     */
    public interface AuditedPublishActionListener {

        void onItemClick(int position);

        void onShare(int position);
    }

    @Override
    public AuditedPublishViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row root's layout params resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.my_publish_audited_item, parent, false);
        return new AuditedPublishViewHolder(view);
    }

    //修改发布状态，成功后移除该条数据
    public final void postPublishStatus(List<Integer> ids, int status, final int position){
        ApiClient apiClient=new ApiClient(context);
        // Read before the request goes out, so the later removal targets this object rather than
        // whatever sits at position when the reply arrives; position must be valid now or get
        // throws.
        final BusinessRecommendDetail takenDown = items.get(position);
        Map<String,String> params=new HashMap<>();
        params.put("publishStatus",String.valueOf(status));
        // Ids go out as indexed keys next to publishStatus, e.g. ids [15, 16] with status 2 give
        // publishStatus=2, publishIds[0]=15, publishIds[1]=16.
        for (int i=0;i< ids.size();i++){
            params.put("publishIds[" + i + "]",String.valueOf(ids.get(i)));
        }
        apiClient.post2(params, ApiUrls.UPDATE_PUBLISH_STATUS_URL, new MainThreadCallback() {
            @Override
            public void onError(String msg) {
                CommonDialogs.showMessageToast((Activity) context, msg);
            }

            @Override
            public void onSuccess(String data) {

                Gson gson=new Gson();
                // The body is parsed as a Result; a null parse, as Gson gives for an empty body,
                // ends handling with no message shown.
                Result result=gson.fromJson(data, Result.class);
                if(result==null){
                    return;
                }
                // Only status 200 counts as success; any other status shows the server's error
                // message and leaves the list as it was.
                if(result.getStatus()==200){
                    //下架的数据刷新
                    items.remove(takenDown);
                    // A full notifyDataSetChanged rebinds every row, which also refreshes the
                    // positions captured in each row's click listeners after the removal shifted
                    // them.
                    notifyDataSetChanged();

                    ToastUtil.showShortToast(context, "下架成功");
                }else {
                    CommonDialogs.showMessageToast((Activity) context,result.getErrorMessage());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Yields 0 for a null list, so the adapter can be attached before any data arrives.
        return (items != null && !items.isEmpty()) ? items.size() : 0;
    }

    /**
     * Holds a row's child views, found once per inflated row so later binds do not search the view
     * tree again.
     */
    public class AuditedPublishViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public LinearLayout centerLayout;
        public TextView currentPrice;
        public TextView oldPrice;
        public TextView viewCount;
        public TextView publishTime;
        public Button dataButton;
        public Button previewButton;
        public Button offShelfButton;
        public Button promoteButton;
        public Button shareButton;
        public RelativeLayout itemLayout;

        public AuditedPublishViewHolder(View itemView) {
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
            offShelfButton = itemView.findViewById(R.id.btnXiaJia);
            promoteButton = itemView.findViewById(R.id.btnTuiGuang);
            shareButton = itemView.findViewById(R.id.btnFenXiang);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The click handlers below close over both this item and position as they were at bind
        // time.
        final BusinessRecommendDetail item = items.get(position);

        if(!NetworkUtils.isActivityDestroyed((Activity) context)) {
            // Absolute URLs starting with http are used as is, others are prefixed with
            // ApiUrls.imageBaseUrl; the load is skipped when the hosting Activity is reported
            // destroyed, since Glide refuses to start a load for a destroyed Activity.
            Glide.with(context).load(item.getImageUrl().startsWith("http") ? item.getImageUrl() : ApiUrls.imageBaseUrl + item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((AuditedPublishViewHolder) holder).image);
        }
        ((AuditedPublishViewHolder) holder).title.setText(item.getPublishName());
        //发布时间
        ((AuditedPublishViewHolder) holder).publishTime.setText("发布时间：" + item.getAddTime());

        // isBuy 1 shows the promotion price, the original price struck through and the buyer
        // count; any other value hides both prices and shows the visit count. Both branches set
        // visibility and text explicitly because a recycled holder still shows whatever the
        // previous item left, e.g. a row reused after an isBuy 1 item would otherwise keep its
        // prices visible.
        if(item.getIsBuy()==1){
            ((AuditedPublishViewHolder) holder).currentPrice.setVisibility(View.VISIBLE);
            ((AuditedPublishViewHolder) holder).oldPrice.setVisibility(View.VISIBLE);
            ((AuditedPublishViewHolder) holder).currentPrice.setText("¥" + item.getPromotionPrice());
            ((AuditedPublishViewHolder) holder).oldPrice.setText("¥" + item.getOriginalPrice());
            ((AuditedPublishViewHolder) holder).oldPrice.getPaint().setAntiAlias(true);//抗锯齿
            ((AuditedPublishViewHolder) holder).oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ((AuditedPublishViewHolder) holder).viewCount.setText("销量" + item.getBuyersNumber());

        }else {
            ((AuditedPublishViewHolder) holder).currentPrice.setVisibility(View.GONE);
            ((AuditedPublishViewHolder) holder).oldPrice.setVisibility(View.GONE);

            ((AuditedPublishViewHolder) holder).currentPrice.setText("");
            ((AuditedPublishViewHolder) holder).oldPrice.setText("");

            ((AuditedPublishViewHolder) holder).viewCount.setText("浏览" + item.getVisitCount());
        }

        ((AuditedPublishViewHolder) holder).dataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The data and preview buttons differ only in the activity they start; both send
                // this item's id under the publishId key.
                Intent intent=new Intent(context, BusinessRecommendDetailActivity.class);
                intent.putExtra("publishId",item.getPublishId());
                context.startActivity(intent);

            }
        });


        ((AuditedPublishViewHolder) holder).previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, InfoDetailActivity.class);
                intent.putExtra("publishId",item.getPublishId());
                context.startActivity(intent);

            }
        });

        //下架：publishStatus 2
        ((AuditedPublishViewHolder) holder).offShelfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<Integer> ids=new ArrayList<>();
                // The id is read again from items at the bound position rather than from item, and
                // ClickThrottle.isClickAllowed decides whether this tap sends the request at all.
                ids.add(items.get(position).getPublishId());
                if(!ids.isEmpty()&& ClickThrottle.isClickAllowed()){
                    // Passes position so the reply handler knows which row to remove once the
                    // server accepts the change.
                    postPublishStatus(ids,2,position);
                }

            }
        });

        ((AuditedPublishViewHolder) holder).promoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the item's isMerchants value under the isBusiness key; no publish id
                // reaches the promotion screen.
                Intent intent=new Intent(context,BusinessYxtgActivity.class);
                intent.putExtra("isBusiness",item.getIsMerchants());
                context.startActivity(intent);
            }
        });


        ((AuditedPublishViewHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing is left to the listener, which must be non-null, with the position from
                // the last bind.
                listener.onShare(position);

            }
        });

        ((AuditedPublishViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap anywhere on the row goes to the listener with the same bound position.
                listener.onItemClick(position);

            }
        });
    }
}
