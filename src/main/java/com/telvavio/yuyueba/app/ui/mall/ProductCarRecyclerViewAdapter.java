/*
 * Displays a shopping cart grouped by shop. Each row shows the shop name, a shop-level checkbox
 * and a nested list driven by ProductCarChildRecyclerViewAdapter. Per-shop maps hold product
 * selection, gift selection and quantities, keyed by shop id and then cart id. The child adapter
 * reports changes through its CartChangeListener; this class stores the map, derives the shop
 * checkbox state, forwards the whole maps to OnCartChangeListener and rebinds every row. The owner
 * seeds the maps through the setters before rows bind, because binding reads them by shop id.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ShopCarBusinessBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductCarRecyclerViewAdapter extends RecyclerView.Adapter<ProductCarRecyclerViewAdapter.ViewHolder> {
    private List<ShopCarBusinessBean> shops;
    private Context context;
    // 商店选中状态 <shopId, isChecked>
    private Map<Integer, Boolean> shopChecked = new HashMap<>();

    // 商店子类选中状态 <shopId, isChecked>
    private Map<Integer, Boolean> ChildShopChecked = new HashMap<>();
    // 商品选中状态 <shopId, <cartId, isChecked>>
    private Map<Integer, Map<Integer, Boolean>> itemChecked = new HashMap<>();
    // 礼品选中状态 <shopId, <cartId, isChecked>>
    private Map<Integer, Map<Integer, Boolean>> ChildItemChecked = new HashMap<>();

    // 数量状态 <shopId, <cartId, quantity>>
    private Map<Integer, Map<Integer, Integer>> mQuantities = new HashMap<>();

    /**
     * Selects which pair of selection maps the shop checkbox uses: 1 means product selection
     * (shopChecked/itemChecked), and any other value means gift selection
     * (ChildShopChecked/ChildItemChecked). It is also passed on to each child adapter.
     */
    private int mode = 1;

    /**
     * Reassigned on every bind, so it holds the child adapter of whichever row was bound last.
     */
    private ProductCarChildRecyclerViewAdapter mChildAdapter;

    /**
     * The listener receives whole-cart maps after each selection or quantity change, whichever
     * shop row caused it.
     */
    public ProductCarRecyclerViewAdapter(Context context, List<ShopCarBusinessBean> shops, OnCartChangeListener listener) {
        this.context = context;
        this.shops = shops;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_car_shop_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopCarBusinessBean shop = shops.get(position);
        holder.shopName.setText(shop.getShopName());

        // A new child adapter is built on every bind. Its callbacks capture this row's shop, so
        // results are stored under the right shop id.
        mChildAdapter = new ProductCarChildRecyclerViewAdapter(context, shop.getShoppingCartList(), new ProductCarChildRecyclerViewAdapter.CartChangeListener() {
            @Override
            public void onItemChecked(Map<Integer, Boolean> isChecked) {
                // Stores the child's map as this shop's product selection, replacing any earlier
                // map, then derives the shop checkbox from it.
                itemChecked.put(shop.getShopId(), isChecked);

                if (!isChecked.containsValue(true)) {
                    shopChecked.put(shop.getShopId(), false);
                } else if (isChecked.containsValue(false)) {
                    // Mixed selection: the shop still counts as fully checked if every item with
                    // product status 1 is checked, so unchecked entries of other statuses do not
                    // clear it. Example: A (status 1, checked) and B (status 0, unchecked) gives
                    // true. If A were unchecked, the loop would stop at A with false. With no
                    // status-1 items the result stays false.
                    boolean allChecked = false;
                    for (int i = 0; i < shop.getShoppingCartList().size(); i++) {
                        if (shop.getShoppingCartList().get(i).getProductStatus() == 1) {
                            allChecked = isChecked.get(shop.getShoppingCartList().get(i).getShopCartId());
                            if (!isChecked.get(shop.getShoppingCartList().get(i).getShopCartId())) {
                                break;
                            }
                        }
                    }
                    shopChecked.put(shop.getShopId(), allChecked);
                } else {
                    shopChecked.put(shop.getShopId(), true);
                }

                // The listener gets both maps before the rebind. notifyDataSetChanged rebinds
                // every shop row and rebuilds each child adapter from the stored maps.
                listener.onShopCheckedChanged(shopChecked, itemChecked);
                notifyDataSetChanged();
            }

            @Override
            public void onGiftChecked(Map<Integer, Boolean> isChecked) {
                ChildItemChecked.put(shop.getShopId(), isChecked);

                // Gift selection has no status filter: the shop is checked only when every gift
                // entry is true, and an empty or mixed map both give false.
                if (!isChecked.containsValue(true)) {
                    ChildShopChecked.put(shop.getShopId(), false);
                } else if (isChecked.containsValue(false)) {
                    ChildShopChecked.put(shop.getShopId(), false);
                } else {
                    ChildShopChecked.put(shop.getShopId(), true);
                }
                listener.onChildShopChanged(ChildShopChecked, ChildItemChecked);
                notifyDataSetChanged();
            }

            @Override
            public void onCountChanged(Map<Integer, Integer> isCount) {
                // Quantities carry no shop-level state, so the map is stored and forwarded
                // unchanged.
                mQuantities.put(shop.getShopId(), isCount);
                listener.onQuantityChanged(mQuantities);
                notifyDataSetChanged();
            }
        });
        mChildAdapter.setMode(mode); // 传递mode
        // Map.get returns null for a shop with no stored map yet, and the child receives that
        // value unchanged.
        mChildAdapter.setCheckedMap(itemChecked.get(shop.getShopId()));
        mChildAdapter.setGiftCheckedMap(ChildItemChecked.get(shop.getShopId()));
        mChildAdapter.setCountMap(mQuantities.get(shop.getShopId()));
        holder.productList.setAdapter(mChildAdapter);
        if (mode == 1) {
            // The stored Boolean is unboxed here, so shopChecked needs an entry for this shop id
            // before the row binds.
            holder.shopCheckBox.setChecked(shopChecked.get(shop.getShopId()));
            holder.shopCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles from the stored value rather than from the checkbox's own state,
                    // then pushes the new value to every item with product status 1. Items of
                    // other statuses keep their selection. Example: stored false makes the shop
                    // and its status-1 items true.
                    boolean isChecked = shopChecked.get(shop.getShopId());
                    shopChecked.put(shop.getShopId(), !isChecked);

                    // The map is updated in place, so itemChecked must already hold a map for this
                    // shop.
                    Map<Integer, Boolean> items = itemChecked.get(shop.getShopId());
                    for (int i = 0; i < shop.getShoppingCartList().size(); i++) {
                        if (shop.getShoppingCartList().get(i).getProductStatus() == 1) {
                            items.put(shop.getShoppingCartList().get(i).getShopCartId(), !isChecked);
                        }
                    }
                    itemChecked.put(shop.getShopId(), items);

                    listener.onChildItemChanged(shopChecked, itemChecked);

                    if (mChildAdapter != null) {
                        mChildAdapter.setCheckedMap(itemChecked.get(shop.getShopId()));
                        mChildAdapter.notifyDataSetChanged();
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.shopCheckBox.setChecked(ChildShopChecked.get(shop.getShopId()));
            holder.shopCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same toggle for gifts, except that every cart entry of the shop is set with
                    // no product status filter. The change is reported through
                    // onAllChildrenChanged.
                    boolean isChecked = ChildShopChecked.get(shop.getShopId());
                    ChildShopChecked.put(shop.getShopId(), !isChecked);

                    Map<Integer, Boolean> items = ChildItemChecked.get(shop.getShopId());
                    for (int i = 0; i < shop.getShoppingCartList().size(); i++) {
                        items.put(shop.getShoppingCartList().get(i).getShopCartId(), !isChecked);
                    }
                    ChildItemChecked.put(shop.getShopId(), items);

                    listener.onAllChildrenChanged(ChildShopChecked, ChildItemChecked);

                    if (mChildAdapter != null) {
                        mChildAdapter.setGiftCheckedMap(ChildItemChecked.get(shop.getShopId()));
                        mChildAdapter.notifyDataSetChanged();
                    }
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only one row type exists, so the default view type is kept.
        return super.getItemViewType(position);
    }

    /**
     * Changes the mode without a refresh. Rows already on screen keep their old binding until
     * changeViewMode or another refresh.
     */
    public void setViewMode(int mode) {
        this.mode = mode;
    }

    /**
     * These setters replace the map references without refreshing. From then on, the click
     * handlers write into the caller's maps directly.
     */
    public void setItemChecked(Map<Integer, Map<Integer, Boolean>> isChecked) {
        this.itemChecked = isChecked;
    }

    public void setItemQuantities(Map<Integer, Map<Integer, Integer>> isQuantities) {
        this.mQuantities = isQuantities;
    }

    public void setChildItemChecked(Map<Integer, Map<Integer, Boolean>> isChecked) {
        this.ChildItemChecked = isChecked;
    }

    public void setShopChecked(Map<Integer, Boolean> isChecked) {
        this.shopChecked = isChecked;
    }

    public void setChildShopChecked(Map<Integer, Boolean> isChecked) {
        this.ChildShopChecked = isChecked;
    }

    @Override
    public int getItemCount() {
        return shops == null ? 0 : shops.size();
    }


    /**
     * Replaces both product-selection maps and rebinds every row, so each shop checkbox and child
     * list is recomputed.
     */
    public void updateShopStates(Map<Integer, Boolean> shopChecked, Map<Integer, Map<Integer, Boolean>> itemChecked) {
        this.shopChecked = shopChecked;
        this.itemChecked = itemChecked;
        notifyDataSetChanged(); // 刷新UI
    }

    /**
     * Gift counterpart of updateShopStates, replacing the gift-selection maps and rebinding every
     * row.
     */
    public void updateChildStates(Map<Integer, Boolean> shopChecked, Map<Integer, Map<Integer, Boolean>> itemChecked) {
        this.ChildShopChecked = shopChecked;
        this.ChildItemChecked = itemChecked;
        notifyDataSetChanged(); // 刷新UI
    }

    public void changeViewMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * Set only in the constructor and called on every change path without a null check, so it must
     * be non-null.
     */
    private OnCartChangeListener listener;

    /**
     * Each callback receives the adapter's whole live maps for all shops, not only the shop that
     * changed.
     */
    public interface OnCartChangeListener {
        void onShopCheckedChanged(Map<Integer, Boolean> shopChecked, Map<Integer, Map<Integer, Boolean>> itemChecked);

        void onChildShopChanged(Map<Integer, Boolean> ChildShopChecked, Map<Integer, Map<Integer, Boolean>> ChildItemChecked);

        void onQuantityChanged(Map<Integer, Map<Integer, Integer>> Quantities);

        void onChildItemChanged(Map<Integer, Boolean> shopChecked, Map<Integer, Map<Integer, Boolean>> itemChecked);

        void onAllChildrenChanged(Map<Integer, Boolean> shopChecked, Map<Integer, Map<Integer, Boolean>> itemChecked);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox shopCheckBox;

        private TextView shopName;
        private RecyclerView productList;

        public ViewHolder(View itemView) {
            super(itemView);
            shopCheckBox = itemView.findViewById(R.id.cbShopSelect);
            shopName = itemView.findViewById(R.id.tvShopName);

            productList = itemView.findViewById(R.id.recyclerView);
            // Each holder gets its own layout manager because a LayoutManager can be attached to
            // only one RecyclerView.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL); // 设置为垂直方向
            productList.setLayoutManager(layoutManager);
        }
    }

}
