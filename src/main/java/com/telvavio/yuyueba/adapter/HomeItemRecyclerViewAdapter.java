/*
 * Binds a list of NewHomeItemBean records to cards built from the homepage_item layout inside a
 * RecyclerView. The constructor keeps the caller's list and a Context, and that Context is used
 * both to inflate rows and to load images with Glide. For each row, onBindViewHolder loads the
 * picture, fills the title, the trimmed time, the counts and the score, formats the distance
 * through distanceResult, and shows or hides three count badges. Taps are passed to the optional
 * OnRvItemClickListener, and each ViewHolder looks up its child views once so binding only sets
 * values.
 */
package com.telvavio.yuyueba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.NewHomeItemBean;
import com.telvavio.yuyueba.listener.OnRvItemClickListener;
import com.telvavio.yuyueba.ui.customView.HomepageRoundImageView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class HomeItemRecyclerViewAdapter extends RecyclerView.Adapter<HomeItemRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so changes to it appear only after the adapter is
     * notified; a null list yields zero rows.
     */
    List<NewHomeItemBean> beanList;
    Context context;
    /**
     * Stays null until setOnRvItemClickListener is called; the click handler checks it on every
     * tap, so it may be set after rows are bound.
     */
    OnRvItemClickListener onRvItemClickListener;


    public HomeItemRecyclerViewAdapter(Context context, List<NewHomeItemBean> beanList) {
        this.context = context;
        this.beanList = beanList;
    }

    public void setOnRvItemClickListener(OnRvItemClickListener onRvItemClickListener) {
        this.onRvItemClickListener = onRvItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so the row gets the parent's layout params,
        // while RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.homepage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The same drawable serves as placeholder and error image, so a failed load looks like one
        // still in progress; the image path is appended to UrlPath.IMAGE_HOST_NAME.
        final NewHomeItemBean bean = beanList.get(position);
        //设置占位图片
        Glide.with(context)
                .load(UrlPath.IMAGE_HOST_NAME + bean.getImageUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.homePageImage);
        holder.homePageTitle.setText(bean.getPublishName());
        // The time text must have at least 16 characters or substring throws; for text in the form
        // yyyy-MM-dd HH:mm:ss it keeps the MM-dd HH:mm part.
        holder.homePageTime.setText(bean.getAddTime().substring(5, 16));

        // Appending "" makes setText take a CharSequence; passing the bare int would make TextView
        // treat it as a string resource id.
        holder.homePageAttention.setText(bean.getConcernCount() + "");
        holder.homePageDistance.setText(bean.getDistance() + "");

        holder.tv_detail_flower_text.setText(bean.getScore() + "");
        holder.tv_detail_follow_text.setText(bean.getConcernCount() + "");
        // The same distance is shown raw in homePageDistance and formatted with a unit here.
        holder.tv_detail_postion_text.setText(distanceResult(bean.getDistance()));


        // Each badge follows one rule: a count of 0 hides the row, 1 shows it with empty text so
        // only its icon appears, and more than 1 shows the number. Visibility is set in both
        // branches because holders are recycled, so a row hidden for one item would stay hidden
        // for the next.
        if (bean.getAppointmentCount() == 0) {
            holder.llServiceCount.setVisibility(View.GONE);
        } else {
            if(bean.getAppointmentCount()==1){
                holder.tvServiceCount.setText("");
            }else {
                holder.tvServiceCount.setText(bean.getAppointmentCount() + "");
            }

            holder.llServiceCount.setVisibility(View.VISIBLE);
        }

        if (bean.getWebCount() == 0) {
            holder.llWebCount.setVisibility(View.GONE);
        } else {
            if (bean.getWebCount() == 1) {
                holder.tvUrlCount.setText("");
            } else {
                holder.tvUrlCount.setText(bean.getWebCount() + "");
            }

            holder.llWebCount.setVisibility(View.VISIBLE);
        }
        // getHaveWebCam is read as a count here with the same 0, 1 and more rule as the two badges
        // above.
        if (bean.getHaveWebCam() == 0) {
            holder.llCameraCount.setVisibility(View.GONE);
        } else {
            if(bean.getHaveWebCam()==1){
                holder.tvCameraCount.setText("");
            }else {
                holder.tvCameraCount.setText(bean.getHaveWebCam() + "");
            }
            holder.llCameraCount.setVisibility(View.VISIBLE);
        }

        // A fresh listener is set on each bind so a tap reports the holder and position of the
        // latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRvItemClickListener != null)
                    onRvItemClickListener.OnItemClick(v, holder, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return beanList != null ? beanList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private HomepageRoundImageView homePageImage;
        private ImageView starLight1, starLight2, starLight3, starLight4, starLight5, starGray1, starGray2, starGray3, starGray4, starGray5;
        private TextView homePageTitle, homePageTime, homePageDistance, homePageCost, homePageAttention;
        private TextView tv_detail_flower_text, tv_detail_follow_text, tv_detail_postion_text, tvServiceCount, tvUrlCount, tvCameraCount;

        private AutoLinearLayout llServiceCount, llWebCount, llCameraCount, llCommentCount, llCollectCount, llDistance;

        /**
         * AutoUtils.autoSize rescales the inflated row's dimensions before the child views are
         * looked up.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            //自适应布局
            AutoUtils.autoSize(itemView);

            homePageImage = itemView.findViewById(R.id.homepage_image);

            starLight1 = itemView.findViewById(R.id.star_light_1);
            starLight2 = itemView.findViewById(R.id.star_light_2);
            starLight3 = itemView.findViewById(R.id.star_light_3);
            starLight4 = itemView.findViewById(R.id.star_light_4);
            starLight5 = itemView.findViewById(R.id.star_light_5);

            starGray1 = itemView.findViewById(R.id.star_gray_1);
            starGray2 = itemView.findViewById(R.id.star_gray_2);
            starGray3 = itemView.findViewById(R.id.star_gray_3);
            starGray4 = itemView.findViewById(R.id.star_gray_4);
            starGray5 = itemView.findViewById(R.id.star_gray_5);

            homePageTitle = itemView.findViewById(R.id.homepage_title);
            homePageTime = itemView.findViewById(R.id.homepage_time);
            homePageDistance = itemView.findViewById(R.id.homepage_distance);
            homePageCost = itemView.findViewById(R.id.homepage_cost);
            homePageAttention = itemView.findViewById(R.id.homepage_attention);

            tv_detail_flower_text = itemView.findViewById(R.id.tv_detail_flower_text);
            tv_detail_follow_text = itemView.findViewById(R.id.tv_detail_follow_text);
            tv_detail_postion_text = itemView.findViewById(R.id.tv_detail_postion_text);

            tvServiceCount = itemView.findViewById(R.id.tvServiceCount);
            tvUrlCount = itemView.findViewById(R.id.tvUrlCount);
            tvCameraCount = itemView.findViewById(R.id.tvCameraCount);

            llServiceCount = itemView.findViewById(R.id.llServiceCount);
            llWebCount = itemView.findViewById(R.id.llWebCount);
            llCameraCount = itemView.findViewById(R.id.llCameraCount);
            llCommentCount = itemView.findViewById(R.id.llCommentCount);
            llCollectCount = itemView.findViewById(R.id.llCollectCount);
            llDistance = itemView.findViewById(R.id.llDistance);
        }
    }

    /**
     * Below 1000 the value is printed as metres, so 850 gives "850m"; larger values are divided by
     * 1000 and rounded half-up to one decimal, then formatted without trailing zeros and with
     * grouping. Examples: 1250 becomes 1.3 and "1.3km", 2000 becomes 2.0 and "2km", 1234567
     * becomes 1234.6 and "1,234.6km"; separators follow the default locale.
     */
    private String distanceResult(int distance) {
        if (distance < 1000) {
            return distance + "m";
        }
        BigDecimal bg1 = new BigDecimal(String.valueOf(distance));
        BigDecimal bg2 = new BigDecimal(String.valueOf(1000));
        BigDecimal bg3 = bg1.divide(bg2, 1, BigDecimal.ROUND_HALF_UP);
        // The optional '#' digits drop a zero fraction, and the comma inserts a separator every
        // three integer digits.
        DecimalFormat decimalFormat = new DecimalFormat("###,###.###");
        Double doubleValue = Double.valueOf(bg3.toString());
        String result = decimalFormat.format(doubleValue).toString() + "km";
        return result;

    }
}
