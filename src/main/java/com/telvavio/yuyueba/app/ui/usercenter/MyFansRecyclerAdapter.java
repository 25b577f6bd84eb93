/*
 * Adapter for the fans list. It inflates a my_fans_item row for each MyFans entry and styles VIP
 * rows differently from others. The follow icon depends on mutualFans, and taps on it go to
 * OnFollowClickListener with the row position. Tapping the avatar or nickname opens a business
 * home page when isMerchants is 1 and a user home page otherwise, passing getConcernUserId as the
 * "userId" extra. The list it reads belongs to the caller, which changes it and calls notify.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyFans;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewBusinessHomeActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewUserHomeActivity;
import com.telvavio.yuyueba.app.widget.IdentityImageView;

import app.api.ApiUrls;

import java.util.List;

public class MyFansRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's own list, held without copying, so changes made through MyFansActivity show up
     * here after a notify call.
     */
    public List<MyFans> fans;
    public OnFollowClickListener listener;

    public MyFansRecyclerAdapter(Context context, List<MyFans> fans, OnFollowClickListener listener) {
        this.context = context;
        this.fans = fans;
        this.listener = listener;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.my_fans_item, parent, false);
        FansViewHolder holder = new FansViewHolder(v);

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (fans == null || fans.isEmpty()) {
            return 0;
        }
        return fans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyFans fan = fans.get(position);

        // Both branches set the border width and color, so a recycled row never keeps the previous
        // fan's VIP border. Only the color differs.
        if (fan.getIsVip() == 1) {
            ((FansViewHolder)holder).avatar.setBorderColor(R.color.vip_border_color);
            ((FansViewHolder)holder).avatar.setBorderWidth(6);
        } else {
            ((FansViewHolder)holder).avatar.setBorderColor(R.color.white);
            ((FansViewHolder)holder).avatar.setBorderWidth(6);
        }

        //设置头像
        Glide.with(context)
                .load(fan.getUserHeadImg().startsWith("http")?fan.getUserHeadImg():ApiUrls.imageBaseUrl+fan.getUserHeadImg())
                .error(R.drawable.img_default_user_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(((FansViewHolder)holder).avatar.getBigCircleImageView());

        // VIP rows get the badge image in the small circle and a radius scale of 0.48.
        if (fan.getIsVip() == 1) {
            Glide.with(context).load(R.drawable.icon_head_vip_logo).diskCacheStrategy(DiskCacheStrategy.ALL).dontTransform().dontAnimate()
                    .into(((FansViewHolder)holder).avatar.getSmallCircleImageView());

            ((FansViewHolder)holder).avatar.setRadiusScale(0.48f);
        } else {
            // Clears any pending load and the drawable, so a row recycled from a VIP fan loses its
            // badge.
            Glide.with(context).clear(((FansViewHolder)holder).avatar.getSmallCircleImageView());
            ((FansViewHolder)holder).avatar.getSmallCircleImageView().setImageDrawable(null);
        }

        //用户昵称
        ((FansViewHolder)holder).nickName.setText(fan.getUserName());

        //根据是否是会员，设置不同的显示样式
        if (fan.getIsVip() == 1) {
            //用户昵称
            ((FansViewHolder)holder).nickName.setTextColor(Color.parseColor("#ff4f54"));
            //VIP用户显示VIP标识
            ((FansViewHolder)holder).vipBadge.setVisibility(View.VISIBLE);
        } else {
            //用户昵称
            ((FansViewHolder)holder).nickName.setTextColor(Color.parseColor("#333333"));
            //非VIP用户隐藏VIP标识
            ((FansViewHolder)holder).vipBadge.setVisibility(View.GONE);
        }

        //设置关注图片
        if (fan.getMutualFans() == 0) {
            ((FansViewHolder)holder).followButton.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_follow));
        } else {
            ((FansViewHolder)holder).followButton.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_hxfollow_list));
        }

        //增加关注取消关注点击监听
        ((FansViewHolder)holder).followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound. The activity uses it as an
                // index into its fansList.
                listener.onFollowClick(position);
            }
        });

        //增加头像点击，查看用户主页
        ((FansViewHolder)holder).avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merchants (isMerchants 1) open the business home page, and all others open the
                // user home page. The nickname listener below repeats the same choice.
                if(fan.getIsMerchants()==1){
                    Intent intent = new Intent(context, NewBusinessHomeActivity.class);
                    intent.putExtra("userId", String.valueOf(fan.getConcernUserId()));
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, NewUserHomeActivity.class);
                    intent.putExtra("userId", String.valueOf(fan.getConcernUserId()));
                    context.startActivity(intent);
                }
            }
        });

        //增加用户昵称点击，查看用户主页
        ((FansViewHolder)holder).nickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(fan.getIsMerchants()==1){
                    Intent intent = new Intent(context, NewBusinessHomeActivity.class);
                    intent.putExtra("userId", String.valueOf(fan.getConcernUserId()));
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context, NewUserHomeActivity.class);
                    intent.putExtra("userId", String.valueOf(fan.getConcernUserId()));
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Looks up the four child views once per inflated row, so that binding can set them without
     * searching again.
     */
    public class FansViewHolder extends RecyclerView.ViewHolder {
        public IdentityImageView avatar;
        public TextView nickName;
        public ImageView vipBadge;
        public ImageView followButton;

        public FansViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivHeadImg);
            nickName = itemView.findViewById(R.id.tvNickName);
            vipBadge = itemView.findViewById(R.id.ivVip);
            followButton = itemView.findViewById(R.id.btnFollow);
        }
    }

    /**
     * MyFansActivity implements this interface to send the follow or unfollow request for the
     * tapped position.
     */
    public interface OnFollowClickListener {
        void onFollowClick(int position);
    }
}
