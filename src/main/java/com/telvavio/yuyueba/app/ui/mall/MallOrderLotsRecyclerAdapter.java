/*
 * Drives an order-confirmation list in which row 0 shows the delivery address and each later row
 * shows one shop's products, a note field, optional coupon, deduction and fee lines, and a
 * computed subtotal. The owner fills per-shop maps keyed by shop id in one of two ways: the plain
 * setters store a map without refreshing, and the update methods replace maps and call
 * notifyDataSetChanged. onBindViewHolder reads those maps to choose which lines are visible and to
 * derive each subtotal. Taps and note edits flow back through ActionListener with the shop id.
 * setShops must run before the list asks for its item count.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.GoodAddress;
import com.telvavio.yuyueba.app.model.ProductCanUseQuan;
import com.telvavio.yuyueba.app.model.ShopCarBusinessBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallOrderLotsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Callbacks to the host; each per-shop method receives the shop id of the tapped row, and
     * saveNotes receives the adapter's whole notes map after each edit made while the field has
     * focus.
     */
    public interface ActionListener {
        void saveNotes(Map<Integer, String> map);

        void selectCoupon(int shopId);

        void selectNewUserQuan(int shopId);

        void selectAddress();

        void selectFreight(int shopId);
    }

    public Context context;
    public LayoutInflater inflater;
    /**
     * One entry per shop row; row position p maps to shops.get(p - 1) because row 0 is the
     * address.
     */
    public List<ShopCarBusinessBean> shops;
    public GoodAddress address;
    /**
     * Replaced with a new adapter on every shop bind, so it refers to the product list of the most
     * recently bound shop.
     */
    public MallOrderLotsChildRecyclerViewAdapter childAdapter;
    public ActionListener listener;
    /**
     * Trimmed note text per shop id, written by the note watcher and read back when a row is
     * rebound, so typed text survives view recycling.
     */
    public Map<Integer, String> notes = new HashMap<>();
    /**
     * Coupons per shop id; a coupon with isSelected() true and a couponId other than -1 decides
     * the coupon label.
     */
    public Map<Integer, List<ProductCanUseQuan>> productQuans = new HashMap<>();
    public Map<Integer, Boolean> couponVisible = new HashMap<>();
    /**
     * Per-shop amounts subtracted from the subtotal only when the matching visibility flag is true
     * and the amount is above zero.
     */
    public Map<Integer, Float> couponReductions = new HashMap<>();
    public Map<Integer, Boolean> newUserQuanVisible = new HashMap<>();
    public Map<Integer, Float> newUserQuanReductions = new HashMap<>();
    /**
     * Controls productQuanLayout, whose amount from freightFees is subtracted from the subtotal,
     * not added.
     */
    public Map<Integer, Boolean> freightVisible = new HashMap<>();
    public Map<Integer, Float> freightFees = new HashMap<>();
    /**
     * Starting amount of each shop's subtotal before deductions and fees; it needs an entry for
     * every shop id because bind unboxes it to a float.
     */
    public Map<Integer, Float> shopTotals = new HashMap<>();
    /**
     * Amounts added to the subtotal and shown in freightLayout; a shop with no entry has that line
     * hidden.
     */
    public Map<Integer, Float> extraFees = new HashMap<>();

    public MallOrderLotsRecyclerAdapter(Context context, ActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole map rather than merging, then rebinds every row so all subtotals are
     * recomputed.
     */
    public void updateExtraFees(Map<Integer, Float> extraFees) {
        this.extraFees = extraFees;
        notifyDataSetChanged();
    }

    /**
     * Only row 0 shows the address, so only that row is rebound.
     */
    public void updateAddress(GoodAddress address) {
        this.address = address;
        notifyItemChanged(0);
    }

    @Override
    public int getItemCount() {
        // The extra row is the address header.
        return shops.size() + 1;
    }

    // Row 0 is the address header, every further row is one shop
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 1;
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.layout_mall_order_good_address_view, parent, false);
                return new AddressViewHolder(view);
            }
            case 2: {
                View view = inflater.inflate(R.layout.layout_mall_order_product_order_view, parent, false);
                return new ShopViewHolder(view);
            }
        }
        // Not reached in practice, since getItemViewType only yields 1 or 2.
        return null;
    }

    /**
     * Same replace-and-rebind pattern; the visibility map needs an entry for every shop id because
     * bind unboxes it to a boolean.
     */
    public void updateNewUserQuan(Map<Integer, Boolean> newUserVisible, Map<Integer, Float> newUserReductions) {
        this.newUserQuanVisible = newUserVisible;
        this.newUserQuanReductions = newUserReductions;
        notifyDataSetChanged();
    }

    /**
     * All three maps are swapped together so labels, visibility and reductions stay consistent for
     * each shop id.
     */
    public void updateCoupons(Map<Integer, List<ProductCanUseQuan>> coupons, Map<Integer, Boolean> visible, Map<Integer, Float> reductions) {
        this.productQuans = coupons;
        this.couponVisible = visible;
        this.couponReductions = reductions;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Address row: shows either the placeholder text or the name, phone and joined address
        // parts, and in both cases forwards taps to selectAddress.
        if (holder instanceof AddressViewHolder) {
            if (address != null) {
                ((AddressViewHolder) holder).emptyAddressText.setVisibility(View.GONE);
                ((AddressViewHolder) holder).addressInfoLayout.setVisibility(View.VISIBLE);
                ((AddressViewHolder) holder).nameAndPhoneText.setText(address.getConsigneeName() + "  " + address.getConsigneePhoneNumber());
                ((AddressViewHolder) holder).addressText.setText(address.getAddressProvince() + address.getAddressCity() + address.getAddressCounty() + address.getAddressDetail());
            } else {
                ((AddressViewHolder) holder).emptyAddressText.setVisibility(View.VISIBLE);
                ((AddressViewHolder) holder).addressInfoLayout.setVisibility(View.GONE);
            }
            ((AddressViewHolder) holder).addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MallOrderLotsRecyclerAdapter.this.listener.selectAddress();
                }
            });
        } else if (holder instanceof ShopViewHolder) {
            ((ShopViewHolder) holder).shopNameText.setText(shops.get(position - 1).getShopName());
            // Detaches the watcher left by this holder's previous binding before setText, so
            // loading this shop's note cannot fire the old watcher and store the text under the
            // previously bound shop's id.
            if (((ShopViewHolder) holder).noteWatcher != null) {
                ((ShopViewHolder) holder).noteEdit.removeTextChangedListener(((ShopViewHolder) holder).noteWatcher);
            }
            // A missing key clears the field, so a recycled view does not keep showing another
            // shop's note.
            if (notes.containsKey(shops.get(position - 1).getShopId())) {
                ((ShopViewHolder) holder).noteEdit.setText(notes.get(shops.get(position - 1).getShopId()));
            } else {
                ((ShopViewHolder) holder).noteEdit.setText("");
            }
            // Each bind builds a fresh child adapter over this shop's cart items; the layout
            // manager was already set once in the ShopViewHolder constructor.
            childAdapter = new MallOrderLotsChildRecyclerViewAdapter(context, shops.get(position - 1).getShoppingCartList());
            ((ShopViewHolder) holder).productList.setAdapter(childAdapter);
            // Subtotal example: total 100, coupon reduction 10, freightFees deduction 5, new-user
            // reduction 3 and extra fee 8 give 100 - 10 - 5 - 3 + 8 = 90, shown as 90.00.
            float total = shopTotals.get(shops.get(position - 1).getShopId());
            // Coupon line: a positive reduction lowers the total and shows the selected coupon's
            // label in one color; zero or less shows the no-coupon text in another color with a
            // blank amount.
            if (couponVisible.get(shops.get(position - 1).getShopId())) {
                ((ShopViewHolder) holder).couponLayout.setVisibility(View.VISIBLE);
                float reduction = couponReductions.get(shops.get(position - 1).getShopId());
                if (reduction > 0) {
                    total = total - reduction;
                    List<ProductCanUseQuan> quans = productQuans.get(shops.get(position - 1).getShopId());
                    // Scans every coupon; types 1, 2 and 4 pick different label formats built from
                    // the meet amount with either the reduction amount or the discount, and any
                    // other type leaves couponText as it was.
                    for (int i = 0; i < quans.size(); i++) {
                        if (quans.get(i).isSelected()) {
                            ProductCanUseQuan selectedQuan = quans.get(i);
                            if (selectedQuan.getCouponId() != -1) {
                                if (selectedQuan.getCouponType() == 1) {
                                    ((ShopViewHolder) holder).couponText.setText("满" + String.valueOf(selectedQuan.getCouponMeetAmount()) + "减" + String.valueOf(selectedQuan.getCouponReductionAmount()) + "元");
                                } else if (selectedQuan.getCouponType() == 2) {
                                    ((ShopViewHolder) holder).couponText.setText("满" + String.valueOf(selectedQuan.getCouponMeetAmount()) + "打" + String.valueOf(selectedQuan.getCouponDiscount()) + "折");
                                } else if (selectedQuan.getCouponType() == 4) {
                                    ((ShopViewHolder) holder).couponText.setText("打" + String.valueOf(selectedQuan.getCouponDiscount()) + "折");
                                }
                            }
                        }
                    }
                    ((ShopViewHolder) holder).couponText.setTextColor(Color.parseColor("#ff4f54"));
                    ((ShopViewHolder) holder).couponDiscountText.setText("- ¥" + formatMoney(reduction));
                } else {
                    ((ShopViewHolder) holder).couponText.setText("不使用优惠");
                    ((ShopViewHolder) holder).couponText.setTextColor(Color.parseColor("#333333"));
                    ((ShopViewHolder) holder).couponDiscountText.setText("");
                }
                ((ShopViewHolder) holder).couponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallOrderLotsRecyclerAdapter.this.listener.selectCoupon(shops.get(position - 1).getShopId());
                    }
                });
            } else {
                ((ShopViewHolder) holder).couponLayout.setVisibility(View.GONE);
            }
            // Deduction line in productQuanLayout: an amount above zero is subtracted and shown
            // with a minus sign, while zero or less leaves the amount blank but the line visible
            // and tappable.
            if (freightVisible.get(shops.get(position - 1).getShopId())) {
                ((ShopViewHolder) holder).productQuanLayout.setVisibility(View.VISIBLE);
                float freight = freightFees.get(shops.get(position - 1).getShopId());
                if (freight > 0) {
                    total = total - freight;
                    ((ShopViewHolder) holder).productQuanDiscountText.setText("- ¥" + formatMoney(freight));
                } else {
                    ((ShopViewHolder) holder).productQuanDiscountText.setText("");
                }
                ((ShopViewHolder) holder).productQuanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallOrderLotsRecyclerAdapter.this.listener.selectFreight(shops.get(position - 1).getShopId());
                    }
                });
            } else {
                ((ShopViewHolder) holder).productQuanLayout.setVisibility(View.GONE);
            }
            // The new-user line follows the same rules, with taps going to selectNewUserQuan.
            if (newUserQuanVisible.get(shops.get(position - 1).getShopId())) {
                ((ShopViewHolder) holder).newUserQuanLayout.setVisibility(View.VISIBLE);
                float newUserReduction = newUserQuanReductions.get(shops.get(position - 1).getShopId());
                if (newUserReduction > 0) {
                    total = total - newUserReduction;
                    ((ShopViewHolder) holder).newUserQuanDiscountText.setText("- ¥" + formatMoney(newUserReduction));
                } else {
                    ((ShopViewHolder) holder).newUserQuanDiscountText.setText("");
                }
                ((ShopViewHolder) holder).newUserQuanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallOrderLotsRecyclerAdapter.this.listener.selectNewUserQuan(shops.get(position - 1).getShopId());
                    }
                });
            } else {
                ((ShopViewHolder) holder).newUserQuanLayout.setVisibility(View.GONE);
            }
            // The null check on the boxed value decides visibility: a missing entry hides the fee
            // line, while zero or a negative amount shows it as 0.00 and adds nothing.
            if (extraFees.get(shops.get(position - 1).getShopId()) != null) {
                ((ShopViewHolder) holder).freightLayout.setVisibility(View.VISIBLE);
                float pQAmount = extraFees.get(shops.get(position - 1).getShopId());
                if (pQAmount > 0) {
                    total = total + pQAmount;
                    ((ShopViewHolder) holder).freightText.setText("+ ¥" + formatMoney(pQAmount));
                } else {
                    ((ShopViewHolder) holder).freightText.setText("+ ¥0.00");
                }
            } else {
                ((ShopViewHolder) holder).freightLayout.setVisibility(View.GONE);
            }
            ((ShopViewHolder) holder).subtotalText.setText("小计:￥" + formatMoney(total));
            // Built anew on each bind and stored on the holder below, so the next bind of this
            // holder can detach it.
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The focus check skips text changes that do not come from the user editing
                    // the field.
                    if (((ShopViewHolder) holder).noteEdit.hasFocus()) {
                        // Each change overwrites this shop's note with the trimmed text and hands
                        // the whole map to saveNotes, so the host receives the latest note of
                        // every shop.
                        notes.put(shops.get(position - 1).getShopId(), ((ShopViewHolder) holder).noteEdit.getText().toString().trim());
                        listener.saveNotes(MallOrderLotsRecyclerAdapter.this.notes);
                    }
                }
            };
            // The watcher is only attached while the note field has focus
            ((ShopViewHolder) holder).noteEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ((ShopViewHolder) holder).noteEdit.addTextChangedListener(watcher);
                    } else {
                        ((ShopViewHolder) holder).noteEdit.removeTextChangedListener(watcher);
                    }
                }
            });
            ((ShopViewHolder) holder).noteWatcher = watcher;
            // If the field already has focus when rebound, the focus listener will not fire again,
            // so the watcher is attached here directly.
            if (((ShopViewHolder) holder).noteEdit.hasFocus()) {
                ((ShopViewHolder) holder).noteEdit.addTextChangedListener(watcher);
            }
        }
    }

    /**
     * Formats with two decimals, at least one integer digit, no grouping and HALF_UP rounding:
     * 0.125f gives 0.13, 0f gives 0.00, 1234.5f gives 1234.50.
     */
    public static String formatMoney(float money) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(money);
    }

    /**
     * Unlike updateAddress, this and the setters below only store the reference; the caller must
     * set them before the list first binds or trigger a refresh afterwards.
     */
    public void setAddress(GoodAddress address) {
        this.address = address;
    }

    public void setShops(List<ShopCarBusinessBean> shops) {
        this.shops = shops;
    }

    public void setShopTotals(Map<Integer, Float> shopTotals) {
        this.shopTotals = shopTotals;
    }

    public void setFreightFees(Map<Integer, Float> freightFees) {
        this.freightFees = freightFees;
    }

    public void setNotes(Map<Integer, String> notes) {
        this.notes = notes;
    }

    public void setNewUserQuanReductions(Map<Integer, Float> newUserQuanReductions) {
        this.newUserQuanReductions = newUserQuanReductions;
    }

    public void setExtraFees(Map<Integer, Float> extraFees) {
        this.extraFees = extraFees;
    }

    public void setCouponVisible(Map<Integer, Boolean> couponVisible) {
        this.couponVisible = couponVisible;
    }

    public void setFreightVisible(Map<Integer, Boolean> freightVisible) {
        this.freightVisible = freightVisible;
    }

    public void setNewUserQuanVisible(Map<Integer, Boolean> newUserQuanVisible) {
        this.newUserQuanVisible = newUserQuanVisible;
    }

    public void setCouponReductions(Map<Integer, Float> couponReductions) {
        this.couponReductions = couponReductions;
    }

    public void setProductQuans(Map<Integer, List<ProductCanUseQuan>> productQuans) {
        this.productQuans = productQuans;
    }

    /**
     * Views of the address header; addressLayout is the tap target for choosing an address.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout addressLayout;
        public TextView emptyAddressText;
        public LinearLayout addressInfoLayout;
        public TextView nameAndPhoneText;
        public TextView addressText;

        public AddressViewHolder(View view) {
            super(view);
            addressLayout = view.findViewById(R.id.rlAddressLayout);
            emptyAddressText = view.findViewById(R.id.tvEmptyAddress);
            addressInfoLayout = view.findViewById(R.id.llAddressInfoLayout);
            nameAndPhoneText = view.findViewById(R.id.tvNameAndPhone);
            addressText = view.findViewById(R.id.tvAddress);
        }
    }

    /**
     * Views of one shop row; noteWatcher holds the watcher from the last bind so it can be removed
     * on rebind.
     */
    public class ShopViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView shopNameText;
        public RecyclerView productList;
        public EditText noteEdit;
        public RelativeLayout couponLayout;
        public TextView couponText;
        public RelativeLayout productQuanLayout;
        public TextView productQuanDiscountText;
        public TextView couponDiscountText;
        public RelativeLayout newUserQuanLayout;
        public TextView newUserQuanDiscountText;
        public RelativeLayout freightLayout;
        public TextView freightText;
        public TextView subtotalText;
        public TextWatcher noteWatcher;

        public ShopViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.llItemLayout);
            shopNameText = view.findViewById(R.id.tvShopName);
            productList = view.findViewById(R.id.productRecyclerView);
            noteEdit = view.findViewById(R.id.etNote);
            couponLayout = view.findViewById(R.id.rlZheKou);
            couponText = view.findViewById(R.id.tvShopQuan);
            subtotalText = view.findViewById(R.id.tvXiaoJi);
            couponDiscountText = view.findViewById(R.id.tvShopQuanLessMoney);
            productQuanLayout = view.findViewById(R.id.rlProductQuanLayout);
            productQuanDiscountText = view.findViewById(R.id.tvProductQuanLessMoney);
            newUserQuanLayout = view.findViewById(R.id.rlNewUserQuanLayout);
            newUserQuanDiscountText = view.findViewById(R.id.tvNewUserQuanLessMoney);
            freightLayout = view.findViewById(R.id.rlFreightLayout);
            freightText = view.findViewById(R.id.tvFreightMoney);
            // As an inner class it uses the adapter's context; the nested product list gets its
            // vertical layout manager once per holder, and bind only swaps the adapter.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            productList.setLayoutManager(layoutManager);
        }

    }
}
