/*
 * Shows product images in a RecyclerView whose last position is always a footer button instead of
 * a product. Tapping a product image records it in selectedPosition, reports it through
 * ProductClickListener.onItemSelected and rebinds every row so that only the selected one is
 * highlighted. Tapping the footer calls onFooterClick. Because the footer takes the last index of
 * products, the caller's list needs one extra trailing entry, and that entry's data is never
 * shown.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Product;

import app.api.ApiUrls;

import java.util.List;

public class BusinessProductRecyclerViewAdapter extends RecyclerView.Adapter<BusinessProductRecyclerViewAdapter.ViewHolder> {
    public Context context;
    public List<Product> products;
    /**
     * Index of the highlighted product; the first item starts out selected.
     */
    public int selectedPosition=0;

    public ProductClickListener listener;

    public interface ProductClickListener{
        void onFooterClick();
        void onItemSelected(int position);
    }
    public BusinessProductRecyclerViewAdapter(Context context, List<Product> products, ProductClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // View type 0 marks the footer; see getItemViewType.
        if (getItemViewType(position) == 0){  //末尾的footer按钮
            holder.footerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFooterClick();
                }
            });
        }else{
            // URLs starting with "http" are used as they are; others get ApiUrls.imageBaseUrl
            // prefixed, so "/a.jpg" loads imageBaseUrl + "/a.jpg".
            Glide.with(context).load(products.get(position).getImageUrl().startsWith("http")?products.get(position).getImageUrl():ApiUrls.imageBaseUrl+products.get(position).getImageUrl()).centerCrop().into(holder.productImage);
            // Recycled holders may carry an earlier row's look, so both branches set the border
            // and the scale: red border and 6% enlargement when selected, white border and normal
            // scale otherwise.
            if(position==selectedPosition){
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_publish_border_ff4f54));
                holder.productImage.setScaleX(1.06f);
                holder.productImage.setScaleY(1.06f);
            }else{
                holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_publish_border_ffffff));
                holder.productImage.setScaleX(1.00f);
                holder.productImage.setScaleY(1.00f);
            }

            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the row is bound; notifyDataSetChanged rebinds all
                    // rows so the previously selected one loses its highlight.
                    selectedPosition=position;
                    listener.onItemSelected(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder=null;
        View v=null;
        if (viewType == 0){ //footerView
            v = LayoutInflater.from(context).inflate(R.layout.adapter_stj_publish_item_footer, null);
            holder = new ViewHolder(v, viewType);
        }else{//Itemview
            v= LayoutInflater.from(context).inflate(R.layout.adapter_stj_business_item_layout,null);
            holder=new ViewHolder(v, viewType);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        return products==null?0:products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With one entry, that entry is the footer and no product shows; with an empty list there
        // is no position to ask about.
        if (position == getItemCount() - 1) { //最后一项为footer
            return 0;
        }
        return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView footerImage;
        public LinearLayout itemLayout;
        public ImageView productImage;
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only the views for this holder's type are looked up; the other fields stay null, so
            // footer holders have no productImage.
            if (viewType == 0) {
                footerImage = itemView.findViewById(R.id.ivFooterImg);
            }else{
                itemLayout=itemView.findViewById(R.id.llItemLayout);
                productImage=itemView.findViewById(R.id.ivProductImage);
            }
        }
    }
}
