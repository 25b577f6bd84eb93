/*
 * Connects the view fields of a StoreEntryFragment to the views under a given root, and later
 * disconnects them. The constructor looks up each id under the root and stores the typed view in
 * the matching field on the target. unbind sets those same fields to null and then drops the
 * target, so the two calls must happen in that order and unbind can succeed only once. The field
 * set covers two scroll views, two numbered columns of five images, five title and info text
 * pairs, four setting rows and a few header views.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

/**
 * Bounding T by StoreEntryFragment, rather than fixing the type, lets the same binding serve any
 * subclass of the fragment, since only the inherited fields are touched.
 */
public class StoreEntryFragment_ViewBinding<T extends StoreEntryFragment> implements Unbinder {

    /**
     * Holds the bound object from construction until unbind; a null value is the marker that the
     * bindings were already cleared.
     */
    public T target;
    /**
     * Each lookup runs in source order, and a missing or wrongly typed id makes the Butter Knife
     * helper throw. Construction then stops there, so fields bound earlier keep their views and
     * the later ones stay unset.
     */
    @UiThread
    public StoreEntryFragment_ViewBinding(T target, View view) {
        this.target = target;
        // The quoted string is only the description the helper uses in its error, so it names the
        // field that failed to bind.
        target.scrollView1 = Utils.findRequiredViewAsType(view,
                R.id.scrollView1, "field 'scrollView1'",
                ScrollView.class);
        // The left icons and the right images come as two sets numbered 1 to 5. Every one of the
        // ten ids must exist in the layout, or construction fails at the first absent one.
        target.ivLeftIcon1 = Utils.findRequiredViewAsType(view,
                R.id.ivLeftIcon1, "field 'ivLeftIcon1'",
                ImageView.class);
        target.ivLeftIcon2 = Utils.findRequiredViewAsType(view,
                R.id.ivLeftIcon2, "field 'ivLeftIcon2'",
                ImageView.class);
        target.ivLeftIcon3 = Utils.findRequiredViewAsType(view,
                R.id.ivLeftIcon3, "field 'ivLeftIcon3'",
                ImageView.class);
        target.ivLeftIcon4 = Utils.findRequiredViewAsType(view,
                R.id.ivLeftIcon4, "field 'ivLeftIcon4'",
                ImageView.class);
        target.ivLeftIcon5 = Utils.findRequiredViewAsType(view,
                R.id.ivLeftIcon5, "field 'ivLeftIcon5'",
                ImageView.class);
        target.ivRightImage1 = Utils.findRequiredViewAsType(view,
                R.id.ivRightImage1, "field 'ivRightImage1'",
                ImageView.class);
        target.ivRightImage2 = Utils.findRequiredViewAsType(view,
                R.id.ivRightImage2, "field 'ivRightImage2'",
                ImageView.class);
        target.ivRightImage3 = Utils.findRequiredViewAsType(view,
                R.id.ivRightImage3, "field 'ivRightImage3'",
                ImageView.class);
        target.ivRightImage4 = Utils.findRequiredViewAsType(view,
                R.id.ivRightImage4, "field 'ivRightImage4'",
                ImageView.class);
        target.ivRightImage5 = Utils.findRequiredViewAsType(view,
                R.id.ivRightImage5, "field 'ivRightImage5'",
                ImageView.class);
        target.scrollView2 = Utils.findRequiredViewAsType(view,
                R.id.scrollView2, "field 'scrollView2'",
                ScrollView.class);
        target.ivTopPic = Utils.findRequiredViewAsType(view,
                R.id.ivTopPic, "field 'ivTopPic'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(view,
                R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(view,
                R.id.tvTime, "field 'tvTime'", TextView.class);
        // The four setting rows are bound as RelativeLayout, so the layout must declare them with
        // that type or a subclass of it, or the typed lookup fails.
        target.rlShopSettingLayout = Utils.findRequiredViewAsType(view,
                R.id.rlShopSettingLayout, "field 'rlShopSettingLayout'",
                RelativeLayout.class);
        target.rlYuYueServerSettingLayout = Utils.findRequiredViewAsType(view,
                R.id.rlYuYueServerSettingLayout,
                "field 'rlYuYueServerSettingLayout'",
                RelativeLayout.class);
        target.rlYuYueTypeSettingLayout = Utils.findRequiredViewAsType(view,
                R.id.rlYuYueTypeSettingLayout, "field 'rlYuYueTypeSettingLayout'",
                RelativeLayout.class);
        target.rlBankAccountSettingLayout = Utils.findRequiredViewAsType(view,
                R.id.rlBankAccountSettingLayout,
                "field 'rlBankAccountSettingLayout'",
                RelativeLayout.class);
        // Titles and infos are bound as pairs that share a number, from 1 through 5. Each pair is
        // two separate lookups, so both ids must be present.
        target.tvTitle1 = Utils.findRequiredViewAsType(view,
                R.id.tvTitle1, "field 'tvTitle1'",
                TextView.class);
        target.tvInfo1 = Utils.findRequiredViewAsType(view,
                R.id.tvInfo1, "field 'tvInfo1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(view,
                R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
        target.tvInfo2 = Utils.findRequiredViewAsType(view,
                R.id.tvInfo2, "field 'tvInfo2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(view,
                R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
        target.tvInfo3 = Utils.findRequiredViewAsType(view,
                R.id.tvInfo3, "field 'tvInfo3'", TextView.class);
        target.tvTitle4 = Utils.findRequiredViewAsType(view,
                R.id.tvTitle4, "field 'tvTitle4'", TextView.class);
        target.tvInfo4 = Utils.findRequiredViewAsType(view,
                R.id.tvInfo4, "field 'tvInfo4'", TextView.class);
        target.tvTitle5 = Utils.findRequiredViewAsType(view,
                R.id.tvTitle5, "field 'tvTitle5'", TextView.class);
        target.tvInfo5 = Utils.findRequiredViewAsType(view,
                R.id.tvInfo5, "field 'tvInfo5'", TextView.class);

        // The logo is bound last, after the numbered rows, and unbind clears it last as well.
        target.ivLogo = Utils.findRequiredViewAsType(view,
                R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    }

    /**
     * Only a binding that is still live can be cleared. A second call finds target already null
     * and throws instead of nulling fields on a stale object.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying the field to a local lets the guard and the nulling work on one reference, even
        // though the field itself is cleared at the end.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The nulling follows the same order as the constructor, so the fragment keeps no
        // references to views from the root it was bound to.
        target.scrollView1 = null;
        target.ivLeftIcon1 = null;
        target.ivLeftIcon2 = null;
        target.ivLeftIcon3 = null;
        target.ivLeftIcon4 = null;
        target.ivLeftIcon5 = null;
        target.ivRightImage1 = null;
        target.ivRightImage2 = null;
        target.ivRightImage3 = null;
        target.ivRightImage4 = null;
        target.ivRightImage5 = null;
        target.scrollView2 = null;
        target.ivTopPic = null;
        target.tvShopName = null;
        target.tvTime = null;
        target.rlShopSettingLayout = null;
        target.rlYuYueServerSettingLayout = null;
        target.rlYuYueTypeSettingLayout = null;
        target.rlBankAccountSettingLayout = null;
        target.tvTitle1 = null;
        target.tvInfo1 = null;
        target.tvTitle2 = null;
        target.tvInfo2 = null;
        target.tvTitle3 = null;
        target.tvInfo3 = null;
        target.tvTitle4 = null;
        target.tvInfo4 = null;
        target.tvTitle5 = null;
        target.tvInfo5 = null;
        target.ivLogo = null;
        // Clearing target only after every field has been nulled makes any later unbind fail the
        // guard above.
        this.target = null;
    }
}
