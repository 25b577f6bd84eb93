/*
 * Connects each of the 41 view fields of GiftProductDetailActivity to its view under a given root
 * view, and nulls the same 41 fields in unbind. Each lookup requires the id to exist under source
 * and the view to be of the stated class. Those classes include the Banner widget, the app's
 * CustomScrollView and the support RecyclerView. The binding keeps the activity in target until
 * unbind clears it, and a second unbind after that throws.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.widget.CustomScrollView;
import com.youth.banner.Banner;

public class GiftProductDetailActivity_ViewBinding<T extends GiftProductDetailActivity> implements Unbinder
{
    /**
     * Holds the activity from construction until unbind, and is null once unbind has run.
     */
    public T target;

    /**
     * Marked UiThread because it reads and assigns views, which belongs on the main thread.
     */
    @UiThread
    public GiftProductDetailActivity_ViewBinding(T target, View source)
    {
        // Stored before any lookup. If a lookup throws, the fields assigned before it stay set on
        // the activity and the later ones are left untouched.
        this.target = target;

        // The Copy-suffixed back and more images are looked up by their own ids, apart from ivBack
        // and ivMore below, so the layout must contain all four views.
        target.ivBackCopy = Utils.findRequiredViewAsType(source, R.id.ivBackCopy, "field 'ivBackCopy'", ImageView.class);
        target.ivMoreCopy = Utils.findRequiredViewAsType(source, R.id.ivMoreCopy, "field 'ivMoreCopy'", ImageView.class);
        target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rlTopLayout, "field 'rlTopLayout'", RelativeLayout.class);
        // This id must resolve to a Banner or a subclass of it. A view of any other class makes
        // this lookup fail with the field description in the message.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
        target.rlTopBarLayout = Utils.findRequiredViewAsType(source, R.id.rlTopBarLayout, "field 'rlTopBarLayout'", RelativeLayout.class);
        // Typed as the app's CustomScrollView, so the layout must declare that class, or a
        // subclass, for this id rather than a plain ScrollView.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", TextView.class);
        target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tvCurrentPrice, "field 'tvCurrentPrice'", TextView.class);
        target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
        target.tvCollectText = Utils.findRequiredViewAsType(source, R.id.tvCollectText, "field 'tvCollectText'", TextView.class);
        target.llCollectLayout = Utils.findRequiredViewAsType(source, R.id.llCollectLayout, "field 'llCollectLayout'", LinearLayout.class);
        target.llGetQuanLayout = Utils.findRequiredViewAsType(source, R.id.llGetQuanLayout, "field 'llGetQuanLayout'", LinearLayout.class);
        // Uses the support-library RecyclerView imported above, so the layout has to use that
        // class and not a different RecyclerView.
        target.quanRecyclerView = Utils.findRequiredViewAsType(source, R.id.quanRecyclerView, "field 'quanRecyclerView'", RecyclerView.class);
        target.llQuanLayout = Utils.findRequiredViewAsType(source, R.id.llQuanLayout, "field 'llQuanLayout'", LinearLayout.class);
        target.llImagesLayout = Utils.findRequiredViewAsType(source, R.id.llImagesLayout, "field 'llImagesLayout'", LinearLayout.class);
        target.llShopLayout = Utils.findRequiredViewAsType(source, R.id.llShopLayout, "field 'llShopLayout'", LinearLayout.class);
        target.llChatLayout = Utils.findRequiredViewAsType(source, R.id.llChatLayout, "field 'llChatLayout'", LinearLayout.class);
        target.btnSelectSpe = Utils.findRequiredViewAsType(source, R.id.btnSelectSpe, "field 'btnSelectSpe'", Button.class);
        target.rlBottomLayout = Utils.findRequiredViewAsType(source, R.id.rlBottomLayout, "field 'rlBottomLayout'", RelativeLayout.class);
        // The lookups do not depend on one another. Their order only decides which missing or
        // mistyped view is reported first.
        target.tvBannerIndex = Utils.findRequiredViewAsType(source, R.id.tvBannerIndex, "field 'tvBannerIndex'", TextView.class);
        target.rlBaseLayout = Utils.findRequiredViewAsType(source, R.id.rlBaseLayout, "field 'rlBaseLayout'", RelativeLayout.class);
        target.llImageItemLayout = Utils.findRequiredViewAsType(source, R.id.llImageItemLayout, "field 'llImageItemLayout'", LinearLayout.class);
        target.llProductCarLayout = Utils.findRequiredViewAsType(source, R.id.llProductCarLayout, "field 'llProductCarLayout'", LinearLayout.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
        target.tvShareMoneyTipCount = Utils.findRequiredViewAsType(source, R.id.tvShareMoneyTipCount, "field 'tvShareMoneyTipCount'", TextView.class);
        target.llShareMoneyTipLayout = Utils.findRequiredViewAsType(source, R.id.llShareMoneyTipLayout, "field 'llShareMoneyTipLayout'", LinearLayout.class);
        target.tvImageInfo = Utils.findRequiredViewAsType(source, R.id.tvImageInfo, "field 'tvImageInfo'", TextView.class);
        // Each view from here down must match its declared class or a subclass of it. A TextView
        // id that points at a Button still passes, since Button extends TextView. A LinearLayout
        // id that points at a RelativeLayout fails.
        target.tvProductPriceAfterQuan = Utils.findRequiredViewAsType(source, R.id.tvProductPriceAfterQuan, "field 'tvProductPriceAfterQuan'", TextView.class);
        target.tvQuanPoint = Utils.findRequiredViewAsType(source, R.id.tvQuanPoint, "field 'tvQuanPoint'", TextView.class);
        target.tvProductQuanMoeny = Utils.findRequiredViewAsType(source, R.id.tvProductQuanMoeny, "field 'tvProductQuanMoeny'", TextView.class);
        target.llProductQuanMoneyLayout = Utils.findRequiredViewAsType(source, R.id.llProductQuanMoneyLayout, "field 'llProductQuanMoneyLayout'", LinearLayout.class);
        target.tvProductQuanTitle = Utils.findRequiredViewAsType(source, R.id.tvProductQuanTitle, "field 'tvProductQuanTitle'", TextView.class);
        target.tvProductQuanTime = Utils.findRequiredViewAsType(source, R.id.tvProductQuanTime, "field 'tvProductQuanTime'", TextView.class);
        target.rlProductQuanLeft = Utils.findRequiredViewAsType(source, R.id.rlProductQuanLeft, "field 'rlProductQuanLeft'", RelativeLayout.class);
        target.tvProductQuanGet = Utils.findRequiredViewAsType(source, R.id.tvProductQuanGet, "field 'tvProductQuanGet'", TextView.class);
        target.rlProductQuanRight = Utils.findRequiredViewAsType(source, R.id.rlProductQuanRight, "field 'rlProductQuanRight'", RelativeLayout.class);
        // Last lookup. The lookups throw rather than return null, so once this returns every bound
        // field on the target holds a view.
        target.llProductQuanLayout = Utils.findRequiredViewAsType(source, R.id.llProductQuanLayout, "field 'llProductQuanLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second call finds target already null and throws, so each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the same fields, in the same order, that the constructor assigned, so the activity
        // no longer holds references to the views.
        target.ivBackCopy = null;
        target.ivMoreCopy = null;
        target.rlTopLayout = null;
        target.banner = null;
        target.ivBack = null;
        target.ivMore = null;
        target.rlTopBarLayout = null;
        target.scrollView = null;
        target.tvPoint = null;
        target.tvCurrentPrice = null;
        target.tvOldPrice = null;
        target.tvTitle = null;
        target.ivCollect = null;
        target.tvCollectText = null;
        target.llCollectLayout = null;
        target.llGetQuanLayout = null;
        target.quanRecyclerView = null;
        target.llQuanLayout = null;
        target.llImagesLayout = null;
        target.llShopLayout = null;
        target.llChatLayout = null;
        target.btnSelectSpe = null;
        target.rlBottomLayout = null;
        target.tvBannerIndex = null;
        target.rlBaseLayout = null;
        target.llImageItemLayout = null;
        target.llProductCarLayout = null;
        target.ivShare = null;
        target.tvShareMoneyTipCount = null;
        target.llShareMoneyTipLayout = null;
        target.tvImageInfo = null;
        target.tvProductPriceAfterQuan = null;
        target.tvQuanPoint = null;
        target.tvProductQuanMoeny = null;
        target.llProductQuanMoneyLayout = null;
        target.tvProductQuanTitle = null;
        target.tvProductQuanTime = null;
        target.rlProductQuanLeft = null;
        target.tvProductQuanGet = null;
        target.rlProductQuanRight = null;
        target.llProductQuanLayout = null;

        // Cleared only after all the fields, which is what lets the null check at the top catch a
        // repeated call.
        this.target = null;
    }
}
