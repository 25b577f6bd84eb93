/*
 * Renders each local chat-history search hit as a row showing the other party's avatar and
 * nickname, a preview of the message and its relative time. onBindViewHolder first works out the
 * other party's IM id from the message and the stored current user. It resets the row to a default
 * look and then asks the server for that user's profile; the callback fills in the avatar, the
 * name and a click handler that opens ChatRoomActivity. The preview text and time come straight
 * from the message, so they show before the lookup returns. onCreateViewHolder creates nothing but
 * MessageViewHolder, which the casts in onBindViewHolder rely on.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.IMHistoryUser;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.ui.ChatRoomActivity;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.TimeAgo;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchChatMessageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ItemListener listener;
    private List<EMMessage> messages;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor; its IM id decides which side of each message is the other
     * party, and its id, name and head image are passed to the chat screen.
     */
    private UserBean currentUser;

    public SearchChatMessageRecyclerAdapter(Context context, List<EMMessage> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        this.currentUser = AppDatabase.getUser(context);
    }

    public interface ItemListener {

    }
    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any results exist.
        return (messages != null && !messages.isEmpty()) ? messages.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EMMessage eMMessage = messages.get(position);
        String userId = "";
        // If the current user sent the message, the row is about the recipient; otherwise it is
        // about the sender. For a message from me to user B, userId is B.
        if (eMMessage.getFrom().equals(currentUser.getImUserId())) {
            userId = eMMessage.getTo();
        } else {
            userId = eMMessage.getFrom();
        }
        String TimeString = TimeAgo.formatTimeAgo(eMMessage.getMsgTime());

        final String imUserId = userId;
        // The tag is the key the reply is checked against. The resets that follow clear the
        // nickname, click listener and avatar a recycled row may still carry from its previous
        // user while the new lookup is pending.
        holder.itemView.setTag(imUserId);
        ((MessageViewHolder) holder).nickName.setText("");
        ((MessageViewHolder) holder).messageLayout.setOnClickListener(null);
        Glide.with(context)
                .load(R.drawable.img_default_user_head)
                .dontAnimate()
                .into(((MessageViewHolder) holder).avatar.getBigCircleImageView());
        ApiClient apiClient = new ApiClient(context);
        Map<String, String> map = new HashMap<>();
        map.put("imUserId", imUserId);
        // A lookup is issued on every bind, including rebinds while scrolling. The reply updates
        // the holder captured here only if the holder is still bound to the same user.
        apiClient.get2(map, ApiUrls.GET_IM_USER_INFO, new MainThreadCallback() {
            @Override
            public void onSuccess(String info) {
                if (!imUserId.equals(holder.itemView.getTag())) {
                    return;
                }
                Result result = new Gson().fromJson(info, Result.class);
                // Only status 200 sets the avatar, nickname and click listener. Otherwise, and in
                // onError, the row keeps the default avatar, an empty name and no listener.
                if (result.getStatus() == 200) {
                    // result.getData() is turned back into JSON and parsed again with a TypeToken
                    // so it becomes a typed IMHistoryUser.
                    String json = new Gson().toJson(result.getData());
                    IMHistoryUser imHistoryUser = new Gson().fromJson(json, new TypeToken<IMHistoryUser>(){}.getType());

                    // 显示头像和昵称
                    String avatar = imHistoryUser.getUserHeadimg();
                    Glide.with(context)
                            .load(avatar.startsWith("http") ? avatar : ApiUrls.imageBaseUrl + avatar)
                            .error(R.drawable.img_default_user_head)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(((MessageViewHolder)holder).avatar.getBigCircleImageView());

                    // 设置昵称
                    final String headImage = avatar;
                    final String nickName = imHistoryUser.getUserName();
                    ((MessageViewHolder)holder).nickName.setText(nickName);
                    ((MessageViewHolder)holder).messageLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The intent carries both parties: the other user's id, name and head
                            // image from this lookup, and the current user's from the stored
                            // profile.
                            Intent intent = new Intent(context, ChatRoomActivity.class);
                            //对方id
                            intent.putExtra("user_Id", imUserId);
                            //对方昵称
                            intent.putExtra("user_name", nickName);
                            //对方头像
                            intent.putExtra("user_heading", headImage);
                            //自己的id
                            intent.putExtra("my_Id", currentUser.getImUserId());
                            //自己的昵称
                            intent.putExtra("my_name", currentUser.getUserName());
                            //自己的头像
                            intent.putExtra("my_heading", currentUser.getUserHeadimg());
                            context.startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
            }
        });

        String content = "";
        // Text messages show their own body; each other listed type shows a fixed bracketed label,
        // and a type not listed leaves the preview empty. The cast to EMTextMessageBody is made
        // only in the TXT branch.
        if (eMMessage.getType() == EMMessage.Type.TXT) {
            EMMessageBody txtBody = eMMessage.getBody();
            EMTextMessageBody eMTextMessageBody = (EMTextMessageBody) txtBody;
            content = eMTextMessageBody.getMessage();
        } else if (eMMessage.getType() == EMMessage.Type.IMAGE) {
            content = "[图片]";
        } else if (eMMessage.getType() == EMMessage.Type.LOCATION) {
            content = "[位置]";
        } else if (eMMessage.getType() == EMMessage.Type.VOICE) {
            content = "[语音]";
        } else if (eMMessage.getType() == EMMessage.Type.VIDEO) {
            content = "[视频]";
        } else if (eMMessage.getType() == EMMessage.Type.FILE) {
            content = "[文件]";
        }
        ((MessageViewHolder) holder).chatInfo.setText(content);
        ((MessageViewHolder) holder).time.setText(TimeString);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the view gets the parent's layout
        // params while RecyclerView itself adds it.
        View view = inflater.inflate(R.layout.chat_search_result_item, parent, false);
        return new MessageViewHolder(view);
    }


    /**
     * Caches the row's views once per inflated item so binding does no view lookups.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout messageLayout;
        public IdentityImageView avatar;
        public TextView nickName;
        public TextView chatInfo;
        public TextView time;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageLayout = itemView.findViewById(R.id.rlMessageLayout);
            avatar = itemView.findViewById(R.id.ivHeadImage);
            nickName = itemView.findViewById(R.id.tvNickName);
            chatInfo = itemView.findViewById(R.id.tvChatInfo);
            time = itemView.findViewById(R.id.tvTime);
        }
    }

}
