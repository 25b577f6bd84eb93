/*
 * Shows each fetched service as a row with a check box, picture, title, discounted price and
 * struck-through original price. Tick state is not stored per row: each bind asks whether the
 * shared selected list contains the item. Taps are reported through OnItemCheckListener with the
 * row position and new state, and the listener owner updates that list. Until setSelectedServers
 * is called, an adapter-private empty list leaves every row unticked.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.model.YuYueServer;

import java.util.ArrayList;
import java.util.List;

public class AddYuYueServerToCategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<YuYueServer> servers;
    public List<YuYueServer> selectedServers = new ArrayList<>();

    public AddYuYueServerToCategoryRecyclerAdapter.OnItemCheckListener checkListener;

    public AddYuYueServerToCategoryRecyclerAdapter(Context context, List<YuYueServer> servers){
        this.context = context;
        this.servers = servers;
    }

    public interface OnItemCheckListener{
        void onItemChecked(int pos, boolean isChecked);
    }

    /**
     * With no listener set, taps still toggle the box on screen but nothing is reported.
     */
    public void setCheckListener(AddYuYueServerToCategoryRecyclerAdapter.OnItemCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Stores the caller's list itself, so later changes made by the caller show on the next bind.
     */
    public void setSelectedServers(List<YuYueServer> selectedServers) {
        this.selectedServers = selectedServers;
    }

    @Override
    public int getItemCount() {
        return (servers == null || servers.isEmpty()) ? 0 : servers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The box is set before its click listener is attached; setChecked does not trigger a
        // click listener, so binding never reports a tap.
        YuYueServer server = servers.get(position);
        AddYuYueServerToCategoryRecyclerAdapter.ServerViewHolder serverViewHolder = (AddYuYueServerToCategoryRecyclerAdapter.ServerViewHolder)holder;
        serverViewHolder.checkBox.setChecked(selectedServers.contains(server));
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, 6.0F));
        transformation.setCorners(false, false, false, false);
        // URLs starting with "http" are loaded as given; any other value is treated as a relative
        // path and prefixed, e.g. "/img/a.jpg" becomes imageBaseUrl + "/img/a.jpg".
        Glide.with(context)
                .asBitmap()
                .load(server.getSubscribeImageUrl().startsWith("http") ? server.getSubscribeImageUrl() :
                        ApiUrls.imageBaseUrl + server.getSubscribeImageUrl())
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(transformation)
                .dontAnimate()
                .into(serverViewHolder.picView);

        serverViewHolder.nameView.setText(server.getSubscribeTitle());
        serverViewHolder.priceView.setText(String.valueOf(server.getSubscribeDiscountPrice()));
        serverViewHolder.oldPriceView.setText("￥" + server.getSubscribeOriginalPrice());
        serverViewHolder.oldPriceView.getPaint().setAntiAlias(true);//抗锯齿
        // setFlags replaces every paint flag, so anti-aliasing is set again here next to the
        // strike-through.
        serverViewHolder.oldPriceView.getPaint().setFlags (Paint. STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
        serverViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked here is the
                // state after the tap; position is the one captured at this bind.
                if(checkListener != null)
                    checkListener.onItemChecked(position, ((ServerViewHolder) holder).checkBox.isChecked());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row layout params that fit the list.
        View itemView = LayoutInflater.from(context).inflate(R.layout.yuyue_server_to_category_list_item, parent, false);
        RecyclerView.ViewHolder vh = new AddYuYueServerToCategoryRecyclerAdapter.ServerViewHolder(itemView);
        return vh;
    }

    public class ServerViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public CheckBox checkBox;
        public ImageView picView;
        public TextView nameView;
        public TextView priceView;
        public TextView oldPriceView;

        /**
         * Looks up every row view once per holder so binds reuse the references instead of
         * searching the tree again.
         */
        public ServerViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.rlItemLayout);
            checkBox = view.findViewById(R.id.checkBox);
            picView = view.findViewById(R.id.ivPic);
            nameView = view.findViewById(R.id.tvServerName);
            priceView = view.findViewById(R.id.tvCurrentPrice);
            oldPriceView = view.findViewById(R.id.tvOldPrice);

        }
    }
}
