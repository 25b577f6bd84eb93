/*
 * Flattens two channel lists into one RecyclerView: position 0 is the first title, positions 1 to
 * n are myChannels (n being its size), n + 1 is the second title, and every later position maps to
 * otherChannels at position − n − 2. getItemViewType derives the type from that layout, and
 * onBindViewHolder and onItemMove convert adapter positions back to list indexes with the same
 * offsets. Both lists belong to the caller and are changed in place. Each move between them is
 * mirrored in the tag table through DBUtils. onItemMove is the OnItemMoveListener hook for drags
 * that a long press starts with startDrag.
 */
package com.telvavio.yuyueba.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.ChannelEntity;
import com.telvavio.yuyueba.channel.ItemDragHelperCallback;

import java.util.List;

/**
 * The channel popup of the home tab: a title, the shown channels (type 1), a second title and
 * the other channels (type 3), which the local tag table keeps out of the tabs. A tap on a shown
 * channel goes to the listener; a long press drags it to a new place, or down among the others
 * ("all" stays); a tap on another channel moves it back to the shown ones.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemDragHelperCallback.OnItemMoveListener {
    /**
     * The two title types share one layout and the two channel types share another.
     */
    private static final int TYPE_MY_TITLE = 0, TYPE_MY = 1, TYPE_OTHER_TITLE = 2, TYPE_OTHER = 3;
    private final FragmentActivity activity;
    private final ItemTouchHelper itemTouchHelper;
    private final List<ChannelEntity> myChannels;
    private final List<ChannelEntity> otherChannels;
    private OnMyChannelItemClickListener listener;
    /** The tab shown when the popup opened; its channel is marked. */
    private static int selectedPosition;

    public interface OnMyChannelItemClickListener {
        void onItemClick(View v, int position, String id);
    }

    public ChannelAdapter(FragmentActivity activity, ItemTouchHelper itemTouchHelper,
                          List<ChannelEntity> myChannels, List<ChannelEntity> otherChannels) {
        this.activity = activity;
        this.itemTouchHelper = itemTouchHelper;
        this.myChannels = myChannels;
        this.otherChannels = otherChannels;
    }

    public static void setPosition(int position) {
        selectedPosition = position;
    }

    public void setOnMyChannelItemClickListener(OnMyChannelItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Example: with three shown and two other channels, position 0 is a title, 1 to 3 are TYPE_MY,
     * 4 is the second title and 5 to 6 are TYPE_OTHER, matching getItemCount's 3 + 2 + 2 = 7.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_MY_TITLE;
        if (position <= myChannels.size()) return TYPE_MY;
        if (position == myChannels.size() + 1) return TYPE_OTHER_TITLE;
        return TYPE_OTHER;
    }

    @Override
    public int getItemCount() {
        return myChannels.size() + otherChannels.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MY_TITLE || viewType == TYPE_OTHER_TITLE
                ? R.layout.adapter_channel_title : R.layout.adapter_channel_item;
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the text
        // view is looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        TextView text = holder.itemView.findViewById(R.id.tv_channel);
        if (type == TYPE_MY_TITLE) {
            text.setText("我的频道");
        } else if (type == TYPE_OTHER_TITLE) {
            text.setText("更多频道");
        } else if (type == TYPE_MY) {
            // Minus one skips the first title row.
            final ChannelEntity entity = myChannels.get(position - 1);
            text.setText(entity.getClassifyName());
            text.setSelected(position - 1 == selectedPosition);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The index is read from the holder at tap time, not from the bound
                        // position, because drags move rows with notifyItemMoved without rebinding
                        // them.
                        int index = holder.getAdapterPosition() - 1;
                        listener.onItemClick(v, index, myChannels.get(index).getClassifyId());
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            // Skips the n shown channels and both titles; with n = 3, position 5 maps to
            // otherChannels index 0.
            final ChannelEntity entity = otherChannels.get(position - myChannels.size() - 2);
            text.setText(entity.getClassifyName());
            text.setSelected(false);
            // A reused holder may carry a drag-starting long-press listener from a shown channel;
            // clearing it keeps a long press here from starting a drag.
            holder.itemView.setOnLongClickListener(null);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The channel goes to the end of myChannels and its row leaves the tag table;
                    // notifyDataSetChanged rebinds all rows because the second title and every
                    // other channel shift.
                    otherChannels.remove(entity);
                    myChannels.add(entity);
                    DBUtils.deleteTag(activity, entity.getClassifyId());
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only shown channels can be moved; dragging a title or another channel is refused.
        if (getItemViewType(fromPosition) != TYPE_MY) {
            return false;
        }
        if (getItemViewType(toPosition) == TYPE_MY) {
            // The list is reordered to match the row; a move from position 2 to 4 takes index 1
            // out and inserts it at index 3.
            myChannels.add(toPosition - 1, myChannels.remove(fromPosition - 1));
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }
        // A drop on the first title is refused, and the channel whose id is "all" never leaves the
        // shown section.
        if (getItemViewType(toPosition) == TYPE_MY_TITLE || "all".equals(myChannels.get(fromPosition - 1).getClassifyId())) {
            return false;
        }
        // Any other target, the second title or another channel, sends the channel to the head of
        // otherChannels and records it in the tag table.
        ChannelEntity moved = myChannels.remove(fromPosition - 1);
        otherChannels.add(0, moved);
        DBUtils.insertTag(activity, moved.getClassifyId(), moved.getClassifyName());
        // After the removal myChannels holds n − 1 entries, so the first other channel sits at (n
        // − 1) + 2; with n = 3 the row lands at 4, where the second title used to be.
        notifyItemMoved(fromPosition, myChannels.size() + 2);
        return true;
    }
}
