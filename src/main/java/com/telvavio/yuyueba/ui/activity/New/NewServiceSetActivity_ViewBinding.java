/*
 * Connects NewServiceSetActivity's iv_set and list_order fields and the ll_back click to views
 * found in the source view, and undoes those links in unbind.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.MyListView;

public class NewServiceSetActivity_ViewBinding<T extends NewServiceSetActivity> implements Unbinder
{
    /**
     * Set to null by unbind, so a second unbind throws IllegalStateException.
     */
    protected T target;

    private View llBackView;

    @UiThread
    public NewServiceSetActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        target.iv_set = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'iv_set'", ImageView.class);
        target.list_order = Utils.findRequiredViewAsType(source, R.id.list_order, "field 'list_order'", MyListView.class);

        llBackView = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        // The debouncing listener filters rapid repeated taps before it calls back(), which
        // finishes the activity.
        llBackView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_set = null;
        target.list_order = null;

        // Clears the listener so the back view no longer holds a reference to the activity.
        llBackView.setOnClickListener(null);
        llBackView = null;

        this.target = null;
    }
}
