/*
 * Connects the eleven views of AddYuYueServerActivity's layout to the activity's fields and later
 * releases them. The one-argument constructor searches the window's decor view, which is the whole
 * screen. The two-argument constructor takes any root view, looks each id up in it and assigns the
 * view to the matching field. unbind first marks the binding as used, then sets all eleven fields
 * back to null, so a second call throws.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class AddYuYueServerActivity_ViewBinding implements Unbinder {

    /**
     * This is non-null from construction until unbind, and its null value is how unbind detects a
     * repeated call.
     */
    private AddYuYueServerActivity target;

    @UiThread
    public AddYuYueServerActivity_ViewBinding(AddYuYueServerActivity target) {
        // setContentView must have run before this, or the lookups below find no views and throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddYuYueServerActivity_ViewBinding(AddYuYueServerActivity target, View source) {
        this.target = target;

        // Each lookup throws, with the field named in its message, if the id is missing from
        // source or the view has a different type. A failure partway through leaves the fields
        // assigned before it set.
        target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recyclerImg, "field 'recyclerImg'", RecyclerView.class);
        target.etYuYueName = Utils.findRequiredViewAsType(source, R.id.etYuYueName, "field 'etYuYueName'", EditText.class);
        target.etDetailInfo = Utils.findRequiredViewAsType(source, R.id.etDetailInfo, "field 'etDetailInfo'", EditText.class);
        target.etOldPrice = Utils.findRequiredViewAsType(source, R.id.etOldPrice, "field 'etOldPrice'", EditText.class);
        target.etCurrentPrice = Utils.findRequiredViewAsType(source, R.id.etCurrentPrice, "field 'etCurrentPrice'", EditText.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
        target.recyclerTypeView = Utils.findRequiredViewAsType(source, R.id.recyclerTypeView, "field 'recyclerTypeView'", RecyclerView.class);
        target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.llButtonLayout, "field 'llButtonLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddYuYueServerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the fields so the binding counts as used from here on; the local
        // copy still reaches the target for the nulling below.
        this.target = null;

        target.tvTopTip = null;
        target.ivBack = null;
        target.recyclerImg = null;
        target.etYuYueName = null;
        target.etDetailInfo = null;
        target.etOldPrice = null;
        target.etCurrentPrice = null;
        target.btnSave = null;
        target.tvDelete = null;
        target.recyclerTypeView = null;
        target.llButtonLayout = null;
    }
}
