/*
 * Shows a bottom popup where the user picks one or two product specification attributes and a
 * quantity, then reports the resolved SKU, spec text, image, price and count through
 * OnSpecChosenListener. The constructor does all the setup. It first fills the header from the
 * initial SKU when initialSkuId is nonzero, or else from the product-level image, price and
 * inventory. SpecificationRecyclerViewAdapter then reports each selection change. Once every
 * specification has a choice, the callback matches a SKU by attribute ids and refreshes image,
 * price, stock, maxCount and the buttons. The buy button checks that every specification is chosen
 * before calling the listener and dismissing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.model.ProductDetail;
import com.telvavio.yuyueba.app.ui.mall.SpecificationRecyclerViewAdapter;
import app.util.CommonDialogs;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSpecPopup extends PopupWindow {
    private String title;
    private View contentView;
    /**
     * Attribute lists handed to the adapter for display; replaced wholesale by each adapter
     * callback and passed back unchanged to the listener.
     */
    private Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specListMap = new HashMap<>();
    /**
     * Chosen attribute per specification: key 0 holds the first specification's choice and key 1
     * the second's, and a null value means not chosen yet.
     */
    private Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttrMap = new HashMap<>();
    private SpecificationRecyclerViewAdapter adapter;
    private OnSpecChosenListener listener;
    /**
     * Upper bound for the quantity in tvProductCount. It stays 1 unless a stock above 1 is seen,
     * or until a matched SKU sets it to that SKU's stock.
     */
    private int maxCount = 1;
    /**
     * Zero means no SKU is resolved; otherwise it is the skuId of the matched entry in
     * productSkuLists.
     */
    private int skuId = 0;
    private String specText = "";
    private String imageUrl = "";
    /**
     * Price reported to the listener; it follows whichever SKU or product-level value the header
     * currently shows.
     */
    private float price = 0.0f;


    public interface OnSpecChosenListener {
        void onSpecChosen(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specListMap,
                          Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttrMap,
                          int count, int skuId, String spec, String imagePath, float price);
    }

    /**
     * specListMap and initialSelectedAttrMap are kept as given rather than copied. image, price
     * and inventory are product-level fallbacks shown whenever no SKU is resolved. buttonText
     * labels the buy button, and xianxianbeizi is only displayed as text.
     */
    public ProductSpecPopup(Activity context, String title, List<ProductDetail.ProductSpecificationListEntity> productSpecificationLists, List<ProductDetail.ProductSkuListEntity> productSkuLists,
                            Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specListMap,
                            String image,
                            float price, int inventory,
                            String initialSpecText, int initialSkuId,
                            Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> initialSelectedAttrMap,
                            String buttonText,
                            int xianxianbeizi,
                            OnSpecChosenListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.specListMap = specListMap;
        this.selectedAttrMap = initialSelectedAttrMap;
        this.specText = initialSpecText;
        this.skuId = initialSkuId;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_product_duihuan__bottom, null);
        ImageView ivProductImage = contentView.findViewById(R.id.ivProductImage);

        TextView tvXianXianBei = contentView.findViewById(R.id.tvXianXianBei);
        TextView tvProductPrice = contentView.findViewById(R.id.tvProductPrice);
        TextView tvProductInventory = contentView.findViewById(R.id.tvProductInventory);
        TextView tvSpecification = contentView.findViewById(R.id.tvSpecification);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        Button btnJian = contentView.findViewById(R.id.btnJian);
        TextView tvProductCount = contentView.findViewById(R.id.tvProductCount);
        Button btnJia = contentView.findViewById(R.id.btnJia);
        Button btnBuy = contentView.findViewById(R.id.btnBuy);
        btnBuy.setText(buttonText);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        //设置布局方向
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With a known initial SKU, its values are looked up in productSkuLists. The loop does not
        // break, so the last entry with that skuId wins. If none matches, the path stays empty,
        // the price stays 0 and the stock stays 0, so the buy button ends up disabled.
        if(skuId!=0){
            String imageCurPath = "";
            int inventoryCur = 0;
            float priceCur = 0.0f;
            for (int j = 0; j < productSkuLists.size(); j++) {
                if(skuId==productSkuLists.get(j).getSkuId()){
                    imageCurPath = productSkuLists.get(j).getImageUrl();
                    imageUrl = productSkuLists.get(j).getImageUrl();
                    priceCur = productSkuLists.get(j).getCurrentPrice();
                    this.price = priceCur;
                    inventoryCur = productSkuLists.get(j).getInventory();
                }
            }
            // Glide.with throws on a destroyed activity, so the image load is skipped when
            // NetworkUtils.isActivityDestroyed reports the activity gone.
            if(!NetworkUtils.isActivityDestroyed(context)){
                // Paths not starting with "http" are prefixed with ApiUrls.imageBaseUrl.
                Glide.with(context).load(imageCurPath.startsWith("http")?imageCurPath: ApiUrls.imageBaseUrl+imageCurPath).dontAnimate().into(ivProductImage);
            }
            tvXianXianBei.setText(String.valueOf(xianxianbeizi));
            tvProductPrice.setText(String.valueOf(priceCur));
            tvProductInventory.setText("库存："+inventoryCur+title);
            // maxCount is only raised for a stock above 1. For example, inventory 5 gives maxCount
            // 5 with plus enabled. A stock of 0 or 1 leaves maxCount at 1 and plus in its layout
            // state.
            if(inventoryCur>1){
                maxCount = inventoryCur;
                btnJia.setEnabled(true);
            }
            tvSpecification.setText(specText);
            // Buying is allowed only with positive stock.
            if (inventoryCur > 0) {
                btnBuy.setEnabled(true);
            } else {
                btnBuy.setEnabled(false);
            }
        }else{
            // No initial SKU, so the product-level image, price and inventory fill the header.
            if(!NetworkUtils.isActivityDestroyed(context)){
                Glide.with(context).load(image.startsWith("http")?image: ApiUrls.imageBaseUrl+image).dontAnimate().into(ivProductImage);
            }

            imageUrl = image;
            tvXianXianBei.setText(String.valueOf(xianxianbeizi));
            tvProductPrice.setText(String.valueOf(price));
            this.price = price;
            tvProductInventory.setText("库存："+inventory+title);
            if(inventory>1){
                maxCount = inventory;
                btnJia.setEnabled(true);
            }
            tvSpecification.setText(specText);
            if (inventory > 0) {
                btnBuy.setEnabled(true);
            } else {
                btnBuy.setEnabled(false);
            }
        }
         // The adapter reports the full new maps on every selection change. The popup stores them
         // and feeds the lists back to the adapter before redrawing it, so the adapter always
         // renders what the popup holds.
         adapter = new SpecificationRecyclerViewAdapter(context, productSpecificationLists, productSkuLists, new SpecificationRecyclerViewAdapter.OnSpecificationSelectedListener() {
            @Override
            public void onSelectionChanged(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> newSpecListMap, Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> newSelectedAttrMap) {
                ProductSpecPopup.this.specListMap = newSpecListMap;
                selectedAttrMap = newSelectedAttrMap;
                adapter.setSelectedAttributeLists(ProductSpecPopup.this.specListMap);
                adapter.notifyDataSetChanged();

                // Each chosen attribute value is wrapped between two copies of the
                // product_sp_left_point string. An unchosen slot adds nothing, so with no choices
                // the spec text is empty.
                String attr1Value = selectedAttrMap.get(0)!= null ? context.getResources().getString(R.string.product_sp_left_point) + selectedAttrMap.get(0).getAttributeValue()+ context.getResources().getString(R.string.product_sp_left_point) : "";
                String attr2Value = selectedAttrMap.get(1) !=null? context.getResources().getString(R.string.product_sp_left_point)+ selectedAttrMap.get(1).getAttributeValue() + context.getResources().getString(R.string.product_sp_left_point) : "";
                specText = attr1Value + attr2Value;
                tvSpecification.setText(specText);
                // 检查所有属性是否已选择
                if (productSpecificationLists != null && !productSpecificationLists.isEmpty()) {
                    // A single specification resolves a SKU from slot 0 alone. Clearing that
                    // choice returns the header to the product-level values.
                    if (productSpecificationLists.size() == 1) {
                        if (selectedAttrMap.get(0) != null) {
                            for (int j = 0; j < productSkuLists.size(); j++) {
                                // Only attributeId1 is compared for a one-specification product.
                                // If no SKU matches, skuId and the header keep their previous
                                // values.
                                if (selectedAttrMap.get(0).getAttributeId() == productSkuLists.get(j).getAttributeId1()) {
                                    skuId = productSkuLists.get(j).getSkuId();
                                    String imagePath = productSkuLists.get(j).getImageUrl();
                                    imageUrl = productSkuLists.get(j).getImageUrl();
                                    float price1 = productSkuLists.get(j).getCurrentPrice();
                                    tvXianXianBei.setText(String.valueOf(xianxianbeizi));
                                    tvProductPrice.setText(String.valueOf(price1));
                                    ProductSpecPopup.this.price = productSkuLists.get(j).getCurrentPrice();
                                    if(!NetworkUtils.isActivityDestroyed(context)){
                                        Glide.with(context).load(imagePath.startsWith("http")?imagePath: ApiUrls.imageBaseUrl+imagePath).dontAnimate().into(ivProductImage);
                                    }
                                    tvProductInventory.setText("库存："+productSkuLists.get(j).getInventory()+title);
                                    // The SKU stock is taken as-is, including 0 or 1. The count in
                                    // tvProductCount is lowered to it (not below 1) when above, and
                                    // plus and minus are updated.
                                    maxCount = productSkuLists.get(j).getInventory();
                                    applyMaxCount(tvProductCount, btnJia, btnJian);
                                    if (productSkuLists.get(j).getInventory() > 0) {
                                        btnBuy.setEnabled(true);
                                    } else {
                                        btnBuy.setEnabled(false);
                                    }
                                }
                            }
                        } else {
                            // With the choice cleared, the popup shows the product-level values
                            // again and resets skuId to 0. The quantity in tvProductCount is not
                            // touched here.
                            skuId = 0;
                            if(!NetworkUtils.isActivityDestroyed(context)){
                                Glide.with(context).load(image.startsWith("http")?image: ApiUrls.imageBaseUrl+image).dontAnimate().into(ivProductImage);
                            }

                            imageUrl = image;
                            tvXianXianBei.setText(String.valueOf(xianxianbeizi));
                            tvProductPrice.setText(String.valueOf(price));
                            ProductSpecPopup.this.price = price;
                            tvProductInventory.setText("库存："+inventory+title);
                            if(inventory>1){
                                maxCount = inventory;
                                btnJia.setEnabled(true);
                            }
                            if (inventory > 0) {
                                btnBuy.setEnabled(true);
                            } else {
                                btnBuy.setEnabled(false);
                            }
                        }
                    } else if (productSpecificationLists.size() == 2) {
                        // Two specifications need both slots filled before a SKU is matched, with
                        // slot 0 compared to attributeId1 and slot 1 to attributeId2.
                        if (selectedAttrMap.get(0) != null && selectedAttrMap.get(1) != null) {
                            for (int j = 0; j < productSkuLists.size(); j++) {
                                if (selectedAttrMap.get(0).getAttributeId() == productSkuLists.get(j).getAttributeId1() && selectedAttrMap.get(1).getAttributeId() == productSkuLists.get(j).getAttributeId2()) {
                                    skuId = productSkuLists.get(j).getSkuId();
                                    String imagePath = productSkuLists.get(j).getImageUrl();
                                    imageUrl = productSkuLists.get(j).getImageUrl();
                                    float price1 = productSkuLists.get(j).getCurrentPrice();
                                    tvXianXianBei.setText(String.valueOf(xianxianbeizi));
                                    tvProductPrice.setText(String.valueOf(price1));
                                    ProductSpecPopup.this.price = productSkuLists.get(j).getCurrentPrice();
                                    if(!NetworkUtils.isActivityDestroyed(context)){
                                        Glide.with(context).load(imagePath.startsWith("http")?imagePath: ApiUrls.imageBaseUrl+imagePath).dontAnimate().into(ivProductImage);
                                    }

                                    tvProductInventory.setText("库存："+productSkuLists.get(j).getInventory()+title);
                                    maxCount = productSkuLists.get(j).getInventory();
                                    // The quantity may already exceed the new SKU's stock, so it
                                    // is clamped and the plus and minus buttons are re-evaluated.
                                    applyMaxCount(tvProductCount, btnJia, btnJian);
                                    if (productSkuLists.get(j).getInventory() > 0) {
                                        btnBuy.setEnabled(true);
                                    } else {
                                        btnBuy.setEnabled(false);
                                    }
                                }
                            }
                        } else if(selectedAttrMap.get(0) == null && selectedAttrMap.get(1) == null){
                            skuId = 0;
                            if(!NetworkUtils.isActivityDestroyed(context)){
                                Glide.with(context).load(image.startsWith("http")?image: ApiUrls.imageBaseUrl+image).dontAnimate().into(ivProductImage);
                            }
                            imageUrl = image;
                            tvXianXianBei.setText(String.valueOf(xianxianbeizi));
                            tvProductPrice.setText(String.valueOf(price));
                            ProductSpecPopup.this.price = price;
                            tvProductInventory.setText("库存："+inventory+title);
                            if(inventory>1){
                                maxCount = inventory;
                                btnJia.setEnabled(true);
                            }
                            if (inventory > 0) {
                                btnBuy.setEnabled(true);
                            } else {
                                btnBuy.setEnabled(false);
                            }
                        }else{
                            // Only one of two slots is chosen. skuId drops to 0 but the header
                            // keeps what it showed, and the buy button will refuse until both are
                            // chosen.
                            skuId = 0;
                        }
                    }
                }else {
                    // A product without specifications never resolves a SKU through this callback.
                    skuId = 0;
                }

            }
        });
        // The adapter is seeded with the initial lists before it is attached, so a reopened popup
        // shows the earlier choices.
        adapter.setSelectedAttributeLists(specListMap);
        recyclerView.setAdapter(adapter);


        btnJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity lives only as text in tvProductCount, so it is parsed on every
                // check. For example, count 2 with maxCount 3 becomes 3, which disables plus and
                // enables minus.
                if (Integer.valueOf(tvProductCount.getText().toString()).intValue() < maxCount) {
                    tvProductCount.setText("" + (Integer.valueOf(tvProductCount.getText().toString()).intValue() + 1));
                    if (Integer.valueOf(tvProductCount.getText().toString()).intValue() < maxCount) {
                        btnJia.setEnabled(true);
                    } else {
                        btnJia.setEnabled(false);
                    }
                    if (Integer.valueOf(tvProductCount.getText().toString()).intValue() > 1) {
                        btnJian.setEnabled(true);
                    } else {
                        btnJian.setEnabled(false);
                    }
                }
            }
        });

        btnJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button never goes below 1. For example, count 2 with maxCount 3
                // becomes 1, which disables minus and enables plus.
                if (Integer.valueOf(tvProductCount.getText().toString()).intValue() > 1) {
                    tvProductCount.setText("" + (Integer.valueOf(tvProductCount.getText().toString()).intValue() - 1));
                    if (Integer.valueOf(tvProductCount.getText().toString()).intValue() < maxCount) {
                        btnJia.setEnabled(true);
                    } else {
                        btnJia.setEnabled(false);
                    }
                    if (Integer.valueOf(tvProductCount.getText().toString()).intValue() > 1) {
                        btnJian.setEnabled(true);
                    } else {
                        btnJian.setEnabled(false);
                    }
                }

            }
        });

        // 设置按钮点击事件
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every specification must be chosen before buying. A product with no
                // specifications or more than two skips this check.
                if (productSpecificationLists != null && !productSpecificationLists.isEmpty()) {
                    if (productSpecificationLists.size() == 1) {
                        if (selectedAttrMap.get(0) == null) {
                            if(!NetworkUtils.isActivityDestroyed(context)){
                                CommonDialogs.showMessageToast(context, "请选择商品规格");
                            }

                            return;
                        }
                    } else if (productSpecificationLists.size() == 2) {
                        if (selectedAttrMap.get(0) == null || selectedAttrMap.get(1) == null) {
                            if(!NetworkUtils.isActivityDestroyed(context)){
                                CommonDialogs.showMessageToast(context, "请选择商品规格");
                            }

                            return;
                        }
                    }
                }
                // The listener receives the current maps, the parsed quantity, the resolved skuId
                // (0 if none), spec text, image path and price, and the popup then closes.
                listener.onSpecChosen(specListMap, selectedAttrMap, Integer.valueOf(tvProductCount.getText().toString()), skuId, specText, imageUrl, ProductSpecPopup.this.price);
                dismiss();
            }
        });
        // Full-width, content-height popup. A non-null background drawable lets outside touches
        // dismiss it on older platform versions.
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.BottomDialogWindowAnim);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Every dismissal, by buying or by an outside touch, sets the activity window alpha back
        // to 1 to undo any dimming.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                params.alpha = 1.0f;
                context.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Lowers a quantity above maxCount, but never below 1, and sets both buttons from the result.
     * Count 5 with maxCount 3 becomes 3, with plus off and minus on. Count 4 with maxCount 0
     * becomes 1, with both buttons off. Count 1 is never changed.
     */
    private void applyMaxCount(TextView tvProductCount, Button btnJia, Button btnJian) {
        int count = Integer.valueOf(tvProductCount.getText().toString()).intValue();
        if (count > maxCount && count > 1) {
            count = Math.max(maxCount, 1);
            tvProductCount.setText("" + count);
        }
        btnJia.setEnabled(count < maxCount);
        btnJian.setEnabled(count > 1);
    }
}
