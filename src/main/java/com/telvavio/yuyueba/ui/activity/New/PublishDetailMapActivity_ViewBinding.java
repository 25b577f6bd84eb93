/*
 * Binds the map screen's views into a PublishDetailMapActivity and wires its one click handler.
 * The constructor finds four required views in `source` and stores them on the target, failing at
 * once if any is missing from the layout. `location_layout` also gets a debounced click listener
 * that calls `target.position()`. `unbind` reverses all of this and may run only once.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class PublishDetailMapActivity_ViewBinding<T extends PublishDetailMapActivity>
        implements Unbinder {
    protected T target;

    /**
     * Keeps the view that got the click listener so `unbind` can detach it without another lookup.
     */
    private View view2131297069;

    @UiThread
    public PublishDetailMapActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.homeMapBack = Utils.findRequiredViewAsType(source, R.id.home_map_back, "field 'homeMapBack'", ImageView.class);
        target.homeMapView = Utils.findRequiredViewAsType(source, R.id.home_map_view, "field 'homeMapView'", MapView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        // One lookup serves both the field and the click method, so the view is fetched untyped,
        // then cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.location_layout, "field 'location_layout' and method 'position'");
        target.location_layout = Utils.castView(view, R.id.location_layout, "field 'location_layout'", LinearLayout.class);
        view2131297069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.position();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second `unbind` finds `target` already nulled and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.homeMapBack = null;
        target.homeMapView = null;
        target.ll_back = null;
        target.location_layout = null;

        // Removing the listener drops the anonymous class's reference to the target, so the view
        // no longer keeps the activity reachable.
        view2131297069.setOnClickListener(null);
        view2131297069 = null;

        this.target = null;
    }
}
