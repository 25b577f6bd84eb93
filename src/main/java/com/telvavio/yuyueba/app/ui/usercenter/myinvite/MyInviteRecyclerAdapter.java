/*
 * Renders MyInvite rows and lets the user claim an invite reward. The list is shared with the
 * owner, which appends or replaces items and then notifies this adapter. onBindViewHolder fills
 * each row and styles it from the invite's finish status; status 2 offers a claim button, and
 * tapping a row opens InviteProgressDetailActivity. claimReward sends a signed, encrypted POST,
 * and on status 200 it marks the invite as status 3 and rebinds that row.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyInvite;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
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

/**
 * 我的邀请适配器
 */
public class MyInviteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * The same list instance the owner passes in, assigned without copying, so the owner's
     * additions and clears show up here once it notifies.
     */
    public List<MyInvite> invites;

    public MyInviteRecyclerAdapter(Context context, List<MyInvite> invites) {
        this.context = context;
        this.invites = invites;
        // Created once from the context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent's
        // layout params still apply.
        View view = inflater.inflate(R.layout.my_invite_item, viewGroup, false);
        MyInviteViewHolder holder = new MyInviteViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyInvite invite = invites.get(position);
        // Relative image paths get ApiUrls.imageBaseUrl in front, e.g. "a.png" becomes
        // imageBaseUrl + "a.png", and values starting with "http" are used as they are;
        // getUserHeadImage must not be null here. The lines below show, e.g., a reward of 20 as
        // "+20" and 2 of 5 tasks as "新手任务已完成(2/5)".
        Glide.with(context).load(invite.getUserHeadImage().startsWith("http") ? invite.getUserHeadImage() : ApiUrls.imageBaseUrl + invite.getUserHeadImage()).into(((MyInviteViewHolder) holder).headImage);
        ((MyInviteViewHolder) holder).nickName.setText(invite.getUserName());
        ((MyInviteViewHolder) holder).coinText.setText("+" + String.valueOf(invite.getInviteRewardCount()));
        ((MyInviteViewHolder) holder).progressText.setText("新手任务已完成(" + invite.getUserTaskFinishCount() + "/" + invite.getUserTaskTotalCount() + ")");
        ((MyInviteViewHolder) holder).timeText.setText(invite.getInviteTime());

        // Status 1 shows the inviting icon, 2 shows the claim button, and 3 greys the texts and
        // shows the finish icon. Any other value sets nothing, so a recycled holder keeps the
        // colours and icons of the row it showed before.
        if (invite.getUserInviteFinishStatus() == 1) {
            ((MyInviteViewHolder) holder).nickName.setTextColor(Color.parseColor("#353535"));
            ((MyInviteViewHolder) holder).progressText.setTextColor(Color.parseColor("#949494"));
            ((MyInviteViewHolder) holder).timeText.setTextColor(Color.parseColor("#B3B3B3"));

            ((MyInviteViewHolder) holder).invitingIcon.setVisibility(View.VISIBLE);
            ((MyInviteViewHolder) holder).goPlaintButton.setVisibility(View.GONE);
            ((MyInviteViewHolder) holder).finishIcon.setVisibility(View.GONE);
        } else if (invite.getUserInviteFinishStatus() == 2) {
            ((MyInviteViewHolder) holder).nickName.setTextColor(Color.parseColor("#353535"));
            ((MyInviteViewHolder) holder).progressText.setTextColor(Color.parseColor("#949494"));
            ((MyInviteViewHolder) holder).timeText.setTextColor(Color.parseColor("#B3B3B3"));

            ((MyInviteViewHolder) holder).invitingIcon.setVisibility(View.GONE);
            ((MyInviteViewHolder) holder).goPlaintButton.setVisibility(View.VISIBLE);
            ((MyInviteViewHolder) holder).finishIcon.setVisibility(View.GONE);
        } else if (invite.getUserInviteFinishStatus() == 3) {
            ((MyInviteViewHolder) holder).nickName.setTextColor(Color.parseColor("#C7C7C7"));
            ((MyInviteViewHolder) holder).progressText.setTextColor(Color.parseColor("#D0D0D0"));
            ((MyInviteViewHolder) holder).timeText.setTextColor(Color.parseColor("#E1E1E1"));

            ((MyInviteViewHolder) holder).invitingIcon.setVisibility(View.GONE);
            ((MyInviteViewHolder) holder).goPlaintButton.setVisibility(View.GONE);
            ((MyInviteViewHolder) holder).finishIcon.setVisibility(View.VISIBLE);
        }

        ((MyInviteViewHolder) holder).goPlaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position and invite are the values captured at bind time; claimReward uses
                // position to refresh this row after success.
                claimReward(position, invite);
            }
        });

        ((MyInviteViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast below needs an Activity context; both owners in this package pass one.
                // putExtra accepts a MyInvite only because it is Parcelable or Serializable.
                Intent intent = new Intent(context, InviteProgressDetailActivity.class);
                intent.putExtra("myInvite", invite);
                ((Activity) context).startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0.
        return invites != null && !invites.isEmpty() ? invites.size() : 0;
    }

    /**
     * Holds a row's views, looked up once per inflated row so each bind does not search the view
     * tree again.
     */
    public class MyInviteViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public CircleImageView headImage;
        public TextView nickName;
        public TextView coinText;
        public TextView progressText;
        public TextView timeText;
        public Button goPlaintButton;
        public ImageView invitingIcon;
        public ImageView finishIcon;

        public MyInviteViewHolder(View itemView) {
            super(itemView);
            // findViewById returns null for an id missing from my_invite_item, which would then
            // fail in onBindViewHolder.
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            nickName = itemView.findViewById(R.id.tvNickName);
            coinText = itemView.findViewById(R.id.tvCoin);
            progressText = itemView.findViewById(R.id.tvProgress);
            timeText = itemView.findViewById(R.id.tvTime);
            goPlaintButton = itemView.findViewById(R.id.btnGoPlaint);
            invitingIcon = itemView.findViewById(R.id.ivInviting);
            finishIcon = itemView.findViewById(R.id.ivFinish);
        }
    }

    /**
     * 领取奖励
     */
    public final void claimReward(int position, MyInvite invite) {
        // The user is read fresh on each claim, and its token is used only for signing.
        UserBean user = AppDatabase.getUser(context);
        ApiClient apiClient = new ApiClient(context);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // The signed set is userId, inviteUserId, nonceStr, timestamp and token, in sorted key
        // order.
        SortedMap<String, String> sSrc = new TreeMap<String, String>();
        sSrc.put("userId", user.getUserId());
        sSrc.put("inviteUserId", String.valueOf(invite.getUserId()));
        sSrc.put("nonceStr", nonceStr);
        sSrc.put("timestamp", timestamp);
        sSrc.put("token", user.getToken());

        // The payload has the same fields but platform in place of token, plus the sign computed
        // from sSrc, so the token is not sent.
        SortedMap<String, String> map = new TreeMap<String, String>();
        map.put("userId", user.getUserId());
        map.put("inviteUserId", String.valueOf(invite.getUserId()));
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        map.put("platform", "android");
        String sign = SignUtils.sign("UTF-8", sSrc);
        map.put("sign", sign);

        Map<String, String> params = new HashMap<>();
        try {
            // The payload is turned into JSON and passed through TripleDesCipher.encrypt, and the
            // result is the only request parameter, under "h7". If encryption throws, the trace is
            // printed and the request still goes out with no parameters.
            params.put("h7", TripleDesCipher.encrypt(new Gson().toJson(map)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String receiveMyInviteUrl = ApiUrls.RECEIVE_INVITE_REWARD;
        apiClient.post2(params, receiveMyInviteUrl, new MainThreadCallback() {
            @Override
            public void onError(String err) {
                // Errors only show a toast; the row keeps its current state.
                ToastUtil.showShortToast(context, err);
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Status 3 is the claimed look. notifyItemChanged rebinds the row so it
                        // shows greyed text and the finish icon; invites.set puts the same object
                        // back at position.
                        invite.setUserInviteFinishStatus(3);
                        invites.set(position, invite);
                        notifyItemChanged(position);
                    } else {
                        // e.g. a reply with status 400 shows "领取奖励失败:400".
                        ToastUtil.showShortToast(context, "领取奖励失败:" + result.getStatus());
                    }
                }
            }
        });
    }
}
