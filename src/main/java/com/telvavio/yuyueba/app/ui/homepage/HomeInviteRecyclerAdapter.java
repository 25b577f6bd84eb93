/*
 * Binds a list of MyInvite records to rows that show the invited user's avatar, name, masked phone
 * number, invite time and a two-step reward progress bar, and wires each row's call, chat and
 * claim buttons. onBindViewHolder picks the bar fill, caption, caption offset, button visibility
 * and info text from the pair of real-name and recharge status codes. Tapping the claim button
 * calls claimRealNameReward, claimRechargeReward or both. Each one signs and encrypts a request
 * and posts it. On a 200 status it copies both returned status codes into the same MyInvite and
 * calls notifyItemChanged, so the row rebinds in its new state. The constructor keeps the caller's
 * list by reference, and the claim callbacks write into it in place.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyInvite;
import com.telvavio.yuyueba.app.model.MyInviteStatus;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.ui.ChatRoomActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class HomeInviteRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list, kept as the reference passed in; the claim callbacks call set on it by
     * position, so a list that does not support set would throw UnsupportedOperationException on a
     * successful claim.
     */
    public List<MyInvite> invites;
    public Context context;
    /**
     * Created once from the context in the constructor and reused for every row inflation.
     */
    public LayoutInflater inflater;


    public HomeInviteRecyclerAdapter(Context context, List<MyInvite> invites) {
        this.context = context;
        this.invites = invites;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row XML's layout params are applied.
        View itemView = inflater.inflate(R.layout.home_invite_item, parent, false);
        return new InviteViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives.
        if (invites != null && !invites.isEmpty()) {
            return invites.size();
        } else {
            return 0;
        }
    }

    /**
     * Refreshed from AppDatabase on every chat click to supply the current user's IM id, name and
     * avatar to the chat screen.
     */
    public UserBean myUser;

    /**
     * 领取邀请奖励，成功后刷新该条目的状态
     *
     * @param position 列表位置
     * @param userInvite 邀请记录
     */
    public final void claimRealNameReward(final int position, final MyInvite userInvite) {
        // Reads the logged-in user afresh on each call; its id and token feed the signature.
        final UserBean user = AppDatabase.getUser(context);

        ApiClient apiUtil = new ApiClient(context);

        // Seconds since the epoch, e.g. 1234567 ms becomes "1234". The same timestamp and nonce go
        // into both maps, so the signed values match the sent ones.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        // Signing map: TreeMap orders its keys ascending (inviteUserId, nonceStr, timestamp,
        // token, userId), so SignUtils.sign always gets them in the same order. It includes token,
        // which is not itself sent.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", user.getUserId());
        params.put("inviteUserId", String.valueOf(userInvite.getUserId()));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("token", user.getToken());

        // Map that is actually sent: the same fields without token, plus platform and, below, the
        // sign value.
        SortedMap<String, String> params2 = new TreeMap<>();
        params2.put("userId", user.getUserId());
        params2.put("inviteUserId", String.valueOf(userInvite.getUserId()));
        params2.put("nonceStr", nonceStr);
        params2.put("timestamp", timestamp);
        params2.put("platform", "android");
        //调起签名
        String sign = SignUtils.sign("UTF-8", params);
        params2.put("sign", sign);

        Map<String, String> bodyMap = new HashMap<>();
        // The payload is serialized to JSON and passed through TripleDesCipher.encrypt under the
        // single form key h7; if that throws, only a stack trace is printed and bodyMap is posted
        // empty.
        try {
            bodyMap.put("h7", TripleDesCipher.encrypt(new Gson().toJson(params2)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        apiUtil.post2(bodyMap, ApiUrls.claimRealNameRewardUrl, new MainThreadCallback() {
            @Override
            public void onError(String msg) {

                // Network errors surface as a short toast carrying the client's message.
                ToastUtil.showShortToast(context, msg);

            }

            @Override
            public void onSuccess(String data) {
                // A null parse result is ignored without feedback; any status other than 200 shows
                // the code in a toast.
                Result result = new Gson().fromJson(data, Result.class);

                if (result != null) {
                    if (result.getStatus() == 200) {

                        Gson gson = new Gson();
                        Type typeOfT = new TypeToken<MyInviteStatus>() {
                        }.getType();
                        // getData() comes back as a generic Gson value, so it is serialized to
                        // JSON again and parsed into a typed MyInviteStatus.
                        String mapStr = gson.toJson(result.getData());
                        MyInviteStatus inviteStatus = gson.fromJson(mapStr, typeOfT);

                        // Both status codes are copied, not just the real-name one, so the row
                        // also reflects what the server now reports for the recharge reward.
                        userInvite.setUserInviteRealNameStatus(inviteStatus.getUserInviteRealNameStatus());
                        userInvite.setUserInviteRechargeStatus(inviteStatus.getUserInviteRechargeStatus());

                        // position is the adapter position captured when the row was bound;
                        // notifyItemChanged then rebinds just that row from the updated record.
                        invites.set(position, userInvite);
                        notifyItemChanged(position);

                    } else {
                        ToastUtil.showShortToast(context, "领取奖励失败:" + result.getStatus());
                    }
                }

            }
        });
    }

    /**
     * 领取邀请奖励，成功后刷新该条目的状态
     *
     * @param position 列表位置
     * @param userInvite 邀请记录
     */
    public final void claimRechargeReward(final int position, final MyInvite userInvite) {
        // Same request flow as claimRealNameReward, with the same signing and payload fields; only
        // the target URL differs.
        final UserBean user = AppDatabase.getUser(context);

        ApiClient apiUtil = new ApiClient(context);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);

        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", user.getUserId());
        params.put("inviteUserId", String.valueOf(userInvite.getUserId()));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("token", user.getToken());

        SortedMap<String, String> params2 = new TreeMap<>();
        params2.put("userId", user.getUserId());
        params2.put("inviteUserId", String.valueOf(userInvite.getUserId()));
        params2.put("nonceStr", nonceStr);
        params2.put("timestamp", timestamp);
        params2.put("platform", "android");
        //调起签名
        String sign = SignUtils.sign("UTF-8", params);
        params2.put("sign", sign);

        Map<String, String> bodyMap = new HashMap<>();
        try {
            bodyMap.put("h7", TripleDesCipher.encrypt(new Gson().toJson(params2)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posted to claimRechargeRewardUrl; the error and response handling match the real-name
        // claim.
        apiUtil.post2(bodyMap, ApiUrls.claimRechargeRewardUrl, new MainThreadCallback() {
            @Override
            public void onError(String msg) {

                ToastUtil.showShortToast(context, msg);

            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);

                if (result != null) {
                    if (result.getStatus() == 200) {

                        Gson gson = new Gson();
                        Type typeOfT = new TypeToken<MyInviteStatus>() {
                        }.getType();
                        String mapStr = gson.toJson(result.getData());
                        MyInviteStatus inviteStatus = gson.fromJson(mapStr, typeOfT);

                        // As in the real-name claim, both status codes are overwritten from this
                        // response.
                        userInvite.setUserInviteRealNameStatus(inviteStatus.getUserInviteRealNameStatus());
                        userInvite.setUserInviteRechargeStatus(inviteStatus.getUserInviteRechargeStatus());

                        invites.set(position, userInvite);

                        notifyItemChanged(position);

                    } else {
                        ToastUtil.showShortToast(context, "领取奖励失败:" + result.getStatus());
                    }
                }

            }
        });
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {


        // Rows are recycled, so each view whose state varies is set on every path below; a view
        // left unset would keep a previous row's value.
        final MyInvite userInvite = invites.get(position);
        // Relative image paths are prefixed with imageBaseUrl; values already starting with http
        // are loaded as they are.
        Glide.with(context).load(userInvite.getUserHeadImage().startsWith("http") ? userInvite.getUserHeadImage() : ApiUrls.imageBaseUrl + userInvite.getUserHeadImage()).into(((InviteViewHolder) holder).headImage);
        ((InviteViewHolder) holder).nickName.setText(userInvite.getUserName());
        ((InviteViewHolder) holder).timeText.setText(userInvite.getInviteTime());
        // Masks the middle digits, e.g. "12345678901" becomes "(123****8901". substring(7, 11)
        // needs at least 11 characters, so a shorter non-empty number throws
        // StringIndexOutOfBoundsException.
        if (userInvite.getUserPhoneNumber() != null && !TextUtils.isEmpty(userInvite.getUserPhoneNumber())) {
            ((InviteViewHolder) holder).phoneNumber.setText("(" + userInvite.getUserPhoneNumber().substring(0, 3) + "****" + userInvite.getUserPhoneNumber().substring(7, 11));
        } else {
            ((InviteViewHolder) holder).phoneNumber.setText("");
        }

        // INVISIBLE rather than GONE keeps the call label's space, so the row layout does not
        // shift when there is no number.
        if (userInvite.getUserPhoneNumber() != null && !TextUtils.isEmpty(userInvite.getUserPhoneNumber())) {
            ((InviteViewHolder) holder).callText.setVisibility(View.VISIBLE);
        } else {
            ((InviteViewHolder) holder).callText.setVisibility(View.INVISIBLE);
        }


        // The (real-name, recharge) status pair selects the row's state. The codes handled are 1
        // to 3; a 2 shows the claim (report) button and a "待领取" caption, and a 3 shows the
        // credited caption. A pair outside these nine combinations matches no branch and leaves
        // those views as they were last bound.
        if (userInvite.getUserInviteRealNameStatus() == 1 && userInvite.getUserInviteRechargeStatus() == 1) {
            ((InviteViewHolder) holder).progressBar.setProgress(0);
            ((InviteViewHolder) holder).progressText.setText("进行中");
            ((InviteViewHolder) holder).progressBar.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((InviteViewHolder) holder).progressText.getLayoutParams();
                    lp.setMargins(0, 0, 0, 0);
                    ((InviteViewHolder) holder).progressText.setLayoutParams(lp);
                }
            });
            ((InviteViewHolder) holder).chatButton.setVisibility(View.VISIBLE);
            ((InviteViewHolder) holder).reportButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).infoText.setText("提醒好友完成实名认证得3元，完成398充值可再得100元");
        } else if (userInvite.getUserInviteRealNameStatus() == 2 && userInvite.getUserInviteRechargeStatus() == 1) {
            ((InviteViewHolder) holder).progressBar.setProgress(30);
            ((InviteViewHolder) holder).progressText.setText("待领取3.0元");

            ((InviteViewHolder) holder).progressBar.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((InviteViewHolder) holder).progressText.getLayoutParams();
                    lp.setMargins(((InviteViewHolder) holder).progressBar.getWidth() * 30 / 100, 0, 0, 0);
                    ((InviteViewHolder) holder).progressText.setLayoutParams(lp);
                }
            });


            ((InviteViewHolder) holder).chatButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).reportButton.setVisibility(View.VISIBLE);
            ((InviteViewHolder) holder).infoText.setText("已完成实名认证得3元，提醒好友完成398充值可再得100元");
        } else if (userInvite.getUserInviteRealNameStatus() == 3 && userInvite.getUserInviteRechargeStatus() == 1) {
            ((InviteViewHolder) holder).progressBar.setProgress(30);
            ((InviteViewHolder) holder).progressText.setText("已到账3.0元");

            ((InviteViewHolder) holder).progressBar.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((InviteViewHolder) holder).progressText.getLayoutParams();
                    lp.setMargins(((InviteViewHolder) holder).progressBar.getWidth() * 30 / 100, 0, 0, 0);
                    ((InviteViewHolder) holder).progressText.setLayoutParams(lp);
                }
            });


            ((InviteViewHolder) holder).chatButton.setVisibility(View.VISIBLE);
            ((InviteViewHolder) holder).reportButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).infoText.setText("已完成实名认证得3元，提醒好友完成398充值可再得100元");
        } else if (userInvite.getUserInviteRealNameStatus() == 3 && userInvite.getUserInviteRechargeStatus() == 2) {
            ((InviteViewHolder) holder).progressBar.setProgress(100);
            ((InviteViewHolder) holder).progressText.setText("待领取100元");


            ((InviteViewHolder) holder).progressBar.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((InviteViewHolder) holder).progressText.getLayoutParams();
                    // Bar width minus caption width right-aligns the caption, e.g. 600 - 120 = 480
                    // px.
                    lp.setMargins(((InviteViewHolder) holder).progressBar.getWidth() - ((InviteViewHolder) holder).progressText.getWidth(), 0, 0, 0);
                    ((InviteViewHolder) holder).progressText.setLayoutParams(lp);
                }
            });


            ((InviteViewHolder) holder).chatButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).reportButton.setVisibility(View.VISIBLE);
            ((InviteViewHolder) holder).infoText.setText("已完成实名认证得3元，已完成398充值得100元");
        } else if (userInvite.getUserInviteRealNameStatus() == 1 && userInvite.getUserInviteRechargeStatus() == 2) {
            ((InviteViewHolder) holder).progressBar.setProgress(50);
            ((InviteViewHolder) holder).progressText.setText("待领取100元");

            ((InviteViewHolder) holder).progressBar.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((InviteViewHolder) holder).progressText.getLayoutParams();
                    lp.setMargins(((InviteViewHolder) holder).progressBar.getWidth() * 50 / 100, 0, 0, 0);
                    ((InviteViewHolder) holder).progressText.setLayoutParams(lp);
                }
            });

            ((InviteViewHolder) holder).chatButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).reportButton.setVisibility(View.VISIBLE);
            ((InviteViewHolder) holder).infoText.setText("已完成398充值得100元，提醒好友完成实名认证可再得3元");
        } else if (userInvite.getUserInviteRealNameStatus() == 1 && userInvite.getUserInviteRechargeStatus() == 3) {
            ((InviteViewHolder) holder).progressBar.setProgress(50);
            ((InviteViewHolder) holder).progressText.setText("已领取100元");

            ((InviteViewHolder) holder).progressBar.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((InviteViewHolder) holder).progressText.getLayoutParams();
                    lp.setMargins(((InviteViewHolder) holder).progressBar.getWidth() * 50 / 100, 0, 0, 0);
                    ((InviteViewHolder) holder).progressText.setLayoutParams(lp);
                }
            });

            ((InviteViewHolder) holder).chatButton.setVisibility(View.VISIBLE);
            ((InviteViewHolder) holder).reportButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).infoText.setText("已完成398充值得100元，提醒好友完成实名认证可再得3元");
        } else if (userInvite.getUserInviteRealNameStatus() == 2 && userInvite.getUserInviteRechargeStatus() == 3) {
            ((InviteViewHolder) holder).progressBar.setProgress(100);
            ((InviteViewHolder) holder).progressText.setText("待领取3.0元");

            ((InviteViewHolder) holder).progressBar.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((InviteViewHolder) holder).progressText.getLayoutParams();
                    lp.setMargins(((InviteViewHolder) holder).progressBar.getWidth() - ((InviteViewHolder) holder).progressText.getWidth(), 0, 0, 0);
                    ((InviteViewHolder) holder).progressText.setLayoutParams(lp);
                }
            });

            ((InviteViewHolder) holder).chatButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).reportButton.setVisibility(View.VISIBLE);
            ((InviteViewHolder) holder).infoText.setText("已完成实名认证得3元，已完成398充值得100元");
        } else if (userInvite.getUserInviteRealNameStatus() == 3 && userInvite.getUserInviteRechargeStatus() == 3) {
            ((InviteViewHolder) holder).progressBar.setProgress(100);
            ((InviteViewHolder) holder).progressText.setText("已完成");

            ((InviteViewHolder) holder).progressBar.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((InviteViewHolder) holder).progressText.getLayoutParams();
                    lp.setMargins(((InviteViewHolder) holder).progressBar.getWidth() - ((InviteViewHolder) holder).progressText.getWidth(), 0, 0, 0);
                    ((InviteViewHolder) holder).progressText.setLayoutParams(lp);
                }
            });

            ((InviteViewHolder) holder).chatButton.setVisibility(View.VISIBLE);
            ((InviteViewHolder) holder).reportButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).infoText.setText("已完成实名认证得3元，已完成398充值得100元");
        } else if (userInvite.getUserInviteRealNameStatus() == 2 && userInvite.getUserInviteRechargeStatus() == 2) {
            ((InviteViewHolder) holder).progressBar.setProgress(30);
            ((InviteViewHolder) holder).progressText.setText("待领取3.0元");

            ((InviteViewHolder) holder).progressBar.post(new Runnable() {
                @Override
                public void run() {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((InviteViewHolder) holder).progressText.getLayoutParams();
                    lp.setMargins(((InviteViewHolder) holder).progressBar.getWidth() * 30 / 100, 0, 0, 0);
                    ((InviteViewHolder) holder).progressText.setLayoutParams(lp);
                }
            });


            ((InviteViewHolder) holder).chatButton.setVisibility(View.GONE);
            ((InviteViewHolder) holder).reportButton.setVisibility(View.VISIBLE);

            ((InviteViewHolder) holder).infoText.setText("已完成实名认证得3元，提醒好友完成398充值可再得100元");
        }


        // The publish flag is shown only for status 1; any other value hides it.
        if (userInvite.getUserInvitePublishStatus() == 1) {
            ((InviteViewHolder) holder).publishFlag.setVisibility(View.VISIBLE);
        } else {
            ((InviteViewHolder) holder).publishFlag.setVisibility(View.GONE);
        }


        ((InviteViewHolder) holder).chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the stored user at click time, not at bind time, so ChatRoomActivity gets
                // the current IM id and profile.
                myUser = AppDatabase.getUser(context);
                Intent intent = new Intent(context, ChatRoomActivity.class);
                intent.putExtra("user_Id", userInvite.getUserIMUserId());
                intent.putExtra("user_name", userInvite.getUserName());
                intent.putExtra("user_heading",userInvite.getUserHeadImage());
                intent.putExtra("my_Id",myUser.getImUserId());
                intent.putExtra("my_name",myUser.getUserName());
                intent.putExtra("my_heading",myUser.getUserHeadimg());
                context.startActivity(intent);

            }
        });

        ((InviteViewHolder) holder).reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two checks are independent. With both statuses at 2, two requests go out,
                // and each success rebinds the row from the codes in its own response.
                if (userInvite.getUserInviteRealNameStatus() == 2) {

                    claimRealNameReward(position, userInvite);


                }

                if (userInvite.getUserInviteRechargeStatus() == 2) {
                    claimRechargeReward(position, userInvite);
                }

            }
        });

        ((InviteViewHolder) holder).callText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userInvite.getUserPhoneNumber()));
                context.startActivity(intent);
            }
        });


    }

    /**
     * Caches the row's subviews once per inflated view, so binding does no findViewById lookups.
     */
    public class InviteViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView headImage;
        public TextView nickName;
        public TextView phoneNumber;
        public TextView callText;
        public TextView timeText;
        public TextView progressText;
        public ProgressBar progressBar;
        public TextView infoText;
        public Button reportButton;
        public Button chatButton;
        public ImageView publishFlag;

        public InviteViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            nickName = itemView.findViewById(R.id.tvNickName);
            phoneNumber = itemView.findViewById(R.id.tvPhoneNumber);
            callText = itemView.findViewById(R.id.tvCall);
            timeText = itemView.findViewById(R.id.tvTime);
            progressText = itemView.findViewById(R.id.tvProgressText);
            progressBar = itemView.findViewById(R.id.progressBar);
            infoText = itemView.findViewById(R.id.tvGetInfo);
            reportButton = itemView.findViewById(R.id.btnGoPlaint);
            chatButton = itemView.findViewById(R.id.btnChat);
            publishFlag = itemView.findViewById(R.id.ivPublishFlag);

        }

    }


}
