/*
 * Binds the activity's back icon, confirm text and list to their views by id when the activity
 * binds itself, and clears those fields on unbind. A missing view or a wrong view type fails at
 * bind time rather than on first use.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddYuYueServerToCategoryActivity_ViewBinding<T extends AddYuYueServerToCategoryActivity> implements Unbinder {

    public T target;

    @UiThread
    public AddYuYueServerToCategoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvSure = null;
        target.recyclerView = null;

        this.target = null;
    }
}
