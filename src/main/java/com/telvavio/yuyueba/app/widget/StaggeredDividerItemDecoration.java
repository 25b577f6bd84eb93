package com.telvavio.yuyueba.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Even gaps for a staggered grid: spacing dp around the grid and between its columns and rows.
 * The gap between two columns is split between them, so every column gets the same width.
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public StaggeredDividerItemDecoration(Context context, int spacingDp) {
        this.spacing = (int) (spacingDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)
                || !(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) {
            outRect.set(spacing, spacing, spacing, 0);
            return;
        }
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int column = params.isFullSpan() ? 0 : params.getSpanIndex();
        int lastColumn = params.isFullSpan() ? spanCount - 1 : column;
        // Column c of n gets spacing * (n - c) / n on the left and spacing * (c + 1) / n on the
        // right, e.g. 10 and 5 then 5 and 10 for two columns.
        outRect.left = spacing * (spanCount - column) / spanCount;
        outRect.right = spacing * (lastColumn + 1) / spanCount;
        outRect.top = parent.getChildAdapterPosition(view) < spanCount ? spacing : 0;
        outRect.bottom = spacing;
    }
}
