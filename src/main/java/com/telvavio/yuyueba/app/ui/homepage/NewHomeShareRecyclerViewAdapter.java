/*
 * Binds a list of promoted publish entries into cards of one layout, showing the publisher avatar
 * with VIP styling, reward amounts, counts, the title and a cover image. onBindViewHolder looks up
 * each entry's read status in AppDatabase and greys the title of entries already opened. Both
 * click handlers on a card record that status and call notifyDataSetChanged, so the grey title
 * shows at once. Clicks on the card body go to the ShareItemClickListener given through
 * setListener, which must be set before any card is tapped. Clicks on the right-side panel open a
 * detail screen directly, and the constructor's context must be an Activity because binding casts
 * it to one.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.InfoReadStatus;
import com.telvavio.yuyueba.app.model.ShareData;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.mall.ProductDetailActivity;
import com.telvavio.yuyueba.app.widget.IdentityImageView;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.NetworkUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NewHomeShareRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read directly by position in onBindViewHolder and sized by getItemCount, so it
     * must not be null and must match what the RecyclerView was last told about.
     */
    public List<ShareData.PromotePublishListEntity> items;
    public Context context;
    /**
     * Receives card-body clicks; it is read through getListener at click time, not at bind time,
     * so setting it after binding still takes effect.
     */
    public ShareItemClickListener listener;
    public UserBean currentUser;



    /**
     * The current user is read from AppDatabase once here, so a user change after construction is
     * not seen by this adapter instance.
     */
    public NewHomeShareRecyclerViewAdapter(Context context, List<ShareData.PromotePublishListEntity> items) {
        this.context = context;
        this.items = items;
        currentUser = AppDatabase.getUser(context);
    }

    public void setListener(ShareItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_new_publish_money_one_item, parent, false);
                return new PublishMoneyOneViewHolder(view);

        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        int type = 1;
        return type;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Marks the holder non-recyclable on every bind as well as in its constructor, so each
        // card keeps its own views and listeners rather than being reused for another entry.
        holder.setIsRecyclable(false);


        if (holder instanceof PublishMoneyOneViewHolder) {
            final ShareData.PromotePublishListEntity entity = items.get(position);

            // Read statuses are keyed by the publish id as a string, the same key the click
            // handlers save under, so a saved click makes this list non-empty on the next bind.
            List<InfoReadStatus> infoReadStatuses = AppDatabase.getReadStatuses(context,String.valueOf(entity.getPublishId()));

            // Any stored status, even one, counts as read and gives the darker-grey title; a null
            // or empty list gives the near-black unread colour.
            if (infoReadStatuses != null && !infoReadStatuses.isEmpty()){
                ((PublishMoneyOneViewHolder) holder).getTitle().setTextColor(Color.parseColor("#666666"));
            }else{
                ((PublishMoneyOneViewHolder) holder).getTitle().setTextColor(Color.parseColor("#141414"));
            }

            // The avatar, its border and the publisher-name colour are only touched when a
            // head-image path exists and the Activity is still alive, since Glide must not start a
            // load for a destroyed Activity.
            if (entity.getPublishUserHeadImage() != null && !NetworkUtils.isActivityDestroyed((Activity) context)) {

                // Only an isVip value of exactly 1 gets the VIP border and red name; any other
                // value, including 0 or 2, takes the plain styling, and both branches use a border
                // width of 6.
                if (entity.getIsVip() == 1) {
                    ((PublishMoneyOneViewHolder) holder).getHeadImage().setBorderColor(R.color.vip_border_color);
                    ((PublishMoneyOneViewHolder) holder).getHeadImage().setBorderWidth(6);
                    ((PublishMoneyOneViewHolder) holder).getPublisherName().setTextColor(Color.parseColor("#ff0000"));
                } else {
                    ((PublishMoneyOneViewHolder) holder).getHeadImage().setBorderColor(R.color.white);
                    ((PublishMoneyOneViewHolder) holder).getHeadImage().setBorderWidth(6);
                    ((PublishMoneyOneViewHolder) holder).getPublisherName().setTextColor(Color.parseColor("#333333"));
                }

                // A path that already starts with "http" is loaded as given; otherwise it is
                // appended to ApiUrls.imageBaseUrl, so "/a.jpg" becomes imageBaseUrl + "/a.jpg".
                // On failure the default head drawable is shown.
                Glide.with(context)
                        .load((entity.getPublishUserHeadImage().startsWith("http") ? entity.getPublishUserHeadImage() : ApiUrls.imageBaseUrl + entity.getPublishUserHeadImage()))
                        .error(R.drawable.img_default_user_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(((PublishMoneyOneViewHolder) holder).getHeadImage().getBigCircleImageView());

                // The VIP badge goes into the small circle of the identity view, and the radius
                // scale of 0.48 is set only in this branch.
                if (entity.getIsVip() == 1) {
                    Glide.with(context)
                            .load(R.drawable.icon_head_vip_logo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform()
                            .dontAnimate()
                            .into(((PublishMoneyOneViewHolder) holder).getHeadImage().getSmallCircleImageView());

                    ((PublishMoneyOneViewHolder) holder).getHeadImage().setRadiusScale(0.48f);
                }
            }
            ((PublishMoneyOneViewHolder) holder).getPublisherName().setText(entity.getPublishUserName());
            ((PublishMoneyOneViewHolder) holder).getPublishTime().setText(entity.getAddTime());
            // A positive merchant reward shows the per-share text, the share layout and the
            // right-side panel; zero or a negative value hides both and sets the earn text to
            // zero.
            if (entity.getMerchantRewardScore() > 0) {
                ((PublishMoneyOneViewHolder) holder).getShareMoney().setText(entity.getMerchantRewardScore() + "先先贝/分享");
                ((PublishMoneyOneViewHolder) holder).getShareLayout().setVisibility(View.VISIBLE);
                //计算赚多少元
                DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                // The reward score is divided by 1000 and formatted with two decimals, so 1500
                // becomes 1.5 and displays as "1.50", and 250 becomes "0.25".
                float money = (float) entity.getMerchantRewardScore() / (float) 1000;
                String p = decimalFormat.format(money);
                ((PublishMoneyOneViewHolder) holder).getEarnMoney().setText("赚" + p + "元");
                ((PublishMoneyOneViewHolder) holder).getRightLayout().setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder) holder).getShareLayout().setVisibility(View.GONE);
                ((PublishMoneyOneViewHolder) holder).getEarnMoney().setText("赚0元");
                ((PublishMoneyOneViewHolder) holder).getRightLayout().setVisibility(View.GONE);
            }

            // The like reward block is shown only for a positive amount; zero or negative hides it
            // without touching its text.
            if (entity.getGiveLikeAmount() > 0) {
                ((PublishMoneyOneViewHolder) holder).getLikeMoney().setText(entity.getGiveLikeAmount() + "先先贝/宣");
                ((PublishMoneyOneViewHolder) holder).getLikeLayout().setVisibility(View.VISIBLE);
            } else {
                ((PublishMoneyOneViewHolder) holder).getLikeLayout().setVisibility(View.GONE);
            }
            ((PublishMoneyOneViewHolder) holder).getVisitCount().setText(entity.getVisitCount() + "浏览");
            ((PublishMoneyOneViewHolder) holder).getLikeCount().setText(entity.getGiveLikeCount() + "点宣");
            ((PublishMoneyOneViewHolder) holder).getPyqCount().setText("该信息已被分享转发朋友圈共" + entity.getShareCount() + "次");
            ((PublishMoneyOneViewHolder) holder).getTitle().setText(entity.getPublishName());

            // The cover image is loaded only while the Activity is alive; getImageUrl must be
            // non-null here because startsWith is called on it directly.
            if (!NetworkUtils.isActivityDestroyed((Activity) context)) {


                String imageUrl = entity.getImageUrl();

                Glide.with(context)
                        .load((imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl))
                        .dontAnimate()
                        .dontTransform()
                        .into(((PublishMoneyOneViewHolder) holder).getImage());
            }
            ((PublishMoneyOneViewHolder) holder).getItemLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saving the read status before notifyDataSetChanged matters: the rebind that
                    // follows reads AppDatabase, so reversing the two would leave the title in the
                    // unread colour.
                    AppDatabase.saveReadStatus(getContext(),String.valueOf(entity.getPublishId()));
                    notifyDataSetChanged();
                    // Passes the entry's information type and publish id to the listener; this
                    // requires setListener to have been called, because getListener returns the
                    // field as is.
                    getListener().onItemClick(entity.getInformationType(), entity.getPublishId());
                }
            });
            ((PublishMoneyOneViewHolder) holder).getRightLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same ordering as the card-body click: store the read status, then rebind so
                    // the title greys.
                    AppDatabase.saveReadStatus(getContext(),String.valueOf(entity.getPublishId()));
                    notifyDataSetChanged();
                    // Type 1 opens the info detail screen with its share option enabled, type 2
                    // opens the product screen, and any other type only records the read status.
                    if (entity.getInformationType() == 1) {
                        Intent intent = new Intent(getContext(), InfoDetailActivity.class);
                        intent.putExtra("publishId", entity.getPublishId());
                        intent.putExtra("showShare", true);
                        getContext().startActivity(intent);
                    } else {
                        if (entity.getInformationType() == 2) {
                            Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                            // The id is widened to long before putExtra, so the extra is stored as
                            // a long and must be read back as a long, not an int.
                            intent.putExtra("productId", (long) entity.getPublishId() );
                            getContext().startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    private ShareItemClickListener getListener(){
        return this.listener;
    }

    private Context getContext(){
        return this.context;
    }

    /**
     * Implemented by the owner of this adapter to handle card-body clicks, receiving the entry's
     * information type and publish id.
     */
    public interface ShareItemClickListener {
        void onItemClick(int type, int id);
    }

    /**
     * Holds the views of one card, looked up once by id from the inflated layout so binding does
     * not search the view tree again.
     */
    public class PublishMoneyOneViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout getItemLayout() {
            return itemLayout;
        }

        public RelativeLayout itemLayout;

        public RelativeLayout getShareLayout() {
            return shareLayout;
        }

        public RelativeLayout shareLayout;

        public TextView getShareMoney() {
            return shareMoney;
        }

        public TextView shareMoney;

        public TextView getEarnMoney() {
            return earnMoney;
        }

        public TextView earnMoney;

        public LinearLayout getRightLayout() {
            return rightLayout;
        }

        public LinearLayout rightLayout;

        public RelativeLayout getLikeLayout() {
            return likeLayout;
        }

        public RelativeLayout likeLayout;

        public TextView getLikeMoney() {
            return likeMoney;
        }

        public TextView likeMoney;



        public IdentityImageView getHeadImage() {
            return headImage;
        }

        public IdentityImageView headImage;

        public TextView getPublisherName() {
            return publisherName;
        }

        public TextView publisherName;

        public RelativeLayout getHeadFollowLayout() {
            return headFollowLayout;
        }

        public RelativeLayout headFollowLayout;

        public TextView getPublishTime() {
            return publishTime;
        }

        public TextView publishTime;

        public ImageView getImage() {
            return image;
        }

        public ImageView image;

        public TextView getTitle() {
            return title;
        }

        public TextView title;

        public TextView getVisitCount() {
            return visitCount;
        }

        public TextView visitCount;

        public TextView getLikeCount() {
            return likeCount;
        }

        public TextView likeCount;

        public TextView getPyqCount() {
            return pyqCount;
        }

        public TextView pyqCount;

        public PublishMoneyOneViewHolder(View view) {
            super(view);
            this.itemLayout = view.findViewById(R.id.rlItemLayout);
            this.headFollowLayout = view.findViewById(R.id.rlHeadFollowLayout);
            this.headImage = view.findViewById(R.id.ivHeadImg);
            this.publisherName = view.findViewById(R.id.tvPublisherName);
            this.publishTime = view.findViewById(R.id.tvPublishTime);
            this.rightLayout = view.findViewById(R.id.llRightLayout);
            this.image = view.findViewById(R.id.ivImage);
            this.title = view.findViewById(R.id.tvTitle);
            this.shareLayout = view.findViewById(R.id.rlFenXiangLayout);
            this.shareMoney = view.findViewById(R.id.tvShareMoney);
            this.likeLayout = view.findViewById(R.id.rlDianXuanLayout);
            this.likeMoney = view.findViewById(R.id.tvDianXuanMoney);
            this.earnMoney = view.findViewById(R.id.tvZhaunMoney);
            this.visitCount = view.findViewById(R.id.tvVisitCount);
            this.likeCount = view.findViewById(R.id.tvDianXuanCount);
            this.pyqCount = view.findViewById(R.id.tvPyqCount);
            // Marks the holder non-recyclable from creation, matching the call repeated in
            // onBindViewHolder.
            setIsRecyclable(false);
        }
    }
}
