/*
 * Lists the cart products of one group with checkbox, price, quantity stepper and a nested list of
 * each product's gifts. Selection, gift-selection and quantity are kept in three maps keyed by
 * shopCartId, which the owner supplies through the setters before rows are bound. Each checkbox or
 * stepper click changes one entry, passes the whole map to CartChangeListener and rebinds every
 * row. The mode field decides whether the checkbox reads and writes the selection map or the
 * gift-selection map, and whether invalid products show a checkbox.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.model.ShopCarBusinessBean.ShoppingCartListEntity;
import com.telvavio.yuyueba.app.model.ShopCartGift;
import app.util.NetworkUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCarChildRecyclerViewAdapter extends RecyclerView.Adapter<ProductCarChildRecyclerViewAdapter.ViewHolder> {

    /**
     * Must be an Activity, because bind casts it for the destroyed-activity check before loading
     * images.
     */
    public Context context;
    public CartChangeListener listener;
    /**
     * ShopCartId to checked state, used when mode is 1; every bound id needs an entry because the
     * value is unboxed.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();
    public ProductCarChildGiftRecyclerViewAdapter giftAdapter;
    /**
     * ShopCartId to checked state, used in any mode other than 1.
     */
    public Map<Integer, Boolean> giftCheckedMap = new HashMap<>();
    /**
     * ShopCartId to quantity; every bound id needs an entry, since bind and both stepper clicks
     * unbox it.
     */
    public Map<Integer, Integer> countMap = new HashMap<>();
    public List<ShoppingCartListEntity> cartList;

    /** 已选1，编辑2 */
    public int mode = 1;

    /**
     * The list is kept by reference. The listener must be non-null because every checkbox and
     * stepper click calls it.
     */
    public ProductCarChildRecyclerViewAdapter(Context context, List<ShoppingCartListEntity> list, CartChangeListener listener) {
        this.context = context;
        this.cartList = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_car_child_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ProductCarChildRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.productName.setText(this.cartList.get(position).getProductName());
        holder.specification.setText("已选: " + this.cartList.get(position).getProductSkuDetail());
        holder.price.setText(String.valueOf(this.cartList.get(position).getProductCurrentPrice()));
        // The quantity comes from countMap, not the entity, so the shown count follows local
        // stepper changes.
        holder.countText.setText("" + String.valueOf(countMap.get(this.cartList.get(position).getShopCartId())));

        // Upper limit for the stepper. A purchase count of 0 uses inventory, a positive purchase
        // count is the per-person limit, and a negative one keeps 100. For example, purchase count
        // 3 with quantity 3 disables plus.
        Integer max_shop_cart = 100;
        if (this.cartList.get(position).getProductPurchaseCount() == 0) {
            max_shop_cart = this.cartList.get(position).getProductInventory();
        } else if (this.cartList.get(position).getProductPurchaseCount() > 0) {
            max_shop_cart = this.cartList.get(position).getProductPurchaseCount();
        }

        if (Integer.valueOf(countMap.get(this.cartList.get(position).getShopCartId())) < max_shop_cart) {
            holder.plusButton.setEnabled(true);
        } else {
            holder.plusButton.setEnabled(false);
        }
        // Minus is enabled only above 1, so a quantity of 1 cannot be lowered here.
        if (Integer.valueOf(countMap.get(this.cartList.get(position).getShopCartId())) > 1) {
            holder.minusButton.setEnabled(true);
        } else {
            holder.minusButton.setEnabled(false);
        }



        // For a null URL the pending load is cleared and the drawable removed, so a recycled row
        // does not keep the previous product's image.
        if (this.cartList.get(position).getProductImageUrl() != null) {
            if (!NetworkUtils.isActivityDestroyed((Activity)context)) {
                RoundedCornersTransformation roundedCorners = new RoundedCornersTransformation(context, DensityUtils.dp2px(context, 4f));
                roundedCorners.setCorners(false, false, false, false);
                Glide.with(context)
                        .asBitmap()
                        .load(this.cartList.get(position).getProductImageUrl().startsWith("http") ? this.cartList.get(position).getProductImageUrl() : ApiUrls.imageBaseUrl + this.cartList.get(position).getProductImageUrl())
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(roundedCorners)//glide切割圆角
                        .dontAnimate()
                        .into(holder.productImage);
            }
        } else {
            if (!NetworkUtils.isActivityDestroyed((Activity)context)) {
                Glide.with(context).clear(holder.productImage);
            }
            holder.productImage.setImageDrawable(null);
        }

        if (mode == 1) {
            holder.productSelect.setChecked(checkedMap.get(this.cartList.get(position).getShopCartId()));
            holder.productSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean newState = !checkedMap.get(cartList.get(position).getShopCartId());
                    // Only status-1 products change state. The listener is still called and rows
                    // rebound even when an invalid product's click changes nothing.
                    if (cartList.get(position).getProductStatus() == 1)
                        checkedMap.put(cartList.get(position).getShopCartId(), newState);

                    listener.onItemChecked(checkedMap);

                    // Rebinds all rows, so the new checked state and any totals the owner derives
                    // are redrawn together.
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.productSelect.setChecked(giftCheckedMap.get(this.cartList.get(position).getShopCartId()));
            holder.productSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In this mode any product can be toggled, whatever its status.
                    boolean newState = !giftCheckedMap.get(cartList.get(position).getShopCartId());
                    giftCheckedMap.put(cartList.get(position).getShopCartId(), newState);

                    listener.onGiftChecked(giftCheckedMap);

                    notifyDataSetChanged();
                }
            });
        }


        // INVISIBLE rather than GONE for the count layout keeps the row's height and alignment for
        // invalid products.
        if (this.cartList.get(position).getProductStatus() == 1) {
            holder.itemLayout.setAlpha(1f);
            holder.invalidImage.setVisibility(View.GONE);
            holder.countLayout.setVisibility(View.VISIBLE);
            holder.productSelect.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setAlpha(0.5f);
            holder.invalidImage.setVisibility(View.VISIBLE);
            holder.countLayout.setVisibility(View.INVISIBLE);
            // In mode 1 an invalid product hides its checkbox, since it cannot be selected. In the
            // other mode the checkbox stays visible so invalid items can still be picked.
            if (mode == 1) {
                holder.productSelect.setVisibility(View.INVISIBLE);
            } else {
                holder.productSelect.setVisibility(View.VISIBLE);
            }
        }


        // Copied into a final local so the click listener can use the limit computed for this
        // bind.
        final Integer cur_max_shop_cart = max_shop_cart;
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit is checked again at click time. Only below it is the count raised by
                // one, reported and the rows rebound.
                if (Integer.valueOf(countMap.get(cartList.get(position).getShopCartId())) < cur_max_shop_cart) {
                    countMap.put(cartList.get(position).getShopCartId(), Integer.valueOf(countMap.get(cartList.get(position).getShopCartId())) + 1);
                    listener.onCountChanged(countMap);
                    notifyDataSetChanged();
                }else {
                    // The limit message appears only when the cap came from a positive purchase
                    // count, not from inventory or the default 100.
                    if (cartList.get(position).getProductPurchaseCount() > 0) {
                        ToastUtil.showShortToast(context, "当前商品每人限购" + cur_max_shop_cart + "份");
                    }
                }
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowers the count only while it is above 1, keeping the minimum quantity at 1.
                if (Integer.valueOf(countMap.get(cartList.get(position).getShopCartId())) > 1) {
                    countMap.put(cartList.get(position).getShopCartId(), Integer.valueOf(countMap.get(cartList.get(position).getShopCartId())) - 1);
                    listener.onCountChanged(countMap);
                    notifyDataSetChanged();
                }
            }
        });

        // Gifts for this product go into the nested list; a null or empty list hides it.
        List<ShopCartGift> giftList = this.cartList.get(position).getShopCartGiftProductList();
        if (giftList != null && !giftList.isEmpty()) {
            holder.giftRecyclerView.setVisibility(View.VISIBLE);
            // A new gift adapter is built on every bind, and the field holds only the most
            // recently built one.
            giftAdapter = new ProductCarChildGiftRecyclerViewAdapter(context, giftList);
            holder.giftRecyclerView.setAdapter(giftAdapter);
        } else {
            holder.giftRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the map by reference, so later clicks change the caller's own map object.
     */
    public void setCheckedMap(Map<Integer, Boolean> checkedMap) {
        this.checkedMap = checkedMap;
    }

    /**
     * Does not refresh rows; the new mode applies from the next bind, so the caller has to notify
     * the adapter.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setGiftCheckedMap(Map<Integer, Boolean> giftCheckedMap) {
        this.giftCheckedMap = giftCheckedMap;
    }


    /**
     * The default type gives every row the same cart-item layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        if (cartList == null) {
            return 0;
        }
        return cartList.size();
    }

    public void setCountMap(Map<Integer, Integer> countMap) {
        this.countMap = countMap;
    }

    /**
     * An inner class, so it uses the adapter's context to give each holder's gift list its own
     * vertical layout manager once, at creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public CheckBox productSelect;
        public FrameLayout leftImageLayout;
        public ImageView productImage, invalidImage;
        public TextView productName, specification, price, giftLabel, countText;
        public LinearLayout countLayout, priceLayout;
        public Button plusButton, minusButton;
        public RecyclerView giftRecyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.llItemLayout);
            productSelect = itemView.findViewById(R.id.cbProductSelect);
            leftImageLayout = itemView.findViewById(R.id.flLeftImageLayout);
            productImage = itemView.findViewById(R.id.ivProductImage);
            invalidImage = itemView.findViewById(R.id.ivShiXiao);
            productName = itemView.findViewById(R.id.tvProductName);
            specification = itemView.findViewById(R.id.tvSpecification);
            priceLayout = itemView.findViewById(R.id.llProductPriceLayout);
            price = itemView.findViewById(R.id.tvProductPrice);
            giftLabel = itemView.findViewById(R.id.tvGift);
            countLayout = itemView.findViewById(R.id.llProductCountLayout);
            minusButton = itemView.findViewById(R.id.btnJian);
            countText = itemView.findViewById(R.id.tvProductCount);
            plusButton = itemView.findViewById(R.id.btnJia);

            giftRecyclerView = itemView.findViewById(R.id.recyclerGiftView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            giftRecyclerView.setLayoutManager(linearLayoutManager);
        }

    }

    /**
     * Each callback gets the whole live map after one entry changes, not only the changed id.
     */
    public interface CartChangeListener {
        void onItemChecked(Map<Integer, Boolean> checkedMap);

        void onGiftChecked(Map<Integer, Boolean> giftCheckedMap);

        void onCountChanged(Map<Integer, Integer> countMap);
    }

}
