/*
 * Lists invited users, one row per MyInvite, and lets the user claim a reward for a finished
 * invite. onBindViewHolder fills a row from the invite at its position and sets its state icons or
 * claim button. A row click opens a detail screen for that invite, and the claim button runs
 * claimReward. claimReward builds a signed, encrypted request from the stored user. On a 200 reply
 * it moves that invite to state 3 in the shared list and redraws the row.
 */
package com.telvavio.yuyueba.app.ui.pullnew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyInvite;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.usercenter.myinvite.InviteProgressDetailActivity;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ZhaoShangRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public List<MyInvite> invites;

    public ZhaoShangRecyclerAdapter(Context context, List<MyInvite> invites) {
        this.context = context;
        this.invites = invites;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to the RecyclerView, which adds it itself.
        View view = inflater.inflate(R.layout.invite_zhaoshang_item, parent, false);
        InviteViewHolder inviteViewHolder = new InviteViewHolder(view);
        return inviteViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyInvite invite = invites.get(position);
        // Relative image paths are resolved against the image host
        RequestBuilder<Drawable> builder = Glide.with(context).load(
                invite.getUserHeadImage().startsWith("http")
                        ? invite.getUserHeadImage()
                        : ApiUrls.imageBaseUrl
                        + invite.getUserHeadImage());
        final InviteViewHolder viewHolder = (InviteViewHolder) holder;
        builder.into(viewHolder.headImage);
        viewHolder.nickName.setText(invite.getUserName());
        // The reward count is shown with a leading plus, so 5 becomes "+5".
        viewHolder.coin.setText("+"+invite.getInviteRewardCount());
        if(invite.getUserInviteFinishStatus() == 1){//邀请中
            viewHolder.nickName.setTextColor(Color.parseColor("#333333"));
            viewHolder.invitingIcon.setVisibility(View.VISIBLE);
            viewHolder.goPlaintButton.setVisibility(View.GONE);
            viewHolder.finishIcon.setVisibility(View.GONE);
        } else if (invite.getUserInviteFinishStatus() == 2) {//邀请完成待领取
            viewHolder.nickName.setTextColor(Color.parseColor("#333333"));
            viewHolder.invitingIcon.setVisibility(View.GONE);
            viewHolder.goPlaintButton.setVisibility(View.VISIBLE);
            viewHolder.finishIcon.setVisibility(View.GONE);
        }else if (invite.getUserInviteFinishStatus() == 3) {//已领取
            viewHolder.nickName.setTextColor(Color.parseColor("#333333"));
            viewHolder.invitingIcon.setVisibility(View.GONE);
            viewHolder.goPlaintButton.setVisibility(View.GONE);
            viewHolder.finishIcon.setVisibility(View.VISIBLE);
        }
// Listeners are set again on every bind, so they always capture the position and invite of the
// latest bind for this holder.
viewHolder.goPlaintButton.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        claimReward(position, invite);
    }
});
viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, InviteProgressDetailActivity.class);
        // The whole invite goes along as an extra, so the detail screen gets its own copy to read.
        intent.putExtra("myInvite", invite);
        ((Activity)context).startActivity(intent);
    }
});
    }

    @Override
    public int getItemCount() {
        // A null list is treated like an empty one, so the RecyclerView shows no rows instead of
        // failing.
        if (invites != null && !invites.isEmpty()) {
            return invites.size();
        } else {
            return 0;
        }
    }



    /**
     * Looks up each row view once, when the holder is created, so binding only sets values.
     */
    public class InviteViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public CircleImageView headImage;
        public TextView nickName;
        public TextView coin;
        public Button goPlaintButton;
        public ImageView invitingIcon;
        public ImageView finishIcon;

        public InviteViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlItemLayout);
            headImage = view.findViewById(R.id.ivHeadImg);
            nickName = view.findViewById(R.id.tvNickName);
            coin = view.findViewById(R.id.tvCoin);
            goPlaintButton = view.findViewById(R.id.btnGoPlaint);
            invitingIcon = view.findViewById(R.id.ivInviting);
            finishIcon = view.findViewById(R.id.ivFinish);;
        }
    }
    /**
     * Asks the server to pay out the reward for one invite. On success, it updates the invite in
     * place so its row shows the claimed state without reloading the list.
     */
    public final void claimReward(final int position, final MyInvite invite) {
        // A logged-in user must be stored, since its id and token are read below.
        final UserBean user = AppDatabase.getUser(this.context);
        ApiClient apiClient = new ApiClient(this.context);
        // The timestamp is in whole seconds, so 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // The same nonce and timestamp go into both maps so the server can rebuild the signed
        // fields from what it receives.
        String nonceStr = RandomUtils.randomString(16);
        // The signature covers the token, which is not sent itself
        SortedMap<String, String> signParams = new TreeMap<String, String>();
        signParams.put("userId", user.getUserId());
        signParams.put("inviteUserId", String.valueOf(invite.getUserId()));
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);
        signParams.put("token", user.getToken());

        // Sent fields are the signed ones without the token, plus platform and the signature;
        // platform is not part of what is signed.
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("userId", user.getUserId());
        params.put("inviteUserId", String.valueOf(invite.getUserId()));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("platform", "android");
        params.put("sign",
                SignUtils.sign("UTF-8", signParams));

        // The outer map carries only the encrypted JSON of params.
        Map<String, String> newparams = new HashMap();

        // The request body is sent encrypted under the "h7" key
        try {
            newparams.put("h7",
                    TripleDesCipher.encrypt(new Gson().toJson(params)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        apiClient.post2(newparams, ApiUrls.RECEIVE_INVITE_REWARD, new MainThreadCallback() {
            @Override
            public void onError(String errorCode) {
                // Error codes from the client are shown to the user as they are.
                ToastUtil.show(ZhaoShangRecyclerAdapter.this.context, errorCode);
            }

            @Override
            public void onSuccess(String response) {
                // An empty response parses to null and is ignored, with nothing shown.
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The same invite object is changed and put back at its index.
                        // notifyItemChanged then rebinds the row, which now shows only the
                        // finished icon.
                        invite.setUserInviteFinishStatus(3);
                        invites.set(position,invite);
                        ZhaoShangRecyclerAdapter.this.notifyItemChanged(position);
                    } else {
                        // Any other status leaves the row as it was and shows the status number in
                        // the message.
                        ToastUtil.show(ZhaoShangRecyclerAdapter.this.context,
                                "领取奖励失败:" + result.getStatus());
                    }
                }
            }
        });
    }

}
