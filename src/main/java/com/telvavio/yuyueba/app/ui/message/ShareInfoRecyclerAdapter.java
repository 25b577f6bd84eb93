/*
 * Feeds a list of share notices to a RecyclerView, one row per ShareInfo, using a single row
 * layout and view holder. The list is kept by reference as passed in, so the row count and every
 * bind read its current contents. Each holder looks up its row's six child views once, so binding
 * only sets text, image and visibility.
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.ShareInfo;

import java.util.List;

public class ShareInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;

    private List<ShareInfo> shareInfos;

    private Context context;

    public ShareInfoRecyclerAdapter(Context context,List<ShareInfo> shareInfos){
        this.context = context;
        this.shareInfos = shareInfos;

        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield zero rows, so no bind is attempted.
        if (shareInfos != null && !shareInfos.isEmpty()) {
            return shareInfos.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareInfo shareInfo = shareInfos.get(position);

        ((ShareInfoViewHolder)holder).nameText.setText("“"+shareInfo.getRelevanceUserName()+"”分享了你的信息");
        ((ShareInfoViewHolder)holder).timeText.setText(shareInfo.getMessageShowSendTime());
        // A URL that already starts with "http" is loaded as is; any other value is treated as
        // relative and prefixed with the image base URL, so "a/b.png" becomes imageBaseUrl +
        // "a/b.png". Animation and transformations are turned off, so the picture shows at once
        // without Glide reshaping it.
        Glide.with(context)
                .load(shareInfo.getMessageImageUrl().startsWith("http")?shareInfo.getMessageImageUrl():ApiUrls.imageBaseUrl+shareInfo.getMessageImageUrl())
                .dontAnimate()
                .dontTransform()
                .into(((ShareInfoViewHolder)holder).picImage);
        // Only whetherAward == 1 shows the amount row. changeType 1 gives a plus sign and any
        // other value a minus, so an amount of 5 with changeType 2 reads "-5". The else branch
        // must hide the row explicitly, since holders are reused for other items.
        if (shareInfo.getWhetherAward()==1){
            String money = shareInfo.getChangeType() == 1?"+":"-";
            ((ShareInfoViewHolder)holder).moneyText.setText(money+shareInfo.getChangeAmount());
            ((ShareInfoViewHolder)holder).moneyLayout.setVisibility(View.VISIBLE);
        }else {
            ((ShareInfoViewHolder)holder).moneyLayout.setVisibility(View.GONE);
        }
        ((ShareInfoViewHolder)holder).titleText.setText(shareInfo.getMessageContent());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, while the parent still
        // supplies the layout parameters.
        View shareInfoView = inflater.inflate(R.layout.message_share_info_item, parent,false);
        return new ShareInfoViewHolder(shareInfoView);
    }


    /**
     * 分享信息 ViewHolder
     */
    public class ShareInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView timeText;
        private ImageView picImage;
        private LinearLayout moneyLayout;
        private TextView moneyText;
        private TextView titleText;

        public ShareInfoViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvShareInfoName);
            timeText = itemView.findViewById(R.id.tvShareInfoTime);
            picImage = itemView.findViewById(R.id.ivShareInfoPic);
            moneyLayout = itemView.findViewById(R.id.llShareInfoMoneyLayout);
            moneyText = itemView.findViewById(R.id.tvShareInfoMoney);
            titleText = itemView.findViewById(R.id.tvShareInfoTitle);
        }
    }
}
