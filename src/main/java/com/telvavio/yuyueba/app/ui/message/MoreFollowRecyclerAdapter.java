/*
 * Turns a list of FollowInfo into rows showing an avatar, a name, a time and one of three follow
 * buttons. Button clicks go to an ItemActionListener as a row position and an action code. The
 * follow button sends 0, and the followed and mutual buttons both send 1. The list is held by
 * reference and shared with its owner. setItems only swaps that reference, so the caller must
 * notify the adapter afterwards. setListener must be called before rows can be clicked.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.FollowInfo;
import com.telvavio.yuyueba.app.widget.IdentityImageView;

import java.util.List;

public class MoreFollowRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the list the caller passed in, not a copy, so the caller's changes appear after a
     * notify.
     */
    private List<FollowInfo> items;
    private Context context;
    private LayoutInflater inflater;
    private ItemActionListener listener;

    public MoreFollowRecyclerAdapter(Context context, List<FollowInfo> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<FollowInfo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as 0 rows.
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        FollowInfo info = items.get(position);
        // A picture path that starts with "http" is loaded as it is. Any other path is added after
        // ApiUrls.imageBaseUrl, so "/a.jpg" becomes imageBaseUrl + "/a.jpg".
        Glide.with(context).load(info.getRelevanceUserPic().startsWith("http") ? info.getRelevanceUserPic() :
                ApiUrls.imageBaseUrl + info.getRelevanceUserPic()).dontAnimate().dontTransform().into(((FollowViewHolder) holder).headImage.getBigCircleImageView());
        ((FollowViewHolder) holder).nickName.setText(info.getRelevanceUserName());
        ((FollowViewHolder) holder).time.setText(info.getMessageShowSendTime());
        // The choice depends on isBeConcern and isConcern: (1, 0) shows follow, (1, 1) shows
        // mutual, (0, 1) shows followed and (0, 0) shows follow. Values outside 0 and 1 match no
        // branch, so the buttons keep the visibility from the holder's previous binding.
        if (info.getIsBeConcern() == 1 && info.getIsConcern() == 0) {
            ((FollowViewHolder) holder).followButton.setVisibility(View.VISIBLE);
            ((FollowViewHolder) holder).followedButton.setVisibility(View.GONE);
            ((FollowViewHolder) holder).mutualButton.setVisibility(View.GONE);
        } else if (info.getIsBeConcern() == 1 && info.getIsConcern() == 1) {
            ((FollowViewHolder) holder).followButton.setVisibility(View.GONE);
            ((FollowViewHolder) holder).followedButton.setVisibility(View.GONE);
            ((FollowViewHolder) holder).mutualButton.setVisibility(View.VISIBLE);
        } else if (info.getIsBeConcern() == 0 && info.getIsConcern() == 1) {
            ((FollowViewHolder) holder).followButton.setVisibility(View.GONE);
            ((FollowViewHolder) holder).followedButton.setVisibility(View.VISIBLE);
            ((FollowViewHolder) holder).mutualButton.setVisibility(View.GONE);
        } else if (info.getIsBeConcern() == 0 && info.getIsConcern() == 0) {
            ((FollowViewHolder) holder).followButton.setVisibility(View.VISIBLE);
            ((FollowViewHolder) holder).followedButton.setVisibility(View.GONE);
            ((FollowViewHolder) holder).mutualButton.setVisibility(View.GONE);
        }

        ((FollowViewHolder) holder).followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This sends the position captured when the row was bound, not a position looked
                // up at click time.
                listener.onAction(position, 0);
            }
        });
        ((FollowViewHolder) holder).followedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The followed and mutual buttons both send 1, so both lead to the activity's
                // unfollow path.
                listener.onAction(position, 1);
            }
        });
        ((FollowViewHolder) holder).mutualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAction(position, 1);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View v = inflater.inflate(R.layout.message_more_follow_item, parent, false);
        return new FollowViewHolder(v);
    }

    /**
     * Each row's views are looked up once when the holder is created and then reused on every
     * bind.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder {
        IdentityImageView headImage;
        Button followButton;
        Button followedButton;
        Button mutualButton;
        TextView nickName;
        TextView time;

        public FollowViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.ivHeadImg);
            followButton = itemView.findViewById(R.id.btnGuanZhu);
            followedButton = itemView.findViewById(R.id.btnYiGuanZhu);
            mutualButton = itemView.findViewById(R.id.btnHuXiangGuanZhu);
            nickName = itemView.findViewById(R.id.tvNickName);
            time = itemView.findViewById(R.id.tvTime);
        }
    }

    public interface ItemActionListener {
        void onAction(int position, int action);
    }
}
