/*
 * Reports every scroll position change of a NestedScrollView to one optional listener, passing the
 * view itself with the new and old horizontal and vertical offsets.
 */
package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CustomNestedScrollView extends NestedScrollView {

    /**
     * Holds at most one listener; setScrollViewListener replaces it, and null turns reporting off.
     */
    public OnNestedScrollListener listener = null;

    public CustomNestedScrollView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The base class runs first, so its own scroll handling is done before the listener sees
        // the change.
        if(listener != null)
        	listener.onScrolled(this, l, t, oldl, oldt);
    }

    public void setScrollViewListener(OnNestedScrollListener listener) {
        this.listener = listener;
    }
    
    public static interface OnNestedScrollListener{
    	public void onScrolled(CustomNestedScrollView nestedScrollView, int l, int t, int oldl, int oldt);
    }

}
