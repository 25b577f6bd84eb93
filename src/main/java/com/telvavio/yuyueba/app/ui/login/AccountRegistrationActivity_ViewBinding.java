/*
 * Looks up the views of an AccountRegistrationActivity inside a source view and stores them in the
 * activity's fields. Clicks on the close, clear, next and iv_login_wechat views all go to the
 * activity's single onViewClicked method, which tells them apart by the clicked view. The
 * constructor does all the binding at once on the UI thread, and unbind undoes it. The four view*
 * fields keep the clickable views separately from the activity's fields, so unbind can still
 * detach their listeners after it has nulled the activity fields.
 */
package com.telvavio.yuyueba.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AccountRegistrationActivity_ViewBinding<T extends AccountRegistrationActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared at the end of unbind; a null value marks the bindings as
     * already released.
     */
    public T target;
    /**
     * References to the four views that got click listeners, held only so unbind can remove those
     * listeners again.
     */
    public View viewIvLoginClose;
    public View viewIvCancle;
    public View viewBtnNext;
    public View viewIvLoginWechat;

    @UiThread
    public AccountRegistrationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The quoted description only goes into the error Utils raises when the id is absent from
        // the source view; every lookup here is required, so one missing view fails the whole
        // binding.
        view = Utils.findRequiredView(source, R.id.iv_login_close, "field 'ivLoginClose' and method 'onViewClicked'");
        target.ivLoginClose = Utils.castView(view, R.id.iv_login_close, "field 'ivLoginClose'", ImageView.class);
        viewIvLoginClose = view;
        // DebouncingOnClickListener filters quick repeated taps before calling doClick, so a burst
        // of taps does not reach onViewClicked each time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // This field gets no listener, so its view is not kept in a separate view* field.
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_cancle, "field 'ivCancle' and method 'onViewClicked'");
        target.ivCancle = Utils.castView(view, R.id.iv_cancle, "field 'ivCancle'", ImageView.class);
        viewIvCancle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onViewClicked'");
        target.ivLoginWechat = Utils.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'", ImageView.class);
        viewIvLoginWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlBaseLayout = Utils.findRequiredViewAsType(source, R.id.rlBaseLayout, "field 'rlBaseLayout'", RelativeLayout.class);
        // statusBarView is bound as a plain View, so no cast is made.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.llTopLayout = Utils.findRequiredViewAsType(source, R.id.llTopLayout, "field 'llTopLayout'", LinearLayout.class);
        target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind ends here, because the first call nulled this.target as its last
        // step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivLoginClose = null;
        target.etPhoneNum = null;
        target.ivCancle = null;
        target.btnNext = null;
        target.ivLoginWechat = null;
        target.rlBaseLayout = null;
        target.statusBarView = null;
        target.llTopLayout = null;
        target.tvXieYi = null;

        // Clearing the listener matters because each anonymous listener holds target, and the view
        // would otherwise keep the activity reachable.
        viewIvLoginClose.setOnClickListener(null);
        viewIvLoginClose = null;
        viewIvCancle.setOnClickListener(null);
        viewIvCancle = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
        viewIvLoginWechat.setOnClickListener(null);
        viewIvLoginWechat = null;

        this.target = null;
    }
}
