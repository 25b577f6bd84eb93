/*
 * Configures ItemTouchHelper drag and swipe for a RecyclerView and forwards each move, swipe,
 * selection and clear event to an ItemTouchListener. The allowed directions come from the layout
 * manager in getMovementFlags. Whether long-press drag and swipe gestures start at all comes from
 * two public flags that callers set after construction. Whether a move is accepted is left to the
 * result of the listener's onMove2.
 */
package com.telvavio.yuyueba.app.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class CustomItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Must be non-null, because the four forwarding callbacks call it without a check.
     */
    public ItemTouchListener listener;

    /**
     * Both flags default to false, so until a caller sets them, long-press drag and swipe gestures
     * do not start.
     */
    public boolean longPressDragEnabled = false;

    public boolean swipeEnabled = false;

    public interface ItemTouchListener {

        // 选中状态改变调用
        void onSelected(RecyclerView.ViewHolder viewHolder, int actionState);

        // item的拖动
        boolean onMove2(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        // 拖动结束调用
        void onClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        // item滑动调用
        void onSwipe(RecyclerView.ViewHolder viewHolder, int direction);
    }

    public CustomItemTouchHelperCallback(ItemTouchListener listener) {
        this.listener = listener;

    }

    /**
     * 当长按选中Item的时候（拖拽开始的时候）调用 返回true时表示长按拖动可用
     * 一般继承ItemTouchHelper.Callback方法这里都是返回true,但是此处要提供给外部调用所以不能写死
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    /**
     * 当Item滑动的时候调用 返回true时表示滑拽可用
     * 一般继承ItemTouchHelper.Callback方法这里都是返回true,但是此处要提供给外部调用所以不能写死
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * 是否处理滑动事件 以及拖拽和滑动的方向 如果是列表类型的RecyclerView的只存在UP和DOWN，如果是网格类RecyclerView则还应该多有LEFT和RIGHT
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int swipeFlags = 0;
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first;
        // grids may drag in all four directions and get no swipe.
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else if (layoutManager instanceof LinearLayoutManager) {
            final int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // In a vertical list, items drag along the list and swipe across it; a horizontal list
            // swaps the two.
            if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
        }
        // Any other layout manager, or none, leaves both flags at 0, which disables drag and swipe
        // for the item.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 拖动或者滑动的Item将要变化时调用
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Returning true tells ItemTouchHelper that the item was moved to the target's position.
        return listener.onMove2(recyclerView, srcViewHolder, targetViewHolder);
    }

    /**
     * 当Item被滑动删除掉的时候调用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwipe(viewHolder, direction);
    }

    /**
     * 当拖动选中状态改变的时候调用
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        listener.onSelected(viewHolder, actionState);
    }

    /**
     * 在拖动完成或者取消拖动的时候调用
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        listener.onClear(recyclerView, viewHolder);
    }
}
