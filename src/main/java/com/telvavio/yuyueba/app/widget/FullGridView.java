/*
 * Lays out a GridView at the full height of all its rows instead of as a scrolling window.
 */
package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FullGridView extends GridView {

	public FullGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// measure to full height so the grid does not scroll inside its parent
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2, which is 536870911, is the largest size that fits beside the two
		// mode bits of a measure spec, and AT_MOST lets the grid take only the height its rows
		// need.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
