/*
 * Renders DianXuanInfo entries as rows from message_dianxuan_info_item. Each row shows the related
 * user's name, the send time, an image loaded by Glide, an optional signed money amount and the
 * message content. The adapter reads the list it was given rather than a copy, so the activity's
 * changes to that list appear after the activity's notify calls.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.DianXuanInfo;

import app.api.ApiUrls;

import java.util.List;

public class DianXuanInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The caller's list itself; the adapter never modifies it, it only reads by position.
     */
    public List<DianXuanInfo> items;
    public LayoutInflater inflater;
    public DianXuanInfoRecyclerAdapter(Context context,List<DianXuanInfo> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Reports 0 for a null list, so the adapter can be attached before any data exists.
        return (items == null || items.isEmpty()) ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.message_dianxuan_info_item, parent, false);
        return new DianXuanInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawHolder, int position) {
        DianXuanInfo info = items.get(position);
        // The cast holds because onCreateViewHolder only ever creates DianXuanInfoViewHolder.
        DianXuanInfoViewHolder holder = (DianXuanInfoViewHolder) rawHolder;
        holder.nameText.setText("“"+info.getRelevanceUserName()+"”点宣成功");
        holder.timeText.setText(info.getMessageShowSendTime());
        // A relative path gets ApiUrls.imageBaseUrl prepended: "/a.jpg" becomes imageBaseUrl +
        // "/a.jpg", while "http…" and "https…" values are used as given. The image URL must be
        // non-null here.
        String picUrl = info.getMessageImageUrl().startsWith("http")?info.getMessageImageUrl():
                (ApiUrls.imageBaseUrl+info.getMessageImageUrl());
        Glide.with(context)
                .load(picUrl)
                .dontAnimate()
                .dontTransform()
                .into(holder.pic);
        // Only whetherAward 1 shows the amount, prefixed "+" when changeType is 1 and "-"
        // otherwise. The else branch hides it, which recycled rows need so they don't keep a
        // previous row's amount.
        if(info.getWhetherAward() == 1){
            holder.moneyText.setText((info.getChangeType()==1?"+":"-")+String.valueOf(info.getChangeAmount()));
            holder.moneyLayout.setVisibility(View.VISIBLE);
        }else {
            holder.moneyLayout.setVisibility(View.GONE);
        }
        holder.titleText.setText(info.getMessageContent());
    }

    public class DianXuanInfoViewHolder extends RecyclerView.ViewHolder {//点宣通知
        public TextView nameText;
        public TextView timeText;
        public ImageView pic;
        public LinearLayout moneyLayout;
        public TextView moneyText;
        public TextView titleText;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public DianXuanInfoViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvDianXuanInfoName);
            timeText = itemView.findViewById(R.id.tvDianXuanInfoTime);
            pic = itemView.findViewById(R.id.ivDianXuanInfoPic);
            moneyLayout = itemView.findViewById(R.id.llDianXuanInfoMoneyLayout);
            moneyText = itemView.findViewById(R.id.tvDianXuanInfoMoney);
            titleText = itemView.findViewById(R.id.tvDianXuanInfoTitle);
        }
    }
}
