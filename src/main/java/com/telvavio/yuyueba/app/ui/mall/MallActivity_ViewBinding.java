/*
 * Binds the top bar, tab and pager views of MallActivity from the given source view and releases
 * them. The constructor looks up eleven views by id and casts all of them except statusBarView to
 * the declared widget type; a missing id or a wrong type raises an error that names the field.
 * unbind sets the same eleven fields to null and clears target, so calling it twice throws
 * IllegalStateException.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

public class MallActivity_ViewBinding<T extends MallActivity> implements Unbinder {
    public T target;

    @UiThread
    public MallActivity_ViewBinding(final T target, View source) {
        this.target = target;

        //状态栏
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        //分类
        target.ivClassify = Utils.findRequiredViewAsType(source, R.id.ivClassify, "field 'ivClassify'", ImageView.class);
        //搜索
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
        //标签
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        //视图
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
        //商品车
        target.ivProductCar = Utils.findRequiredViewAsType(source, R.id.ivProductCar, "field 'ivProductCar'", ImageView.class);
        //标题
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        //顶部栏
        target.llTopBarLayout = Utils.findRequiredViewAsType(source, R.id.llTopBarLayout, "field 'llTopBarLayout'", LinearLayout.class);
        //订单
        target.ivDingDan = Utils.findRequiredViewAsType(source, R.id.ivDingDan, "field 'ivDingDan'", ImageView.class);
        //返利
        target.ivFanLi = Utils.findRequiredViewAsType(source, R.id.ivFanLi, "field 'ivFanLi'", ImageView.class);

        //返回
        target.llBackLayout = Utils.findRequiredViewAsType(source, R.id.llBackLayout, "field 'llBackLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After unbind, any code in MallActivity that reads these fields gets null until the views
        // are bound again.
        target.statusBarView = null;
        target.ivClassify = null;
        target.ivSearch = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ivProductCar = null;
        target.tvTitle = null;
        target.llTopBarLayout = null;
        target.ivDingDan = null;
        target.ivFanLi = null;
        target.llBackLayout = null;

        this.target = null;
    }
}
