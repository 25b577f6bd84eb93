/*
 * Connects the views of the business-application chooser to the public fields of an
 * ApplyBusinessActivity and detaches them again. The constructor resolves every id against source
 * and assigns the result to the target, and ApplyBusinessActivity.onCreate relies on this before
 * it sizes the status bar and adds listeners. unbind nulls the same fields and then the target.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;

public class ApplyBusinessActivity_ViewBinding<T extends ApplyBusinessActivity> implements Unbinder {

    public T target;

    @UiThread
    public ApplyBusinessActivity_ViewBinding(T target, View source) {
        this.target = target;

        // statusBarView and viewTitleBgLayout are used only as plain View, so they are looked up
        // without a type check. The others are cast to their declared class, and the lookup fails
        // if the layout's view has a different class.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.ivTopBgLayout = Utils.findRequiredViewAsType(source, R.id.ivTopBgLayout, "field 'ivTopBgLayout'", ImageView.class);
        // Must resolve to a CustomScrollView, since the activity calls setScrollViewListener on
        // it.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
        target.viewTitleBgLayout = Utils.findRequiredView(source, R.id.viewTitleBgLayout, "field 'viewTitleBgLayout'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivBusinessIcon = Utils.findRequiredViewAsType(source, R.id.ivBusinessIcon, "field 'ivBusinessIcon'", ImageView.class);
        target.tvBusinessTitle = Utils.findRequiredViewAsType(source, R.id.tvBusinessTitle, "field 'tvBusinessTitle'", TextView.class);
        target.rlCompanyApply = Utils.findRequiredViewAsType(source, R.id.rlCompanyApply, "field 'rlCompanyApply'", RelativeLayout.class);
        target.ivPersonIcon = Utils.findRequiredViewAsType(source, R.id.ivPersonIcon, "field 'ivPersonIcon'", ImageView.class);
        target.tvPersonTitle = Utils.findRequiredViewAsType(source, R.id.tvPersonTitle, "field 'tvPersonTitle'", TextView.class);
        target.rlPersonApply = Utils.findRequiredViewAsType(source, R.id.rlPersonApply, "field 'rlPersonApply'", RelativeLayout.class);
        target.tvPublishTip = Utils.findRequiredViewAsType(source, R.id.tvPublishTip, "field 'tvPublishTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusBarView = null;
        target.ivTopBgLayout = null;
        target.scrollView = null;
        target.viewTitleBgLayout = null;
        target.ivBack = null;
        target.ivBusinessIcon = null;
        target.tvBusinessTitle = null;
        target.rlCompanyApply = null;
        target.ivPersonIcon = null;
        target.tvPersonTitle = null;
        target.rlPersonApply = null;
        target.tvPublishTip = null;

        this.target = null;
    }
}
