/*
 * Shows a list of MyQuan coupons in a RecyclerView, one my_quan_online_item card per entry.
 * onCreateViewHolder inflates a card, and CouponViewHolder caches its child views.
 * onBindViewHolder fills in the amount, validity range and product name. It uses the coupon type
 * to choose which title views show and where the use button leads, and the coupon status to choose
 * the backgrounds, text colours and type label. The list is kept by reference, so the RecyclerView
 * only sees later changes to it after the caller notifies the adapter.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.UserHomeActivity;

import java.util.List;

public class MyOnlineQuanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Stored as passed in, not copied. getItemCount treats null as empty, while onBindViewHolder
     * indexes the list directly.
     */
    public List<MyQuan> coupons;
    public LayoutInflater inflater;

    public MyOnlineQuanRecyclerAdapter(Context context, List<MyQuan> coupons) {
        this.context = context;
        this.coupons = coupons;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Static accessor that the anonymous click listener uses to reach this adapter's context.
     */
    public static Context getContext(MyOnlineQuanRecyclerAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give 0, so nothing is bound and get is never called
        // on a null list.
        return coupons != null && !coupons.isEmpty() ? coupons.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyQuan coupon = coupons.get(position);
        // This cast always holds, because onCreateViewHolder only ever returns CouponViewHolder
        // instances.
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        // Appending "" gives the amount's string form for setText. For example, an amount of 50 is
        // shown as "50".
        couponViewHolder.moneyView.setText(coupon.getCouponMeetAmount() + "");
        // Shows the validity window as start and end joined by a hyphen. For example, start A and
        // end B give "A-B".
        couponViewHolder.timeView.setText(coupon.getCouponEffectiveTime() + "-" + coupon.getCouponFailureTime());
        // Both title views get the same product name; the type branches below decide which one is
        // visible.
        couponViewHolder.titleView.setText(coupon.getCouponProductName()) ;
        couponViewHolder.productTitleView.setText(coupon.getCouponProductName());
        // Types 1 and 3 show titleView and tipView and hide productTitleView, while type 2 does
        // the reverse. Any other type leaves visibility as the recycled holder last had it.
        if(coupon.getCouponType() == 1) {
            couponViewHolder.productTitleView.setVisibility(View.GONE);
            couponViewHolder.titleView.setVisibility(View.VISIBLE);
            couponViewHolder.tipView.setVisibility(View.VISIBLE);
        } else  if(coupon.getCouponType() == 2) {
            couponViewHolder.productTitleView.setVisibility(View.VISIBLE);
            couponViewHolder.titleView.setVisibility(View.GONE);
            couponViewHolder.tipView.setVisibility(View.GONE);
        } else  if(coupon.getCouponType() == 3) {
            couponViewHolder.productTitleView.setVisibility(View.GONE);
            couponViewHolder.titleView.setVisibility(View.VISIBLE);
            couponViewHolder.tipView.setVisibility(View.VISIBLE);
        }

        // Status 1 gets the coloured backgrounds, a visible use button, a hidden status image and
        // red amount text. Statuses 2 and 3 get identical grey styling with the button hidden. Any
        // other status changes none of these, so a recycled card keeps its previous look.
        if(coupon.getCouponStatus() == 1) {
            couponViewHolder.leftLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_online_left));
            couponViewHolder.rightLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_online_right));
            couponViewHolder.useButton.setVisibility(View.VISIBLE);
            couponViewHolder.statusImage.setVisibility(View.GONE);
            couponViewHolder.titleView.setTextColor(Color.parseColor("#333333")) ;
            couponViewHolder.productTitleView.setTextColor(Color.parseColor("#333333")) ;
            couponViewHolder.pointView.setTextColor(Color.parseColor("#FF4F54"));
            couponViewHolder.moneyView.setTextColor(Color.parseColor("#FF4F54"));
            couponViewHolder.timeView.setTextColor(Color.parseColor("#999999"));
            // The type label follows the same 1/2/3 split as the title visibility, here using the
            // red drawables.
            if(coupon.getCouponType() == 1) {
                couponViewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.label_shop_red));
            } else  if(coupon.getCouponType() == 2) {
                couponViewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.label_commodity_red));
            } else  if(coupon.getCouponType() == 3) {
                couponViewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.label_people_red));
            }
        } else  if(coupon.getCouponStatus() == 2) {
            couponViewHolder.leftLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_online_leftgrey));
            couponViewHolder.rightLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_online_right_grey));
            couponViewHolder.useButton.setVisibility(View.GONE);
            couponViewHolder.statusImage.setVisibility(View.VISIBLE);
            couponViewHolder.titleView.setTextColor(Color.parseColor("#666666")) ;
            couponViewHolder.productTitleView.setTextColor(Color.parseColor("#666666")) ;
            couponViewHolder.pointView.setTextColor(Color.parseColor("#999999"));
            couponViewHolder.moneyView.setTextColor(Color.parseColor("#999999"));
            couponViewHolder.timeView.setTextColor(Color.parseColor("#999999"));
            // Grey versions of the same three type labels.
            if(coupon.getCouponType() == 1) {
                couponViewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.label_shop_grey));
            } else  if(coupon.getCouponType() == 2) {
                couponViewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.label_commodity_grey));
            } else  if(coupon.getCouponType() == 3) {
                couponViewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.label_people_grey));
            }
        } else  if(coupon.getCouponStatus() == 3) {
            couponViewHolder.leftLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_online_leftgrey));
            couponViewHolder.rightLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_coupon_online_right_grey));
            couponViewHolder.useButton.setVisibility(View.GONE);
            couponViewHolder.statusImage.setVisibility(View.VISIBLE);
            couponViewHolder.titleView.setTextColor(Color.parseColor("#666666")) ;
            couponViewHolder.productTitleView.setTextColor(Color.parseColor("#666666")) ;
            couponViewHolder.pointView.setTextColor(Color.parseColor("#999999"));
            couponViewHolder.moneyView.setTextColor(Color.parseColor("#999999"));
            couponViewHolder.timeView.setTextColor(Color.parseColor("#999999"));
            if(coupon.getCouponType() == 1) {
                couponViewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.label_shop_grey));
            } else  if(coupon.getCouponType() == 2) {
                couponViewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.label_commodity_grey));
            } else  if(coupon.getCouponType() == 3) {
                couponViewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.label_people_grey));
            }
        }

        // A new listener is set on every bind, replacing the previous item's one, so a click acts
        // on the coupon captured for this position.
        couponViewHolder.useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 1 and 3 open UserHomeActivity with the shop id under "userId"; type 2
                // opens ProductDetailActivity with the product id under "productId". Any other
                // type does nothing on click.
                if(coupon.getCouponType() == 1) {
                    Intent intent = new Intent(getContext(MyOnlineQuanRecyclerAdapter.this), UserHomeActivity.class);
                    // The shop id is put in as a String; for example, 42 becomes "42".
                    intent.putExtra("userId", String.valueOf(coupon.getCouponShopId()));
                    getContext(MyOnlineQuanRecyclerAdapter.this).startActivity(intent);
                } else  if(coupon.getCouponType() == 2) {
                    Intent intent = new Intent(getContext(MyOnlineQuanRecyclerAdapter.this), ProductDetailActivity.class);
                    intent.putExtra("productId", coupon.getCouponProductId());
                    getContext(MyOnlineQuanRecyclerAdapter.this).startActivity(intent);
                } else  if(coupon.getCouponType() == 3) {
                    Intent intent = new Intent(getContext(MyOnlineQuanRecyclerAdapter.this), UserHomeActivity.class);
                    intent.putExtra("userId", String.valueOf(coupon.getCouponShopId()));
                    getContext(MyOnlineQuanRecyclerAdapter.this).startActivity(intent);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params to the item
        // but leaves attaching it to the RecyclerView.
        View view = inflater.inflate(R.layout.my_quan_online_item, parent, false);
        CouponViewHolder viewHolder = new CouponViewHolder(view);
        return viewHolder;
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout leftLayout, rightLayout;
        public TextView pointView, moneyView, productTitleView, titleView, tipView, timeView;
        public ImageView statusImage, useButton, typeImage;

        /**
         * Looks up every child view once, so later binds do not repeat findViewById. Any id
         * missing from the layout leaves its field null, and binding that view then fails.
         */
        public CouponViewHolder(View view) {
            super(view);
            leftLayout = view.findViewById(R.id.rlBgLeftLayout);
            pointView = view.findViewById(R.id.tvPoint);
            moneyView = view.findViewById(R.id.tvMoney);
            rightLayout = view.findViewById(R.id.rlBgRightLayout);
            statusImage = view.findViewById(R.id.ivUseStatusImg);
            productTitleView = view.findViewById(R.id.tvProductTitle);
            titleView = view.findViewById(R.id.tvTitle);
            tipView = view.findViewById(R.id.tvTipText);
            timeView = view.findViewById(R.id.tvTime);
            useButton = view.findViewById(R.id.ivUseButton);
            typeImage = view.findViewById(R.id.ivTypeImage);
        }
    }
}
