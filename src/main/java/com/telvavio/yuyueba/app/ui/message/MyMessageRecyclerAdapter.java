/*
 * Shows ImMessage rows inflated from my_message_item. Each row's whole layout reports its bound
 * position to the ItemClickListener given to the constructor. The listener is fixed at
 * construction, and the list is held as passed in, so the owner's changes to the list appear after
 * a notify.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ImMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyMessageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ImMessage> messages;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public MyMessageRecyclerAdapter(Context context, List<ImMessage> messages, ItemClickListener listener) {
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0 rows.
        return messages == null || messages.isEmpty() ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ImMessage messageInfo = messages.get(position);
        MessageViewHolder viewHolder = (MessageViewHolder) holder;
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This passes the position captured at bind time, which is an index into messages.
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.my_message_item, parent, false);
        return new MessageViewHolder(view);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The views are found once per holder and kept for reuse across binds.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        CircleImageView headImage;
        TextView nickName;
        TextView time;
        TextView info;

        public MessageViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rlItemLayout);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            nickName = itemView.findViewById(R.id.tvNickName);
            time = itemView.findViewById(R.id.tvTime);
            info = itemView.findViewById(R.id.tvInfo);
        }
    }
}
