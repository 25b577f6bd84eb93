/*
 * Presents a full-width bottom popup for choosing up to two product specification attributes and a
 * purchase count, then hands the choice to a listener. The constructor fills the image, price,
 * inventory and spec text either from a preselected SKU or from the base product values. Each
 * selection change reported by SpecificationRecyclerViewAdapter updates the shared fields,
 * rebuilds the spec text and resolves a SKU by matching attribute ids. The plus and minus buttons
 * keep the count between 1 and the quantity field. The buy button checks that every specification
 * is chosen, then calls onConfirm and dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 从底部弹出的商品规格和数量的弹框
 * 数量可点击+，—
 */

public class ProductSpecificationPopup extends PopupWindow{

    /**
     * Holds the attribute lists per specification and is handed to the adapter on every change. It
     * is replaced by the constructor argument and again by each selection callback.
     */
    public Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specificationMap =new HashMap<>();
    /**
     * Holds the chosen attribute per specification position: key 0 is the first specification and
     * key 1 the second. A missing key means nothing is chosen at that position.
     */
    public Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes =new HashMap<>();
    public SpecificationRecyclerViewAdapter adapter;
    public View contentView;
    /**
     * This is the upper bound for the count shown in quantityView, taken from inventory. The
     * constructor only raises it above its default 1 when inventory exceeds 1. A SKU match in the
     * selection callback sets it to that SKU's inventory, which can be 0.
     */
    public int quantity = 1 ;
    public SpecificationConfirmListener listener;
    public String specText ="";
    /**
     * 0 means no SKU is resolved; a nonzero value is the skuId of a matched entry in skus.
     */
    public int skuId = 0;
    public String imageUrl ="";
    public float price = 0;
    public String unit;

    /**
     * Receives both selection maps, the count parsed from the display, and the skuId, spec text,
     * image URL and price held when buy was tapped.
     */
    public interface SpecificationConfirmListener{
        void onConfirm(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specificationMap,
                       Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes, int quantity, int skuId,String specText,String imageUrl,float price);
    }

    /**
     * The quantity, price and imageUrl arguments describe the product with no SKU chosen; they are
     * reused whenever the selection falls back to no SKU. The skuId, specText and
     * selectedAttributes arguments carry an earlier selection to restore.
     */
    public ProductSpecificationPopup(final Activity activity, final String unit, final List<ProductDetail.ProductSpecificationListEntity> specifications, final List<ProductDetail.ProductSkuListEntity> skus, final Map<Integer,
            List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specificationMap, final String imageUrl, final float price, final int quantity, String specText,
                                    int skuId, Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes, String buttonText,
                                    final SpecificationConfirmListener listener) {
        super(activity);
        this.listener = listener;
        this.unit = unit;
        this.specificationMap = specificationMap;
        this.selectedAttributes = selectedAttributes;
        this.specText = specText;
        this.skuId = skuId;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_product_specification_bottom, null);
        final ImageView productImage = contentView.findViewById(R.id.ivProductImage);
        final TextView priceView = contentView.findViewById(R.id.tvProductPrice);
        final TextView inventoryView = contentView.findViewById(R.id.tvProductInventory);
        final TextView specView = contentView.findViewById(R.id.tvSpecification);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        final Button minusButton = contentView.findViewById(R.id.btnJian);
        final TextView quantityView = contentView.findViewById(R.id.tvProductCount);
        final Button plusButton = contentView.findViewById(R.id.btnJia);
        final Button buyButton = contentView.findViewById(R.id.btnBuy);
        buyButton.setText(buttonText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A nonzero skuId shows that SKU's data; otherwise the base product values are shown.
        if(this.skuId !=0){
            String skuImage ="";
            int skuInventory = 0;
            float skuPrice = 0;
            // Scans every SKU and keeps the values of the matching one. If none matches, the image
            // stays empty and the price and inventory stay 0, so the buy button ends up disabled.
            for (int i = 0; i < skus.size(); i++) {
                if(this.skuId == skus.get(i).getSkuId()){
                    skuImage = skus.get(i).getImageUrl();
                    this.imageUrl = skus.get(i).getImageUrl();
                    skuPrice = this.price =skus.get(i).getCurrentPrice();
                    skuInventory = skus.get(i).getInventory();
                }
            }
            // Glide rejects a destroyed activity, so the image load is skipped in that case; the
            // same guard precedes every load below.
            if(!NetworkUtils.isActivityDestroyed(activity)) {
                // Paths not starting with "http" are treated as relative to ApiUrls.imageBaseUrl.
                Glide.with(activity).load(skuImage.startsWith("http") ? skuImage : ApiUrls.imageBaseUrl + skuImage).dontAnimate().into(productImage);
            }
            priceView.setText(String.valueOf(skuPrice));
            inventoryView.setText("库存："+skuInventory+unit);
            // With inventory 0 or 1, the field keeps its default of 1 and the plus button is not
            // enabled here.
            if(skuInventory>1){
                this.quantity = skuInventory;
                plusButton.setEnabled(true);
            }
            specView.setText(this.specText);
            if (skuInventory > 0) {
                buyButton.setEnabled(true);
            } else {
                buyButton.setEnabled(false);
            }
        }else{
            if(!NetworkUtils.isActivityDestroyed(activity)) {
                Glide.with(activity).load(imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl).dontAnimate().into(productImage);
            }
            this.imageUrl = imageUrl;
            priceView.setText(String.valueOf(price));
            this.price = price;
            // Here quantity is the constructor parameter, which shadows the field, so the base
            // product inventory is shown.
            inventoryView.setText("库存："+quantity+unit);
            if(quantity>1){
                this.quantity = quantity;
                plusButton.setEnabled(true);
            }
            specView.setText(this.specText);
            if (quantity > 0) {
                buyButton.setEnabled(true);
            } else {
                buyButton.setEnabled(false);
            }
        }
        // Runs on each selection change in the adapter. Its parameters shadow the fields of the
        // same name, so the fields are written and read through ProductSpecificationPopup.this.
        // Inside this callback, the plain names quantity, price and imageUrl refer to the captured
        // constructor parameters.
        SpecificationRecyclerViewAdapter.OnSpecificationSelectedListener selectedListener =new SpecificationRecyclerViewAdapter.OnSpecificationSelectedListener() {
            @Override
            public void onSelectionChanged(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specificationMap, Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes) {
                ProductSpecificationPopup.this.specificationMap = specificationMap;
                ProductSpecificationPopup.this.selectedAttributes = selectedAttributes;
                // The new attribute lists go back to the adapter and every row is redrawn so the
                // rows reflect the updated lists.
                adapter.setSelectedAttributeLists(ProductSpecificationPopup.this.specificationMap);
                adapter.notifyDataSetChanged();
                String spec1 ="";
                String spec2 ="";
                // The spec text joins the chosen values at positions 0 and 1, each wrapped in the
                // product_sp_left_point string. A position with nothing chosen adds nothing to the
                // text.
                if (ProductSpecificationPopup.this.selectedAttributes.get(0) != null) {
                    spec1 = activity.getResources().getString(R.string.product_sp_left_point) + ProductSpecificationPopup.this.selectedAttributes.get(0).getAttributeValue() + activity.getResources().getString(R.string.product_sp_left_point);

                }
                if (ProductSpecificationPopup.this.selectedAttributes.get(1) != null) {
                    spec2 =activity.getResources().getString(R.string.product_sp_left_point)+ ProductSpecificationPopup.this.selectedAttributes.get(1).getAttributeValue()+activity.getResources().getString(R.string.product_sp_left_point);
                }
                ProductSpecificationPopup.this.specText = spec1+spec2;
                specView.setText(ProductSpecificationPopup.this.specText);
                // With no specifications, there is no SKU to resolve.
                if (specifications == null || specifications.isEmpty()) {
                    ProductSpecificationPopup.this.skuId = 0;
                } else {
                    if (specifications.size() == 1) {
                        if (ProductSpecificationPopup.this.selectedAttributes.get(0) != null) {
                            // With a single specification, the match is on attributeId1 alone. The
                            // matched SKU sets the price, image, inventory, the count limit and
                            // whether buy is enabled.
                            for (int i = 0; i < skus.size(); i++) {
                                if (ProductSpecificationPopup.this.selectedAttributes.get(0).getAttributeId() == skus.get(i).getAttributeId1()) {
                                    ProductSpecificationPopup.this.skuId = skus.get(i).getSkuId();
                                    final String skuImageUrl = skus.get(i).getImageUrl();
                                    ProductSpecificationPopup.this.imageUrl = skus.get(i).getImageUrl();
                                    float skuPrice = skus.get(i).getCurrentPrice();
                                    priceView.setText(String.valueOf(skuPrice));
                                    ProductSpecificationPopup.this.price = skus.get(i).getCurrentPrice();
                                    if(!NetworkUtils.isActivityDestroyed(activity)) {
                                        Glide.with(activity).load(skuImageUrl.startsWith("http") ? skuImageUrl : ApiUrls.imageBaseUrl + skuImageUrl).dontAnimate().into(productImage);
                                    }
                                    inventoryView.setText("库存："+skus.get(i).getInventory()+unit);
                                    ProductSpecificationPopup.this.quantity = skus.get(i).getInventory();
                                    // The count on screen may exceed the new inventory, so it is
                                    // clamped and the plus and minus buttons are reset to fit.
                                    applyQuantityLimit(quantityView, plusButton, minusButton);
                                    if (skus.get(i).getInventory() > 0) {
                                        buyButton.setEnabled(true);
                                    } else {
                                        buyButton.setEnabled(false);
                                    }
                                }
                            }
                        } else {
                            // Clearing the only selection falls back to the base product values
                            // captured by the constructor.
                            ProductSpecificationPopup.this.skuId = 0;
                            if(!NetworkUtils.isActivityDestroyed(activity)) {
                                Glide.with(activity).load(imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl).dontAnimate().into(productImage);
                            }
                            ProductSpecificationPopup.this.imageUrl = imageUrl;
                            priceView.setText(String.valueOf(price));
                            ProductSpecificationPopup.this.price = price;
                            inventoryView.setText("库存："+quantity+unit);
                            if(quantity>1){
                                ProductSpecificationPopup.this.quantity = quantity;
                                plusButton.setEnabled(true);
                            }
                            if (quantity > 0) {
                                buyButton.setEnabled(true);
                            } else {
                                buyButton.setEnabled(false);
                            }
                        }
                    } else if (specifications.size() == 2) {
                        // With two specifications, both positions must be chosen, and a SKU must
                        // match attributeId1 and attributeId2 together.
                        if (ProductSpecificationPopup.this.selectedAttributes.get(0) != null && ProductSpecificationPopup.this.selectedAttributes.get(1) != null) {
                            for (int i = 0; i < skus.size(); i++) {
                                if (ProductSpecificationPopup.this.selectedAttributes.get(0).getAttributeId() == skus.get(i).getAttributeId1() && ProductSpecificationPopup.this.selectedAttributes.get(1).getAttributeId() == skus.get(i).getAttributeId2()) {
                                    ProductSpecificationPopup.this.skuId = skus.get(i).getSkuId();
                                    final String skuImageUrl = skus.get(i).getImageUrl();
                                    ProductSpecificationPopup.this.imageUrl = skus.get(i).getImageUrl();
                                    float skuPrice = skus.get(i).getCurrentPrice();
                                    priceView.setText(String.valueOf(skuPrice));
                                    ProductSpecificationPopup.this.price = skus.get(i).getCurrentPrice();
                                    if(!NetworkUtils.isActivityDestroyed(activity)) {
                                        Glide.with(activity).load(skuImageUrl.startsWith("http") ? skuImageUrl : ApiUrls.imageBaseUrl + skuImageUrl).dontAnimate().into(productImage);
                                    }
                                    inventoryView.setText("库存："+skus.get(i).getInventory()+unit);
                                    ProductSpecificationPopup.this.quantity = skus.get(i).getInventory();
                                    applyQuantityLimit(quantityView, plusButton, minusButton);
                                    if (skus.get(i).getInventory() > 0) {
                                        buyButton.setEnabled(true);
                                    } else {
                                        buyButton.setEnabled(false);
                                    }
                                }
                            }
                        } else if (ProductSpecificationPopup.this.selectedAttributes.get(0) == null && ProductSpecificationPopup.this.selectedAttributes.get(1) == null) {
                            // When both positions are cleared, the base product values are
                            // restored, the same as clearing the single specification above.
                            ProductSpecificationPopup.this.skuId = 0;
                            if(!NetworkUtils.isActivityDestroyed(activity)) {
                                Glide.with(activity).load(imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl).dontAnimate().into(productImage);
                            }
                            ProductSpecificationPopup.this.imageUrl = imageUrl;
                            priceView.setText(String.valueOf(price));
                            ProductSpecificationPopup.this.price = price;
                            inventoryView.setText("库存："+quantity+unit);
                            if(quantity>1){
                                ProductSpecificationPopup.this.quantity = quantity;
                                plusButton.setEnabled(true);
                            }
                            if (quantity > 0) {
                                buyButton.setEnabled(true);
                            } else {
                                buyButton.setEnabled(false);
                            }
                        } else {
                            // When only one of two positions is chosen, no SKU is resolved, while
                            // the price, image and inventory shown last stay as they are.
                            ProductSpecificationPopup.this.skuId = 0;
                        }
                    }
                }
            }
        };
        // The adapter receives the selection listener above and starts from the attribute lists
        // passed to the constructor.
        adapter = new SpecificationRecyclerViewAdapter(activity,specifications,skus,selectedListener);
        adapter.setSelectedAttributeLists(specificationMap);
        recyclerView.setAdapter(adapter);

        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from quantityView's text on each tap, so that text is the
                // current count. For example, with quantity 3 and count 2, a tap gives 3, disables
                // plus and enables minus.
                if (Integer.valueOf(quantityView.getText().toString()) < ProductSpecificationPopup.this.quantity) {
                    quantityView.setText("" + (Integer.valueOf(quantityView.getText().toString()) + 1));
                    if (Integer.valueOf(quantityView.getText().toString()) < ProductSpecificationPopup.this.quantity) {
                        plusButton.setEnabled(true);
                    } else {
                        plusButton.setEnabled(false);
                    }
                    if (Integer.valueOf(quantityView.getText().toString()) > 1) {
                        minusButton.setEnabled(true);
                    } else {
                        minusButton.setEnabled(false);
                    }
                }
            }
        });
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements only while above 1. For example, count 2 becomes 1 and minus is
                // disabled.
                if (Integer.valueOf(quantityView.getText().toString()) > 1) {
                    quantityView.setText("" + (Integer.valueOf(quantityView.getText().toString()) - 1));
                    if (Integer.valueOf(quantityView.getText().toString()) < ProductSpecificationPopup.this.quantity) {
                        plusButton.setEnabled(true);
                    } else {
                        plusButton.setEnabled(false);
                    }
                    if (Integer.valueOf(quantityView.getText().toString()) > 1) {
                        minusButton.setEnabled(true);
                    } else {
                        minusButton.setEnabled(false);
                    }
                }
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no specifications, nothing needs choosing, so control goes straight to the
                // confirm call.
                if (specifications == null || specifications.isEmpty()){

                } else {
                    if (specifications.size() == 1) {
                        // If a choice is missing, a toast is shown and the handler returns,
                        // leaving the popup open.
                        if (ProductSpecificationPopup.this.selectedAttributes.get(0) == null) {
                            if(!NetworkUtils.isActivityDestroyed(activity)) {
                                CommonDialogs.showMessageToast(activity, "请选择商品规格");
                            }
                            return;
                        }
                    } else if (specifications.size() == 2) {
                        if (ProductSpecificationPopup.this.selectedAttributes.get(0) == null || ProductSpecificationPopup.this.selectedAttributes.get(1) == null) {
                            if(!NetworkUtils.isActivityDestroyed(activity)) {
                                CommonDialogs.showMessageToast(activity, "请选择商品规格");
                            }
                            return;
                        }
                    }
                }
                // The count passed on is parsed from quantityView, not taken from the quantity
                // field, which is only its upper bound.
                ProductSpecificationPopup.this.listener.onConfirm(ProductSpecificationPopup.this.specificationMap, ProductSpecificationPopup.this.selectedAttributes, Integer.valueOf(quantityView.getText().toString()) ,ProductSpecificationPopup.this.skuId,ProductSpecificationPopup.this.specText,ProductSpecificationPopup.this.imageUrl,ProductSpecificationPopup.this.price);
                ProductSpecificationPopup.this.dismiss();
            }
        });
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        // An empty background drawable, together with focusable and outside-touchable, lets the
        // popup close on outside taps and on the back key.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal path sets the activity window's alpha back to 1.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Clamps the displayed count to max(quantity, 1) and sets both buttons from it. For example,
     * count 5 with inventory 3 becomes 3, with plus off and minus on. With inventory 0, the count
     * becomes 1 and both buttons are disabled.
     */
    private void applyQuantityLimit(TextView quantityView, Button plusButton, Button minusButton) {
        int count = Integer.valueOf(quantityView.getText().toString());
        if (count > Math.max(quantity, 1)) {
            count = Math.max(quantity, 1);
            quantityView.setText("" + count);
        }
        plusButton.setEnabled(count < quantity);
        minusButton.setEnabled(count > 1);
    }

}
