// Stand-in for MaterialRefreshLayout (com.cjj): a frame around one scrolling child; pulling the child down at its top starts a
// refresh, pulling it up at its end starts a load-more (when load-more is on); the listener is called and a progress bar shows
// until finishRefresh/finishRefreshLoadMore.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private ProgressBar topProgress;
    private ProgressBar bottomProgress;
    private float downY;
    private final int touchSlop;
    private final int triggerDistance;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (70 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A plain platform ProgressBar takes the place of the library's animated wave header and
        // circular progress.
        topProgress = new ProgressBar(getContext());
        topProgress.setVisibility(GONE);
        addView(topProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        bottomProgress = new ProgressBar(getContext());
        bottomProgress.setVisibility(GONE);
        addView(bottomProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** Starts a refresh as a pull at the top does. */
    public void autoRefresh() {
        if (refreshing || loadingMore) return;
        refreshing = true;
        if (topProgress != null) topProgress.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh(this);
    }

    /** Starts a load-more as a pull at the end does, when load-more is on. */
    public void autoRefreshLoadMore() {
        if (!loadMore || refreshing || loadingMore) return;
        loadingMore = true;
        if (bottomProgress != null) bottomProgress.setVisibility(VISIBLE);
        if (listener != null) listener.onRefreshLoadMore(this);
    }

    public void finishRefresh() {
        if (!refreshing) return;
        refreshing = false;
        if (topProgress != null) topProgress.setVisibility(GONE);
        if (listener != null) listener.onfinish();
    }

    public void finishRefreshLoadMore() {
        if (!loadingMore) return;
        loadingMore = false;
        if (bottomProgress != null) bottomProgress.setVisibility(GONE);
        if (listener != null) listener.onfinish();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View child = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && child != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && !child.canScrollVertically(-1)) return true;
            if (dy < -touchSlop && loadMore && !child.canScrollVertically(1)) return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves are consumed without dragging the content, unlike the library, which moves
                // the child and grows its header with the finger; here only the distance at
                // release counts.
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy >= triggerDistance) autoRefresh();
                else if (dy <= -triggerDistance) autoRefreshLoadMore();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
