/*
 * Shows a row of publish images followed by one footer item, highlights the selected image and
 * reports clicks to an OnPublishActionListener. getItemCount adds the footer slot, and
 * getItemViewType marks the last position as the footer. onCreateViewHolder turns that type into
 * the matching ViewHolder. onBindViewHolder then either wires the footer click or loads an image
 * and draws its border from selectedPosition.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyPublish;

import app.api.ApiUrls;

import java.util.List;

public class UserPublishRecyclerViewAdapter extends RecyclerView.Adapter<UserPublishRecyclerViewAdapter.ViewHolder> {

    public Context context;
    public List<MyPublish> publishes;
    public OnPublishActionListener listener;

    /**
     * Starts at 0, so the first image is highlighted until another is picked.
     */
    public int selectedPosition = 0;

    public UserPublishRecyclerViewAdapter(Context context, List<MyPublish> publishes, OnPublishActionListener listener) {
        this.context = context;
        this.publishes = publishes;
        this.listener = listener;
    }

    /**
     * Neither this setter nor setPublishes refreshes the list; call notifyDataSetChanged
     * afterwards for the change to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setPublishes(List<MyPublish> publishes) {
        this.publishes = publishes;
    }

    @Override
    public int getItemCount() {

        // one extra slot for the footer
        if (publishes != null) {
            // Example: 3 publishes give 4 items, with positions 0 to 2 for images and 3 for the
            // footer; a null list gives only the footer.
            return publishes.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        if (getItemViewType(position) == 0) {

            viewHolder.footerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onFooterClick();
                }
            });


        } else {
            Glide.with(context).load(!publishes.get(position).getImageUrl().startsWith("http") ? ApiUrls.imageBaseUrl + publishes.get(position).getImageUrl() : publishes.get(position).getImageUrl()).into(viewHolder.publishImage);

            if (position == selectedPosition) {
                viewHolder.borderView.setBackgroundResource(R.drawable.shape_publish_border_ff4f54);
            } else {
                viewHolder.borderView.setBackgroundResource(R.drawable.shape_publish_border_ffffff);
            }

            viewHolder.publishImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A click records the new selection and tells the listener, then rebinds every
                    // row so the old border returns to the plain drawable and the new one gets the
                    // highlighted drawable.
                    selectedPosition = position;
                    listener.onItemSelected(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;

        // View type 0 (footer) maps to holder type 1, and view type 1 maps to holder type 2.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_stj_publish_item_footer, null);
            viewHolder = new ViewHolder(view, 1);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_stj_publish_item_layout, null);
            viewHolder = new ViewHolder(view, 2);
        }
        return viewHolder;
    }

    public interface OnPublishActionListener {
        void onItemSelected(int position);

        void onFooterClick();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView footerImage;

        public View borderView;

        public ImageView publishImage;

        public ViewHolder(View itemView, int type) {
            super(itemView);

            // Only the views of its own kind are looked up and the other fields stay null, so
            // onBindViewHolder must branch on the same view type.
            if (type == 1) {
                footerImage = itemView.findViewById(R.id.ivFooterImg);
            } else {
                borderView = itemView.findViewById(R.id.borderView);
                publishImage = itemView.findViewById(R.id.ivPublishImage);
            }
        }
    }
}
