/*
 * Builds a full-width drop-down menu of four rows, each with a check-mark image, and returns it as
 * a PopupWindow ready to show. The Builder collects a top padding, the row checked on open and a
 * row-click callback. create() inflates the layout, applies those values, and wires the row clicks
 * and outside taps. Tapping a row moves the check mark to that row, reports its zero-based
 * position to the callback, then dismisses the menu. Releasing a touch outside the content area
 * dismisses it without a callback.
 */
package com.telvavio.yuyueba.ui.customView;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.telvavio.yuyueba.R;

public class MenuPopupWindow extends PopupWindow {
    public MenuPopupWindow(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Extra top padding in pixels for the root layout; 0 keeps the layout's own padding.
         */
        private int mTop = 0;
        /**
         * One-based row to check on open: 1 to 4 pick a row, and any other value, including the
         * default 0, leaves the check marks as the layout defines them.
         */
        private int selectIndex = 0;
        private Context mContext;
        /**
         * Receives row taps; while it is null, row taps do nothing and the popup stays open.
         */
        private OnWhichClickListener onWhichClickListener;

        public Builder(Context context) {
            mContext = context;
        }


        public Builder setMarginTop(int top) {
            mTop = top;
            return this;
        }

        /**
         * The index here is one-based while the callback reports zero-based positions: passing 2
         * checks the second row, and tapping that row reports 1.
         */
        public Builder setCurrentSelectIndex(int index) {
            selectIndex = index;
            return this;
        }

        public Builder setOnWhichClickListener(OnWhichClickListener onWhichClickListener) {
            this.onWhichClickListener = onWhichClickListener;
            return this;
        }

        public MenuPopupWindow create() {
            // The view is inflated with no parent, so the popup's own width and height set below
            // decide its size.
            View view = LayoutInflater.from(mContext).inflate(R.layout.main_menu_pop, null);
            RelativeLayout rlItem1 = view.findViewById(R.id.rlItem1);
            RelativeLayout rlItem2 = view.findViewById(R.id.rlItem2);
            RelativeLayout rlItem3 = view.findViewById(R.id.rlItem3);
            RelativeLayout rlItem4 = view.findViewById(R.id.rlItem4);
            ImageView ivSelect1 = view.findViewById(R.id.ivSelect1);
            ImageView ivSelect2 = view.findViewById(R.id.ivSelect2);
            ImageView ivSelect3 = view.findViewById(R.id.ivSelect3);
            ImageView ivSelect4 = view.findViewById(R.id.ivSelect4);
            LinearLayout contentLayout = view.findViewById(R.id.content_layout);
            LinearLayout rootLayout = view.findViewById(R.id.root_layout);

            // Only a nonzero value replaces the padding, and it replaces all four sides, setting
            // left, right and bottom to 0.
            if (mTop != 0) {
                rootLayout.setPadding(0, mTop, 0, 0);
            }

            switch (selectIndex) {
                case 1:
                    ivSelect1.setVisibility(View.VISIBLE);
                    ivSelect2.setVisibility(View.GONE);
                    ivSelect3.setVisibility(View.GONE);
                    ivSelect4.setVisibility(View.GONE);
                    break;
                case 2:
                    ivSelect1.setVisibility(View.GONE);
                    ivSelect2.setVisibility(View.VISIBLE);
                    ivSelect3.setVisibility(View.GONE);
                    ivSelect4.setVisibility(View.GONE);
                    break;
                case 3:
                    ivSelect1.setVisibility(View.GONE);
                    ivSelect2.setVisibility(View.GONE);
                    ivSelect3.setVisibility(View.VISIBLE);
                    ivSelect4.setVisibility(View.GONE);
                    break;
                case 4:
                    ivSelect1.setVisibility(View.GONE);
                    ivSelect2.setVisibility(View.GONE);
                    ivSelect3.setVisibility(View.GONE);
                    ivSelect4.setVisibility(View.VISIBLE);
                    break;
            }

            final MenuPopupWindow menuPopWindow = new MenuPopupWindow(mContext);
            menuPopWindow.setContentView(view);
            menuPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            menuPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Tapping outside the window closes it.
            menuPopWindow.setOutsideTouchable(true);
            menuPopWindow.setBackgroundDrawable(new BitmapDrawable());
            menuPopWindow.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    menuPopWindow.dismiss();
                }
            });
            // Each row's handler shows its own check mark and hides the other three. It then
            // passes its zero-based position to the callback (0 here, up to 3 for rlItem4) and
            // dismisses. The updated marks remain if this same instance is shown again.
            rlItem1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (onWhichClickListener != null) {
                        ivSelect1.setVisibility(View.VISIBLE);
                        ivSelect2.setVisibility(View.GONE);
                        ivSelect3.setVisibility(View.GONE);
                        ivSelect4.setVisibility(View.GONE);
                        onWhichClickListener.onClick(v, 0);
                        menuPopWindow.dismiss();
                    }
                }
            });
            rlItem2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (onWhichClickListener != null) {
                        ivSelect1.setVisibility(View.GONE);
                        ivSelect2.setVisibility(View.VISIBLE);
                        ivSelect3.setVisibility(View.GONE);
                        ivSelect4.setVisibility(View.GONE);
                        onWhichClickListener.onClick(v, 1);
                        menuPopWindow.dismiss();
                    }
                }
            });
            rlItem3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (onWhichClickListener != null) {
                        ivSelect1.setVisibility(View.GONE);
                        ivSelect2.setVisibility(View.GONE);
                        ivSelect3.setVisibility(View.VISIBLE);
                        ivSelect4.setVisibility(View.GONE);
                        onWhichClickListener.onClick(v, 2);
                        menuPopWindow.dismiss();
                    }
                }
            });
            rlItem4.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (onWhichClickListener != null) {
                        ivSelect1.setVisibility(View.GONE);
                        ivSelect2.setVisibility(View.GONE);
                        ivSelect3.setVisibility(View.GONE);
                        ivSelect4.setVisibility(View.VISIBLE);
                        onWhichClickListener.onClick(v, 3);
                        menuPopWindow.dismiss();
                    }
                }
            });
            // Compares the touch point with contentLayout's left, right, top and bottom edges, as
            // reported relative to its parent.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // height holds the left edge and width the right edge; with top and bottom
                    // they bound the content rectangle.
                    int height = contentLayout.getLeft();
                    int width = contentLayout.getRight();
                    int top = contentLayout.getTop();
                    int bottom = contentLayout.getBottom();
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    //点击区域为菜单内容以外的地方，点击退出PopupWindow
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // With content spanning x 0..1080 and y 200..800, a release at y 900 falls
                        // below it and dismisses, while one at y 500 does not; points exactly on
                        // an edge count as inside.
                        if (x < height || x > width || y < top || y > bottom) {
                            menuPopWindow.dismiss();
                        }
                    }
                    // Returning true consumes every touch on the root view, so ACTION_DOWN is
                    // claimed and the ACTION_UP that decides dismissal is delivered here.
                    return true;
                }
            });
            return menuPopWindow;
        }

    }

    /**
     * Callback for row taps; which runs from 0 for rlItem1 to 3 for rlItem4.
     */
    public interface OnWhichClickListener {
        void onClick(View view, int which);
    }

}
