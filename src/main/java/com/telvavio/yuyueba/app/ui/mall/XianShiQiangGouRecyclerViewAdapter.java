/*
 * Lays out flash-sale products as fixed-size cells sized from the screen width. Each cell gets an
 * image, the current price, the struck-through original price, the name, a countdown split into
 * hours, minutes and seconds, and a background chosen by position. The adapter keeps the context
 * and list it is given. onCreateViewHolder inflates a cell, ViewHolder looks its views up once,
 * and onBindViewHolder writes one product's data into them. The countdown text is taken from
 * getCountDownSeconds at bind time, and nothing here updates it afterwards; tapping a cell opens
 * ProductDetailActivity with the product id.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Product;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

/**
 * 限时抢购页面——Adapter
 */
public class XianShiQiangGouRecyclerViewAdapter extends RecyclerView.Adapter<XianShiQiangGouRecyclerViewAdapter.ViewHolder> {

    public Context context;
    /**
     * Read directly by getItemCount and onBindViewHolder, so whoever changes this list must also
     * call the matching notify method on the adapter.
     */
    public List<Product> products;

    public XianShiQiangGouRecyclerViewAdapter(Context context, List<Product> products){
        this.context = context;
        this.products = products;
    }

    /**
     * Sizes the cell, then fills it. The image URL goes to Glide unchanged when it starts with
     * "http", is prefixed with ApiUrls.imageBaseUrl otherwise, and is passed as null when the
     * product has no image URL.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Three DensityUtil.dp2px terms come off the screen width and the rest is split three ways with
        // integer division. For example, a width of 1080 and terms totalling 222 give (1080 - 222)
        // / 3 = 286.
        int spaceWidth = (ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(30) - DensityUtil.dp2px(30) - DensityUtil.dp2px(14)) / 3;

        holder.productImage.getLayoutParams().width = spaceWidth;
        holder.productImage.getLayoutParams().height = spaceWidth;

        holder.itemLayout.getLayoutParams().width = spaceWidth;
        // The item is as wide as the square image and taller by DensityUtil.dp2px(57) minus DensityUtil.dp2px(12).
        holder.itemLayout.getLayoutParams().height = spaceWidth + DensityUtil.dp2px(57) - DensityUtil.dp2px(12);

        //商品首图
        Glide.with(context)
                .load(products.get(position).getImageUrl() == null ? null : products.get(position).getImageUrl().startsWith("http") ? products.get(position).getImageUrl() : ApiUrls.imageBaseUrl + products.get(position).getImageUrl())
                .centerCrop()
                .into(holder.productImage);

        //商品当前价格和原价
        holder.currentPrice.setText("¥" + products.get(position).getProductCurrentPrice());
        holder.oldPrice.setText("¥" + products.get(position).getProductOriginalPrice());
        //中间删除线
        holder.oldPrice.getPaint().setAntiAlias(true);
        // setFlags replaces the whole flag set, so both strike-through and anti-aliasing are
        // listed here; this also covers the setAntiAlias call just above.
        holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        holder.productName.setText(products.get(position).getProductName());

        //设置限时抢购倒计时计时
        int hoursInt;
        // Days are folded into the hours, so the hours can go past 23. For example, 93784 seconds
        // is 1 day plus 7384 seconds; 7384 / 3600 = 2 and 2 + 24 = 26 hours. Then 93784 % 3600 =
        // 184 gives 3 minutes, and 184 % 60 gives 4 seconds, shown as 26, 03 and 04.
        int minutesInt;
        int secondsInt;

        //当前时间内还剩多少天
        int leftDays = products.get(position).getCountDownSeconds() / (24 * 60 * 60);
        //当前时间内还剩多少小时
        hoursInt = products.get(position).getCountDownSeconds() % (24 * 60 * 60) / (60 * 60) + (leftDays * 24);
        //当前时间内还剩多少分钟
        minutesInt = products.get(position).getCountDownSeconds() % (60 * 60) / 60;
        //当前时间内还剩多少秒
        secondsInt = products.get(position).getCountDownSeconds() % 60;

        // Values under 10 get a leading zero so each field shows at least two digits; hours of 100
        // or more show three.
        if (hoursInt >= 10) {
            holder.hours.setText(hoursInt + "");
        } else {
            holder.hours.setText("0" + hoursInt);
        }

        if (minutesInt >= 10) {
            holder.minutes.setText(minutesInt + "");
        } else {
            holder.minutes.setText("0" + minutesInt);
        }

        if (secondsInt >= 10) {
            holder.seconds.setText(secondsInt + "");
        } else {
            holder.seconds.setText("0" + secondsInt);
        }

        //设置背景和时间框背景
        if (position == 0) {
            // Only positions 0, 1 and 2 set the background and time-box images here; other
            // positions leave both as they are.
            holder.bgImage.setImageDrawable(context.getResources().getDrawable(R.drawable.img_mall_xsqg_red));

            holder.timeBorderLayout.setBackground(context.getResources().getDrawable(R.drawable.img_mall_xsqg_red_time_red));
        } else if (position == 1) {
            holder.bgImage.setImageDrawable(context.getResources().getDrawable(R.drawable.img_mall_xsqg_blue));

            holder.timeBorderLayout.setBackground(context.getResources().getDrawable(R.drawable.img_mall_xsqg_red_time_blue));
        } else if (position == 2) {
            holder.bgImage.setImageDrawable(context.getResources().getDrawable(R.drawable.img_mall_xsqg_purple));

            holder.timeBorderLayout.setBackground(context.getResources().getDrawable(R.drawable.img_mall_xsqg_red_time_purple));
        }

        //点击跳转到商品详情
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // The id goes under the key productId, the same key YiYuanGouActivity uses when it
                // opens ProductDetailActivity.
                intent.putExtra("productId", products.get(position).getProductId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_mall_xsqg_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return products == null ? 0 : products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every cell shares one view type and therefore one layout.
        return super.getItemViewType(position);
    }

    /**
     * Looks each view up once per inflated cell so that every later bind can reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout itemLayout;
        public ImageView productImage; //商品首图
        public TextView productName; //商品名称
        public TextView currentPrice; //商品当前价格
        public TextView oldPrice; //商品原价

        public TextView hours; //小时倒计时
        public TextView minutes; //分钟倒计时
        public TextView seconds; //秒倒计时

        public LinearLayout timeBorderLayout; //时间框

        public ImageView bgImage; //列表背景

        public ViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.flItemLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            productName = itemView.findViewById(R.id.tvProductName);
            currentPrice = itemView.findViewById(R.id.tvCurrentPrice);
            oldPrice = itemView.findViewById(R.id.tvOldPrice);
            hours = itemView.findViewById(R.id.tvHours);
            minutes = itemView.findViewById(R.id.tvMinutes);
            seconds = itemView.findViewById(R.id.tvSeconds);
            timeBorderLayout = itemView.findViewById(R.id.llTimeBorderLayout);
            bgImage = itemView.findViewById(R.id.ivBgImage);
        }
    }
}
