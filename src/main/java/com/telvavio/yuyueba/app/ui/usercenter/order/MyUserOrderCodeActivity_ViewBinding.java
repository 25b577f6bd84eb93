/*
 * Assigns the eight view fields of MyUserOrderCodeActivity from the layout by id and nulls them
 * again on unbind. findRequiredViewAsType fails when a view is absent or of another class, so the
 * layout must hold all eight ids with matching widget types.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyUserOrderCodeActivity_ViewBinding<T extends MyUserOrderCodeActivity> implements Unbinder {
    public T target;

    /**
     * target is kept so that unbind can later clear the fields of the same object.
     */
    @UiThread
    public MyUserOrderCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivCodeImg = Utils.findRequiredViewAsType(source, R.id.ivCodeImg, "field 'ivCodeImg'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tvPrice1, "field 'tvPrice1'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPrice2, "field 'tvPrice2'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.ivCodeImg = null;
        target.tvShopName = null;
        target.ivImage = null;
        target.tvTitle = null;
        target.tvPrice1 = null;
        target.tvPrice2 = null;
        target.tvCount = null;

        this.target = null;
    }
}
