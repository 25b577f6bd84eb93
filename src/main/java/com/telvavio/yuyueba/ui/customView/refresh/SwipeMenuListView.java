/*
 * Adds swipe-to-reveal menus to a ListView. setAdapter wraps the caller's adapter in MenuAdapter,
 * which lays out each row as the item view at full list width followed by a strip of buttons from
 * the menu creator. onTouchEvent turns a mostly horizontal drag on a row into scrolling that row
 * to show or hide its strip, and it consumes the rest of the gesture. Swipes and button taps both
 * close mOpenRow, so at most one row is open at a time.
 */
package com.telvavio.yuyueba.ui.customView.refresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows slide left to show the buttons the menu creator made for them. A tap on a
 * button goes to the menu listener with the row's position and the button's index.
 */
public class SwipeMenuListView extends ListView {
    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    /**
     * Where the gesture began; both drag distances are measured from here.
     */
    private float mDownX, mDownY;
    /**
     * Adapter position under the finger at ACTION_DOWN; INVALID_POSITION, meaning off any row,
     * blocks a swipe.
     */
    private int mTouchPosition = INVALID_POSITION;
    private View mOpenRow;
    /**
     * True from the move that starts a swipe until UP or CANCEL; meanwhile the list's own handling
     * is skipped.
     */
    private boolean mSwiping;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // The list sees only the wrapper, which passes counts, items, ids and data-change
        // observers through to the caller's adapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchPosition = pointToPosition((int) mDownX, (int) mDownY);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A swipe needs a move past the slop that is more horizontal than vertical, on a
                // row: with slop 16, dx -30 and dy 10 qualify, but dy 40 does not.
                if (!mSwiping && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
                        && mTouchPosition != INVALID_POSITION) {
                    mSwiping = true;
                    if (mOnSwipeListener != null) mOnSwipeListener.onSwipeStart(mTouchPosition);
                    View row = getChildAt(mTouchPosition - getFirstVisiblePosition());
                    // Any open row closes first, so a rightward swipe only closes.
                    if (mOpenRow != null) mOpenRow.scrollTo(0, 0);
                    mOpenRow = null;
                    // Only a leftward swipe on a row with a buttons strip opens it.
                    if (dx < 0 && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1) {
                        // Scrolling by the strip's width slides the content left to uncover the
                        // buttons: a 200 px strip gives scrollTo(200, 0).
                        row.scrollTo(((ViewGroup) row).getChildAt(1).getWidth(), 0);
                        mOpenRow = row;
                    }
                }
                // Moves of a swipe are consumed, so the list does not scroll.
                if (mSwiping) return true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    if (mOnSwipeListener != null) mOnSwipeListener.onSwipeEnd(mTouchPosition);
                    // Consuming the lift keeps it from becoming an item click; the row stays as
                    // the swipe left it.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Puts each row of the given adapter in front of its menu buttons. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Forwarding observers lets notifyDataSetChanged on the caller's adapter refresh the
            // list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is never reused; the caller's adapter always gets null and a new row is
            // built.
            View content = mAdapter.getView(position, null, parent);
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Content takes the list's current width so the buttons sit just past the right edge;
            // before the first layout the width is 0, and MATCH_PARENT is used.
            row.addView(content, new LinearLayout.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                    : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final SwipeMenu menu = new SwipeMenu();
            // A new menu is made per getView call; with no creator the strip is empty and has
            // width 0, so a swipe uncovers nothing.
            if (mMenuCreator != null) mMenuCreator.create(menu);
            LinearLayout buttons = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextSize(item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOpenRow != null) mOpenRow.scrollTo(0, 0);
                        mOpenRow = null;
                        if (mOnMenuItemClickListener != null) {
                            // position and index are fixed when the row is built: the adapter
                            // position and the button's order in the menu.
                            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                buttons.addView(button, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            row.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return row;
        }
    }
}
