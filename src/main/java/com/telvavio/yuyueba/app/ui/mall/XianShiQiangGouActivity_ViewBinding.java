/*
 * Connects XianShiQiangGouActivity's view fields to views found by id in a source View, and clears
 * them again. The constructor assigns seven fields through ButterKnife's Utils, which fails with
 * the quoted field description if a view is missing or has the wrong type. unbind sets the same
 * seven fields to null and drops the target, so it can run only once; a second call throws
 * IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class XianShiQiangGouActivity_ViewBinding<T extends XianShiQiangGouActivity> implements Unbinder {

    /**
     * Non-null between construction and unbind; unbind uses null to detect a repeated call.
     */
    public T target;

    @UiThread
    public XianShiQiangGouActivity_ViewBinding(T target, View source) {
        this.target = target;

        // statusBarView is a plain View, so findRequiredView is used without a type check.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivBackCopy = Utils.findRequiredViewAsType(source, R.id.ivBackCopy, "field 'ivBackCopy'", ImageView.class);
        target.rlTitleLayoutCopy = Utils.findRequiredViewAsType(source, R.id.rlTitleLayoutCopy, "field 'rlTitleLayoutCopy'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusBarView = null;
        target.ivBack = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.ivBackCopy = null;
        target.rlTitleLayoutCopy = null;
        target.scrollView = null;

        this.target = null;
    }
}
