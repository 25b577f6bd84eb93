/*
 * Shows the signed-in user's shopping cart, grouped by shop, in a list with two modes: buying
 * (select rows, see the total and go to checkout) and managing (select rows and delete them).
 * loadCartList fetches the whole cart. populateAdapter then builds a new adapter and merges the
 * fresh list into the selection and quantity maps, so selections survive a reload. The adapter
 * reports checkbox and quantity changes back through a listener. Those callbacks replace the maps
 * here and call the refresh methods, which recompute the select-all boxes, counts and total price.
 * Buy mode and manage mode each keep their own shop and cart selection maps, while both modes
 * share one quantity map.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopCarBusinessBean;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.banner.util.DensityUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 购物车列表
 */
public class ProductCarActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvManager)
    public TextView tvManager;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlContentLayout)
    public RelativeLayout rlContentLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.tvBuyMoneyAllText)
    public TextView tvBuyMoneyAllText;
    @BindView(R.id.tvBuyMoney)
    public TextView tvBuyMoney;
    @BindView(R.id.tvBuyPoint)
    public TextView tvBuyPoint;
    @BindView(R.id.btnConfirmOrder)
    public Button btnConfirmOrder;
    @BindView(R.id.rlBuyBottomLayout)
    public RelativeLayout rlBuyBottomLayout;
    @BindView(R.id.cbBuySelectAll)
    public CheckBox cbBuySelectAll;
    @BindView(R.id.tvBuySelectAllText)
    public TextView tvBuySelectAllText;
    @BindView(R.id.btnDeleteProduct)
    public Button btnDeleteProduct;
    @BindView(R.id.cbManagerSelectAll)
    public CheckBox cbManagerSelectAll;
    @BindView(R.id.tvManagerSelectAllText)
    public TextView tvManagerSelectAllText;
    @BindView(R.id.rlManagerBottomLayout)
    public RelativeLayout rlManagerBottomLayout;
    public UserBean user;
    /**
     * Only one page is ever requested, and pageSize is Integer.MAX_VALUE, so the server is asked
     * to return the whole cart in a single response.
     */
    public int pageNum = 1;
    public int pageSize = Integer.MAX_VALUE;
    /**
     * Changed only together with the tvManager text ("管理" in mode 1, "完成" in mode 2), and passed
     * to the adapter so its rows show the matching checkboxes.
     */
    public int editMode = 1;//1表示购买模式，2表示管理模式
    /**
     * Replaced on each successful load. Every shop and cart id in the maps below is pruned or
     * filled in to match this list in populateAdapter.
     */
    public List<ShopCarBusinessBean> shopCarList = new ArrayList<>();
    public ProductCarRecyclerViewAdapter adapter;
    public Map<Integer, Boolean> buyShopSelectMap = new HashMap<>();//key是shopId，value为true表示已经选中
    public Map<Integer, Boolean> managerShopSelectMap = new HashMap<>();//key是shopId，value为true表示已经选中
    public Map<Integer, Map<Integer, Boolean>> buyCartSelectMap = new HashMap<>();//key是shopId，value是某个商家店铺下购物车全选状态，map中key是shopCartId，value为true表示已经选中
    public Map<Integer, Map<Integer, Boolean>> managerCartSelectMap = new HashMap<>();//key是shopId，value是某个商家店铺下购物车全选状态，map中key是shopCartId，value为true表示已经选中
    /**
     * Starts from each item's server productCount and is replaced by the adapter's map whenever a
     * quantity changes, so it, not the bean, holds the quantity used for prices and checkout.
     */
    public Map<Integer, Map<Integer, Integer>> cartCountMap = new HashMap<>();//key是shopId，value是某个商家店铺商品数量，map中key是shopCartId，value为商品数量
    /**
     * Holds the state before a select-all click. The click handlers write the negation into every
     * map, then flip the flag. The refresh methods overwrite it from the shop maps.
     */
    public boolean buyAllSelected = false;
    public boolean managerAllSelected = false;
    /**
     * Sum of price times quantity over selected buy-mode rows whose productStatus is 1. It is
     * recomputed from scratch each time, never adjusted incrementally.
     */
    public float totalPrice = 0.0f;
    /**
     * Counts selected cart rows, not units: two rows with quantities 3 and 1 give 2.
     */
    public int buyCount = 0;
    /**
     * Number of cart rows selected in manage mode; gates the delete dialog and appears in its
     * message.
     */
    public int managerCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_car);
        ButterKnife.bind(this);
        user = AppDatabase.getUser(this);
        initRecyclerView();
        initListeners();
        loadCartList();
    }

    /**
     * 删除商品
     */
    public final void deleteSelectedProducts() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        int num = 0;
        for (int i = 0; i < shopCarList.size(); i++) {
            Map<Integer, Boolean> shopCartMap = managerCartSelectMap.get(shopCarList.get(i).getShopId());
            for (int j = 0; j < shopCarList.get(i).getShoppingCartList().size(); j++) {
                if (shopCartMap.get(shopCarList.get(i).getShoppingCartList().get(j).getShopCartId())) {
                    // num increases only for selected rows, so the indices stay contiguous from 0
                    // no matter which rows are skipped.
                    map.put("ids[" + num + "]", shopCarList.get(i).getShoppingCartList().get(j).getShopCartId() + "");
                    num++;
                }
            }
        }
        apiClient.post2(map, ApiUrls.SHOP_CART_DELETE, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                CommonDialogs.showMessageToast(ProductCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String result1) {
                Result result = new Gson().fromJson(result1, Result.class);
                // A response that does not parse into a Result is ignored with no message and no
                // reload.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        //删除成功之后刷新购物车列表
                        loadCartList();
                    } else {
                        CommonDialogs.showMessageToast(ProductCarActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取用户购物车列表
     */
    public final void loadCartList() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        apiClient.get2(map, ApiUrls.SHOP_CART_LIST, new MainThreadCallback() {
            @Override
            public void onError(String errorMessage) {
                rlEmptyLayout.setVisibility(View.VISIBLE);
                // Reset to buy mode because the manage toggle is hidden here and could not be used
                // to leave manage mode.
                editMode = 1;
                rlContentLayout.setVisibility(View.GONE);
                tvManager.setVisibility(View.GONE);
                tvManager.setText("管理");
                rlBuyBottomLayout.setVisibility(View.VISIBLE);
                rlManagerBottomLayout.setVisibility(View.GONE);
                CommonDialogs.showMessageToast(ProductCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String result1) {
                Result result = new Gson().fromJson(result1, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The data is serialized back to JSON and parsed again with a TypeToken,
                        // which turns the untyped payload into a typed List of
                        // ShopCarBusinessBean.
                        shopCarList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<ShopCarBusinessBean>>() {
                        }.getType());
                        populateAdapter();
                    } else {
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                        editMode = 1;
                        rlContentLayout.setVisibility(View.GONE);
                        tvManager.setVisibility(View.GONE);
                        tvManager.setText("管理");
                        rlBuyBottomLayout.setVisibility(View.VISIBLE);
                        rlManagerBottomLayout.setVisibility(View.GONE);
                        CommonDialogs.showMessageToast(ProductCarActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(10.0F)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Adds the same top offset above every row, including the first, so the first shop card also
     * sits 10dp below the list edge.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public int topSpacing;

        //item间距
        public SpaceItemDecoration(int topSpacing) {
            this.topSpacing = topSpacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = topSpacing;
        }
    }

    /**
     * 初始化监听器
     */
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductCarActivity.this.finish();
            }
        });
        tvManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle's text serves as the mode state, so these string literals must match
                // the ones set elsewhere in this class.
                if (tvManager.getText().toString().equals("管理")) {
                    editMode = 2;
                    tvManager.setText("完成");
                    rlBuyBottomLayout.setVisibility(View.GONE);
                    rlManagerBottomLayout.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.changeViewMode(editMode);
                    }
                } else if (tvManager.getText().toString().equals("完成")) {
                    editMode = 1;
                    tvManager.setText("管理");
                    rlBuyBottomLayout.setVisibility(View.VISIBLE);
                    rlManagerBottomLayout.setVisibility(View.GONE);
                    // When leaving manage mode, the adapter is switched back and the content
                    // re-shown only if the cart has rows. Otherwise the views keep their
                    // empty-cart state.
                    if (shopCarList != null && !shopCarList.isEmpty()) {
                        tvManager.setVisibility(View.VISIBLE);
                        rlContentLayout.setVisibility(View.VISIBLE);
                        rlEmptyLayout.setVisibility(View.GONE);
                        if (adapter != null) {
                            adapter.changeViewMode(editMode);
                        }
                    }
                }
            }
        });
        cbBuySelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox is set explicitly from the saved flag rather than trusting its own
                // toggle, so the box and buyAllSelected always move together.
                cbBuySelectAll.setChecked(!buyAllSelected);
                totalPrice = 0f;
                buyCount = 0;
                for (int i = 0; i < shopCarList.size(); i++) {
                    buyShopSelectMap.put(shopCarList.get(i).getShopId(), !buyAllSelected);
                    Map<Integer, Boolean> shopCartMap = buyCartSelectMap.get(shopCarList.get(i).getShopId());
                    Map<Integer, Integer> shopCartCountMap = cartCountMap.get(shopCarList.get(i).getShopId());
                    for (int j = 0; j < shopCarList.get(i).getShoppingCartList().size(); j++) {
                        // Rows whose productStatus is not 1 are left untouched and never counted
                        // or priced, although their shop flag is still set. Example: a shop with
                        // rows priced 12.5 (quantity 2) and 3.0 (quantity 1), both with status 1,
                        // gives totalPrice 28.0 and shows "结算(2)" and "28.00".
                        if (shopCarList.get(i).getShoppingCartList().get(j).getProductStatus() == 1) {
                            shopCartMap.put(shopCarList.get(i).getShoppingCartList().get(j).getShopCartId(), !buyAllSelected);
                            if (!buyAllSelected) {
                                totalPrice = totalPrice + shopCarList.get(i).getShoppingCartList().get(j).getProductCurrentPrice() * shopCartCountMap.get(shopCarList.get(i).getShoppingCartList().get(j).getShopCartId());
                                buyCount = buyCount + 1;
                            }
                        }
                    }
                    // shopCartMap was changed in place, so putting it back stores the same map
                    // object again.
                    buyCartSelectMap.put(shopCarList.get(i).getShopId(), shopCartMap);
                }
                if (adapter != null) {
                    // The adapter receives the updated buy maps so its row and shop checkboxes
                    // redraw to match.
                    adapter.updateShopStates(buyShopSelectMap, buyCartSelectMap);
                }
                if (buyCount > 0) {
                    btnConfirmOrder.setText("结算(" + buyCount + ")");
                } else {
                    btnConfirmOrder.setText("结算");
                }
                tvBuyMoney.setText(totalPrice > 0.0f ? decimalOrderFormatFloat(totalPrice) : "0");
                // Flipped last, because every step above reads the old value to decide the new
                // selection state.
                buyAllSelected = !buyAllSelected;
            }
        });
        cbManagerSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cbManagerSelectAll.setChecked(!managerAllSelected);
                managerCount = 0;
                for (int i = 0; i < shopCarList.size(); i++) {
                    managerShopSelectMap.put(shopCarList.get(i).getShopId(), !managerAllSelected);
                    // Unlike buy mode, every row is selectable for deletion whatever its
                    // productStatus, so managerCount becomes the total number of rows when
                    // selecting all, or 0 when clearing.
                    Map<Integer, Boolean>  shopCartMap = managerCartSelectMap.get(shopCarList.get(i).getShopId());
                    for (int j = 0; j < shopCarList.get(i).getShoppingCartList().size(); j++) {
                        shopCartMap.put(shopCarList.get(i).getShoppingCartList().get(j).getShopCartId(), !managerAllSelected);
                        if (!managerAllSelected) {
                            managerCount = managerCount + 1;
                        }
                    }
                    managerCartSelectMap.put(shopCarList.get(i).getShopId(), shopCartMap);
                }
                if (adapter != null) {
                    adapter.updateChildStates(managerShopSelectMap, managerCartSelectMap);
                }
                // Manage select-all does not touch totalPrice, buyCount or the buy maps, so the
                // two modes' selections stay independent.
                managerAllSelected = !managerAllSelected;
            }
        });
        btnDeleteProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected the button does nothing. Otherwise deletion runs only
                // after the user confirms the dialog that shows managerCount.
                if (managerCount > 0) {
                    CommonDialogs.showConfirmDialog(ProductCarActivity.this,
                            "确定要删除这" + managerCount + "个商品吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                                @Override
                                public void onConfirm() {
                                    deleteSelectedProducts();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }
        });
        btnConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (buyCount > 0) {
                    Intent intent = new Intent(ProductCarActivity.this, MallOrderLotsConfirmActivity.class);
                    List<ShopCarBusinessBean> list = new ArrayList<>();
                    for (int i = 0; i < shopCarList.size(); i++) {
                        ShopCarBusinessBean bean = shopCarList.get(i);
                        // The rows are filtered by the buy-mode map, not the manage-mode one.
                        // Unlike the price sums, this filter does not check productStatus.
                        Map<Integer, Boolean> shopCartMap = buyCartSelectMap.get(bean.getShopId());
                        Map<Integer, Integer> shopCartCountMap = cartCountMap.get(bean.getShopId());
                        List<ShopCarBusinessBean.ShoppingCartListEntity> shoppingList = new ArrayList<>();
                        for (int j = 0; j < bean.getShoppingCartList().size(); j++) {
                            if (shopCartMap.get(bean.getShoppingCartList().get(j).getShopCartId())) {
                                ShopCarBusinessBean.ShoppingCartListEntity entity = bean.getShoppingCartList().get(j);
                                // The quantity chosen in the list is copied onto the entity,
                                // because the confirmation screen gets the beans, not
                                // cartCountMap.
                                entity.setProductCount(shopCartCountMap.get(bean.getShoppingCartList().get(j).getShopCartId()));
                                shoppingList.add(entity);
                            }
                        }
                        // Shops with no selected rows are left out, so the next screen never gets
                        // an empty shop group.
                        if (!shoppingList.isEmpty()) {
                            bean.setShoppingCartList(shoppingList);
                            list.add(bean);
                        }
                    }
                    intent.putExtra("buyMoney", totalPrice);
                    // Cast to ArrayList, which is Serializable, so the Intent extra can carry it.
                    intent.putExtra("shopCarList", (ArrayList<ShopCarBusinessBean>) list);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 填充购物车
     */
    public final void populateAdapter() {
        if (shopCarList != null && !shopCarList.isEmpty()) {
            adapter = new ProductCarRecyclerViewAdapter(ProductCarActivity.this,
                    shopCarList, new ProductCarRecyclerViewAdapter.OnCartChangeListener() {
                @Override
                public void onQuantityChanged(Map<Integer, Map<Integer, Integer>> cartCountMapChange) {
                    // A quantity change affects only the price. The selected-row count and the
                    // button label stay the same, so only the total is recomputed.
                    cartCountMap = cartCountMapChange;
                    refreshBuyTotal();
                }

                @Override
                public void onChildShopChanged(Map<Integer, Boolean> shopMap, Map<Integer, Map<Integer, Boolean>> cartMap) {
                    // The adapter's maps replace the fields here, so both sides then refer to the
                    // same map objects.
                    managerShopSelectMap = shopMap;
                    managerCartSelectMap = cartMap;
                    refreshManagerState();
                }

                @Override
                public void onShopCheckedChanged(Map<Integer, Boolean> shopMap,
                                                 Map<Integer, Map<Integer, Boolean>> cartMap) {
                    managerShopSelectMap = shopMap;
                    managerCartSelectMap = cartMap;
                    refreshManagerState();
                }

                @Override
                public void onChildItemChanged(Map<Integer, Boolean> shopMap, Map<Integer, Map<Integer, Boolean>> cartMap) {
                    buyShopSelectMap = shopMap;
                    buyCartSelectMap = cartMap;
                    refreshBuyState();
                }

                @Override
                public void onAllChildrenChanged(Map<Integer, Boolean> shopMap, Map<Integer, Map<Integer, Boolean>> cartMap) {
                    buyShopSelectMap = shopMap;
                    buyCartSelectMap = cartMap;
                    refreshBuyState();
                }
            });
            // The merge path runs only when all five maps already hold entries from an earlier
            // load. Otherwise (the first load, or if any map was empty) every row and shop is
            // simply set unselected and given its server quantity.
            if (!buyShopSelectMap.isEmpty() && !managerShopSelectMap.isEmpty() && !buyCartSelectMap.isEmpty() && !managerCartSelectMap.isEmpty() && !cartCountMap.isEmpty()) {
                //更新商家与购物车状态
                Iterator<Map.Entry<Integer, Boolean>> iterator = buyShopSelectMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Integer key = iterator.next().getKey();
                    boolean isExist = false;
                    // This inner scan goes through the whole list even after a match, so each
                    // check costs the number of shops. It runs once per stored shop id.
                    for (int j = 0; j < shopCarList.size(); j++) {
                        if (shopCarList.get(j).getShopId() == key) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        iterator.remove();
                    }
                }
                Iterator<Map.Entry<Integer, Boolean>> iterator1 = managerShopSelectMap.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Integer key = iterator1.next().getKey();
                    boolean isExist = false;
                    for (int j = 0; j < shopCarList.size(); j++) {
                        if (shopCarList.get(j).getShopId() == key) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        iterator1.remove();
                    }
                }
                Iterator<Map.Entry<Integer, Map<Integer, Boolean>>> iterator2 = buyCartSelectMap.entrySet().iterator();
                while (iterator2.hasNext()) {
                    Integer key = iterator2.next().getKey();
                    boolean isExist = false;
                    for (int j = 0; j < shopCarList.size(); j++) {
                        if (shopCarList.get(j).getShopId() == key) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        iterator2.remove();
                    }
                }
                Iterator<Map.Entry<Integer, Map<Integer, Boolean>>> iterator3 = managerCartSelectMap.entrySet().iterator();
                while (iterator3.hasNext()) {
                    Integer key = iterator3.next().getKey();
                    boolean isExist = false;
                    for (int j = 0; j < shopCarList.size(); j++) {
                        if (shopCarList.get(j).getShopId() == key) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        iterator3.remove();
                    }
                }
                Iterator<Map.Entry<Integer, Map<Integer, Integer>>> iterator4 = cartCountMap.entrySet().iterator();
                while (iterator4.hasNext()) {
                    Integer key = iterator4.next().getKey();
                    boolean isExist = false;
                    for (int j = 0; j < shopCarList.size(); j++) {
                        if (shopCarList.get(j).getShopId() == key) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        iterator4.remove();
                    }
                }
                // The second pass prunes cart ids inside each remaining shop. Shops and cart ids
                // new since the earlier load get fresh, unselected entries.
                for (int k = 0; k < shopCarList.size(); k++) {
                    Map<Integer, Boolean> map = buyCartSelectMap.get(shopCarList.get(k).getShopId());
                    Map<Integer, Boolean> cartMap = managerCartSelectMap.get(shopCarList.get(k).getShopId());
                    Map<Integer, Integer> countMap = cartCountMap.get(shopCarList.get(k).getShopId());
                    // A shop that is new since the last load has no inner maps yet, so empty ones
                    // are created and filled in by the loop further down.
                    if (map == null) {
                        map = new HashMap<>();
                    }
                    if (cartMap == null) {
                        cartMap = new HashMap<>();
                    }
                    if (countMap == null) {
                        countMap = new HashMap<>();
                    }
                    Iterator<Map.Entry<Integer, Boolean>> iterator5 = map.entrySet().iterator();
                    while (iterator5.hasNext()) {
                        Integer key = iterator5.next().getKey();
                        boolean isExist = false;
                        for (int j = 0; j < shopCarList.get(k).getShoppingCartList().size(); j++) {
                            if (shopCarList.get(k).getShoppingCartList().get(j).getShopCartId() == key) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            iterator5.remove();
                        }
                    }
                    // The map is stored back under the shop id, so newly created inner maps become
                    // reachable for the next lookup.
                    buyCartSelectMap.put(shopCarList.get(k).getShopId(), map);
                    Iterator<Map.Entry<Integer, Boolean>> iterator6 = cartMap.entrySet().iterator();
                    while (iterator6.hasNext()) {
                        Integer key = iterator6.next().getKey();
                        boolean isExist = false;
                        for (int j = 0; j < shopCarList.get(k).getShoppingCartList().size(); j++) {
                            if (shopCarList.get(k).getShoppingCartList().get(j).getShopCartId() == key) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            iterator6.remove();
                        }
                    }
                    managerCartSelectMap.put(shopCarList.get(k).getShopId(), cartMap);
                    Iterator<Map.Entry<Integer, Integer>> iterator7 = countMap.entrySet().iterator();
                    while (iterator7.hasNext()) {
                        Integer key = iterator7.next().getKey();
                        boolean isExist = false;
                        for (int j = 0; j < shopCarList.get(k).getShoppingCartList().size(); j++) {
                            if (shopCarList.get(k).getShoppingCartList().get(j).getShopCartId() == key) {
                                isExist = true;
                            }
                        }
                        if (!isExist) {
                            iterator7.remove();
                        }
                    }
                    // Cart ids not seen before are added as unselected and mark their whole shop
                    // unselected. Ids already present keep their selection and edited quantity.
                    // Example: shop 7 with carts 70 and 71 both selected, reloaded after 71 was
                    // deleted, keeps 70 selected and leaves its shop flag as it was.
                    for (int j = 0; j < shopCarList.get(k).getShoppingCartList().size(); j++) {
                        ShopCarBusinessBean.ShoppingCartListEntity item = shopCarList.get(k).getShoppingCartList().get(j);
                        if (!map.containsKey(item.getShopCartId())) {
                            map.put(item.getShopCartId(), false);
                            // A shop cannot count as fully selected while it holds a new
                            // unselected row, so its flag is cleared here for buy mode and on the
                            // next branch for manage mode.
                            buyShopSelectMap.put(shopCarList.get(k).getShopId(), false);
                        }
                        if (!cartMap.containsKey(item.getShopCartId())) {
                            cartMap.put(item.getShopCartId(), false);
                            managerShopSelectMap.put(shopCarList.get(k).getShopId(), false);
                        }
                        if (!countMap.containsKey(item.getShopCartId())) {
                            countMap.put(item.getShopCartId(), item.getProductCount());
                        }
                    }
                    // Covers a new shop with no rows: it still gets a false flag, so every listed
                    // shop has an entry in both shop maps.
                    if (!buyShopSelectMap.containsKey(shopCarList.get(k).getShopId())) {
                        buyShopSelectMap.put(shopCarList.get(k).getShopId(), false);
                    }
                    if (!managerShopSelectMap.containsKey(shopCarList.get(k).getShopId())) {
                        managerShopSelectMap.put(shopCarList.get(k).getShopId(), false);
                    }
                    cartCountMap.put(shopCarList.get(k).getShopId(), countMap);
                }
                // After the merge, the select-all boxes, counts and total are recomputed, since
                // rows may have been removed or added.
                refreshAllState();
            } else {
                //更新初始状态值
                for (int k = 0; k < shopCarList.size(); k++) {
                    Map<Integer, Boolean> map = new HashMap<>();
                    Map<Integer, Boolean> cartMap = new HashMap<>();
                    Map<Integer, Integer> countMap = new HashMap<>();
                    for (int i = 0; i < shopCarList.get(k).getShoppingCartList().size(); i++) {
                        map.put(shopCarList.get(k).getShoppingCartList().get(i).getShopCartId(), false);
                        cartMap.put(shopCarList.get(k).getShoppingCartList().get(i).getShopCartId(), false);
                        countMap.put(shopCarList.get(k).getShoppingCartList().get(i).getShopCartId(), shopCarList.get(k).getShoppingCartList().get(i).getProductCount());
                    }
                    buyCartSelectMap.put(shopCarList.get(k).getShopId(), map);
                    managerCartSelectMap.put(shopCarList.get(k).getShopId(), cartMap);
                    cartCountMap.put(shopCarList.get(k).getShopId(), countMap);
                    // Every shop starts unselected in both modes, which makes the later select-all
                    // computation false.
                    buyShopSelectMap.put(shopCarList.get(k).getShopId(), false);
                    managerShopSelectMap.put(shopCarList.get(k).getShopId(), false);
                }
            }
            // State goes into the adapter before setAdapter, so the first bind already shows the
            // current checks, quantities and mode.
            adapter.setShopChecked(buyShopSelectMap);
            adapter.setChildShopChecked(managerShopSelectMap);
            adapter.setItemChecked(buyCartSelectMap);
            adapter.setChildItemChecked(managerCartSelectMap);
            adapter.setItemQuantities(cartCountMap);
            adapter.setViewMode(editMode);
            recyclerView.setAdapter(adapter);
            rlEmptyLayout.setVisibility(View.GONE);
            rlContentLayout.setVisibility(View.VISIBLE);
            tvManager.setVisibility(View.VISIBLE);
        } else {
            rlContentLayout.setVisibility(View.GONE);
            tvManager.setVisibility(View.GONE);
            rlEmptyLayout.setVisibility(View.VISIBLE);
            editMode = 1;
            tvManager.setText("管理");
            rlBuyBottomLayout.setVisibility(View.VISIBLE);
            rlManagerBottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新购买模式全选状态
     */
    public final void refreshBuyState() {
        // containsValue(false) is false for an empty map, so an empty shop map would count as all
        // selected.
        boolean allSelected = !buyShopSelectMap.containsValue(false);
        cbBuySelectAll.setChecked(allSelected);
        totalPrice = 0f;
        buyCount = 0;
        for (int k = 0; k < shopCarList.size(); k++) {
            Map<Integer, Boolean> shopCartMap = buyCartSelectMap.get(shopCarList.get(k).getShopId());
            Map<Integer, Integer> shopCartCountMap = cartCountMap.get(shopCarList.get(k).getShopId());
            for (int i = 0; i < shopCarList.get(k).getShoppingCartList().size(); i++) {
                if (shopCarList.get(k).getShoppingCartList().get(i).getProductStatus() == 1) {
                    // The map lookup is unboxed into the condition, so each listed cart id needs
                    // an entry here. populateAdapter ensures that for every row in shopCarList.
                    if (shopCartMap.get(shopCarList.get(k).getShoppingCartList().get(i).getShopCartId())) {
                        totalPrice = totalPrice + shopCarList.get(k).getShoppingCartList().get(i).getProductCurrentPrice() * shopCartCountMap.get(shopCarList.get(k).getShoppingCartList().get(i).getShopCartId());
                        buyCount++;
                    }
                }
            }
        }
        if (buyCount > 0) {
            btnConfirmOrder.setText("结算(" + buyCount + ")");
        } else {
            btnConfirmOrder.setText("结算");
        }
        // Zero is shown as a plain "0" instead of a formatted "0.00".
        tvBuyMoney.setText(totalPrice > 0.0f ? decimalOrderFormatFloat(totalPrice) : "0");
        buyAllSelected = allSelected;
    }

    /**
     * 数字格式化
     */
    public static String decimalOrderFormatFloat(float floatValue) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(floatValue);
    }

    /**
     * 刷新全部状态
     */
    public final void refreshAllState() {
        refreshBuyState();
        refreshManagerState();
    }

    /**
     * 刷新管理模式下的全选
     */
    public final void refreshManagerState() {
        boolean allSelected = !managerShopSelectMap.containsValue(false);
        cbManagerSelectAll.setChecked(allSelected);
        managerCount = 0;
        for (int k = 0; k < shopCarList.size(); k++) {
            Map<Integer, Boolean> shopCartMap = managerCartSelectMap.get(shopCarList.get(k).getShopId());
            for (int i = 0; i < shopCarList.get(k).getShoppingCartList().size(); i++) {
                if (shopCartMap.get(shopCarList.get(k).getShoppingCartList().get(i).getShopCartId())) {
                    managerCount++;
                }
            }
        }
        managerAllSelected = allSelected;
    }

    /**
     * 刷新购买商品总价
     */
    public final void refreshBuyTotal() {
        totalPrice = 0f;
        for (int k = 0; k < shopCarList.size(); k++) {
            Map<Integer, Boolean> shopCartMap = buyCartSelectMap.get(shopCarList.get(k).getShopId());
            Map<Integer, Integer> shopCartCountMap = cartCountMap.get(shopCarList.get(k).getShopId());
            for (int i = 0; i < shopCarList.get(k).getShoppingCartList().size(); i++) {
                if (shopCarList.get(k).getShoppingCartList().get(i).getProductStatus() == 1) {
                    if (shopCartMap.get(shopCarList.get(k).getShoppingCartList().get(i).getShopCartId())) {
                        totalPrice = totalPrice + shopCarList.get(k).getShoppingCartList().get(i).getProductCurrentPrice() * shopCartCountMap.get(shopCarList.get(k).getShoppingCartList().get(i).getShopCartId());
                    }
                }
            }
        }
        tvBuyMoney.setText(totalPrice > 0.0f ? decimalOrderFormatFloat(totalPrice) : "0");
    }

    @Override
    public void onRestart() {
        // Reloads when the activity comes back to the foreground, such as after returning from
        // order confirmation, so the rows and maps match the server cart.
        super.onRestart();
        loadCartList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end name matches the one passed to onPageStart in onResume, which pairs the two
        // calls for page-duration statistics.
        StatService.onPageEnd(this, "ProductCarActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ProductCarActivity");
    }
}
