/*
 * A RecyclerView adapter that lists a user's published items. Each row shows an image loaded
 * through Glide with a rounded-corner transformation, plus the title and the time it was added.
 * When the item has coupons, one of five coupon panels is also shown, chosen by the type of the
 * first coupon. PublishViewHolder finds its views once, and onBindViewHolder fills them in again
 * every time a holder is reused. A click on a row passes the bound position to the
 * OnItemClickListener given in the constructor.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.model.UserHomePublish;

import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.dialog.RoundedCornersTransformation;

import java.util.List;

public class UserPublishInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<UserHomePublish> items;
    /**
     * Called directly from each row's click handler with no null check, so a listener must be
     * supplied before any row can be clicked.
     */
    public OnItemClickListener listener;

    public LayoutInflater inflater;

    public UserPublishInfoRecyclerAdapter(Context context, List<UserHomePublish> items, OnItemClickListener listener) {
        this.context = context;
        // The list is kept by reference, so the adapter reads the caller's list as it stands
        // whenever it binds.
        this.items = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only so the layout params resolve.
        View view = inflater.inflate(R.layout.user_publish_info_item,parent,false);
        return new UserPublishInfoRecyclerAdapter.PublishViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind is ever asked for and items.get is never
        // reached.
        if(items==null||items.isEmpty()){
            return 0;
        }else{
            return items.size();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A new transformation is built on every bind, with a radius of 4dp converted to pixels
        // for the current screen; only the last two corner flags are turned on.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dip2px(context,4.0F));
        transformation.setCorners(false,false,true,true);
        String imageUrl = items.get(position).getImageUrl();
        // Paths that do not start with "http" are treated as relative and prefixed, so "/a.jpg"
        // becomes ApiUrls.imageBaseUrl + "/a.jpg". Both http and https URLs pass through
        // unchanged, and a null URL throws here.
        if(!imageUrl.startsWith("http")){
            imageUrl = ApiUrls.imageBaseUrl+imageUrl;
        }
        // The image loads as a bitmap with no fade-in, so a recycled row switches straight to the
        // new picture.
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .skipMemoryCache(false)
                .transform(transformation)
                .dontAnimate()
                .into(((PublishViewHolder)holder).pic);
        ((PublishViewHolder)holder).title.setText(items.get(position).getPublishName());
        ((PublishViewHolder)holder).publishTime.setText(items.get(position).getAddTime());


        // Every branch sets the visibility of all five panels, because a recycled holder may still
        // be showing the panel from an earlier row. When there is no coupon, all five are hidden.
        if(items.get(position).getCouponList()==null || items.get(position).getCouponList().isEmpty()){
            ((PublishViewHolder)holder).manJianLayout.setVisibility(View.GONE);
            ((PublishViewHolder)holder).zheKouLayout.setVisibility(View.GONE);
            ((PublishViewHolder)holder).manZheLayout.setVisibility(View.GONE);
            ((PublishViewHolder)holder).exchangeLayout.setVisibility(View.GONE);
            ((PublishViewHolder)holder).giftLayout.setVisibility(View.GONE);
        }else{
            // Only the first coupon is shown, even when the list holds more.
            MyQuan coupon = items.get(position).getCouponList().get(0);
            // Types 1 to 5 select the reduction, threshold-discount, gift, plain-discount and
            // exchange panels in that order; each one fills in the like count plus its own fields.
            // Any other type matches no branch, so visibilities are left untouched and a recycled
            // row keeps the panel it had before.
            if(coupon.getCouponType()==1){
                ((PublishViewHolder)holder).manJianCount.setText(""+coupon.getCouponNeedGiveLikeCount());
                ((PublishViewHolder)holder).manJianReduction.setText(""+coupon.getCouponReductionAmount());
                ((PublishViewHolder)holder).manJianMoney.setText("满"+coupon.getCouponMeetAmount()+"使用");
                ((PublishViewHolder)holder).manJianLayout.setVisibility(View.VISIBLE);
                ((PublishViewHolder)holder).zheKouLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).manZheLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).exchangeLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).giftLayout.setVisibility(View.GONE);
            } else if (coupon.getCouponType()==2) {
                ((PublishViewHolder)holder).manZheCount.setText(""+coupon.getCouponNeedGiveLikeCount());
                ((PublishViewHolder)holder).manZheDiscount.setText(""+coupon.getCouponDiscount());
                ((PublishViewHolder)holder).manZheMoney.setText("满"+coupon.getCouponMeetAmount()+"使用");
                ((PublishViewHolder)holder).manJianLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).zheKouLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).manZheLayout.setVisibility(View.VISIBLE);
                ((PublishViewHolder)holder).exchangeLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).giftLayout.setVisibility(View.GONE);
            } else if (coupon.getCouponType()==3) {
                ((PublishViewHolder)holder).giftCount.setText(""+coupon.getCouponNeedGiveLikeCount());
                ((PublishViewHolder)holder).giftName.setText("赠"+coupon.getCouponGiftName());
                ((PublishViewHolder)holder).manJianLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).zheKouLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).manZheLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).exchangeLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).giftLayout.setVisibility(View.VISIBLE);
            } else if (coupon.getCouponType()==4) {
                ((PublishViewHolder)holder).zheKouCount.setText(""+coupon.getCouponNeedGiveLikeCount());
                ((PublishViewHolder)holder).zheKouDiscount.setText(""+coupon.getCouponDiscount());
                ((PublishViewHolder)holder).manJianLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).zheKouLayout.setVisibility(View.VISIBLE);
                ((PublishViewHolder)holder).manZheLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).exchangeLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).giftLayout.setVisibility(View.GONE);
            } else if (coupon.getCouponType()==5) {
                ((PublishViewHolder)holder).exchangeCount.setText(""+coupon.getCouponNeedGiveLikeCount());
                ((PublishViewHolder)holder).exchangeName.setText("兑"+coupon.getCouponGiftName());
                ((PublishViewHolder)holder).manJianLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).zheKouLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).manZheLayout.setVisibility(View.GONE);
                ((PublishViewHolder)holder).exchangeLayout.setVisibility(View.VISIBLE);
                ((PublishViewHolder)holder).giftLayout.setVisibility(View.GONE);
            }
        }

        ((PublishViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, not the holder's current
                // adapter position, so it stays correct only until the list changes without a
                // rebind.
                listener.onItemClick(position);
            }
        });
    }

    /**
     * Implemented by the screen that owns the list; it receives the index into items of the
     * clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Finds every view by id once, when the holder is created, so binding only updates contents
     * and never searches the view tree. The five coupon panels share one item layout and are
     * switched with setVisibility.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView pic;
        public TextView title;
        public TextView publishTime;

        public LinearLayout manJianLayout;//满减布局
        public TextView manJianCount;//满减需要的赞
        public TextView manJianReduction;//满减的金额
        public TextView manJianMoney;//满减的条件金额

        public LinearLayout zheKouLayout;//折扣布局
        public TextView zheKouCount;//折扣所需要的点赞
        public TextView zheKouDiscount;//折扣

        public LinearLayout manZheLayout;//满折布局
        public TextView manZheCount;
        public TextView manZheDiscount;
        public TextView manZheMoney;

        public LinearLayout exchangeLayout;//兑换布局
        public TextView exchangeCount;
        public TextView exchangeName;

        public LinearLayout giftLayout;//物品布局
        public TextView giftCount;
        public TextView giftName;

        public PublishViewHolder(View view) {
            super(view);
            // itemLayout is the click target for the whole row; tapping the image or the text
            // alone fires onItemClick only if those views pass the touch up to it.
            itemLayout = view.findViewById(R.id.llItemLayout);
            pic = view.findViewById(R.id.ivPic);
            title = view.findViewById(R.id.tvTitle);
            publishTime = view.findViewById(R.id.tvPublishTime);

            manJianLayout = view.findViewById(R.id.llManJianLayout);
            manJianCount = view.findViewById(R.id.tvManJianXuanCount);
            manJianReduction = view.findViewById(R.id.tvManJianJianMoney);
            manJianMoney = view.findViewById(R.id.tvManJianMoney);

            zheKouLayout = view.findViewById(R.id.llZheKouLayout);
            zheKouCount = view.findViewById(R.id.tvZheKouXuanCount);
            zheKouDiscount = view.findViewById(R.id.tvZheKouZhe);

            manZheLayout = view.findViewById(R.id.llManZheLayout);
            manZheCount = view.findViewById(R.id.tvManZheXuanCount);
            manZheDiscount = view.findViewById(R.id.tvManZheZhe);
            manZheMoney = view.findViewById(R.id.tvManZheMoney);

            exchangeLayout = view.findViewById(R.id.llDuiHuanLayout);
            exchangeCount = view.findViewById(R.id.tvDuiHuanXuanCout);
            exchangeName = view.findViewById(R.id.tvDuiHuanName);

            giftLayout = view.findViewById(R.id.llWuPinLayout);
            giftCount = view.findViewById(R.id.tvWuPinXuanCout);
            giftName = view.findViewById(R.id.tvWuPinName);
        }
    }


}
