/*
 * Binds YiYuanGouActivity's annotated view fields. The constructor looks up each id in source and
 * assigns the view to the matching field on target, and a missing view makes the lookup throw.
 * unbind sets every bound field back to null and drops target, so a second call throws.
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

public class YiYuanGouActivity_ViewBinding<T extends YiYuanGouActivity> implements Unbinder {
    public T target;

    @UiThread
    public YiYuanGouActivity_ViewBinding(T target, View source) {
        this.target = target;

        // statusBarView is looked up without a type check; the fields below are also checked
        // against their declared class.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.ivBackCopy = Utils.findRequiredViewAsType(source, R.id.ivBackCopy, "field 'ivBackCopy'", ImageView.class);
        target.rlTitleLayoutCopy = Utils.findRequiredViewAsType(source, R.id.rlTitleLayoutCopy, "field 'rlTitleLayoutCopy'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so calling it twice is rejected.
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
