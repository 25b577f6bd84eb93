/*
 * Shows a list of invited users in a RecyclerView and lets the current user claim the reward for
 * one of them. onBindViewHolder fills each row from a MyInvite and picks which status widget to
 * show from its finish status (1, 2 or 3). The claim button on a status-2 row calls claimReward,
 * which posts a signed, encrypted request and, on a 200 reply, sets that invite to status 3 and
 * refreshes the row. The invite list comes from the caller by reference and is read and updated in
 * place. Tapping a row opens a progress detail screen for that invite.
 */
package com.telvavio.yuyueba.app.ui.pullnew;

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
import com.telvavio.yuyueba.app.ui.usercenter.myinvite.InviteProgressDetailActivity;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.TripleDesCipher;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.RandomUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class LaXinRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by getItemCount and onBindViewHolder and written by claimReward; the
     * constructor stores the caller's list itself, not a copy.
     */
    public List<MyInvite> invites;

    public LayoutInflater inflater;

    /**
     * Must be an Activity by the time rows are tapped, because the row click handler casts it to
     * Activity to start the detail screen.
     */
    public Context context;

    public LaXinRecyclerAdapter(Context context, List<MyInvite> invites) {
        this.context = context;
        this.invites = invites;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds two maps from the same user id, invitee id, nonce and timestamp: the signature map
     * also holds the user's token, while the request map holds the platform and then the computed
     * sign. The request map is turned into JSON, encrypted, and sent as the single form field h7.
     * position must still point at invite when the reply arrives, because the success path writes
     * back to that index.
     */
    public final void claimReward(final int position, final MyInvite invite) {
        final UserBean currentUser = AppDatabase.getUser(context);
        ApiClient apiClient = new ApiClient(context);
        // Unix time in whole seconds; for example 1234567 ms becomes "1234".
        String seconds = String.valueOf(System.currentTimeMillis() / 1000);
        // Random 16-character nonce; the same value goes into both maps so the signed set matches
        // what is sent.
        String uuid = RandomUtils.randomString(16);
        // TreeMap keeps keys sorted, so the sign input has a fixed key order whatever the order of
        // the puts.
        SortedMap<String, String> signatureParams = new TreeMap<>();
        signatureParams.put("userId", currentUser.getUserId());
        signatureParams.put("inviteUserId", String.valueOf(invite.getUserId()));
        signatureParams.put("nonceStr", uuid);
        signatureParams.put("timestamp", seconds);
        // The token goes into the signed input only; the request map below never carries it.
        signatureParams.put("token", currentUser.getToken());
        SortedMap<String, String> networkParams = new TreeMap<>();
        networkParams.put("userId", currentUser.getUserId());
        networkParams.put("inviteUserId", String.valueOf(invite.getUserId()));
        networkParams.put("nonceStr", uuid);
        networkParams.put("timestamp", seconds);
        networkParams.put("platform", "android");
        // The sign is computed from the finished signature map and only then added to the request
        // map, so it is never part of its own input.
        String sign = SignUtils.sign("UTF-8", signatureParams);
        networkParams.put("sign", sign);
        Map<String, String> parameters = new HashMap<>();
        try {
            String h7 = TripleDesCipher.encrypt(new Gson().toJson(networkParams));
            parameters.put("h7", h7);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiClient.post2(parameters, ApiUrls.CLAIM_REWARD_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                ToastUtil.showShortToast(context, errorMessage);
            }

            @Override
            public void onSuccess(String data) {
                Result claimResult = new Gson().fromJson(data, Result.class);
                if (claimResult != null) {
                    // Only status 200 counts as success; any other status is shown in a toast with
                    // its number, and a null parse result is dropped with no message.
                    if (claimResult.getStatus() == 200) {
                        // Status 3 makes the next bind hide the claim button and show the finish
                        // icon for this row.
                        invite.setUserInviteFinishStatus(3);
                        invites.set(position, invite);
                        // notifyItemChanged rebinds just this row; without it the row would keep
                        // showing the claim button until it is rebound by scrolling.
                        LaXinRecyclerAdapter.this.notifyItemChanged(position);
                    } else {
                        ToastUtil.showShortToast(context, "领取奖励失败:" + claimResult.getStatus());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        if (invites == null || invites.isEmpty()) {
            return 0;
        } else {
            return invites.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the item layout params suited to
        // the RecyclerView without adding it, since RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.invite_laxin_item, parent, false);
        return new LaXinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyInvite invite = invites.get(position);
        String imgUrl = invite.getUserHeadImage();
        // Relative image paths get the image base URL in front; values starting with "http" (http
        // or https) are used as they are. For example "a/b.png" becomes imageBaseUrl + "a/b.png".
        if (!imgUrl.startsWith("http")) {
            imgUrl = ApiUrls.imageBaseUrl + invite.getUserHeadImage();
        }
        // The head image is loaded by Glide into the recycled image view; the counts below are
        // plain text, so 2 of 5 tasks done shows "2" and "/5)".
        Glide.with(context).load(imgUrl).into(((LaXinViewHolder) holder).headImage);
        ((LaXinViewHolder) holder).nickName.setText(invite.getUserName());
        ((LaXinViewHolder) holder).coin.setText("+" + invite.getInviteRewardCount());
        ((LaXinViewHolder) holder).progress.setText("" + invite.getUserTaskFinishCount());
        ((LaXinViewHolder) holder).allCount.setText("/" + invite.getUserTaskTotalCount() + ")");

        // Status 1 shows the inviting icon, 2 the claim button and 3 the finish icon. Each branch
        // sets all three visibilities because holders are recycled and would otherwise keep the
        // previous row's state.
        if (invite.getUserInviteFinishStatus() == 1) {
            ((LaXinViewHolder) holder).nickName.setTextColor(Color.parseColor("#333333"));
            // More than zero finished tasks draws the progress in #F4472A, zero draws it in
            // #bbbbbb; each status branch repeats this same rule.
            if (invite.getUserTaskFinishCount() > 0) {
                ((LaXinViewHolder) holder).progress.setTextColor(Color.parseColor("#F4472A"));
            } else {
                ((LaXinViewHolder) holder).progress.setTextColor(Color.parseColor("#bbbbbb"));
            }
            ((LaXinViewHolder) holder).invitingIcon.setVisibility(View.VISIBLE);
            ((LaXinViewHolder) holder).goPlaintButton.setVisibility(View.GONE);
            ((LaXinViewHolder) holder).finishIcon.setVisibility(View.GONE);
        } else if (invite.getUserInviteFinishStatus() == 2) {
            ((LaXinViewHolder) holder).nickName.setTextColor(Color.parseColor("#333333"));
            if (invite.getUserTaskFinishCount() > 0) {
                ((LaXinViewHolder) holder).progress.setTextColor(Color.parseColor("#F4472A"));
            } else {
                ((LaXinViewHolder) holder).progress.setTextColor(Color.parseColor("#bbbbbb"));
            }
            ((LaXinViewHolder) holder).invitingIcon.setVisibility(View.GONE);
            ((LaXinViewHolder) holder).goPlaintButton.setVisibility(View.VISIBLE);
            ((LaXinViewHolder) holder).finishIcon.setVisibility(View.GONE);
        } else if (invite.getUserInviteFinishStatus() == 3) {
            ((LaXinViewHolder) holder).nickName.setTextColor(Color.parseColor("#333333"));
            if (invite.getUserTaskFinishCount() > 0) {
                ((LaXinViewHolder) holder).progress.setTextColor(Color.parseColor("#F4472A"));
            } else {
                ((LaXinViewHolder) holder).progress.setTextColor(Color.parseColor("#bbbbbb"));
            }
            ((LaXinViewHolder) holder).invitingIcon.setVisibility(View.GONE);
            ((LaXinViewHolder) holder).goPlaintButton.setVisibility(View.GONE);
            ((LaXinViewHolder) holder).finishIcon.setVisibility(View.VISIBLE);
        }

        ((LaXinViewHolder) holder).goPlaintButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position and invite captured when this row was bound.
                claimReward(position, invite);
            }
        });

        ((LaXinViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, InviteProgressDetailActivity.class);
                // The whole MyInvite goes in the "myInvite" extra, so the detail screen starts
                // with this row's data.
                intent.putExtra("myInvite", invite);
                ((Activity) context).startActivity(intent);
            }
        });

    }

    /**
     * Inner class that keeps the row's views found once at creation, so each bind reuses them
     * without searching the layout again.
     */
    public class LaXinViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public CircleImageView headImage;
        public TextView nickName;
        public TextView coin;
        public TextView progress;
        public TextView allCount;
        public Button goPlaintButton;
        public ImageView invitingIcon;
        public ImageView finishIcon;

        public LaXinViewHolder(View itemView) {
            super(itemView);

            // Ids come from invite_laxin_item; findViewById returns null for an id not in it, and
            // the first bind touching that field then fails.
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            nickName = itemView.findViewById(R.id.tvNickName);
            coin = itemView.findViewById(R.id.tvCoin);
            progress = itemView.findViewById(R.id.tvProgress);
            allCount = itemView.findViewById(R.id.tvAllCount);
            goPlaintButton = itemView.findViewById(R.id.btnGoPlaint);
            invitingIcon = itemView.findViewById(R.id.ivInviting);
            finishIcon = itemView.findViewById(R.id.ivFinish);

        }

    }

}
