/*
 * Shows a list of RecommendBuy records in a RecyclerView, one row per record with title, integral
 * count and purchase time, and opens a detail screen when a row is tapped. onCreateViewHolder
 * inflates my_recommend_buy_item into a RecommendBuyViewHolder, which looks up its four views
 * once. onBindViewHolder fills those views from the record at that position and picks the detail
 * activity from the record's purchase type.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.RecommendBuy;

import java.util.List;

public class RecommendBuyListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<RecommendBuy> recommendBuys;

    public RecommendBuyListRecyclerAdapter(Context context, List<RecommendBuy> recommendBuys) {
        this.context = context;
        this.recommendBuys = recommendBuys;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list is treated like an empty one, so the RecyclerView shows no rows instead of
        // failing on size().
        return recommendBuys != null && !recommendBuys.isEmpty() ? recommendBuys.size() : 0;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecommendBuy recommendBuy = recommendBuys.get(position);
        // The cast holds because onCreateViewHolder only ever creates RecommendBuyViewHolder.
        RecommendBuyViewHolder recommendBuyViewHolder = (RecommendBuyViewHolder) holder;
        // String concatenation turns the count into text, so the CharSequence overload of setText
        // is used rather than one taking a resource id.
        recommendBuyViewHolder.moneyText.setText(recommendBuy.getPurchaseIntegralCount() + "");
        recommendBuyViewHolder.timeText.setText(recommendBuy.getPurchaseTime());
        recommendBuyViewHolder.titleText.setText(recommendBuy.getTrafficRecommendName());
        recommendBuyViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Purchase type 1 opens UserRecommendDetailActivity with the trafficRecommendId
                // under "publishId", and type 2 opens BusinessRecommendDetailActivity with the
                // recordId under "recordId". Any other type makes the tap do nothing. The listener
                // reads the record captured when this row was bound.
                if (recommendBuy.getPurchaseType() == 1) {
                    Intent intent = new Intent(context, UserRecommendDetailActivity.class);
                    intent.putExtra("publishId", recommendBuy.getTrafficRecommendId());
                    context.startActivity(intent);
                } else if (recommendBuy.getPurchaseType() == 2) {
                    Intent intent = new Intent(context, BusinessRecommendDetailActivity.class);
                    intent.putExtra("recordId", recommendBuy.getRecordId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // while leaving the attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.my_recommend_buy_item, parent, false);
        return new RecommendBuyViewHolder(view);
    }

    public class RecommendBuyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;

        public TextView titleText;

        public TextView moneyText;

        public TextView timeText;

        public RecommendBuyViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            titleText = itemView.findViewById(R.id.tvTitle);
            moneyText = itemView.findViewById(R.id.tvMoney);
            timeText = itemView.findViewById(R.id.tvTime);

        }
    }
}
