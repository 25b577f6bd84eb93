/*
 * Connects the four view fields of SelectClassificationActivity to the views with matching ids
 * under the given root view, and clears those fields again on unbind.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class SelectClassificationActivity_ViewBinding<T extends SelectClassificationActivity> implements Unbinder {
    /**
     * Set from construction until unbind; null marks the bindings as already cleared.
     */
    public T target;

    @UiThread
    public SelectClassificationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, and uses the
        // field description in the error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.lvLargeClassification = Utils.findRequiredViewAsType(source, R.id.lvLargeClassification, "field 'lvLargeClassification'", ListView.class);
        target.lvSmallClassification = Utils.findRequiredViewAsType(source, R.id.lvSmallClassification, "field 'lvSmallClassification'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBack = null;
        target.tvTitle = null;
        target.lvLargeClassification = null;
        target.lvSmallClassification = null;

        this.target = null;
    }
}
