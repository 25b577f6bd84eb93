/*
 * Shows each product specification as one RecyclerView row of tags and tracks which tag a shopper
 * picked in each row. On bind, each row groups the SKUs by the attribute they carry and draws
 * every tag with a status: from a stored list when one of the right size exists, otherwise from
 * the group's total inventory. A tag click changes the statuses in the shared maps, recomputes the
 * other row's statuses from SKU inventory, and then passes both maps to the listener. The maps are
 * keyed by row position, and the click logic handles only rows 0 and 1.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.ProductDetail;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each row's tags share one status list, and all rows share the two selection maps, so these
 * objects are read and written from both getView and the click handler.
 */
public class SpecificationRecyclerViewAdapter extends RecyclerView.Adapter<SpecificationRecyclerViewAdapter.ViewHolder> {

    public Context context;
    /**
     * One row per entry, in the order given. Row 0 attributes are matched against a SKU's
     * attributeId1 and row 1 attributes against attributeId2 when the click handler filters by the
     * other row's choice.
     */
    public List<ProductDetail.ProductSpecificationListEntity> specifications;
    /**
     * Every SKU carries two attribute ids, one from each specification row, plus its inventory,
     * which decides whether a tag is selectable.
     */
    public List<ProductDetail.ProductSkuListEntity> skus;
    /**
     * Row position to one SKU list per attribute, in the same order as that row's attributes. It
     * is filled in onBindViewHolder, so the click handler can only recompute a row that has
     * already been bound.
     */
    public Map<Integer, List<List<ProductDetail.ProductSkuListEntity>>> attributeSkuGroups = new HashMap<>();
    /**
     * Row position to the attribute entities of that row with their select status set. It is
     * index-aligned with the row's attribute list once it is complete, and it holds the same
     * objects as the model, so status changes also mutate the model entities.
     */
    public Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> selectedAttributeLists = new HashMap<>();
    /**
     * Row position to the chosen attribute. A deselected row keeps its key with a null value
     * rather than losing it.
     */
    public Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes = new HashMap<>();
    /**
     * Called at the end of every tag click, including clicks on grey tags that change nothing.
     */
    public OnSpecificationSelectedListener listener;

    public interface OnSpecificationSelectedListener {
        /**
         * Receives the adapter's own map instances, not copies, so changes the receiver makes to
         * them are seen by later binds and clicks.
         */
        void onSelectionChanged(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> selectedAttributeLists,
                                Map<Integer, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> selectedAttributes);
    }

    /**
     * Only stores references. Both selection maps start empty, so the first bind of each row
     * derives statuses from inventory.
     */
    public SpecificationRecyclerViewAdapter(Context context, List<ProductDetail.ProductSpecificationListEntity> specifications,
                                            List<ProductDetail.ProductSkuListEntity> skus, OnSpecificationSelectedListener listener) {
        super();
        this.context = context;
        this.specifications = specifications;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Keeps the default, so every row uses the single layout created in onCreateViewHolder.
        return super.getItemViewType(position);

    }

    @Override
    public int getItemCount() {
        // A null specification list shows an empty list instead of throwing.
        return specifications == null ? 0 : specifications.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the recycled row's old name, tags and click listener in place.
        ProductDetail.ProductSpecificationListEntity specification = specifications.get(position);
        if (specification != null) {
            holder.nameView.setText(specification.getSpecificationName());
            final List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> attributeList = specification.getProductSpecificationAttributeList();
            // For each attribute, collect the SKUs that contain it
            List<List<ProductDetail.ProductSkuListEntity>> attributeSkuGroupLists = new ArrayList<>();
            // Example: attributes red (id 10) and blue (id 11) with SKUs (10,20) inventory 3,
            // (10,21) inventory 0 and (11,20) inventory 2 give red the first two SKUs and blue the
            // third.
            for (int j = 0; j < attributeList.size(); ++j) {
                List<ProductDetail.ProductSkuListEntity> skuList = new ArrayList<>();
                for (int k = 0; k < skus.size(); ++k) {
                    // A SKU is matched on either slot, so the same SKU appears in one group in
                    // each row.
                    if (skus.get(k).getAttributeId1() == attributeList.get(j).getAttributeId() ||
                            skus.get(k).getAttributeId2() == attributeList.get(j).getAttributeId()) {
                        skuList.add(skus.get(k));
                    }
                }
                attributeSkuGroupLists.add(skuList);
            }
            // Rebinding a row replaces its groups with ones rebuilt from the current skus list.
            attributeSkuGroups.put(position, attributeSkuGroupLists);


            // The inner methods capture this bind's position and groups, so after recycling,
            // clicks act on whatever row was bound last.
            holder.attributeFlowLayout.setAdapter(new TagAdapter<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>(attributeList) {

                @Override
                public View getView(FlowLayout parent, int attributePosition, ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity attribute) {
                    // The parent is passed only for layout params; with attachToRoot false the
                    // flow layout adds the view itself.
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.attribute_item, holder.attributeFlowLayout, false);
                    tv.setText(attribute.getAttributeValue());
                    List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> temp1 = new ArrayList<>();
                    // A map set to null through setSelectedAttributeLists is replaced with an
                    // empty one here, so the statuses below can still be stored.
                    if (selectedAttributeLists != null) {
                        if (selectedAttributeLists.containsKey(position)) {
                            temp1 = selectedAttributeLists.get(position);
                        }
                    } else {
                        selectedAttributeLists = new HashMap<>();
                    }

                    // Select status: 2 = selected, 1 = selectable, 0 = out of stock
                    if (temp1 != null && !temp1.isEmpty() && temp1.size() == attributeList.size()) {

                        // The stored status wins over inventory, so a selection made by a click
                        // survives a redraw.
                        if (temp1.get(attributePosition).getSelectStaus() == 2) {
                            tv.setTextColor(Color.parseColor("#FF4F54"));
                            tv.setBackground(context.getResources().getDrawable(R.drawable.shape_attribute_select));
                            // Rebuilding the tags restores this row's entry in selectedAttributes
                            // from the stored status 2, so it agrees with the drawn highlight.
                            selectedAttributes.put(position, attribute);
                        } else if (temp1.get(attributePosition).getSelectStaus() == 1) {
                            tv.setTextColor(Color.parseColor("#333333"));
                            tv.setBackground(context.getResources().getDrawable(R.drawable.shape_attribute_normal));
                        } else if (temp1.get(attributePosition).getSelectStaus() == 0){
                            tv.setTextColor(Color.parseColor("#aaaaaa"));
                            tv.setBackground(context.getResources().getDrawable(R.drawable.shape_attribute_unenable));
                        }


                    } else {
                        // Sums the inventory over every SKU carrying this attribute, whatever the
                        // other row holds. Example: groups with inventory 3, 0 and 2 give 5, so
                        // the tag is selectable. A sum of 0 makes it grey and status 0.
                        // The first tag starts a fresh list, so a stored list of another size is
                        // rebuilt rather than extended.
                        if (attributePosition == 0) {
                            temp1 = new ArrayList<>();
                        }
                        // The total counts every SKU in the group, whatever is chosen in the other
                        // row; only the click handler narrows it by the other row's choice.
                        int inventory = 0;
                        for (int i = 0; i < attributeSkuGroupLists.get(attributePosition).size(); i++) {
                            inventory += attributeSkuGroupLists.get(attributePosition).get(i).getInventory();
                        }
                        if (inventory > 0) {
                            tv.setTextColor(Color.parseColor("#333333"));
                            tv.setBackground(context.getResources().getDrawable(R.drawable.shape_attribute_normal));
                            attribute.setSelectStaus(1);
                            // Inserting at attributePosition needs the list to already hold every
                            // earlier tag, so tags must be built in index order, or add throws
                            // IndexOutOfBoundsException.
                            temp1.add(attributePosition, attribute);
                            // The map is updated after each tag, so later tags of the same pass
                            // read back the growing list through containsKey.
                            selectedAttributeLists.put(position, temp1);
                        } else {
                            tv.setTextColor(Color.parseColor("#aaaaaa"));
                            tv.setBackground(context.getResources().getDrawable(R.drawable.shape_attribute_unenable));
                            attribute.setSelectStaus(0);
                            temp1.add(attributePosition, attribute);
                            selectedAttributeLists.put(position, temp1);
                        }
                    }
                    return tv;
                }
            });
            // Changes only statuses and maps and recolors no view itself, so the new colors appear
            // only when getView runs again.
            holder.attributeFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position1, FlowLayout parent) {
                    // If the row has no stored list yet, this stays empty and the get below
                    // throws, so the row must be drawn before it can be clicked.
                    List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> temp = new ArrayList<>();
                    if (selectedAttributeLists != null) {
                        if (selectedAttributeLists.containsKey(position)) {
                            temp = selectedAttributeLists.get(position);
                        }
                    } else {
                        selectedAttributeLists = new HashMap<>();
                    }
                    // Clicking the chosen tag clears the choice. The tag goes back to selectable,
                    // even if its stock is now zero, because nothing re-checks the inventory here.
                    if (temp.get(position1).getSelectStaus() == 2) {
                        ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr = temp.get(position1);
                        atr.setSelectStaus(1);
                        temp.set(position1, atr);
                        // The key is kept with a null value, so the other-row checks below see
                        // "nothing chosen" through the null test.
                        selectedAttributes.put(position, null);
                        selectedAttributeLists.put(position, temp);

                        // With a single specification row there is nothing to recompute. With more
                        // than two rows, any row other than 0 treats row 0 as its partner.
                        if (specifications.size() > 1) {
                            // Index of the other specification row
                            int other = 0;
                            if (position == 0) {
                                other = 1;
                            }

                            // With the clicked row cleared, the other row goes back to unfiltered
                            // totals. In the example, after red is deselected, size S (SKUs 3 and
                            // 2) becomes 1 and size M (inventory 0) becomes 0, while an existing
                            // pick in that row stays 2.
                            if (other == 0) {

                                // Read without a default, so the other row must already have a
                                // stored list from a bind, or the loop throws.
                                List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> temp2 = selectedAttributeLists.get(other);
                                List<List<ProductDetail.ProductSkuListEntity>> tempSkus = attributeSkuGroups.get(other);
                                for (int i = 0; i < temp2.size(); i++) {

                                    // The other row's own choice is matched by attribute id, not
                                    // by list index, so it keeps status 2 even after the list is
                                    // rebuilt.
                                    if (selectedAttributes.get(other) != null) {
                                        if (selectedAttributes.get(other).getAttributeId() == temp2.get(i).getAttributeId()) {
                                            ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr1 = temp2.get(i);
                                            atr1.setSelectStaus(2);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        } else {
                                            ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr2 = temp2.get(i);
                                            int inventory = 0;
                                            // Sums every SKU in the tag's group, because no choice
                                            // in the clicked row now limits the pairs.
                                            for (int j = 0; j < tempSkus.get(i).size(); j++) {
                                                inventory += tempSkus.get(i).get(j).getInventory();
                                            }
                                            if (inventory > 0) {
                                                atr2.setSelectStaus(1);
                                                temp2.set(i, atr2);
                                                selectedAttributeLists.put(other, temp2);
                                            } else {
                                                atr2.setSelectStaus(0);
                                                temp2.set(i, atr2);
                                                selectedAttributeLists.put(other, temp2);
                                            }
                                        }
                                    } else {
                                        ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr1 = temp2.get(i);
                                        int inventory = 0;
                                        for (int j = 0; j < tempSkus.get(i).size(); j++) {
                                            inventory += tempSkus.get(i).get(j).getInventory();
                                        }
                                        if (inventory > 0) {
                                            atr1.setSelectStaus(1);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        } else {
                                            atr1.setSelectStaus(0);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        }
                                    }

                                }
                            }
                            // Mirrors the block above for the case where row 0 was clicked and row
                            // 1 is recomputed.
                            if (other == 1) {

                                List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> temp2 = selectedAttributeLists.get(other);
                                List<List<ProductDetail.ProductSkuListEntity>> tempSkus = attributeSkuGroups.get(other);
                                for (int i = 0; i < temp2.size(); i++) {

                                    // A chosen tag in row 1 keeps status 2; every other tag gets 1
                                    // or 0 from its full group total.
                                    if (selectedAttributes.get(other) != null) {
                                        if (selectedAttributes.get(other).getAttributeId() == temp2.get(i).getAttributeId()) {
                                            ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr1 = temp2.get(i);
                                            atr1.setSelectStaus(2);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        } else {
                                            ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr2 = temp2.get(i);
                                            int inventory = 0;
                                            for (int j = 0; j < tempSkus.get(i).size(); j++) {
                                                inventory += tempSkus.get(i).get(j).getInventory();
                                            }


                                            if (inventory > 0) {
                                                atr2.setSelectStaus(1);
                                                temp2.set(i, atr2);
                                                selectedAttributeLists.put(other, temp2);
                                            } else {
                                                atr2.setSelectStaus(0);
                                                temp2.set(i, atr2);
                                                selectedAttributeLists.put(other, temp2);
                                            }
                                        }
                                    } else {
                                        ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr1 = temp2.get(i);
                                        int inventory = 0;
                                        // Same unfiltered total as in the other branch, so status
                                        // 0 here means no SKU with this attribute has stock at
                                        // all.
                                        for (int j = 0; j < tempSkus.get(i).size(); j++) {
                                            inventory += tempSkus.get(i).get(j).getInventory();
                                        }


                                        if (inventory > 0) {
                                            atr1.setSelectStaus(1);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        } else {
                                            atr1.setSelectStaus(0);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        }
                                    }

                                }
                            }
                        }


                    } else if (temp.get(position1).getSelectStaus() == 1) {

                        // Selecting a tag makes it the only status 2 in the row. The earlier pick
                        // drops to 1, and grey tags stay 0 so stock limits are not lost.
                        for (int i = 0; i < temp.size(); i++) {
                            ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity tmpEntity = temp.get(i);
                            if (i == position1) {
                                tmpEntity.setSelectStaus(2);
                                selectedAttributes.put(position, tmpEntity);
                            } else {
                                // A previous selection is demoted to 1 without re-checking its
                                // stock.
                                if (tmpEntity.getSelectStaus() != 0) {
                                    tmpEntity.setSelectStaus(1);
                                }
                            }
                            temp.set(i, tmpEntity);
                        }
                        // The same list object is stored again, so the redraw reads the new
                        // statuses because its size still matches.
                        selectedAttributeLists.put(position, temp);
                        // After a pick, the other row counts only SKUs that pair each of its tags
                        // with the picked attribute.
                        if (specifications.size() > 1) {
                            // Index of the other specification row
                            int other = 0;
                            if (position == 0) {
                                other = 1;
                            }

                            // Row 0 is recomputed when row 1 or a later row was clicked. Its tags
                            // are matched against attributeId1 and row 1's pick against
                            // attributeId2.
                            if (other == 0) {
                                List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> temp2 = new ArrayList<>();
                                // Defaults to an empty list, so an unbound other row is skipped
                                // here instead of throwing.
                                if (selectedAttributeLists != null) {
                                    if (selectedAttributeLists.containsKey(other)) {
                                        temp2 = selectedAttributeLists.get(other);
                                    }
                                } else {
                                    selectedAttributeLists = new HashMap<>();
                                }
                                List<List<ProductDetail.ProductSkuListEntity>> tempSkus = attributeSkuGroups.get(other);
                                for (int i = 0; i < temp2.size(); i++) {

                                    // The other row's own pick is left selected by id. Only its
                                    // unpicked tags are filtered by the new pick.
                                    if (selectedAttributes.get(other) != null) {
                                        if (selectedAttributes.get(other).getAttributeId() == temp2.get(i).getAttributeId()) {
                                            ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr1 = temp2.get(i);
                                            atr1.setSelectStaus(2);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        } else {
                                            ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr2 = temp2.get(i);
                                            int inventory = 0;
                                            for (int j = 0; j < tempSkus.get(i).size(); j++) {
                                                // The pair filter always reads row 1's pick from
                                                // selectedAttributes, which is the tag just selected
                                                // when row 1 was clicked.
                                                if (tempSkus.get(i).get(j).getAttributeId1() == temp2.get(i).getAttributeId() && tempSkus.get(i).get(j).getAttributeId2() == selectedAttributes.get(1).getAttributeId()) {
                                                    inventory += tempSkus.get(i).get(j).getInventory();
                                                }
                                            }
                                            if (inventory > 0) {
                                                atr2.setSelectStaus(1);
                                                temp2.set(i, atr2);
                                                selectedAttributeLists.put(other, temp2);
                                            } else {
                                                atr2.setSelectStaus(0);
                                                temp2.set(i, atr2);
                                                selectedAttributeLists.put(other, temp2);
                                            }
                                        }
                                    } else {
                                        ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr1 = temp2.get(i);
                                        int inventory = 0;
                                        for (int j = 0; j < tempSkus.get(i).size(); j++) {
                                            // Example: row 1 picks S (id 20). Red counts SKU
                                            // (10,20) with inventory 3 and gets status 1; blue
                                            // counts (11,20) with inventory 2 and also gets status
                                            // 1.
                                            if (tempSkus.get(i).get(j).getAttributeId1() == atr1.getAttributeId() && tempSkus.get(i).get(j).getAttributeId2() == selectedAttributes.get(1).getAttributeId()) {
                                                inventory += tempSkus.get(i).get(j).getInventory();
                                            }
                                        }
                                        if (inventory > 0) {
                                            atr1.setSelectStaus(1);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        } else {
                                            atr1.setSelectStaus(0);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        }
                                    }

                                }
                            }
                            // Row 1 is recomputed after a pick in row 0. Its tags are matched
                            // against attributeId2 and row 0's pick against attributeId1.
                            if (other == 1) {
                                List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity> temp2 = new ArrayList<>();
                                if (selectedAttributeLists != null) {
                                    if (selectedAttributeLists.containsKey(other)) {
                                        temp2 = selectedAttributeLists.get(other);
                                    }
                                } else {
                                    selectedAttributeLists = new HashMap<>();
                                }
                                List<List<ProductDetail.ProductSkuListEntity>> tempSkus = attributeSkuGroups.get(other);
                                for (int i = 0; i < temp2.size(); i++) {

                                    // An earlier pick in row 1 is kept at status 2 when it matches
                                    // by id, even if it no longer pairs with the new row 0 choice.
                                    if (selectedAttributes.get(other) != null) {
                                        if (selectedAttributes.get(other).getAttributeId() == temp2.get(i).getAttributeId()) {
                                            ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr1 = temp2.get(i);
                                            atr1.setSelectStaus(2);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        } else {
                                            ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr2 = temp2.get(i);
                                            int inventory = 0;
                                            for (int j = 0; j < tempSkus.get(i).size(); j++) {
                                                // Only SKUs pairing this size with row 0's pick
                                                // count. Example: with red (10) picked, M (21) sums
                                                // only (10,21), whose inventory is 0, so M turns
                                                // grey.
                                                if (tempSkus.get(i).get(j).getAttributeId2() == temp2.get(i).getAttributeId() && tempSkus.get(i).get(j).getAttributeId1() == selectedAttributes.get(0).getAttributeId()) {
                                                    inventory += tempSkus.get(i).get(j).getInventory();
                                                }
                                            }
                                            if (inventory > 0) {
                                                atr2.setSelectStaus(1);
                                                temp2.set(i, atr2);
                                                selectedAttributeLists.put(other, temp2);
                                            } else {
                                                atr2.setSelectStaus(0);
                                                temp2.set(i, atr2);
                                                selectedAttributeLists.put(other, temp2);
                                            }
                                        }
                                    } else {
                                        ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity atr1 = temp2.get(i);
                                        int inventory = 0;
                                        for (int j = 0; j < tempSkus.get(i).size(); j++) {
                                            // Same pair rule as above for a row 1 with nothing
                                            // picked. S (20) with red (10) finds (10,20), with
                                            // inventory 3, and stays selectable.
                                            if (tempSkus.get(i).get(j).getAttributeId2() == atr1.getAttributeId() && tempSkus.get(i).get(j).getAttributeId1() == selectedAttributes.get(0).getAttributeId()) {
                                                inventory += tempSkus.get(i).get(j).getInventory();
                                            }
                                        }
                                        if (inventory > 0) {
                                            atr1.setSelectStaus(1);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        } else {
                                            atr1.setSelectStaus(0);
                                            temp2.set(i, atr1);
                                            selectedAttributeLists.put(other, temp2);
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // Called after every click, including a click on a grey tag, where neither
                    // branch runs and the maps are unchanged.
                    listener.onSelectionChanged(selectedAttributeLists, selectedAttributes);
                    // The result goes back to TagFlowLayout unchanged for every click, whatever
                    // branch ran.
                    return false;
                }
            });
        }
    }

    /**
     * Inflates the row layout against the parent for its layout params, without attaching it;
     * RecyclerView adds the view itself.
     */
    @Override
    public SpecificationRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.adapter_specification_item_layout, parent, false);
        return new ViewHolder(view);

    }

    /**
     * Holds the row's title and tag container, looked up once per created view and reused on each
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TagFlowLayout attributeFlowLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both ids must exist in the row layout, or the first bind fails on a null view.
            nameView = itemView.findViewById(R.id.tvSpecificationName);
            attributeFlowLayout = itemView.findViewById(R.id.flowAttribute);

        }
    }

    /**
     * Replaces the status map used by both getView and the click handler. Lists whose size matches
     * a row's attributes are drawn as stored, shorter lists are rebuilt from inventory, and null
     * is replaced with an empty map on the next draw or click.
     */
    public void setSelectedAttributeLists(Map<Integer, List<ProductDetail.ProductSpecificationListEntity.ProductSpecificationAttributeListEntity>> list) {
        this.selectedAttributeLists = list;
    }

}
