/*
 * Attaches the collect screen's bound fields to views from its layout and sets a debounced click
 * on the back view that calls back(). Each findRequiredViewAsType looks up an id and casts it to
 * the field's type, and the description string names the field in the error if the view is missing
 * or of another type. unbind undoes this by nulling every field, detaching the back listener and
 * dropping target.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.ui.customView.refresh.PullToRefreshMenuView;

/**
 * viewbinding
 */

public class NewMyCollectActivity_ViewBinding<T extends NewMyCollectActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the back view so unbind can remove its listener.
     */
    private View view2131296983;

    @UiThread
    public NewMyCollectActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.rl_all = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
        target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
        target.iv_all = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'iv_all'", ImageView.class);
        target.rl_runing = Utils.findRequiredViewAsType(source, R.id.rl_runing, "field 'rl_runing'", RelativeLayout.class);
        target.tv_runing = Utils.findRequiredViewAsType(source, R.id.tv_runing, "field 'tv_runing'", TextView.class);
        target.iv_runing = Utils.findRequiredViewAsType(source, R.id.iv_runing, "field 'iv_runing'", ImageView.class);
        target.rl_rest = Utils.findRequiredViewAsType(source, R.id.rl_rest, "field 'rl_rest'", RelativeLayout.class);
        target.tv_rest = Utils.findRequiredViewAsType(source, R.id.tv_rest, "field 'tv_rest'", TextView.class);
        target.iv_rest = Utils.findRequiredViewAsType(source, R.id.iv_rest, "field 'iv_rest'", ImageView.class);
        target.rl_rose = Utils.findRequiredViewAsType(source, R.id.rl_rose, "field 'rl_rose'", RelativeLayout.class);
        target.tv_rose = Utils.findRequiredViewAsType(source, R.id.tv_rose, "field 'tv_rose'", TextView.class);
        target.iv_rose = Utils.findRequiredViewAsType(source, R.id.iv_rose, "field 'iv_rose'", ImageView.class);
        target.refreshlistview = Utils.findRequiredViewAsType(source, R.id.refreshlistview, "field 'refreshlistview'", PullToRefreshMenuView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        view2131296983 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so back() runs once per burst of
        // taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rl_all = null;
        target.tv_all = null;
        target.iv_all = null;
        target.rl_runing = null;
        target.tv_runing = null;
        target.iv_runing = null;
        target.rl_rest = null;
        target.tv_rest = null;
        target.iv_rest = null;
        target.rl_rose = null;
        target.tv_rose = null;
        target.iv_rose = null;
        target.refreshlistview = null;
        // The back listener is detached first so the view no longer refers to the activity, then
        // target is cleared, which marks the bindings as cleared.
        view2131296983.setOnClickListener(null);
        view2131296983 = null;
        this.target = null;
    }
}
