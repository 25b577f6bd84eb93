/*
 * Lists coupon entries in a RecyclerView, one row per entry, using one row layout and a
 * CouponViewHolder that caches its views. Each bind picks one of five value layouts from the
 * coupon type, fills the title and value for that type and hides the other four. It then fills the
 * use status, the time range and the share counts. setCouponList only swaps the list reference, so
 * the caller must call notifyDataSetChanged afterwards, as updateViews does.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.QuanSetCenter;

import java.util.List;

public class QuanSetRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * May be null. getItemCount then reports 0, so onBindViewHolder is never asked for a position.
     */
    public List<QuanSetCenter.CouponListEntity> couponList;
    public LayoutInflater inflater;

    public QuanSetRecyclerAdapter(Context context, List<QuanSetCenter.CouponListEntity> couponList) {
        this.context = context;
        this.couponList = couponList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces only the reference. Rows are not redrawn until the caller notifies the adapter.
     */
    public void setCouponList(List<QuanSetCenter.CouponListEntity> couponList) {
        this.couponList = couponList;
    }

    @Override
    public int getItemCount() {
        if (couponList != null && !couponList.isEmpty()) {
            return couponList.size();
        }
        return 0;
    }

    /**
     * Fills a row from the entry at position. The time text joins the effective and failure times
     * with a dash. sharedCount shows the received count followed by a slash, and allShareCount
     * completes it with the inventory, or with an unlimited label when the inventory is -1. For 3
     * received out of 50, the row reads 3/ then 50.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below always hold, because onCreateViewHolder builds only CouponViewHolder.
        QuanSetCenter.CouponListEntity couponListEntity = couponList.get(position);
        // Types 1 to 5 each choose an icon, a title and one visible value layout. For type 1 with
        // a meet amount of 100 and a reduction of 20, the title reads 送满100减20元 and manJianMoney
        // shows 20. Any other type sets none of these, so a recycled row keeps the icon, title and
        // layouts of the coupon it showed before.
        if (couponListEntity.getCouponType() == 1) {
            ((CouponViewHolder)holder).typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.label_fullreduction));
            ((CouponViewHolder)holder).zengSongTitle.setText("送满" + couponListEntity.getCouponMeetAmount() + "减" + couponListEntity.getCouponReductionAmount() + "元");
            ((CouponViewHolder)holder).manJianMoney.setText(couponListEntity.getCouponReductionAmount() + "");
            ((CouponViewHolder)holder).manJianLayout.setVisibility(View.VISIBLE);
            ((CouponViewHolder)holder).manZheLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).manZengLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).zheKouLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).duiHuanLayout.setVisibility(View.GONE);
        } else if (couponListEntity.getCouponType() == 2) {
            ((CouponViewHolder)holder).typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.label_concealedfolds));
            ((CouponViewHolder)holder).zengSongTitle.setText("送满" + couponListEntity.getCouponMeetAmount() + "打" + couponListEntity.getCouponDiscount() + "折");
            ((CouponViewHolder)holder).manZheText.setText(couponListEntity.getCouponDiscount() + "");
            ((CouponViewHolder)holder).manZheLayout.setVisibility(View.VISIBLE);
            ((CouponViewHolder)holder).manJianLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).manZengLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).zheKouLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).duiHuanLayout.setVisibility(View.GONE);
        } else if (couponListEntity.getCouponType() == 3) {
            ((CouponViewHolder)holder).typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.label_fullgift));
            ((CouponViewHolder)holder).zengSongTitle.setText("送满" + couponListEntity.getCouponMeetAmount() + "赠" + couponListEntity.getCouponGiftName());
            ((CouponViewHolder)holder).manZengText.setText(couponListEntity.getCouponGiftName());
            ((CouponViewHolder)holder).manZengLayout.setVisibility(View.VISIBLE);
            ((CouponViewHolder)holder).manJianLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).manZheLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).zheKouLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).duiHuanLayout.setVisibility(View.GONE);
        } else if (couponListEntity.getCouponType() == 4) {
            ((CouponViewHolder)holder).typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.label_discount));
            ((CouponViewHolder)holder).zengSongTitle.setText("送" + couponListEntity.getCouponDiscount() + "折券");
            ((CouponViewHolder)holder).zheKouText.setText(couponListEntity.getCouponDiscount() + "");
            ((CouponViewHolder)holder).zheKouLayout.setVisibility(View.VISIBLE);
            ((CouponViewHolder)holder).manZengLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).manJianLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).manZheLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).duiHuanLayout.setVisibility(View.GONE);
        } else if (couponListEntity.getCouponType() == 5) {
            ((CouponViewHolder)holder).typeIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.label_exchange));
            ((CouponViewHolder)holder).zengSongTitle.setText("兑换" + couponListEntity.getCouponGiftName());
            ((CouponViewHolder)holder).duiHuanText.setText(couponListEntity.getCouponGiftName());
            ((CouponViewHolder)holder).duiHuanLayout.setVisibility(View.VISIBLE);
            ((CouponViewHolder)holder).zheKouLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).manZengLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).manJianLayout.setVisibility(View.GONE);
            ((CouponViewHolder)holder).manZheLayout.setVisibility(View.GONE);
        }

        // The use icon shows only for status 1. The else branch hides it, because rows are
        // recycled and may still show the icon from an earlier coupon.
        if (couponListEntity.getCouponUseStatus() == 1) {
            ((CouponViewHolder)holder).useIcon.setVisibility(View.VISIBLE);
        } else {
            ((CouponViewHolder)holder).useIcon.setVisibility(View.GONE);
        }

        ((CouponViewHolder)holder).timeText.setText(couponListEntity.getCouponEffectiveTime() + "-" + couponListEntity.getCouponFailureTime());
        ((CouponViewHolder)holder).shareTitle.setText("分享点宣满" + couponListEntity.getCouponNeedGiveLikeCount() + "人");
        ((CouponViewHolder)holder).sharedCount.setText(couponListEntity.getCouponBeReceiveCount() + "/");
        ((CouponViewHolder)holder).allShareCount.setText(couponListEntity.getCouponInventory() == -1 ? "不限" : couponListEntity.getCouponInventory() + "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent for its layout params but with attachToRoot false, since
        // RecyclerView attaches the row itself. viewType is ignored because there is only one kind
        // of row.
        View view = inflater.inflate(R.layout.quan_set_item, parent, false);
        return new CouponViewHolder(view);
    }

    /**
     * Holds a row's views, found once when the row is created so each bind does not search again.
     * The five layout and text pairs match the five coupon types handled in onBindViewHolder.
     */
    public class CouponViewHolder extends RecyclerView.ViewHolder {
        public ImageView typeIcon;
        public ImageView useIcon;
        public LinearLayout manJianLayout;
        public TextView manJianMoney;
        public LinearLayout manZheLayout;
        public TextView manZheText;
        public LinearLayout zheKouLayout;
        public TextView zheKouText;
        public LinearLayout manZengLayout;
        public TextView manZengText;
        public LinearLayout duiHuanLayout;
        public TextView duiHuanText;
        public TextView shareTitle;
        public TextView zengSongTitle;
        public TextView timeText;
        public TextView sharedCount;
        public TextView allShareCount;


        public CouponViewHolder(View itemView) {
            super(itemView);
            typeIcon = itemView.findViewById(R.id.ivQuanType);
            useIcon = itemView.findViewById(R.id.ivUse);
            manJianLayout = itemView.findViewById(R.id.llManJianLayout);
            manJianMoney = itemView.findViewById(R.id.tvManJianMoney);
            manZheLayout = itemView.findViewById(R.id.llManZheLayout);
            manZheText = itemView.findViewById(R.id.tvManZhe);
            zheKouLayout = itemView.findViewById(R.id.llZheKouLayout);
            zheKouText = itemView.findViewById(R.id.tvZheKou);
            manZengLayout = itemView.findViewById(R.id.llManZengLayout);
            manZengText = itemView.findViewById(R.id.tvManZeng);
            duiHuanLayout = itemView.findViewById(R.id.llDuiHuanLayout);
            duiHuanText = itemView.findViewById(R.id.tvDuiHuan);
            shareTitle = itemView.findViewById(R.id.tvShareTitle);
            zengSongTitle = itemView.findViewById(R.id.tvZengSongTitle);
            timeText = itemView.findViewById(R.id.tvTime);
            sharedCount = itemView.findViewById(R.id.tvSharedCount);
            allShareCount = itemView.findViewById(R.id.tvAllShareCount);
        }
    }
}
