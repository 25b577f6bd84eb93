// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a vertical layout that puts a header above and a
// footer below its content, starts a refresh when the content is pulled down at its top and a load-more when it is pulled
// up at its end (a scrolling child's drag goes to the parents first, so an app bar above comes back before a pull), calls
// the listeners, and shows the header or footer until finishRefresh/finishLoadMore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ScrollingView;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Header and footer only switch between shown and gone in this LinearLayout, unlike the library's
 * own ViewGroup, which slides them and the content along with the finger while pulling.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESHING = 1;
    public static final int STATE_REFRESH_FINISH = 2;
    public static final int STATE_LOADING = 3;
    public static final int STATE_LOAD_FINISH = 4;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private int[] primaryColors;
    private int state = STATE_NONE;
    private float downY;
    private final int touchSlop;
    private final int triggerDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger is a fixed 60 dp here, while the library measures a pull against the height
        // of the header or footer.
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (content != null) {
            // The content takes the height that the header and footer leave.
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = 0;
            lp.weight = 1;
            content.setLayoutParams(lp);
        }
        if (header == null) {
            header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext());
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        applyColors(header);
        applyColors(footer);
        header.getView().setVisibility(GONE);
        footer.getView().setVisibility(GONE);
    }

    private void applyColors(RefreshInternal part) {
        if (part != null && primaryColors != null) {
            part.setPrimaryColors(primaryColors);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = getResources().getColor(colorIds[i]);
        }
        applyColors(header);
        applyColors(footer);
        return this;
    }

    /** Starts a refresh as a pull at the top does; false when one is already running. */
    public boolean autoRefresh() {
        if (state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        setState(STATE_REFRESHING);
        // The listener runs at once, before this returns, whereas the library first animates the
        // header open and calls onRefresh after that.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Starts a load-more as a pull at the end does; false when one is running or load-more is off. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        setState(STATE_LOADING);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(STATE_REFRESHING, STATE_REFRESH_FINISH, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(STATE_LOADING, STATE_LOAD_FINISH, delayed);
    }

    private RefreshLayout finish(final int running, final int finished, int delayed) {
        Runnable done = new Runnable() {
            @Override
            public void run() {
                if (state == running) {
                    // The finished state is passed through and the header or footer hidden at
                    // once, whereas the library keeps it open for the time its onFinish asks
                    // before closing.
                    setState(finished);
                    setState(STATE_NONE);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(done, delayed);
        } else {
            done.run();
        }
        return this;
    }

    private void setState(int newState) {
        state = newState;
        if (header != null) {
            header.onStateChanged(newState);
            header.getView().setVisibility(newState == STATE_REFRESHING ? VISIBLE : GONE);
        }
        if (footer != null) {
            footer.onStateChanged(newState);
            footer.getView().setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A scrolling child that scrolls nested pulls through onNestedScroll, after its parents had the drag.
                View scrolling = scrollingChild(content);
                if (scrolling == null || ViewCompat.isNestedScrollingEnabled(scrolling)) {
                    break;
                }
                if (dy > touchSlop && !scrolling.canScrollVertically(-1)) {
                    return true;
                }
                // Load-more starts only on a pull past the end here, whereas the library by
                // default also starts it on its own when the content is scrolled to its end.
                if (dy < -touchSlop && enableLoadMore && !scrolling.canScrollVertically(1)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (dy >= triggerDistance) {
                    autoRefresh();
                } else if (dy <= -triggerDistance) {
                    autoLoadMore();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** The view that scrolls the content: the content itself or its first shown scrolling descendant. */
    private static View scrollingChild(View view) {
        View found = findScrolling(view);
        return found != null ? found : view;
    }

    private static View findScrolling(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findScrolling(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Nested scrolling, as the real layout does it: a nested-scrolling child's drag goes first to the parents (an app
    // bar above comes back before a pull); what neither the child nor the parents take at the content's top (end) pulls
    // the header (the footer), and a pull as long as the trigger distance refreshes (loads more) when the drag ends.
    private final NestedScrollingChildHelper nested = new NestedScrollingChildHelper(this);
    private int pulled;

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        pulled = 0;
        nested.setNestedScrollingEnabled(true);
        nested.startNestedScroll(axes);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        nested.dispatchNestedPreScroll(dx, dy, consumed, null);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        int[] before = new int[2];
        int[] after = new int[2];
        getLocationInWindow(before);
        nested.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
        getLocationInWindow(after);
        if (after[1] == before[1] && (dyUnconsumed < 0 ? pulled <= 0 : pulled >= 0)) {
            pulled += dyUnconsumed;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return nested.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return nested.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        nested.stopNestedScroll();
        if (pulled <= -triggerDistance) {
            autoRefresh();
        } else if (pulled >= triggerDistance) {
            autoLoadMore();
        }
        pulled = 0;
    }
}
