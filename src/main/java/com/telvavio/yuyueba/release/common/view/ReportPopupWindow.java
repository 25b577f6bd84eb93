/*
 * Shows a full-width popup of report reasons built from the popup_report layout and passes the
 * chosen reason to a callback. The constructor inflates the layout, sends the six reason views to
 * this window's own click handler and makes the cancel view dismiss the window. It then sets size,
 * focus, animation and outside-touch behaviour. onClick turns the tapped view into a code from 1
 * to 6 and forwards it to the callback given at construction, without dismissing the window
 * itself.
 */
package com.telvavio.yuyueba.release.common.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ReportPopupWindow extends PopupWindow implements View.OnClickListener {


    /**
     * Root view inflated from the layout; it becomes the window's content.
     */
    private View mMenuView;

    private TextView tvTitle;
    private TextView tvItem1;
    private TextView tvItem2;
    private TextView tvItem3;
    private TextView tvItem4;
    private TextView tvItem5;
    private TextView tvItemElse;
    private TextView tvCancel;
    private AutoLinearLayout llPopupLayout;

    /**
     * Called on every reason tap without a null check, so it must be non-null.
     */
    private OnPopupItemClick onPopupItemClick;

    public ReportPopupWindow(Activity context, OnPopupItemClick onPopupItemClick){

        super(context);
        this.onPopupItemClick = onPopupItemClick;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's size comes from the width and height this window
        // sets below.
        mMenuView = inflater.inflate(R.layout.popup_report, null);

        tvTitle = mMenuView.findViewById(R.id.tvTitle);
        tvItem1 = mMenuView.findViewById(R.id.tvItem1);
        tvItem2 = mMenuView.findViewById(R.id.tvItem2);
        tvItem3 = mMenuView.findViewById(R.id.tvItem3);
        tvItem4 = mMenuView.findViewById(R.id.tvItem4);
        tvItem5 = mMenuView.findViewById(R.id.tvItem5);
        tvItemElse = mMenuView.findViewById(R.id.tvItemElse);
        tvCancel = mMenuView.findViewById(R.id.tvCancel);
        llPopupLayout = mMenuView.findViewById(R.id.llPopupLayout);

        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);
        tvItem3.setOnClickListener(this);
        tvItem4.setOnClickListener(this);
        tvItem5.setOnClickListener(this);
        tvItemElse.setOnClickListener(this);

        //取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置弹出框的View
        this.setContentView(mMenuView);

        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置弹出窗体可点击
        this.setFocusable(true);

        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);

        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // With focus and a non-null background set above, a touch outside the popup closes it.
        this.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {

        // For example, tapping tvItem3 sends 3 and tvItemElse sends 6; any other id, such as the
        // title, does nothing.
        switch (v.getId()) {
            case R.id.tvItem1:
                    onPopupItemClick.onItemClick(1);
                break;

            case R.id.tvItem2:
                    onPopupItemClick.onItemClick(2);
                break;

            case R.id.tvItem3:
                    onPopupItemClick.onItemClick(3);
                break;

            case R.id.tvItem4:
                    onPopupItemClick.onItemClick(4);
                break;

            case R.id.tvItem5:
                    onPopupItemClick.onItemClick(5);
                break;
            case R.id.tvItemElse:
                    onPopupItemClick.onItemClick(6);
                break;

            default:
                break;
        }
    }

    /**
     * Codes 1 to 5 are the fixed reasons and 6 is the "else" choice.
     */
    public interface OnPopupItemClick{
        public void onItemClick(int code);
    }
}
