/*
 * Connects BusinessCenterFragment's annotated fields to the inflated layout. The constructor looks
 * up each id in the source view, checks its type and assigns it to the matching field on the
 * target. unbind sets the same fields back to null and then drops the target, which also marks the
 * binding as cleared. The fragment calls the constructor through ButterKnife.bind in onCreateView
 * and calls unbind in onDestroyView, so the two must run once each, in that order.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class BusinessCenterFragment_ViewBinding<T extends BusinessCenterFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind relies on a null value here to detect that
     * it has already been called.
     */
    public T target;

    @UiThread
    public BusinessCenterFragment_ViewBinding(T target, View source) {
        this.target = target;

        // statusBarView is declared as a plain View, so it is looked up without a type check. The
        // other fields go through findRequiredViewAsType, which also verifies the view's class.
        // The quoted field name is used in the error message if an id is missing.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.ivShopImage = Utils.findRequiredViewAsType(source, R.id.ivShopImage, "field 'ivShopImage'", ImageView.class);
        target.btnShopCode = Utils.findRequiredViewAsType(source, R.id.btnShopCode, "field 'btnShopCode'", Button.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.tvCollectCount = Utils.findRequiredViewAsType(source, R.id.tvCollectCount, "field 'tvCollectCount'", TextView.class);
        target.llKeShiYong = Utils.findRequiredViewAsType(source, R.id.llKeShiYong, "field 'llKeShiYong'", LinearLayout.class);
        target.tvUnReadKsy = Utils.findRequiredViewAsType(source, R.id.tvUnReadKsy, "field 'tvUnReadKsy'", TextView.class);
        target.llYiWanCheng = Utils.findRequiredViewAsType(source, R.id.llYiWanCheng, "field 'llYiWanCheng'", LinearLayout.class);
        target.llTuiKuanDan = Utils.findRequiredViewAsType(source, R.id.llTuiKuanDan, "field 'llTuiKuanDan'", LinearLayout.class);
        target.llDingDanGuanLi = Utils.findRequiredViewAsType(source, R.id.llDingDanGuanLi, "field 'llDingDanGuanLi'", LinearLayout.class);
        target.llFaBuGuanLi = Utils.findRequiredViewAsType(source, R.id.llFaBuGuanLi, "field 'llFaBuGuanLi'", LinearLayout.class);
        target.llChongZhiZhongXin = Utils.findRequiredViewAsType(source, R.id.llChongZhiZhongXin, "field 'llChongZhiZhongXin'", LinearLayout.class);
        target.llZiJinZhongXin = Utils.findRequiredViewAsType(source, R.id.llZiJinZhongXin, "field 'llZiJinZhongXin'", LinearLayout.class);
        target.rlNoManagerLayout = Utils.findRequiredViewAsType(source, R.id.rlNoManagerLayout, "field 'rlNoManagerLayout'", RelativeLayout.class);
        target.btnLianXiPT = Utils.findRequiredViewAsType(source, R.id.btnLianXiPT, "field 'btnLianXiPT'", Button.class);
        target.rlManagerLayout = Utils.findRequiredViewAsType(source, R.id.rlManagerLayout, "field 'rlManagerLayout'", RelativeLayout.class);
        target.ivManagerHeadImage = Utils.findRequiredViewAsType(source, R.id.ivManagerHeadImage, "field 'ivManagerHeadImage'", CircleImageView.class);
        target.tvManagerName = Utils.findRequiredViewAsType(source, R.id.tvManagerName, "field 'tvManagerName'", TextView.class);
        target.tvManagerPhone = Utils.findRequiredViewAsType(source, R.id.tvManagerPhone, "field 'tvManagerPhone'", TextView.class);
        target.btnLianXiManager = Utils.findRequiredViewAsType(source, R.id.btnLianXiManager, "field 'btnLianXiManager'", Button.class);
        target.btnSmhx = Utils.findRequiredViewAsType(source, R.id.btnSmhx, "field 'btnSmhx'", Button.class);
        target.rlShopInfoLayout = Utils.findRequiredViewAsType(source, R.id.rlShopInfoLayout, "field 'rlShopInfoLayout'", RelativeLayout.class);
        target.ivTip = Utils.findRequiredViewAsType(source, R.id.ivTip, "field 'ivTip'", ImageView.class);
        target.ivShopTopImage = Utils.findRequiredViewAsType(source, R.id.ivShopTopImage, "field 'ivShopTopImage'", ImageView.class);
        target.llYingXiaoTuiGuang = Utils.findRequiredViewAsType(source, R.id.llYingXiaoTuiGuang, "field 'llYingXiaoTuiGuang'", LinearLayout.class);
    }

    /**
     * Subclasses that override unbind must call this implementation so that the fields still get
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws instead of passing silently. Because of this, the fragment's single
        // unbind in onDestroyView has to match a single bind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field stops the fragment from holding on to a destroyed view hierarchy.
        // Any access to these fields after this point gets null.
        target.statusBarView = null;
        target.ivShopImage = null;
        target.btnShopCode = null;
        target.tvShopName = null;
        target.tvCollectCount = null;
        target.llKeShiYong = null;
        target.tvUnReadKsy = null;
        target.llYiWanCheng = null;
        target.llTuiKuanDan = null;
        target.llDingDanGuanLi = null;
        target.llFaBuGuanLi = null;
        target.llChongZhiZhongXin = null;
        target.llZiJinZhongXin = null;
        target.rlNoManagerLayout = null;
        target.btnLianXiPT = null;
        target.rlManagerLayout = null;
        target.ivManagerHeadImage = null;
        target.tvManagerName = null;
        target.tvManagerPhone = null;
        target.btnLianXiManager = null;
        target.btnSmhx = null;
        target.rlShopInfoLayout = null;
        target.ivTip = null;
        target.ivShopTopImage = null;
        target.llYingXiaoTuiGuang = null;

        // Dropping the target releases the fragment and sets the state that the check at the top
        // of unbind uses to detect a repeated call.
        this.target = null;
    }
}
