/*
 * Connects MyBusinessOrderDetailActivity's @BindView fields to views in the inflated layout.
 * ButterKnife.bind(activity) instantiates this class, which looks up each id under the given root
 * view and assigns the result to the matching public field, checking its type. unbind later sets
 * every one of those fields back to null and forgets the target.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class MyBusinessOrderDetailActivity_ViewBinding<T extends MyBusinessOrderDetailActivity> implements Unbinder {

    /**
     * Holds the bound activity until unbind. Afterwards it is null, which marks the bindings as
     * cleared.
     */
    public T target;

    /**
     * Each lookup is required: a missing id, or a view of the wrong class, throws
     * IllegalStateException using the field description string. statusBarView is declared as a
     * plain View, so it needs no cast.
     */
    @UiThread
    public MyBusinessOrderDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.ivTopStatus = Utils.findRequiredViewAsType(source, R.id.ivTopStatus, "field 'ivTopStatus'", ImageView.class);
        target.tvTopStatus = Utils.findRequiredViewAsType(source, R.id.tvTopStatus, "field 'tvTopStatus'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tvRealName, "field 'tvRealName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPrice1 = Utils.findRequiredViewAsType(source, R.id.tvPrice1, "field 'tvPrice1'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tvPrice2, "field 'tvPrice2'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
        target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
        target.tvZongE = Utils.findRequiredViewAsType(source, R.id.tvZongE, "field 'tvZongE'", TextView.class);
        target.tvYouHuiJinE = Utils.findRequiredViewAsType(source, R.id.tvYouHuiJinE, "field 'tvYouHuiJinE'", TextView.class);
        target.tvShiFuKuan = Utils.findRequiredViewAsType(source, R.id.tvShiFuKuan, "field 'tvShiFuKuan'", TextView.class);
        target.llBottomLayout = Utils.findRequiredViewAsType(source, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
        target.btnShanChu = Utils.findRequiredViewAsType(source, R.id.btnShanChu, "field 'btnShanChu'", Button.class);
        target.rlTuiKuanTipLayout = Utils.findRequiredViewAsType(source, R.id.rlTuiKuanTipLayout, "field 'rlTuiKuanTipLayout'", RelativeLayout.class);
        target.tvTuiKuanJinE = Utils.findRequiredViewAsType(source, R.id.tvTuiKuanJinE, "field 'tvTuiKuanJinE'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field drops the activity's references to its views, so they are not kept
        // reachable through the activity after unbinding.
        target.ivBack = null;
        target.statusBarView = null;
        target.ivTopStatus = null;
        target.tvTopStatus = null;
        target.tvTime = null;
        target.tvRealName = null;
        target.tvPhoneNumber = null;
        target.tvNote = null;
        target.tvUserName = null;
        target.ivImage = null;
        target.tvTitle = null;
        target.tvPrice1 = null;
        target.tvPrice2 = null;
        target.tvCount = null;
        target.tvOrderNumber = null;
        target.tvOrderTime = null;
        target.tvPayWay = null;
        target.tvPayTime = null;
        target.tvZongE = null;
        target.tvYouHuiJinE = null;
        target.tvShiFuKuan = null;
        target.llBottomLayout = null;
        target.btnShanChu = null;
        target.rlTuiKuanTipLayout = null;
        target.tvTuiKuanJinE = null;

        this.target = null;
    }
}
