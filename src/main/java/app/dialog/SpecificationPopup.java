/*
 * Bottom popup where the user picks a product's specification attributes, then confirms a quantity
 * and the matching SKU. The constructor first shows either the given SKU's image, price and stock
 * or the product-level defaults. It then attaches an adapter whose selection callback rebuilds the
 * specification text and resolves the SKU: with one specification the chosen attribute must equal
 * a SKU's attributeId1, and with two both attributeId1 and attributeId2 must match. The fields
 * skuId, imageUrl, price, specText and maxCount hold the current choice. The buy button blocks
 * until each specification has a selection, then reports to the listener and dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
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
import com.telvavio.yuyueba.app.model.ProductDetail;
import com.telvavio.yuyueba.app.ui.mall.SpecificationRecyclerViewAdapter;

import app.api.ApiUrls;
import app.util.CommonDialogs;
import app.util.NetworkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecificationPopup extends PopupWindow {

    public View contentView;

    public String unit;

    /**
     * Attribute lists keyed by specification index. The initial map is replaced by the constructor
     * argument and later by whatever map the adapter reports.
     */
    public Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specAttributes = new HashMap<>();

    /**
     * Chosen attribute per specification index; only keys 0 and 1 are read, and a missing key
     * means nothing is chosen for that specification.
     */
    public Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes = new HashMap<>();

    public OnSpecificationConfirmListener listener;

    public SpecificationRecyclerViewAdapter adapter;

    /**
     * A skuId of 0 means no SKU is resolved. maxCount starts at 1; the initial and reset paths
     * raise it only when stock is above 1, while a matched SKU sets it straight from that SKU's
     * stock, so it can reach 0 there.
     */
    public int skuId = 0, maxCount = 1;

    /**
     * Start empty and are filled from the matching SKU or from the product defaults, then passed
     * on at confirm.
     */
    public String specText = "", imageUrl = "";

    public float price = 0;

    public SpecificationPopup(final Activity activity,
                              final String unit,
                              final List<ProductDetail.ProductSpecificationListEntity> specifications,
                              final List<ProductDetail.ProductSkuListEntity> skus,
                              final Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specAttributes,
                              final String imageUrl,
                              final float price,
                              final int inventory,
                              final String specText,
                              final int skuId,
                              final Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes,
                              String btnText,
                              final OnSpecificationConfirmListener listener) {
        super(activity);
        this.listener = listener;
        this.unit = unit;
        this.specAttributes = specAttributes;
        this.selectedAttributes = selectedAttributes;
        this.specText = specText;
        // A nonzero skuId makes the constructor show that SKU's details instead of the
        // product-level values.
        this.skuId = skuId;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_product_specification_bottom, null);

        ImageView ivProductImage = contentView.findViewById(R.id.ivProductImage);
        TextView tvProductPrice = contentView.findViewById(R.id.tvProductPrice);
        TextView tvProductInventory = contentView.findViewById(R.id.tvProductInventory);
        TextView tvSpecification = contentView.findViewById(R.id.tvSpecification);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);

        Button btnJian = contentView.findViewById(R.id.btnJian);
        final TextView tvCount = contentView.findViewById(R.id.tvProductCount);
        Button btnJia = contentView.findViewById(R.id.btnJia);

        final Button btnBuy = contentView.findViewById(R.id.btnBuy);
        // The caller supplies the button label, so the same popup can serve different purchase
        // actions.
        btnBuy.setText(btnText);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Looks the SKU up by id. If no SKU has that id, the locals keep their empty and zero
        // values: the price reads 0.0, the stock reads 0 and buying is disabled.
        if (this.skuId != 0) {
            String skuImageUrl = "";
            int skuInventory = 0;
            float productPrice = 0;
            // The loop does not break, so if several SKUs share the id the last one wins.
            for (int i = 0; i < skus.size(); i++) {
                if (this.skuId == skus.get(i).getSkuId()) {
                    skuImageUrl = skus.get(i).getImageUrl();
                    this.imageUrl = skus.get(i).getImageUrl();
                    productPrice = skus.get(i).getCurrentPrice();
                    this.price = skus.get(i).getCurrentPrice();
                    skuInventory = skus.get(i).getInventory();
                }
            }

            // Glide is called only while the activity is alive, because loading into a destroyed
            // activity fails.
            if (!NetworkUtils.isActivityDestroyed(activity)) {
                // Paths that do not start with http are treated as relative and prefixed with
                // ApiUrls.imageBaseUrl; the same rule applies at every image load below.
                Glide.with(activity)
                        .load(skuImageUrl.startsWith("http") ? skuImageUrl : ApiUrls.imageBaseUrl + skuImageUrl)
                        .dontAnimate()
                        .into(ivProductImage);
            }
            tvProductPrice.setText(String.valueOf(productPrice));
            // The stock label is the stock count followed by the unit string; for example, 12 with
            // a unit of "pcs" shows as 12pcs after the label.
            tvProductInventory.setText("库存：" + skuInventory + unit);
            // Stock of 0 or 1 leaves maxCount at 1, while stock 5 gives 5.
            if (skuInventory > 1) {
                maxCount = skuInventory;
            }
            // Shows the specification text passed in, which may be empty if nothing was chosen
            // before.
            tvSpecification.setText(this.specText);

            // Buying is allowed only when stock is positive.
            if (skuInventory > 0) {
                btnBuy.setEnabled(true);
            } else {
                btnBuy.setEnabled(false);
            }

        } else {
            // With no SKU given, shows the product-level image, price and stock passed in and
            // stores them as the current choice.
            if (!NetworkUtils.isActivityDestroyed(activity)) {
                Glide.with(activity)
                        .load(imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl)
                        .dontAnimate()
                        .into(ivProductImage);
            }
            this.imageUrl = imageUrl;
            tvProductPrice.setText(String.valueOf(price));
            this.price = price;
            tvProductInventory.setText("库存：" + inventory + unit);
            if (inventory > 1) {
                maxCount = inventory;
            }
            tvSpecification.setText(this.specText);
            if (inventory > 0) {
                btnBuy.setEnabled(true);
            } else {
                btnBuy.setEnabled(false);
            }
        }


        // The adapter calls this after every selection change. It adopts the adapter's maps,
        // redraws the rows, rebuilds the specification text and then tries to resolve a SKU.
        SpecificationRecyclerViewAdapter.OnSpecificationSelectedListener onSpecificationSelectedListener = new SpecificationRecyclerViewAdapter.OnSpecificationSelectedListener() {
            @Override
            public void onSelectionChanged(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specAttributes, Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes) {
                SpecificationPopup.this.specAttributes = specAttributes;
                SpecificationPopup.this.selectedAttributes = selectedAttributes;
                // Pushes the new lists back into the adapter and redraws every row.
                adapter.setSelectedAttributeLists(SpecificationPopup.this.specAttributes);
                adapter.notifyDataSetChanged();

                // Each chosen value is wrapped on both sides by the product_sp_left_point string
                // resource, and an unchosen index adds an empty string, so with only index 1
                // chosen the text is just that part.
                String left = selectedAttributes.get(0) != null ?
                        activity.getResources().getString(R.string.product_sp_left_point)
                                + SpecificationPopup.this.selectedAttributes.get(0).getAttributeValue()
                                + activity.getResources().getString(R.string.product_sp_left_point)
                        : "";

                String right = selectedAttributes.get(1) != null ?
                        activity.getResources().getString(R.string.product_sp_left_point)
                                + SpecificationPopup.this.selectedAttributes.get(1).getAttributeValue()
                                + activity.getResources().getString(R.string.product_sp_left_point)
                        : "";

                SpecificationPopup.this.specText = left + right;

                tvSpecification.setText(SpecificationPopup.this.specText);

                // SKU resolution depends on how many specifications the product has; only the one-
                // and two-specification cases search the SKU list.
                if (specifications != null && !specifications.isEmpty()) {
                    if (specifications.size() == 1) {
                        // One specification: the attribute chosen at index 0 is compared with each
                        // SKU's attributeId1.
                        if (SpecificationPopup.this.selectedAttributes.get(0) != null) {

                            // Each matching SKU overwrites the displayed state, so the last match
                            // wins; if none matches, skuId and the display keep their previous
                            // values.
                            for (int i = 0; i < skus.size(); i++) {
                                if (SpecificationPopup.this.selectedAttributes.get(0).getAttributeId() == skus.get(i).getAttributeId1()) {
                                    SpecificationPopup.this.skuId = skus.get(i).getSkuId();
                                    String skuImageUrl = skus.get(i).getImageUrl();
                                    SpecificationPopup.this.imageUrl = skus.get(i).getImageUrl();
                                    float productPrice = skus.get(i).getCurrentPrice();
                                    tvProductPrice.setText(String.valueOf(productPrice));
                                    SpecificationPopup.this.price = skus.get(i).getCurrentPrice();
                                    if (!NetworkUtils.isActivityDestroyed(activity)) {
                                        Glide.with(activity)
                                                .load(skuImageUrl.startsWith("http") ? skuImageUrl : ApiUrls.imageBaseUrl + skuImageUrl)
                                                .dontAnimate()
                                                .into(ivProductImage);
                                    }
                                    tvProductInventory.setText("库存：" + skus.get(i).getInventory() + unit);
                                    // Unlike the constructor path, this takes the SKU's stock as
                                    // is, so a sold-out SKU sets maxCount to 0.
                                    maxCount = skus.get(i).getInventory();
                                    if (skus.get(i).getInventory() > 0) {
                                        btnBuy.setEnabled(true);
                                    } else {
                                        btnBuy.setEnabled(false);
                                    }
                                }
                            }

                        } else {

                            // Selection cleared: falls back to the product-level image, price and
                            // stock that the constructor received.
                            SpecificationPopup.this.skuId = 0;

                            if (!NetworkUtils.isActivityDestroyed(activity)) {
                                Glide.with(activity)
                                        .load(imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl)
                                        .dontAnimate()
                                        .into(ivProductImage);
                            }
                            SpecificationPopup.this.imageUrl = imageUrl;
                            tvProductPrice.setText(String.valueOf(price));
                            SpecificationPopup.this.price = price;
                            tvProductInventory.setText("库存：" + inventory + unit);
                            if (inventory > 1) {
                                maxCount = inventory;
                            }
                            if (inventory > 0) {
                                btnBuy.setEnabled(true);
                            } else {
                                btnBuy.setEnabled(false);
                            }
                        }

                    } else if (specifications.size() == 2) {
                        // Two specifications: a SKU matches only when index 0 equals its
                        // attributeId1 and index 1 equals its attributeId2.
                        if (SpecificationPopup.this.selectedAttributes.get(0) != null
                                && SpecificationPopup.this.selectedAttributes.get(1) != null) {
                            for (int i = 0; i < skus.size(); i++) {
                                if (SpecificationPopup.this.selectedAttributes.get(0).getAttributeId() == skus.get(i).getAttributeId1()
                                        && SpecificationPopup.this.selectedAttributes.get(1).getAttributeId() == skus.get(i).getAttributeId2()) {
                                    SpecificationPopup.this.skuId = skus.get(i).getSkuId();
                                    String skuImageUrl = skus.get(i).getImageUrl();
                                    SpecificationPopup.this.imageUrl = skus.get(i).getImageUrl();
                                    float productPrice = skus.get(i).getCurrentPrice();
                                    tvProductPrice.setText(String.valueOf(productPrice));
                                    SpecificationPopup.this.price = skus.get(i).getCurrentPrice();
                                    if (!NetworkUtils.isActivityDestroyed(activity)) {
                                        Glide.with(activity)
                                                .load(skuImageUrl.startsWith("http") ? skuImageUrl : ApiUrls.imageBaseUrl + skuImageUrl)
                                                .dontAnimate()
                                                .into(ivProductImage);
                                    }
                                    tvProductInventory.setText("库存：" + skus.get(i).getInventory() + unit);
                                    maxCount = skus.get(i).getInventory();
                                    if (skus.get(i).getInventory() > 0) {
                                        btnBuy.setEnabled(true);
                                    } else {
                                        btnBuy.setEnabled(false);
                                    }
                                }
                            }
                        } else if (SpecificationPopup.this.selectedAttributes.get(0) == null
                                && SpecificationPopup.this.selectedAttributes.get(1) == null) {
                            SpecificationPopup.this.skuId = 0;
                            if (!NetworkUtils.isActivityDestroyed(activity)) {
                                Glide.with(activity)
                                        .load(imageUrl.startsWith("http") ? imageUrl : ApiUrls.imageBaseUrl + imageUrl)
                                        .dontAnimate()
                                        .into(ivProductImage);
                            }
                            SpecificationPopup.this.imageUrl = imageUrl;
                            tvProductPrice.setText(String.valueOf(price));
                            SpecificationPopup.this.price = price;
                            tvProductInventory.setText("库存：" + inventory + unit);
                            if (inventory > 1) {
                                maxCount = inventory;
                            }
                            if (inventory > 0) {
                                btnBuy.setEnabled(true);
                            } else {
                                btnBuy.setEnabled(false);
                            }
                        } else {
                            // Exactly one of the two is chosen, so no SKU can be resolved; skuId
                            // becomes 0, and the shown image, price and stock are left as they
                            // were.
                            SpecificationPopup.this.skuId = 0;
                        }
                    }
                } else {
                    // With no specifications there is nothing to match, so the SKU choice is
                    // cleared.
                    SpecificationPopup.this.skuId = 0;
                }
            }
        };

        // The adapter receives the full specification and SKU lists along with the callback, plus
        // the current attribute lists, before it is attached.
        adapter = new SpecificationRecyclerViewAdapter(activity, specifications, skus, onSpecificationSelectedListener);
        adapter.setSelectedAttributeLists(specAttributes);

        recyclerView.setAdapter(adapter);

        // The checks read the field map that the selection callback keeps updated, so they always
        // see the latest choice.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buying is refused with a toast until each of the one or two specifications has a
                // chosen attribute; a product without specifications skips the check.
                if (specifications != null && !specifications.isEmpty()) {
                    if (specifications.size() == 1) {
                        if (SpecificationPopup.this.selectedAttributes.get(0) == null) {
                            if (!NetworkUtils.isActivityDestroyed(activity)) {
                                CommonDialogs.showMessageToast(activity, "请选择商品规格");
                            }
                            return;
                        }
                    } else if (specifications.size() == 2) {
                        if (SpecificationPopup.this.selectedAttributes.get(0) == null
                                || SpecificationPopup.this.selectedAttributes.get(1) == null) {
                            if (!NetworkUtils.isActivityDestroyed(activity)) {
                                CommonDialogs.showMessageToast(activity, "请选择商品规格");
                            }
                            return;
                        }
                    }
                }

                // The quantity is parsed from the count label's text, and skuId 0 tells the
                // listener that no SKU was resolved.
                listener.onConfirm(specAttributes,
                        SpecificationPopup.this.selectedAttributes,
                        Integer.valueOf(tvCount.getText().toString()),
                        SpecificationPopup.this.skuId,
                        SpecificationPopup.this.specText,
                        SpecificationPopup.this.imageUrl,
                        SpecificationPopup.this.price);

                // Dismisses after notifying, which also runs the dismiss listener that restores
                // the window alpha.
                dismiss();

            }
        });

        setContentView(contentView);
        //设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置可获取焦点
        setFocusable(true);
        //设置动画
        setAnimationStyle(R.style.BottomDialogWindowAnim);
        //设置背景
        setBackgroundDrawable(new BitmapDrawable());
        // A non-null background together with outside touch lets a tap outside the popup close it
        // without confirming.
        setOutsideTouchable(true);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the activity window alpha to fully opaque on every dismissal, whether by
                // buying or by touching outside.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Receives the final selection: both attribute maps, the parsed quantity, the resolved skuId,
     * and the specification text, image path and price current at confirm.
     */
    public interface OnSpecificationConfirmListener {

        void onConfirm(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> specAttributes,
                       Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes,
                       int count,
                       int skuId,
                       String specText,
                       String imageUrl,
                       float price);
    }

}
