/*
 * Lists partner channels as rows, each with a logo loaded through Glide and a name. A row click is
 * forwarded to the listener with that row's channel. Relative icon paths are resolved against
 * ApiUrls.imageBaseUrl before loading, and rows are recycled through a holder kept in each view's
 * tag.
 */
package app.ui.channel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ThreeChannel;

import java.util.List;

import app.api.ApiUrls;

public class ThreeChannelAdapter extends BaseAdapter {
    private Context context;
    private List<ThreeChannel> channels;
    private OnChannelClickListener listener;

    public ThreeChannelAdapter(Context context, List<ThreeChannel> channels, OnChannelClickListener listener) {
        this.context = context;
        this.channels = channels;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int i) {
        return channels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ChannelViewHolder holder;
        if (view == null) {
            holder = new ChannelViewHolder();
            view = View.inflate(context, R.layout.adapter_three_channel_item, null);
            holder.logoView = view.findViewById(R.id.ivLogo);
            holder.nameView = view.findViewById(R.id.tvName);
            holder.itemLayout = view.findViewById(R.id.llItemLayout);
            view.setTag(holder);
        } else {
            holder = (ChannelViewHolder) view.getTag();
        }
        // When the icon is null, the row's image is cleared.
        if (channels.get(position).getCooperationIcon() != null) {
            // A path starting with "http" is loaded as is; anything else is appended to
            // ApiUrls.imageBaseUrl, so an icon "a.png" loads imageBaseUrl + "a.png". Animation and
            // transformations are turned off for the load.
            Glide.with(context).load(channels.get(position).getCooperationIcon().startsWith("http") ? channels.get(position).getCooperationIcon()
                    : ApiUrls.imageBaseUrl + channels.get(position).getCooperationIcon()).dontAnimate().dontTransform().into(holder.logoView);
        } else {
            Glide.with(context).load((String) null).into(holder.logoView);
        }
        // A null name clears the text view.
        if (channels.get(position).getCooperationName() != null) {
            holder.nameView.setText(channels.get(position).getCooperationName());
        } else {
            holder.nameView.setText(null);
        }

        // Set on each bind so the captured position follows the recycled row; the listener must be
        // non-null or the click throws.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChannelClicked(channels.get(position));
            }
        });
        return view;
    }


    class ChannelViewHolder {
        ImageView logoView;
        TextView nameView;
        LinearLayout itemLayout;
    }

    public interface OnChannelClickListener {
        void onChannelClicked(ThreeChannel channel);
    }
}
