/*
 * Binds the activity's view fields by id and wires the back row to target.back(), which is what
 * ButterKnife.bind in onCreate sets up. unbind undoes it. The constructor looks up each required
 * view and fails with the given field description if an id is missing or of the wrong type. It
 * keeps the back view so its listener can be removed later.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;

public class PhotoLibraryActivity_ViewBinding<T extends PhotoLibraryActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the click listener set on it.
     */
    private View view2131296983;

    @UiThread
    public PhotoLibraryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.ll_none = Utils.findRequiredViewAsType(source, R.id.ll_none, "field 'll_none'", LinearLayout.class);
        target.ll_add = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'll_add'", LinearLayout.class);
        target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.photo_gridview, "field 'mGridView'", GridView.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.tv_preview = Utils.findRequiredViewAsType(source,
                R.id.tv_preview, "field 'tv_preview'", TextView.class);
        target.tv_sure = Utils.findRequiredViewAsType(source,
                R.id.tv_sure, "field 'tv_sure'", TextView.class);

        // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
        // a quick double tap runs back() only once.
        view2131296983 = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
        view2131296983.setOnClickListener(new DebouncingOnClickListener()

                                          {
                                              @Override
                                              public void doClick(View v) {
                                                  target.back();
                                              }
                                          }

        );

    }


    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to its views. This is the reverse of
        // the constructor's lookups.
        target.ll_none = null;
        target.ll_add = null;
        target.ll_edit = null;
        target.mGridView = null;
        target.rl_bottom = null;
        target.tv_preview = null;
        target.tv_sure = null;

        view2131296983.setOnClickListener(null);
        view2131296983 = null;

        this.target = null;
    }
}
