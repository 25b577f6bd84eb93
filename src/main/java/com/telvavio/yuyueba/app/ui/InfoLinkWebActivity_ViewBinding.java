/*
 * Connects InfoLinkWebActivity's bound fields to the views of its layout and routes clicks on the
 * share, reload and back views to its onViewClicked. The constructor finds and casts each view and
 * attaches debounced listeners; unbind clears the fields and listeners and throws if called after
 * the bindings are already cleared.
 */
package com.telvavio.yuyueba.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * The type parameter lets the binder serve this activity or a subclass.
 */
public class InfoLinkWebActivity_ViewBinding<T extends InfoLinkWebActivity> implements Unbinder {

    public T target;

    /**
     * The clickable views are held only so unbind can remove their listeners.
     */
    public View shareView;

    public View reloadView;

    public View backView;

    /**
     * Lookups throw, naming the field, when an id is missing from the layout or its view has
     * another type.
     */
    @UiThread
    public InfoLinkWebActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Bind: views
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'mErrorView'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The share view is found once because it fills a field and also receives a listener.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        shareView = view;
        // The debounced listener ignores a click arriving before its re-enable has run, so a rapid
        // double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnReload, "field 'btnReload' and method 'onViewClicked'");
        target.btnReload = Utils.castView(view, R.id.btnReload, "field 'btnReload'", Button.class);
        reloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlTitleLayout = Utils.findRequiredViewAsType(source, R.id.rlTitleLayout, "field 'rlTitleLayout'", RelativeLayout.class);
        target.llBaseLayout = Utils.findRequiredViewAsType(source, R.id.llBaseLayout, "field 'llBaseLayout'", LinearLayout.class);
    }


    /**
     * Clears the views and listeners so they no longer point at the activity; this may run only
     * once.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clear: views
        target.mWebView = null;
        target.mProgressBar = null;
        target.mErrorView = null;
        target.mTvTitle = null;
        target.mIvShare = null;
        target.btnReload = null;
        target.ivBack = null;
        target.rlTitleLayout = null;
        target.llBaseLayout = null;

        // Each listener is removed before its view reference is dropped, so the view stops
        // reaching the target through its click callback.
        shareView.setOnClickListener(null);
        shareView = null;

        reloadView.setOnClickListener(null);
        reloadView = null;

        backView.setOnClickListener(null);
        backView = null;


        // Finally, clear the "target" field reference.
        this.target = null;
    }
}
