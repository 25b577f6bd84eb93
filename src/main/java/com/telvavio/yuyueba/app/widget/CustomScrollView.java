/*
 * Reports every scroll position change of a plain ScrollView to one optional listener, passing the
 * view and its new and old offsets.
 */
package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	
    public OnScrollListener listener = null;

	public CustomScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomScrollView(Context context) {
		super(context);
	}
	
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener set, changes are simply not reported; setting a new listener replaces
		// the old one.
		if(listener != null)
			listener.onScrolled(this, l, t, oldl, oldt);
	}
	
	public void setScrollViewListener(OnScrollListener listener){
		this.listener = listener;
	}

	public static interface OnScrollListener {
		
		public void onScrolled(CustomScrollView scrollView, int l, int t, int oldl, int oldt);
		
	}

}
