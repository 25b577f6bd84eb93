/*
 * Renders a product's coupons as rows, each showing one of three prebuilt layouts chosen by the
 * coupon's type code. The caller assigns couponList and context directly. Each row's item layout
 * holds all three layouts, and binding fills the texts of the chosen one and hides the other two.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductDetail;

import java.util.List;

public class ProductQuanRecyclerViewAdapter extends RecyclerView.Adapter<ProductQuanRecyclerViewAdapter.ViewHolder> {


    public List<ProductDetail.ProductCouponListEntity> couponList;
    public Context context;


    /**
     * Keeps references to all three layouts and their TextViews, so binding can switch between
     * them without further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout manJianLayout;
        public TextView manJianMoney;
        public TextView manJianJian;

        public LinearLayout manZheLayout;
        public TextView manZheZhe;
        public TextView manZheMoney;

        public LinearLayout zheKouLayout;
        public TextView zheKou;

        public ViewHolder(View itemView) {
            super(itemView);
            manJianLayout = itemView.findViewById(R.id.llManJianLayout);
            manJianMoney = itemView.findViewById(R.id.tvManJianMoney);
            manJianJian = itemView.findViewById(R.id.tvManJianJian);

            manZheLayout = itemView.findViewById(R.id.llManZheLayout);
            manZheZhe = itemView.findViewById(R.id.tvManZheZhe);
            manZheMoney = itemView.findViewById(R.id.tvManZheMoeny);

            zheKouLayout = itemView.findViewById(R.id.llZheKouLayout);
            zheKou = itemView.findViewById(R.id.tvZheKou);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Type 1 shows the reduction amount with a ￥ prefix and a line built from the meet and
        // reduction amounts; for example, meet 100 and reduction 10 give ￥10 and 满100减10.
        if (couponList.get(position).getCouponType() == 1) {//满减
            holder.manJianMoney.setText("￥" + couponList.get(position).getCouponReductionAmount());
            holder.manJianJian.setText("满" + couponList.get(position).getCouponMeetAmount() + "减" + couponList.get(position).getCouponReductionAmount());
            holder.manJianLayout.setVisibility(View.VISIBLE);
            holder.manZheLayout.setVisibility(View.GONE);
            holder.zheKouLayout.setVisibility(View.GONE);
        } else if (couponList.get(position).getCouponType() == 2) {
            holder.manZheZhe.setText(couponList.get(position).getCouponDiscount() + "折");
            holder.manZheMoney.setText("满" + couponList.get(position).getCouponMeetAmount() + "打" + couponList.get(position).getCouponDiscount() + "折");
            holder.manJianLayout.setVisibility(View.GONE);
            holder.manZheLayout.setVisibility(View.VISIBLE);
            holder.zheKouLayout.setVisibility(View.GONE);
        } else if (couponList.get(position).getCouponType() == 4) {
            holder.zheKou.setText(couponList.get(position).getCouponDiscount() + "折");
            holder.manJianLayout.setVisibility(View.GONE);
            holder.manZheLayout.setVisibility(View.GONE);
            holder.zheKouLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_product_quan_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so bind never reads it.
        return couponList == null ? 0 : couponList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, since every item layout carries the three variants.
        return super.getItemViewType(position);
    }
}
