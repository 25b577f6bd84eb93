/*
 * Binds a list of promoted publish entries to card views. Each card shows an image with rounded
 * corners, a title, an optional tag row, like and visit counts, a city name, an optional
 * external-link strip and at most one coupon panel. onCreateViewHolder inflates a card, and the
 * ViewHolder sizes the image and prepares a horizontal tag list; onBindViewHolder then fills every
 * view from the entry at that position. A tap on the whole card reports the publish id to the
 * listener set by setOnItemClickListener, while a tap on the link strip opens either an installed
 * app or CommonWebActivity. onViewRecycled clears both Glide targets when a card leaves the
 * screen.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.HomeData;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.widget.FullyCantScrollVLinearLayoutManager;

import app.api.ApiUrls;
import app.banner.util.DensityUtils;
import app.dialog.RoundedCornersTransformation;
import app.util.ScreenUtils;

import java.util.List;

public class CommonStaggeredRecyclerViewAdapter extends RecyclerView.Adapter<CommonStaggeredRecyclerViewAdapter.ViewHolder> {
    public Context context;
    /**
     * The adapter keeps the caller's list reference rather than a copy, so later edits to that
     * list appear only after the caller notifies the adapter.
     */
    public List<HomeData.PromotePublishListEntity> publishList;
    /**
     * Replaced by a new adapter on every bind that has labels, so it only refers to the tag
     * adapter of the most recently bound card.
     */
    public CommonTagRecyclerViewAdapter tagAdapter;

    //define interface
    public interface OnItemClickListener {
        /**
         * Receives the publish id of the tapped entry, not its adapter position.
         */
        void onItemClick(int publishId);
    }

    /**
     * Set through setOnItemClickListener; the card click handler calls it without a null check, so
     * it must be set before any card can be tapped.
     */
    public OnItemClickListener itemClickListener;

    public CommonStaggeredRecyclerViewAdapter(Context context, List<HomeData.PromotePublishListEntity> publishList) {
        this.context = context;
        this.publishList = publishList;
    }

    /**
     * Returns true when PackageManager can find package info for the name. Returns false for a
     * null or empty name, or when the lookup throws NameNotFoundException, whose stack trace is
     * printed.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the position itself as the view type, so each position has its own type and
     * RecyclerView reuses a holder only for the position it was created for; onCreateViewHolder
     * ignores viewType and always inflates the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_staggered_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final HomeData.PromotePublishListEntity publish = publishList.get(position);
        // The corner radius is 4dp converted to pixels for the device density, and setCorners
        // chooses which corners get rounded; both image loads below share this transformation.
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DensityUtils.dpToPx(context, 4));
        transformation.setCorners(false, false, true, true);

        // Stays empty when the publish has no image. A value starting with "http" (which includes
        // "https") is used as is. Any other value is appended to ApiUrls.imageBaseUrl, e.g.
        // "/img/a.jpg" becomes baseUrl + "/img/a.jpg".
        String picUrl = "";
        if (publish.getImageUrl() != null) {
            if (publish.getImageUrl().startsWith("http")) { //指定图片的url地址
                picUrl = publish.getImageUrl();
            } else {
                picUrl = ApiUrls.imageBaseUrl + publish.getImageUrl();
            }
        }
        // Decodes the image as a bitmap, keeps the transformed result in Glide's disk cache and
        // leaves the memory cache on.
        Glide.with(context).asBitmap().
                load(picUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)
                .transform(transformation)
                .dontAnimate()
                .into(holder.getPicture());
        holder.getTitle().setText(publish.getPublishName());

        // Only a null label list hides the row; an empty non-null list still shows it with an
        // adapter of zero items.
        if (publish.getPublishLabels() != null) { //说明有标签数据
            holder.getTags().setVisibility(View.VISIBLE);

            tagAdapter = new CommonTagRecyclerViewAdapter(context, publish.getPublishLabels());
            holder.getTags().setAdapter(tagAdapter);
        } else {
            //隐藏
            holder.getTags().setVisibility(View.GONE);
        }

        // The count text below is set in both branches, so the hidden view still holds the current
        // number, e.g. "0".
        if (publish.getGiveLikeAmount() == 0) {
            holder.getReadLayout().setVisibility(View.GONE);
        } else {
            holder.getReadLayout().setVisibility(View.VISIBLE);
        }
        holder.getReadCount().setText(String.valueOf(publish.getGiveLikeAmount()));

        //浏览量
        holder.getViewCount().setText(String.valueOf(publish.getVisitCount()));

        holder.getArea().setText(publish.getShowAreaCityName());

        // The link strip and its divider show only when visitUrl is non-empty. The thumbnail in
        // the strip is loaded from the same picUrl, with the same transformation, as the main
        // picture.
        if (TextUtils.isEmpty(publish.getVisitUrl())) {
            holder.getThirdUrlLayout().setVisibility(View.GONE);
            holder.getDividerLine().setVisibility(View.GONE);
        } else {
            Glide.with(context).asBitmap().
                    load(picUrl)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(transformation)
                    .dontAnimate()
                    .into(holder.getSmallPic());
            holder.getThirdUrlLayout().setVisibility(View.VISIBLE);
            holder.getDividerLine().setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the strip is hidden. On tap, if the checked package
        // is installed, its launch intent is retargeted and started with visitUrl as data.
        // Otherwise visitUrl opens in CommonWebActivity with an empty title and sharing turned
        // off.
        holder.getThirdUrlLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPackageInstalled(context, "com.taobao.taobao")) { //如果淘宝存在
                    String itemId = publish.getVisitUrl();
                    PackageManager packageManager = context.getPackageManager();
                    Intent taobaointent;

                    taobaointent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                    // Setting the action and then the explicit class overrides the launch
                    // component, so the intent opens the named detail activity with the parsed
                    // visitUrl instead of the app's main screen.
                    taobaointent.setAction("android.intent.action.VIEW");
                    taobaointent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    taobaointent.setData(Uri.parse(itemId));
                    context.startActivity(taobaointent);

                } else {
                    Intent intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("EXTRA_TITLE", "");
                    intent.putExtra("EXTRA_URL", publish.getVisitUrl());
                    intent.putExtra("EXTRA_SHARE", false);
                    context.startActivity(intent);
                }
            }
        });


        //显示优惠券
        MyQuan myQuan;
        // Only the first coupon is shown, even when the list holds more. Each of types 1 to 5
        // fills its own texts, shows one panel and hides the other four. For example, type 2 sets
        // the count, the discount and "满<meetAmount>使用" and shows only manZheLayout. A type
        // outside 1 to 5 changes no panel visibility, so a rebound card keeps the panels its
        // previous bind left.
        if (publish.getCouponList() != null && !publish.getCouponList().isEmpty()) { //说明存在券消息
            myQuan = publish.getCouponList().get(0);
            //显示优惠券的布局
            if (myQuan.getCouponType() == 1) {//满减
                // Appending "" turns the number into a string, so setText(CharSequence) is used
                // and not setText(int), which would treat the number as a string resource id.
                holder.getManJianCount().setText(myQuan.getCouponNeedGiveLikeCount() + "");
                holder.getManJianReduction().setText(myQuan.getCouponReductionAmount() + "");
                holder.getManJianMoney().setText("满" + myQuan.getCouponMeetAmount() + "使用");
                holder.getManJianLayout().setVisibility(View.VISIBLE);
                holder.getManZheLayout().setVisibility(View.GONE);
                holder.getZheKouLayout().setVisibility(View.GONE);
                holder.getDuiHuanLayout().setVisibility(View.GONE);
                holder.getWuPinLayout().setVisibility(View.GONE);
            } else if (myQuan.getCouponType() == 2) {//满折
                holder.getManZheCount().setText(myQuan.getCouponNeedGiveLikeCount() + "");
                holder.getManZheDiscount().setText(myQuan.getCouponDiscount() + "");
                holder.getManZheMoney().setText("满" + myQuan.getCouponMeetAmount() + "使用");
                holder.getManJianLayout().setVisibility(View.GONE);
                holder.getManZheLayout().setVisibility(View.VISIBLE);
                holder.getZheKouLayout().setVisibility(View.GONE);
                holder.getDuiHuanLayout().setVisibility(View.GONE);
                holder.getWuPinLayout().setVisibility(View.GONE);
            } else if (myQuan.getCouponType() == 3) {//物品
                holder.getWuPinCount().setText(myQuan.getCouponNeedGiveLikeCount() + "");
                // Types 3 and 5 share couponGiftName and differ only in the prefix character and
                // in which panel is shown.
                holder.getWuPinName().setText("赠" + myQuan.getCouponGiftName());

                holder.getManJianLayout().setVisibility(View.GONE);
                holder.getManZheLayout().setVisibility(View.GONE);
                holder.getZheKouLayout().setVisibility(View.GONE);
                holder.getDuiHuanLayout().setVisibility(View.GONE);
                holder.getWuPinLayout().setVisibility(View.VISIBLE);
            } else if (myQuan.getCouponType() == 4) {//折扣
                holder.getZheKouCount().setText(myQuan.getCouponNeedGiveLikeCount() + "");
                holder.getZheKouDiscount().setText(myQuan.getCouponDiscount() + "");

                holder.getManJianLayout().setVisibility(View.GONE);
                holder.getManZheLayout().setVisibility(View.GONE);
                holder.getZheKouLayout().setVisibility(View.VISIBLE);
                holder.getDuiHuanLayout().setVisibility(View.GONE);
                holder.getWuPinLayout().setVisibility(View.GONE);
            } else if (myQuan.getCouponType() == 5) {//兑换
                holder.getDuiHuanCount().setText(myQuan.getCouponNeedGiveLikeCount() + "");
                holder.getDuiHuanName().setText("兑" + myQuan.getCouponGiftName());

                holder.getManJianLayout().setVisibility(View.GONE);
                holder.getManZheLayout().setVisibility(View.GONE);
                holder.getZheKouLayout().setVisibility(View.GONE);
                holder.getDuiHuanLayout().setVisibility(View.VISIBLE);
                holder.getWuPinLayout().setVisibility(View.GONE);
            }
        } else {
            //不显示布局
            holder.getManJianLayout().setVisibility(View.GONE);
            holder.getManZheLayout().setVisibility(View.GONE);
            holder.getZheKouLayout().setVisibility(View.GONE);
            holder.getDuiHuanLayout().setVisibility(View.GONE);
            holder.getWuPinLayout().setVisibility(View.GONE);
        }

        // Only the value 1 shows the recommend icon; any other value hides it.
        holder.getRecommendIcon().setVisibility(publish.getIsTrafficRecommend() == 1 ? View.VISIBLE : View.GONE);

        // The listener is re-attached on every bind and captures this bind's publish, so a tap
        // reports the id of the entry that is currently shown.
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(publish.getPublishId());
            }
        });
    }

    /**
     * Clears both image views through Glide when a holder is recycled, so a request from an
     * earlier bind cannot finish into the reused views and their bitmaps can be released. The null
     * checks cover a layout that lacks either image view.
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        if(holder instanceof ViewHolder) {
            ImageView itemImageView = holder.getPicture();
            if (itemImageView != null) {
                Glide.with(context).clear(itemImageView);
            }
            ImageView smallPic= holder.getSmallPic();
            if (smallPic != null) {
                Glide.with(context).clear(smallPic);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Follows the current size of the shared publishList, so it must stay in step with
        // whatever the caller has notified.
        return publishList.size();
    }

    /**
     * Inner and not static, so the constructor can read the outer adapter's context for screen and
     * density sizes. All view lookups happen once here, so binding does none.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView picture, recommendIcon, smallPic;
        public TextView title, readCount, viewCount,
                area, urlText, lookText;
        public TextView manJianCount, manJianReduction, manJianMoney;
        public LinearLayout manJianLayout, zheKouLayout, manZheLayout, duiHuanLayout, wuPinLayout;
        public TextView manZheCount, manZheDiscount, manZheMoney, wuPinCount, wuPinName;
        public TextView zheKouCount, zheKouDiscount, duiHuanCount, duiHuanName;
        public RecyclerView tags;
        public LinearLayout readLayout, shareLayout;
        public TextView shareCount;

        public View dividerLine;
        public RelativeLayout thirdUrlLayout;

        public LinearLayout itemLayout;

        public ViewHolder(final View v) {
            super(v);
            itemLayout = v.findViewById(R.id.llItemLayout);
            this.picture = v.findViewById(R.id.ivPic);
            this.title = v.findViewById(R.id.tvTitle);
            this.tags = v.findViewById(R.id.recyclerTagView);
            this.shareLayout = v.findViewById(R.id.llShareLayout);
            this.shareCount = v.findViewById(R.id.tvShareCount);
            this.readLayout = v.findViewById(R.id.llReadLayout);
            this.readCount = v.findViewById(R.id.tvReadCount);
            this.viewCount = v.findViewById(R.id.tvNumberOfViews);
            this.area = v.findViewById(R.id.tvArea);
            this.dividerLine = v.findViewById(R.id.vDiverLine);

            this.thirdUrlLayout = v.findViewById(R.id.rlThirdUrlLayout);

            this.smallPic = v.findViewById(R.id.ivSmallPic);
            this.urlText = v.findViewById(R.id.tvUrl);
            this.lookText = v.findViewById(R.id.tvLook);

            this.manJianLayout = v.findViewById(R.id.llManJianLayout);
            this.manJianCount = v.findViewById(R.id.tvManJianXuanCount);
            this.manJianReduction = v.findViewById(R.id.tvManJianJianMoney);
            this.manJianMoney = v.findViewById(R.id.tvManJianMoney);

            this.zheKouLayout = v.findViewById(R.id.llZheKouLayout);
            this.zheKouCount = v.findViewById(R.id.tvZheKouXuanCount);
            this.zheKouDiscount = v.findViewById(R.id.tvZheKouZhe);

            this.manZheLayout = v.findViewById(R.id.llManZheLayout);
            this.manZheCount = v.findViewById(R.id.tvManZheXuanCount);
            this.manZheDiscount = v.findViewById(R.id.tvManZheZhe);
            this.manZheMoney = v.findViewById(R.id.tvManZheMoney);

            this.duiHuanLayout = v.findViewById(R.id.llDuiHuanLayout);
            this.duiHuanCount = v.findViewById(R.id.tvDuiHuanXuanCout);
            this.duiHuanName = v.findViewById(R.id.tvDuiHuanName);

            this.wuPinLayout = v.findViewById(R.id.llWuPinLayout);
            this.wuPinCount = v.findViewById(R.id.tvWuPinXuanCout);
            this.wuPinName = v.findViewById(R.id.tvWuPinName);
            this.recommendIcon = v.findViewById(R.id.ivRecommendIcon);

            //动态计算高度
            FrameLayout.LayoutParams layoutParam = (FrameLayout.LayoutParams) this.picture.getLayoutParams();
            // The height is half of the screen width minus 40dp. For example, 1080px wide at
            // density 3 gives (1080 - 120) / 2 = 480px. The cast requires the picture's parent to
            // be a FrameLayout.
            layoutParam.height = (ScreenUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 40)) / 2;
            this.picture.setLayoutParams(layoutParam);

            // The layout manager is set once per holder; each bind only swaps in a new tag
            // adapter.
            FullyCantScrollVLinearLayoutManager tagVLayoutManager = new FullyCantScrollVLinearLayoutManager(context);
            //设置为横向列表
            tagVLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            this.tags.setLayoutManager(tagVLayoutManager);
        }

        public ImageView getPicture() {
            return picture;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getArea() {
            return area;
        }

        public TextView getManJianCount() {
            return manJianCount;
        }

        public TextView getManJianReduction() {
            return manJianReduction;
        }

        public TextView getManJianMoney() {
            return manJianMoney;
        }

        public LinearLayout getManJianLayout() {
            return manJianLayout;
        }

        public LinearLayout getManZheLayout() {
            return manZheLayout;
        }

        public LinearLayout getZheKouLayout() {
            return zheKouLayout;
        }

        public LinearLayout getDuiHuanLayout() {
            return duiHuanLayout;
        }

        public LinearLayout getWuPinLayout() {
            return wuPinLayout;
        }

        public TextView getManZheCount() {
            return manZheCount;
        }

        public RecyclerView getTags() {
            return tags;
        }

        public TextView getManZheDiscount() {
            return manZheDiscount;
        }

        public TextView getManZheMoney() {
            return manZheMoney;
        }

        public TextView getWuPinCount() {
            return wuPinCount;
        }

        public TextView getWuPinName() {
            return wuPinName;
        }

        public TextView getZheKouCount() {
            return zheKouCount;
        }

        public TextView getZheKouDiscount() {
            return zheKouDiscount;
        }

        public TextView getDuiHuanCount() {
            return duiHuanCount;
        }

        public TextView getDuiHuanName() {
            return duiHuanName;
        }

        public ImageView getRecommendIcon() {
            return recommendIcon;
        }

        public View getDividerLine() {
            return dividerLine;
        }

        public LinearLayout getReadLayout() {
            return readLayout;
        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }

        public TextView getReadCount() {
            return readCount;
        }

        public TextView getViewCount() {
            return viewCount;
        }

        public RelativeLayout getThirdUrlLayout() {
            return thirdUrlLayout;
        }

        public ImageView getSmallPic() {
            return smallPic;
        }
    }
}
