/*
 * Shows a row of round user avatars, each loaded with Glide from the user's head-image path. Every
 * item except the first gets a negative left margin so the avatars overlap. Each position has its
 * own view type, so holders are never shared between the first and later positions.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ShareOrDianXuanUser;
import app.api.ApiUrls;
import app.banner.util.DensityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HeadImgRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ShareOrDianXuanUser> users;
    public Context context;
    public LayoutInflater inflater;

    public HeadImgRecyclerAdapter(Context context, List<ShareOrDianXuanUser> users) {
        this.context = context;
        this.users = users;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return (users != null && !users.isEmpty()) ? users.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder) {
            if (position == 0) {
                setItemMargins(((ImageViewHolder) holder).layout, 0, 0, 0, 0);//外边距
            } else {
                // DensityUtils converts -20dp to pixels. The negative left margin pulls this
                // avatar left over the previous one, while the first avatar keeps a zero margin.
                setItemMargins(((ImageViewHolder) holder).layout, DensityUtils.dpToPx(-20f), 0, 0, 0);//外边距
            }
            ShareOrDianXuanUser user = users.get(position);
            // Paths that already start with http are used as they are; others get
            // ApiUrls.imageBaseUrl in front, so a path /a.png becomes imageBaseUrl followed by
            // /a.png.
            Glide.with(context)
                    .load(user.getUserHeadImage().startsWith("http") ? user.getUserHeadImage() : ApiUrls.imageBaseUrl + user.getUserHeadImage())
                    .into(((ImageViewHolder) holder).avatar);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_head_img_item, parent, false);
        return new HeadImgRecyclerAdapter.ImageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each position its own type, so RecyclerView reuses a holder
        // only at the position it was made for, and the margin set at bind time stays correct.
        return position;
    }

    /**
     * 设置item外边距
     */
    public final void setItemMargins(View v, int l, int t, int r, int b) {
        // Margins are set only when the parent supplied MarginLayoutParams; otherwise the call
        // does nothing. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v
                    .getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout layout;
        public CircleImageView avatar;

        public ImageViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.relayout);
            avatar = itemView.findViewById(R.id.ivHeadImg);
        }
    }
}
