/*
 * Shows one publish detail as a vertical list of fixed sections. The sections are the body (text,
 * image carousel, price block and an ad banner), an optional tag row, the publish time, and a last
 * block with the link, product, promoter avatars, rewards and share/like progress. getItemCount
 * and getItemViewType both derive the section order from two checks: whether publishDetail is
 * null, and whether its label list is empty. onCreateViewHolder maps each type code to a holder,
 * and onBindViewHolder fills that holder from publishDetail. The adBanner field holds one banner
 * view that is shared between binding and recycling, and the context is cast to Activity in
 * several places, so it must be an Activity.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.PublishDetail;
import com.telvavio.yuyueba.app.model.PublishImageDetail;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.InfoLinkWebActivity;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.telvavio.yuyueba.app.ui.photo.PrePhotoActivity;
import com.telvavio.yuyueba.app.widget.FullyLinearLayoutManager;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import app.api.ApiUrls;
import app.util.AppDatabase;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.banner.util.DensityUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class InfoDetailPageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Besides inflation, this context starts every Intent, feeds Glide, and is cast to Activity
     * for the ad banner, the screen size and destroyed-activity checks. A non-Activity context
     * throws ClassCastException when the body or last block is bound.
     */
    private Context context;
    private LayoutInflater inflater;
    private PublishDetail publishDetail;
    /**
     * Read once from AppDatabase in the constructor and never refreshed afterwards.
     */
    private UserBean userBean;
    private RewardClickListener listener;

    private int selectedIndex = -1;

    /**
     * Both adapters are replaced with new instances each time their holder is bound, so only the
     * most recently bound instance is kept here.
     */
    private CommonTagRecyclerViewAdapter tagAdapter;
    private InfoDetailHeadImgRecyclerAdapter headImgAdapter;

    /**
     * At most one ad banner is referenced at a time: binding the body row destroys the previous
     * one before creating another, and recycling that row destroys it too.
     */
    private UnifiedBannerView adBanner;

    /**
     * publishDetail may be null, which yields a single empty row. No setter exists, so the data
     * stays fixed for the adapter's life.
     */
    public  InfoDetailPageRecyclerAdapter(Context context, PublishDetail publishDetail,RewardClickListener listener) {
        this.context = context;
        this.publishDetail = publishDetail;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        userBean = AppDatabase.getUser(context);
    }

    @Override
    public int getItemCount() {
        // With no detail, the list is one placeholder row of type 0.
        if(publishDetail==null){
            return 1;
        }
        // Without labels there are three rows (body, time, last block). With labels, a tag row is
        // inserted at position 1, giving four.
        if(publishDetail.getPublishLabels()==null || publishDetail.getPublishLabels().isEmpty()){
            return 3;
        }else{
            return 4;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are 0 empty, 3 tag row, 4 body, 5 time and 6 last block. For example,
        // position 2 maps to 5 when labels exist and to 6 when they do not, because the tag row
        // shifts everything after the body down by one.
        if(publishDetail==null){
            return 0;
        }
        if(publishDetail.getPublishLabels()==null || publishDetail.getPublishLabels().isEmpty()){
            if(position==0){
                return 4;
            }else if(position==1){
                return 5;
            }else if(position==2){
                return 6;
            }
        }else{
            if(position==0){
                return 4;
            }else if(position==1){
                return 3;
            }else if(position==2){
                return 5;
            }else if(position==3){
                return 6;
            }
        }
        // Reached only for positions beyond the counts that getItemCount reports.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any code outside 0, 3, 4, 5 and 6. getItemViewType produces
        // only those codes.
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 0:
                View empty = inflater.inflate(R.layout.layout_info_detail_empty_view,parent,false);
                 holder = new EmptyViewHolder(empty);
                break;
            case 3:
                View title = inflater.inflate(R.layout.layout_info_detail_title_view,parent,false);
                 holder = new TitleViewHolder(title);
                break;
            case 4:
                View contentView = inflater.inflate(R.layout.layout_info_detail_content_view,parent,false);
                 holder = new ContentViewHolder(contentView);
                break;
            case 5:
                View time = inflater.inflate(R.layout.layout_info_detail_time_view,parent,false);
                 holder = new TimeViewHolder(time);
                break;
            case 6:
                View address = inflater.inflate(R.layout.layout_info_detail_address_view,parent,false);
                 holder = new AddressViewHolder(address);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the holder's class, not the position, so the section order lives
        // only in getItemViewType. The empty holder has nothing to fill.
        if (holder instanceof EmptyViewHolder) {

        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder)holder).contentText.setText(publishDetail.getPublishDetails());

            // The carousel shows only when there is at least one image. The counter starts at
            // "1/n" because the first page is shown first; with no images, the whole carousel
            // frame is hidden.
            if(publishDetail.getImageDetailList()!=null && publishDetail.getImageDetailList().size()>0){
                ((ContentViewHolder)holder).bannerLayout.setVisibility(View.VISIBLE);
                ((ContentViewHolder)holder).bannerIndex.setText("1/"+publishDetail.getImageDetailList().size());
                ((ContentViewHolder)holder).bannerIndex.setVisibility(View.VISIBLE);
                ((ContentViewHolder)holder).banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
                ((ContentViewHolder)holder).banner.setImageLoader(new BannerImageLoader());
                ((ContentViewHolder)holder).banner.setImages(publishDetail.getImageDetailList());
                ((ContentViewHolder)holder).banner.setBannerAnimation(Transformer.DepthPage);
                ((ContentViewHolder)holder).banner.setViewPagerIsScroll(true);
                ((ContentViewHolder)holder).banner.isAutoPlay(false);
                ((ContentViewHolder)holder).banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    // The ViewPager position is zero-based, so one is added. Selecting position 2
                    // of a 5-image list shows "3/5".
                    @Override
                    public void onPageSelected(int position) {
                        ((ContentViewHolder)holder).bannerIndex.setText((position+1)+"/"+publishDetail.getImageDetailList().size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                ((ContentViewHolder)holder).banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The photo viewer receives every image as a full URL plus the tapped
                        // index, so it opens on the image that was clicked.
                        Intent intent = new Intent(context, PrePhotoActivity.class);
                        ArrayList<String> datas = new ArrayList<String>();
                        // Paths starting with "http" (which includes https) are kept as they are;
                        // any other path is prefixed with ApiUrls.imageBaseUrl. The same rule is
                        // used for product images and carousel loading.
                        for (int i = 0; i <publishDetail.getImageDetailList().size(); i++) {
                            datas.add(publishDetail.getImageDetailList().get(i).getImageUrl().startsWith("http")?publishDetail.getImageDetailList().get(i).getImageUrl():ApiUrls.imageBaseUrl + publishDetail.getImageDetailList().get(i).getImageUrl());
                        }
                        intent.putStringArrayListExtra("photos", datas);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
                ((ContentViewHolder)holder).banner.start();
            }else{
                ((ContentViewHolder)holder).bannerLayout.setVisibility(View.GONE);
            }

            // The price block shows only when getIsBuy equals exactly 1. setFlags replaces all
            // paint flags, which is why anti-aliasing is passed again together with the
            // strike-through flag.
            if(publishDetail.getIsBuy()==1){
                ((ContentViewHolder)holder).priceLayout.setVisibility(View.VISIBLE);
                ((ContentViewHolder)holder).currentPrice.setText(""+publishDetail.getPromotionPrice());

                ((ContentViewHolder)holder).oldPrice.setText("原价：￥"+publishDetail.getOriginalPrice());
                ((ContentViewHolder)holder).oldPrice.getPaint().setAntiAlias(true);//抗锯齿
                ((ContentViewHolder)holder).oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG); //设置中划线并加清晰
            }else{
                ((ContentViewHolder)holder).priceLayout.setVisibility(View.GONE);
            }

            ((ContentViewHolder)holder).adContainer.removeAllViews();
            // The container is cleared first so the old banner view is detached. The previous
            // banner is then destroyed, so rebinding the body row never leaves an earlier ad alive
            // alongside the new one.
            if (adBanner != null) {
                adBanner.destroy();
                adBanner = null;
            }
            // The context is cast to Activity here. Every listener callback is empty, so ad
            // failures, exposure and clicks have no effect on this page.
            adBanner = new UnifiedBannerView((Activity)context, "YOUR_BANNER_POS_ID",
                    new UnifiedBannerADListener() {
                        @Override
                        public void onNoAD(AdError error) {
                        }
                        @Override
                        public void onADReceive() {
                        }
                        @Override
                        public void onADExposure() {
                        }
                        @Override
                        public void onADClosed() {
                        }
                        @Override
                        public void onADLeftApplication() {
                        }
                        @Override
                        public void onADOpenOverlay() {
                        }
                        @Override
                        public void onADCloseOverlay() {
                        }

                        @Override
                        public void onADClicked() {
                        }
                    });
            // The banner spans the full display width, with height set to width divided by 6.4. A
            // 1080 px wide screen gives 1080 / 6.4 = 168.75, which rounds to 169 px.
            Point size = new Point();
            ((Activity)context).getWindowManager().getDefaultDisplay().getSize(size);
            int width = size.x;
            int height = Math.round(width / 6.4f);
            ((ContentViewHolder)holder).adContainer.addView(adBanner,new FrameLayout.LayoutParams(width, height));
            adBanner.setRefresh(0);
            // Loading starts only after the banner has been added to the container with its size
            // set.
            adBanner.loadAD();
        } else if (holder instanceof TitleViewHolder) {
            // This holder exists only when labels are non-null and non-empty. A fresh tag adapter
            // is set on each bind, and the layout manager is already set by the holder
            // constructor.
            if(publishDetail.getPublishLabels()!=null){
                ((TitleViewHolder)holder).tagRecycler.setVisibility(View.VISIBLE);
                tagAdapter = new CommonTagRecyclerViewAdapter(context,publishDetail.getPublishLabels());
                ((TitleViewHolder)holder).tagRecycler.setAdapter(tagAdapter);
            }else{
                ((TitleViewHolder)holder).tagRecycler.setVisibility(View.GONE);
            }
        } else if (holder instanceof TimeViewHolder) {
            // When the add time is null, the text view is left as it was.
            if(publishDetail.getAddTime()!=null){
                ((TimeViewHolder)holder).addTimeText.setText("发布于"+publishDetail.getAddTime());
            }
        } else if (holder instanceof AddressViewHolder) {
            // TextUtils.isEmpty covers both null and empty. When a URL exists, the row title falls
            // back to fixed default text if the link title is null or empty.
            if(TextUtils.isEmpty(publishDetail.getVisitUrl())){
                ((AddressViewHolder)holder).smallThirdLayout.setVisibility(View.GONE);
            }else{
                if(publishDetail.getVisitUrlTitle()!=null && !TextUtils.isEmpty(publishDetail.getVisitUrlTitle())){
                    ((AddressViewHolder)holder).smallTitle.setText(publishDetail.getVisitUrlTitle());
                }else{
                    ((AddressViewHolder)holder).smallTitle.setText("查看详细链接内容");
                }
                ((AddressViewHolder)holder).smallThirdLayout.setVisibility(View.VISIBLE);

                ((AddressViewHolder)holder).smallThirdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The link opens in InfoLinkWebActivity with an empty title and sharing
                        // turned off.
                        Intent intent = new Intent(context, InfoLinkWebActivity.class);
                        intent.putExtra("EXTRA_TITLE","");
                        intent.putExtra("EXTRA_URL",publishDetail.getVisitUrl());
                        intent.putExtra("EXTRA_SHARE",false);
                        context.startActivity(intent);
                    }
                });
            }

            // The product image URL follows the same "http"-or-prefix rule as the carousel images.
            if(publishDetail.getProduct()!=null){
                ((AddressViewHolder)holder).productInfoLayout.setVisibility(View.VISIBLE);
                // Glide throws when asked to load for a destroyed Activity, so the image and texts
                // are skipped in that case. The click listener below is still attached.
                if (!ActivityUtils.isDestroyed((Activity)context)) {
                    Glide.with(context).load(publishDetail.getProduct().getImageUrl().startsWith("http")?publishDetail.getProduct().getImageUrl():ApiUrls.imageBaseUrl + publishDetail.getProduct().getImageUrl()).dontAnimate().dontTransform().into(((AddressViewHolder)holder).smallPic);
                    ((AddressViewHolder)holder).productName.setText(publishDetail.getProduct().getProductName());
                    ((AddressViewHolder)holder).productPrice.setText("¥"+publishDetail.getProduct().getProductCurrentPrice());
                }

                ((AddressViewHolder)holder).productClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the product id is passed; the detail screen works from that id.
                        Intent intent = new Intent(context, ProductDetailActivity.class);
                        intent.putExtra("productId",publishDetail.getProduct().getProductId());
                        context.startActivity(intent);
                    }
                });
            }else{
                ((AddressViewHolder)holder).productInfoLayout.setVisibility(View.GONE);
            }

            // Tapping an avatar and tapping the whole row both open the same list screen, keyed by
            // publishId. The avatar position is not forwarded.
            if(publishDetail.getPromoteUserInfoList()!=null && publishDetail.getPromoteUserInfoList().size()>0){
                ((AddressViewHolder)holder).sharePeopleLayout.setVisibility(View.VISIBLE);
                headImgAdapter = new InfoDetailHeadImgRecyclerAdapter(context,publishDetail.getPromoteUserInfoList());
                headImgAdapter.setListener(new InfoDetailHeadImgRecyclerAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, InfoDetailSharePeopleListActivity.class);
                        intent.putExtra("publishId",publishDetail.getPublishId());
                        context.startActivity(intent);
                    }
                });
                ((AddressViewHolder)holder).peopleRecycler.setAdapter(headImgAdapter);

                ((AddressViewHolder)holder).sharePeopleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InfoDetailSharePeopleListActivity.class);
                        intent.putExtra("publishId",publishDetail.getPublishId());
                        context.startActivity(intent);
                    }
                });
            }else{
                ((AddressViewHolder)holder).sharePeopleLayout.setVisibility(View.GONE);
            }

            // The reward block shows if either the merchant reward score or the like amount is
            // positive. Each inner row is then shown or hidden on its own value, and the
            // right-side button is visible in both inner branches.
            if(publishDetail.getMerchantRewardScore()>0 || publishDetail.getGiveLikeAmount()>0){
                if(publishDetail.getMerchantRewardScore()>0){
                    ((AddressViewHolder)holder).shareMoneyText.setText(publishDetail.getMerchantRewardScore()+"先先贝/分享");
                    ((AddressViewHolder)holder).shareMoneyLayout.setVisibility(View.VISIBLE);

                    // Two fixed decimals are used. For example, a score of 2500 gives 2.5f, which
                    // is shown as "2.50", and a score of 5 gives "0.01".
                    DecimalFormat df = new DecimalFormat("0.00");
                    // 1000 score = 1 yuan
                    float rewardMoney = publishDetail.getMerchantRewardScore()/1000.0f;
                    ((AddressViewHolder)holder).rewardMoneyText.setText("赚"+df.format(rewardMoney)+"元");
                    ((AddressViewHolder)holder).rightLayout.setVisibility(View.VISIBLE);
                }else {
                    ((AddressViewHolder)holder).shareMoneyLayout.setVisibility(View.GONE);

                    ((AddressViewHolder)holder).rewardMoneyText.setText("赚先先贝");
                    ((AddressViewHolder)holder).rightLayout.setVisibility(View.VISIBLE);
                }
                // The like-amount row is independent of the share row, so either row or both can
                // appear inside the reward block.
                if(publishDetail.getGiveLikeAmount()>0){
                    ((AddressViewHolder)holder).dianXuanMoneyText.setText(publishDetail.getGiveLikeAmount()+"先先贝/宣");
                    ((AddressViewHolder)holder).dianXuanMoneyLayout.setVisibility(View.VISIBLE);
                }else {
                    ((AddressViewHolder)holder).dianXuanMoneyLayout.setVisibility(View.GONE);
                }
                ((AddressViewHolder)holder).rewardLayout.setVisibility(View.VISIBLE);
                ((AddressViewHolder)holder).lineView1.setVisibility(View.VISIBLE);
            }else {
                ((AddressViewHolder)holder).rewardLayout.setVisibility(View.GONE);
                ((AddressViewHolder)holder).lineView1.setVisibility(View.GONE);
            }

            ((AddressViewHolder)holder).rightLayout.setOnClickListener(new View.OnClickListener() {
                // The click listener is attached even when the reward block is hidden. The tap is
                // forwarded to the host only if a listener was supplied.
                @Override
                public void onClick(View view) {
                   if(listener!=null){
                       listener.onRewardClick();
                   }
                }
            });

            // There are four cases. When both remaining counts are positive, both progress bars
            // and the divider show. When only share remains, or only like remains, just that bar
            // shows and the divider is hidden. When neither remains, the block is hidden. Each bar
            // uses the maximum total as its max and the remaining count as its progress; for
            // example, a max of 100 with 30 remaining fills 30%.
            if(publishDetail.getRemainShareCount()>0 && publishDetail.getRemainGiveLikeCount()>0){
                ((AddressViewHolder)holder).shareAndDianXuanLayout.setVisibility(View.VISIBLE);
                ((AddressViewHolder)holder).shareInfoLayout.setVisibility(View.VISIBLE);
                ((AddressViewHolder)holder).dianXuanLayout.setVisibility(View.VISIBLE);
                ((AddressViewHolder)holder).lineView.setVisibility(View.VISIBLE);

                ((AddressViewHolder)holder).shareRemainText.setText(publishDetail.getMaxShareTotalCount()+"次");
                ((AddressViewHolder)holder).shareTotalText.setText(publishDetail.getRemainShareCount()+"次");
                ((AddressViewHolder)holder).dianXuanRemainText.setText(publishDetail.getMaxGiveLikeTotalCount()+"次");
                ((AddressViewHolder)holder).dianXuanTotalText.setText(publishDetail.getRemainGiveLikeCount()+"次");

                ((AddressViewHolder)holder).shareProgress.setMax(publishDetail.getMaxShareTotalCount());
                ((AddressViewHolder)holder).shareProgress.setProgress(publishDetail.getRemainShareCount());

                ((AddressViewHolder)holder).dianXuanProgress.setMax(publishDetail.getMaxGiveLikeTotalCount());
                ((AddressViewHolder)holder).dianXuanProgress.setProgress(publishDetail.getRemainGiveLikeCount());
            }
            else if(publishDetail.getRemainShareCount()>0){
                ((AddressViewHolder)holder).shareAndDianXuanLayout.setVisibility(View.VISIBLE);
                ((AddressViewHolder)holder).shareInfoLayout.setVisibility(View.VISIBLE);
                ((AddressViewHolder)holder).dianXuanLayout.setVisibility(View.GONE);
                ((AddressViewHolder)holder).lineView.setVisibility(View.GONE);

                ((AddressViewHolder)holder).shareRemainText.setText(publishDetail.getMaxShareTotalCount()+"次");
                ((AddressViewHolder)holder).shareTotalText.setText(publishDetail.getRemainShareCount()+"次");

                ((AddressViewHolder)holder).shareProgress.setMax(publishDetail.getMaxShareTotalCount());
                ((AddressViewHolder)holder).shareProgress.setProgress(publishDetail.getRemainShareCount());

            }else if(publishDetail.getRemainGiveLikeCount()>0){
                ((AddressViewHolder)holder).shareAndDianXuanLayout.setVisibility(View.VISIBLE);
                ((AddressViewHolder)holder).shareInfoLayout.setVisibility(View.GONE);
                ((AddressViewHolder)holder).dianXuanLayout.setVisibility(View.VISIBLE);
                ((AddressViewHolder)holder).lineView.setVisibility(View.GONE);

                ((AddressViewHolder)holder).dianXuanRemainText.setText(publishDetail.getMaxGiveLikeTotalCount()+"次");
                ((AddressViewHolder)holder).dianXuanTotalText.setText(publishDetail.getRemainGiveLikeCount()+"次");

                ((AddressViewHolder)holder).dianXuanProgress.setMax(publishDetail.getMaxGiveLikeTotalCount());
                ((AddressViewHolder)holder).dianXuanProgress.setProgress(publishDetail.getRemainGiveLikeCount());

            }else {
                ((AddressViewHolder)holder).shareAndDianXuanLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the body row leaves the screen, its ad view is detached and the shared banner is
     * destroyed. The next bind of that row then builds a new one.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder)holder).adContainer.removeAllViews();
            if (adBanner != null) {
                adBanner.destroy();
                adBanner = null;
            }
        }
    }

    /**
     * Used only for the single row shown when publishDetail is null.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the body layout's views once per holder so that rebinding only sets their values.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout bannerLayout;
        private Banner banner;
        private TextView bannerIndex,currentPrice,oldPrice,contentText;
        private RelativeLayout priceLayout;
        private FrameLayout adContainer;
        public ContentViewHolder(View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(R.id.flBannerLayout);
            banner = itemView.findViewById(R.id.banner);
            bannerIndex = itemView.findViewById(R.id.tvBannerIndex);
            priceLayout = itemView.findViewById(R.id.rlPriceLayout);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            contentText = itemView.findViewById(R.id.tvContent);
            adContainer = itemView.findViewById(R.id.adContainer);
        }
    }

    /**
     * The horizontal FullyLinearLayoutManager is set once at creation, so each bind only swaps in
     * a new tag adapter.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView tagRecycler;
        public TitleViewHolder(View itemView) {
            super(itemView);
            tagRecycler = itemView.findViewById(R.id.recyclerTagView);
            FullyLinearLayoutManager flmanager = new FullyLinearLayoutManager(context);
            flmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tagRecycler.setLayoutManager(flmanager);
        }
    }

    class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView addTimeText;
        public TimeViewHolder(View itemView) {
            super(itemView);
            addTimeText = itemView.findViewById(R.id.tvAddTime);
        }
    }

    /**
     * Holds every view of the last block. The spacing decoration and layout manager for the avatar
     * row are added here, once per holder, so repeated binds do not stack decorations.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView peopleRecycler;
        private LinearLayout shareAndDianXuanLayout,productInfoLayout,dianXuanLayout,shareInfoLayout,rightLayout;
        private RelativeLayout smallThirdLayout,productClickLayout,sharePeopleLayout,rewardLayout,shareMoneyLayout,dianXuanMoneyLayout;
        private ProgressBar dianXuanProgress,shareProgress;
        private TextView shareRemainText,shareTotalText,smallTitle,dianXuanRemainText,dianXuanTotalText,productName,productPrice;
        private View lineView,lineView1;
        private ImageView smallPic;
        private TextView rewardMoneyText,shareMoneyText,dianXuanMoneyText;
        public AddressViewHolder(View itemView) {
            super(itemView);

            productInfoLayout = itemView.findViewById(R.id.llProductInfoLayout);
            smallThirdLayout = itemView.findViewById(R.id.rlSmallThirdLayout);
            smallPic = itemView.findViewById(R.id.ivSmallPic);
            smallTitle = itemView.findViewById(R.id.tvSmallTitle);

            dianXuanLayout = itemView.findViewById(R.id.llDianXuanLayout);
            dianXuanProgress = itemView.findViewById(R.id.progressBarDianXuan);
            dianXuanRemainText = itemView.findViewById(R.id.tvShengYuProgressDianXuan);
            dianXuanTotalText = itemView.findViewById(R.id.tvAllProgressDianXuan);

            peopleRecycler = itemView.findViewById(R.id.peopleRecyclerView);
            // The 6 dp gap is converted to pixels through DensityUtils before being stored in the
            // decoration.
            peopleRecycler.addItemDecoration(new InfoDetailPageRecyclerAdapter.SpaceItemDecoration(DensityUtils.dp2px(6.0f)));
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            peopleRecycler.setLayoutManager(manager);

            productClickLayout = itemView.findViewById(R.id.rlProductInfoLayout);
            productName = itemView.findViewById(R.id.tvProductName);
            productPrice = itemView.findViewById(R.id.tvProductPrice);
            sharePeopleLayout = itemView.findViewById(R.id.rlSharePeopleLayout);
            shareAndDianXuanLayout = itemView.findViewById(R.id.llShareAndDianXuanLayout);
            shareInfoLayout = itemView.findViewById(R.id.llShareInfoLayout);
            shareProgress = itemView.findViewById(R.id.progressBarShare);
            shareRemainText = itemView.findViewById(R.id.tvShengYuProgressShare);
            shareTotalText = itemView.findViewById(R.id.tvAllProgressShare);

            lineView = itemView.findViewById(R.id.viewLine);
            lineView1 = itemView.findViewById(R.id.viewLine1);

            rewardLayout = itemView.findViewById(R.id.rlZhuanLayout);
            rightLayout = itemView.findViewById(R.id.llRightLayout);
            rewardMoneyText = itemView.findViewById(R.id.tvZhaunMoney);
            shareMoneyLayout = itemView.findViewById(R.id.rlFenXiangLayout);
            shareMoneyText = itemView.findViewById(R.id.tvShareMoney);
            dianXuanMoneyLayout = itemView.findViewById(R.id.rlDianXuanLayout);
            dianXuanMoneyText = itemView.findViewById(R.id.tvDianXuanMoney);
        }
    }

    /**
     * Each carousel item arrives as an Object and is cast to PublishImageDetail. Its URL gets the
     * image base prefix unless it starts with "http", and it is loaded at a fixed 375 by 375 size
     * without animation.
     */
    private class BannerImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            PublishImageDetail detail = (PublishImageDetail) path;
            String uri= detail.getImageUrl();
            // The loader's context is cast to Activity, and the load is skipped if that Activity
            // is already destroyed, so Glide is never asked to load for it.
            if (ActivityUtils.isDestroyed((Activity)context)) {
                return;
            }
            Glide.with(imageView.getContext()).load(uri.startsWith("http")?uri:ApiUrls.imageBaseUrl + uri).override(375, 375).dontAnimate().into(imageView);
        }
    }

    /**
     * Adds a gap only on the right of each item, the last item included. Left, top and bottom
     * offsets are zero.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = spacing;
            outRect.bottom = 0;
            outRect.top = 0;
        }
    }


    /**
     * Callback to the host, fired when the reward area's right-side button is tapped. The adapter
     * accepts a null listener and then ignores taps.
     */
    public interface RewardClickListener {
        void onRewardClick();
    }
}
