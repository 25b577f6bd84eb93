/*
 * Connects the twelve @BindView fields of WechatAccountActivity to their views under a root view,
 * and later sets them back to null. The constructor must run before any of those fields are used,
 * and unbind can succeed only once.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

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
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class WechatAccountActivity_ViewBinding<T extends WechatAccountActivity> implements Unbinder {

    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    public T target;

    /**
     * Lookups run in field order, and the first id that is missing or of the wrong type throws.
     * The fields bound before it keep their views and the rest stay unset, which would break
     * initFromIntent on the activity.
     */
    @UiThread
    public WechatAccountActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.ivBack = Utils.findRequiredViewAsType(view,
                R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(view,
                R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvChange = Utils.findRequiredViewAsType(view,
                R.id.tvChange, "field 'tvChange'", TextView.class);
        target.tvTopTip = Utils.findRequiredViewAsType(view,
                R.id.tvTopTip, "field 'tvTopTip'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(view,
                R.id.etName, "field 'etName'", EditText.class);
        target.tvWeChatName1 = Utils.findRequiredViewAsType(view,
                R.id.tvWeChatName1, "field 'tvWeChatName1'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(view,
                R.id.tvName, "field 'tvName'", TextView.class);
        target.tvWeChatName2 = Utils.findRequiredViewAsType(view,
                R.id.tvWeChatName2, "field 'tvWeChatName2'", TextView.class);
        target.btnSet = Utils.findRequiredViewAsType(view,
                R.id.btnSet, "field 'btnSet'", Button.class);
        target.rlWeChatAllow = Utils.findRequiredViewAsType(view,
                R.id.rlWeChatAllow, "field 'rlWeChatAllow'", RelativeLayout.class);
        target.llInputLayout = Utils.findRequiredViewAsType(view,
                R.id.llInputLayout, "field 'llInputLayout'", LinearLayout.class);
        target.llShowInfoLayout = Utils.findRequiredViewAsType(view,
                R.id.llShowInfoLayout, "field 'llShowInfoLayout'", LinearLayout.class);
    }

    /**
     * Nulls the same twelve fields that the constructor set, then clears target. A repeated call
     * hits the guard and throws an IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.ivBack = null;
        target.tvTitle = null;
        target.tvChange = null;
        target.tvTopTip = null;
        target.etName = null;
        target.tvWeChatName1 = null;
        target.tvName = null;
        target.tvWeChatName2 = null;
        target.btnSet = null;
        target.rlWeChatAllow = null;
        target.llInputLayout = null;
        target.llShowInfoLayout = null;
        // This is done last so the guard above catches any later call.
        this.target = null;
    }
}
