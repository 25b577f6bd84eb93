/*
 * Binds InviteProgressDetailActivity's annotated view fields to views looked up by id under
 * source, and clears them again in unbind. Each lookup goes through Utils.findRequiredViewAsType,
 * which fails if the id is missing or the view has the wrong type. The quoted field name in each
 * lookup is used in that failure message.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myinvite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteProgressDetailActivity_ViewBinding<T extends InviteProgressDetailActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    public T target;



    @UiThread
    public InviteProgressDetailActivity_ViewBinding(T target, View source) {
        this.target = target;



        // Any id missing from the inflated layout stops binding here, before the remaining fields
        // are set.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.ivHeadImg, "field 'ivHeadImg'", CircleImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tvCoin, "field 'tvCoin'", TextView.class);
        target.llNickLayout = Utils.findRequiredViewAsType(source, R.id.llNickLayout, "field 'llNickLayout'", LinearLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.btnGoPlaint = Utils.findRequiredViewAsType(source, R.id.btnGoPlaint, "field 'btnGoPlaint'", Button.class);
        target.ivInviting = Utils.findRequiredViewAsType(source, R.id.ivInviting, "field 'ivInviting'", ImageView.class);
        target.ivFinish = Utils.findRequiredViewAsType(source, R.id.ivFinish, "field 'ivFinish'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.btnNoticeFriend = Utils.findRequiredViewAsType(source, R.id.btnNoticeFriend, "field 'btnNoticeFriend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulls every view field so the activity no longer points at its views after unbinding.
        target.ivBack = null;
        target.ivHeadImg = null;
        target.tvNickName = null;
        target.tvCoin = null;
        target.llNickLayout = null;
        target.tvProgress = null;
        target.tvTime = null;
        target.btnGoPlaint = null;
        target.ivInviting = null;
        target.ivFinish = null;
        target.recyclerView = null;
        target.btnNoticeFriend = null;

        this.target = null;
    }
}
