/*
 * Shows a list of InviteInfo records as cards in a RecyclerView, one card layout per record.
 * onCreateViewHolder inflates the card, and InviteViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the record at the given position: a type-specific
 * title and subtitle, the time, avatar, nickname, a plus-prefixed amount, and which of two reward
 * buttons is visible. The list is held by reference, so the caller owns it and must notify the
 * adapter after changing it.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.InviteInfo;
import com.telvavio.yuyueba.app.ui.homepage.HomeInviteActivity;
import com.telvavio.yuyueba.app.widget.IdentityImageView;

import app.api.ApiUrls;

import java.util.List;

public class InviteInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * The same list object the caller passed in; null is allowed and reads as zero items.
     */
    public List<InviteInfo> inviteInfos;
    public LayoutInflater inflater;

    public InviteInfoRecyclerAdapter(Context context, List<InviteInfo> inviteInfos) {
        this.context = context;
        this.inviteInfos = inviteInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Null and empty both yield 0, so binding is never requested against a missing list.
        return inviteInfos != null && !inviteInfos.isEmpty() ? inviteInfos.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteInfo inviteInfo = inviteInfos.get(position);
        // Only types 1 and 2 set the title and subtitle; any other type leaves whatever text the
        // holder already shows. The casts throughout hold because onCreateViewHolder only returns
        // InviteViewHolder.
        if (inviteInfo.getInviteType() == 1) {
            ((InviteViewHolder) holder).titleView.setText("邀请成功通知");
            ((InviteViewHolder) holder).subtitleView.setText("完成了实名认证");
        } else if (inviteInfo.getInviteType() == 2) {
            ((InviteViewHolder) holder).titleView.setText("招商成功通知");
            ((InviteViewHolder) holder).subtitleView.setText("完成了相应充值");
        }
        ((InviteViewHolder) holder).timeView.setText(inviteInfo.getMessageShowSendTime());
        // Relative picture paths are prefixed with the server base address
        Glide.with(context).load(inviteInfo.getRelevanceUserPic().startsWith("http") ? inviteInfo.getRelevanceUserPic() : ApiUrls.imageBaseUrl + inviteInfo.getRelevanceUserPic()).dontAnimate().dontTransform().into(((InviteViewHolder) holder).headImage.getBigCircleImageView());
        ((InviteViewHolder) holder).nickNameView.setText(inviteInfo.getRelevanceUserName());
        ((InviteViewHolder) holder).moneyView.setText("+" + inviteInfo.getChangeAmount());

        // Both buttons are set on every bind because holders are reused. A value of 1 shows the
        // already-received button, and any other value, such as 0, shows the receive button.
        if (inviteInfo.getIsReceiveAward() == 1) {
            ((InviteViewHolder) holder).receiveButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).receivedButton.setVisibility(View.VISIBLE);
        } else {
            ((InviteViewHolder) holder).receiveButton.setVisibility(View.VISIBLE);
            ((InviteViewHolder) holder).receivedButton.setVisibility(View.GONE);
        }


        ((InviteViewHolder) holder).receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking receive only opens HomeInviteActivity; a fresh listener replaces the
                // old one on each bind.
                Intent intent = new Intent(context, HomeInviteActivity.class);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout. Passing attachToRoot false lets
        // the parent supply layout params while RecyclerView does the attaching itself.
        View itemView = inflater.inflate(R.layout.message_invite_info_item, parent, false);
        return new InviteViewHolder(itemView);
    }


    /**
     * Caches the card's child views so that each bind does not repeat findViewById.
     */
    public class InviteViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public IdentityImageView headImage;
        public TextView nickNameView;
        public TextView moneyView;
        public Button receiveButton;
        public Button receivedButton;
        public TextView subtitleView;


        public InviteViewHolder(View rootView) {
            super(rootView);
            headImage = rootView.findViewById(R.id.ivHeadImg);
            titleView = rootView.findViewById(R.id.tvInviteInfoName);
            timeView = rootView.findViewById(R.id.tvInviteInfoTime);
            receiveButton = rootView.findViewById(R.id.btnLingQu);
            receivedButton = rootView.findViewById(R.id.btnYiLingQu);
            nickNameView = rootView.findViewById(R.id.tvNickName);
            moneyView = rootView.findViewById(R.id.tvInviteInfoMoney);
            subtitleView = rootView.findViewById(R.id.tvSmallTitle);
        }
    }
}
