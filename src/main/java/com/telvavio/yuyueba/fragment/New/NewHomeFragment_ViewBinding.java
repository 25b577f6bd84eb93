/*
 * Binds a NewHomeFragment's view fields and click handlers from an inflated source view, and
 * clears them again on unbind. The constructor looks up each required view by resource id and
 * assigns it to the matching target field. For five views it also installs a
 * DebouncingOnClickListener that forwards the click to a target method, and keeps that view in a
 * private field so unbind can detach it later. unbind works once per binding: it nulls target, so
 * a second call throws IllegalStateException.
 */
package com.telvavio.yuyueba.fragment.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.telvavio.yuyueba.R;
import com.tencent.tencentmap.mapsdk.map.MapView;

public class NewHomeFragment_ViewBinding<T extends NewHomeFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Each of the five view fields keeps a view that was given a click listener, so unbind can
     * remove it without going through the target's fields; the one for ll_head_search has no
     * target field at all.
     */
    private View view2131297046;

    private View view2131297530;

    private View view2131296494;

    private View view2131297069;

    private View view2131297010;

    /**
     * Every lookup uses a required-view helper, so a layout missing any of these ids fails here
     * rather than leaving a null field.
     */
    @UiThread
    public NewHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.addMeauImg = Utils.findRequiredViewAsType(source, R.id.add_meau_img, "field 'addMeauImg'", ImageView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", XTabLayout.class);
        target.showPopupLayout = Utils.findRequiredViewAsType(source, R.id.show_popup_layout, "field 'showPopupLayout'", RelativeLayout.class);
        // Reused for each view that needs both a field assignment and a click listener.
        View view;
        // The description string names both the field and the method, so a failed lookup reports
        // which binding needed the view.
        view = Utils.findRequiredView(source, R.id.ll_shouye_sort, "field 'll_shouye_sort' and method 'sort'");
        target.ll_shouye_sort = Utils.castView(view, R.id.ll_shouye_sort, "field 'll_shouye_sort'", LinearLayout.class);
        view2131297046 = view;
        // The anonymous listener captures target, which is why unbind must detach it; debouncing
        // drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sort();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_current_position, "field 'tv_current_position' and method 'tv_gomap'");
        target.tv_current_position = Utils.castView(view, R.id.tv_current_position, "field 'tv_current_position'", TextView.class);
        view2131297530 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tv_gomap();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_map_change, "field 'btn_map_change' and method 'change_map'");
        target.btn_map_change = Utils.castView(view, R.id.btn_map_change, "field 'btn_map_change'", FloatingActionButton.class);
        view2131296494 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.change_map();
            }
        });
        target.mapview = Utils.findRequiredViewAsType(source, R.id.home_map_view, "field 'mapview'", MapView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        target.tv_sort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tv_sort'", TextView.class);
        target.rl_map = Utils.findRequiredViewAsType(source, R.id.rl_map, "field 'rl_map'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.location_layout, "field 'location_layout' and method 'position'");
        target.location_layout = Utils.castView(view, R.id.location_layout, "field 'location_layout'", LinearLayout.class);
        view2131297069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.position();
            }
        });
        target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
        // This view is only wired to search() and is never stored on the target.
        view = Utils.findRequiredView(source, R.id.ll_head_search, "method 'search'");
        view2131297010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.search();
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment's views be released while the fragment instance
        // itself lives on.
        target.viewPager = null;
        target.addMeauImg = null;
        target.tabLayout = null;
        target.showPopupLayout = null;
        target.ll_shouye_sort = null;
        target.tv_current_position = null;
        target.btn_map_change = null;
        target.mapview = null;
        target.et_search = null;
        target.tv_sort = null;
        target.rl_map = null;
        target.location_layout = null;
        target.ll_sort = null;

        // Removing each listener breaks the path from a surviving view back to the fragment
        // through the captured target.
        view2131297046.setOnClickListener(null);
        view2131297046 = null;
        view2131297530.setOnClickListener(null);
        view2131297530 = null;
        view2131296494.setOnClickListener(null);
        view2131296494 = null;
        view2131297069.setOnClickListener(null);
        view2131297069 = null;
        view2131297010.setOnClickListener(null);
        view2131297010 = null;

        this.target = null;
    }
}
