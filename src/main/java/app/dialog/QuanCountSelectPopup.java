/*
 * Offers a fixed menu of coupon quantities in a bottom sheet and forwards each tap to the caller
 * as a display label plus a numeric count. The popup is itself the click handler for the eight
 * item views, and onClick maps each view ID to a preset pair. A pick does not close the sheet;
 * closing is left to the caller, an outside touch or back. Any dismissal resets the host window's
 * alpha to 1.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

public class QuanCountSelectPopup extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public View contentView;
    public CountSelectListener listener;
    /**
     * Bound in order to tvItem1 through tvItem8, the same order as the counts in onClick.
     */
    public TextView item1, item2, item3, item4, item5, item6, item7, item8;

    public QuanCountSelectPopup(final Activity activity, CountSelectListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_quan_count_select, null);

        item1 = contentView.findViewById(R.id.tvItem1);
        item2 = contentView.findViewById(R.id.tvItem2);
        item3 = contentView.findViewById(R.id.tvItem3);
        item4 = contentView.findViewById(R.id.tvItem4);
        item5 = contentView.findViewById(R.id.tvItem5);
        item6 = contentView.findViewById(R.id.tvItem6);
        item7 = contentView.findViewById(R.id.tvItem7);
        item8 = contentView.findViewById(R.id.tvItem8);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        item6.setOnClickListener(this);
        item7.setOnClickListener(this);
        item8.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置 PopupWindow 宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置 PopupWindow 高度
        setFocusable(true); // 设置 PopupWindow 可获取焦点
        setAnimationStyle(R.style.BottomDialogWindowAnim); // 设置动画效果
        setBackgroundDrawable(new BitmapDrawable()); // 设置背景图
        setOutsideTouchable(true); // 设置 PopupWindow 可被外部触摸关闭

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景透明度
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view ID. Adding an option therefore needs a matching view in the layout,
        // a findViewById and setOnClickListener in the constructor, and a case here.
        switch (v.getId()) {
            case R.id.tvItem1:
                // The first option sends -1 instead of a positive count, so listeners must treat
                // -1 as a special value rather than a quantity.
                listener.onCountSelected("不限", -1);
                break;
            case R.id.tvItem2:
                listener.onCountSelected("10张", 10);
                break;
            case R.id.tvItem3:
                listener.onCountSelected("30张", 30);
                break;
            case R.id.tvItem4:
                listener.onCountSelected("50张", 50);
                break;
            case R.id.tvItem5:
                listener.onCountSelected("100张", 100);
                break;
            case R.id.tvItem6:
                listener.onCountSelected("300张", 300);
                break;
            case R.id.tvItem7:
                listener.onCountSelected("500张", 500);
                break;
            case R.id.tvItem8:
                listener.onCountSelected("1000张", 1000);
                break;
            // Clicks from any other view are ignored and nothing is reported.
            default:
                break;
        }
    }

    /**
     * type carries the shown label and count the numeric value, for example "50张" with 50.
     */
    public interface CountSelectListener {
        void onCountSelected(String type, int count);
    }

}
