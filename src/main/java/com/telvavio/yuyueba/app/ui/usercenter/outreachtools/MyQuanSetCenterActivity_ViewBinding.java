/*
 * Binds the activity's sixteen view fields. The constructor looks up each id in source and stores
 * the typed view in target, and unbind sets them back to null. target is kept between the two
 * calls so unbind knows what to clear. It is nulled at the end, so a second unbind throws
 * IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyQuanSetCenterActivity_ViewBinding<T extends MyQuanSetCenterActivity> implements Unbinder {
    /**
     * Activity whose fields were filled. It becomes null once unbind has run, which marks the
     * binding as cleared.
     */
    public T target;

    @UiThread
    public MyQuanSetCenterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // type. The quoted field name goes into that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivTightTip = Utils.findRequiredViewAsType(source, R.id.ivTightTip, "field 'ivTightTip'", ImageView.class);
        target.tvUseDays = Utils.findRequiredViewAsType(source, R.id.tvUseDays, "field 'tvUseDays'", TextView.class);
        target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvDays, "field 'tvDays'", TextView.class);
        target.ivRecharge = Utils.findRequiredViewAsType(source, R.id.ivRecharge, "field 'ivRecharge'", ImageView.class);
        target.ivEmptyQuanLayout = Utils.findRequiredViewAsType(source, R.id.ivEmptyQuanLayout, "field 'ivEmptyQuanLayout'", ImageView.class);
        target.ivDataIcon = Utils.findRequiredViewAsType(source, R.id.ivDataIcon, "field 'ivDataIcon'", ImageView.class);
        target.ivPeople = Utils.findRequiredViewAsType(source, R.id.ivPeople, "field 'ivPeople'", ImageView.class);
        target.tvShareCount = Utils.findRequiredViewAsType(source, R.id.tvShareCount, "field 'tvShareCount'", TextView.class);
        target.tvDianXuanCount = Utils.findRequiredViewAsType(source, R.id.tvDianXuanCount, "field 'tvDianXuanCount'", TextView.class);
        target.ivBaoGuangIcon = Utils.findRequiredViewAsType(source, R.id.ivBaoGuangIcon, "field 'ivBaoGuangIcon'", ImageView.class);
        target.tvBaoGuangTitle = Utils.findRequiredViewAsType(source, R.id.tvBaoGuangTitle, "field 'tvBaoGuangTitle'", TextView.class);
        target.ivTip = Utils.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
        target.tvBaoGuangCount = Utils.findRequiredViewAsType(source, R.id.tvBaoGuangCount, "field 'tvBaoGuangCount'", TextView.class);
        target.btnChangeQuan = Utils.findRequiredViewAsType(source, R.id.btnChangeQuan, "field 'btnChangeQuan'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Rejects a second unbind, since this.target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments the activity no longer refers to any of the views it was bound
        // to.
        target.ivBack = null;
        target.ivTightTip = null;
        target.tvUseDays = null;
        target.tvDays = null;
        target.ivRecharge = null;
        target.ivEmptyQuanLayout = null;
        target.ivDataIcon = null;
        target.ivPeople = null;
        target.tvShareCount = null;
        target.tvDianXuanCount = null;
        target.ivBaoGuangIcon = null;
        target.tvBaoGuangTitle = null;
        target.ivTip = null;
        target.tvBaoGuangCount = null;
        target.btnChangeQuan = null;
        target.recyclerView = null;

        this.target = null;
    }
}
