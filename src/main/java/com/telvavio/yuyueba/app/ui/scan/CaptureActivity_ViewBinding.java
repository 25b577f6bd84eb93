/*
 * Connects CaptureActivity's view fields to the inflated layout and routes its clicks. The
 * constructor looks up each required view by id and casts it to its field's type. It also attaches
 * to the back, light and right views a debouncing click listener that forwards to onViewClicked.
 * unbind reverses this: it sets the fields to null, detaches the three listeners and drops the
 * target, after which a second unbind throws.
 */
package com.telvavio.yuyueba.app.ui.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class CaptureActivity_ViewBinding<T extends CaptureActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; set to null by unbind, which marks the binding as cleared.
     */
    protected T target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View backLayoutView;

    private View lightLayoutView;

    private View rightTextView;

    @UiThread
    public CaptureActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup names its field in the description string, which the library uses in its
        // error when the view is missing or of the wrong type.
        target.m_Containter = Utils.findRequiredViewAsType(source, R.id.zxing_containter, "field 'm_Containter'", LinearLayout.class);
        target.m_QrCodeRl = Utils.findRequiredViewAsType(source, R.id.qrcode_containter, "field 'm_QrCodeRl'", RelativeLayout.class);
        target.m_QrPage = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_qr, "field 'm_QrPage'", LinearLayout.class);
        target.m_FlashLight = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_flashlight, "field 'm_FlashLight'", LinearLayout.class);
        target.mLightImg = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_flashlight_img, "field 'mLightImg'", ImageView.class);
        target.m_SurfaceView = Utils.findRequiredViewAsType(source, R.id.qrcord_capture, "field 'm_SurfaceView'", SurfaceView.class);
        target.m_CropLineLayout = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_crop, "field 'm_CropLineLayout'", RelativeLayout.class);
        target.m_IvQrLineImg = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_scan_line, "field 'm_IvQrLineImg'", ImageView.class);
        // Clickable views are found and cast in two steps, so the same View both fills the field
        // and receives the listener.
        view = Utils.findRequiredView(source, R.id.llBackLayout, "field 'llBackLayout' and method 'onViewClicked'");
        target.llBackLayout = Utils.castView(view, R.id.llBackLayout, "field 'llBackLayout'", LinearLayout.class);
        backLayoutView = view;
        // The debouncing listener forwards the clicked view to onViewClicked, which switches on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvLightText = Utils.findRequiredViewAsType(source, R.id.tvLightText, "field 'tvLightText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llLightLayout, "field 'llLightLayout' and method 'onViewClicked'");
        target.llLightLayout = Utils.castView(view, R.id.llLightLayout, "field 'llLightLayout'", LinearLayout.class);
        lightLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRight, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tvRight, "field 'tvRight'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivFromPhoto = Utils.findRequiredViewAsType(source, R.id.ivFromPhoto, "field 'ivFromPhoto'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.m_Containter = null;
        target.m_QrCodeRl = null;
        target.m_QrPage = null;
        target.m_FlashLight = null;
        target.mLightImg = null;
        target.m_SurfaceView = null;
        target.m_CropLineLayout = null;
        target.m_IvQrLineImg = null;
        target.llBackLayout = null;
        target.tvTitle = null;
        target.tvLightText = null;
        target.llLightLayout = null;
        target.tvRight = null;
        target.ivFromPhoto = null;

        // Listeners are detached before the references are dropped, so the views no longer hold
        // the activity through the anonymous listener classes.
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;
        lightLayoutView.setOnClickListener(null);
        lightLayoutView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;

        this.target = null;
    }
}
