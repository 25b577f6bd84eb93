/*
 * Connects the views of an inflated product-cart screen to the matching fields of a
 * ProductCarActivity, and later disconnects them. The constructor looks up each view by id in the
 * source view, checks its type, and assigns it to the target's field. unbind sets every one of
 * those fields back to null and then drops the target. The constructor has to run before unbind,
 * and unbind can succeed only once.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The type parameter lets subclasses of ProductCarActivity reuse the same binding.
 */
public class ProductCarActivity_ViewBinding<T extends ProductCarActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and its null state is how a repeated unbind is
     * detected.
     */
    public T target;

    /**
     * Must run on the UI thread, because it reads views from the source view tree.
     */
    @UiThread
    public ProductCarActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup requires the id to be present under source and the view to have the given
        // class. The quoted field name goes into the error message raised when either check fails.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tvManager, "field 'tvManager'", TextView.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.cbBuySelectAll = Utils.findRequiredViewAsType(source, R.id.cbBuySelectAll, "field 'cbBuySelectAll'", CheckBox.class);
        target.tvBuySelectAllText = Utils.findRequiredViewAsType(source, R.id.tvBuySelectAllText, "field 'tvBuySelectAllText'", TextView.class);
        target.tvBuyMoneyAllText = Utils.findRequiredViewAsType(source, R.id.tvBuyMoneyAllText, "field 'tvBuyMoneyAllText'", TextView.class);
        // The bindings are split into a buy bar with a select-all checkbox, totals and a confirm
        // button, and a manager bar with its own select-all and a delete button.
        target.tvBuyPoint = Utils.findRequiredViewAsType(source, R.id.tvBuyPoint, "field 'tvBuyPoint'", TextView.class);
        target.tvBuyMoney = Utils.findRequiredViewAsType(source, R.id.tvBuyMoney, "field 'tvBuyMoney'", TextView.class);
        target.btnConfirmOrder = Utils.findRequiredViewAsType(source, R.id.btnConfirmOrder, "field 'btnConfirmOrder'", Button.class);
        target.rlBuyBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlBuyBottomLayout, "field 'rlBuyBottomLayout'", RelativeLayout.class);
        target.cbManagerSelectAll = Utils.findRequiredViewAsType(source, R.id.cbManagerSelectAll, "field 'cbManagerSelectAll'", CheckBox.class);
        target.tvManagerSelectAllText = Utils.findRequiredViewAsType(source, R.id.tvManagerSelectAllText, "field 'tvManagerSelectAllText'", TextView.class);
        target.btnDeleteProduct = Utils.findRequiredViewAsType(source, R.id.btnDeleteProduct, "field 'btnDeleteProduct'", Button.class);
        target.rlManagerBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlManagerBottomLayout, "field 'rlManagerBottomLayout'", RelativeLayout.class);
        // The cart list and the content and empty layouts are bound last, after both bottom bars.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rlContentLayout, "field 'rlContentLayout'", RelativeLayout.class);
    }

    /**
     * Subclasses that override unbind are required to call this version, so these fields still get
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws instead of silently doing nothing, which surfaces a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field removes the activity's references to its views, so those views
        // are not kept alive through these fields after unbind.
        target.ivBack = null;
        target.tvManager = null;
        target.rlEmptyLayout = null;
        target.cbBuySelectAll = null;
        target.tvBuySelectAllText = null;
        target.tvBuyMoneyAllText = null;
        target.tvBuyPoint = null;
        target.tvBuyMoney = null;
        target.btnConfirmOrder = null;
        target.rlBuyBottomLayout = null;
        target.cbManagerSelectAll = null;
        target.tvManagerSelectAllText = null;
        target.btnDeleteProduct = null;
        target.rlManagerBottomLayout = null;
        target.recyclerView = null;
        target.rlContentLayout = null;

        // Cleared last, so the state check above fails on any later call.
        this.target = null;
    }
}
