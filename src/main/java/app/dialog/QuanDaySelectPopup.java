/*
 * Offers three preset day spans in a bottom sheet and reports the tapped one as a label and a day
 * count. Like the other selection sheets, it handles clicks itself and leaves dismissal to the
 * caller, outside touch or back. Any dismissal resets the host window's alpha.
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

public class QuanDaySelectPopup extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public View contentView;
    public DaySelectListener listener;
    /**
     * Bound to tvItem1 to tvItem3, which onClick maps to 1, 3 and 5 days respectively.
     */
    public TextView item1, item2, item3;

    /**
     * Expects a non-null listener, since onClick calls it on every item tap.
     */
    public QuanDaySelectPopup(final Activity activity, DaySelectListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_quan_day_select, null);

        item1 = contentView.findViewById(R.id.tvItem1);
        item2 = contentView.findViewById(R.id.tvItem2);
        item3 = contentView.findViewById(R.id.tvItem3);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);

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
        // Only the three item IDs produce a callback, and the day count always equals the number
        // in the label. For example, tvItem2 sends "3天" with 3.
        switch (v.getId()) {
            case R.id.tvItem1:
                listener.onDaySelected("1天", 1);
                break;
            case R.id.tvItem2:
                listener.onDaySelected("3天", 3);
                break;
            case R.id.tvItem3:
                listener.onDaySelected("5天", 5);
                break;
            default:
                break;
        }
    }

    /**
     * days is always 1, 3 or 5; unlike the count sheet, there is no -1 value here.
     */
    public interface DaySelectListener {
        void onDaySelected(String type, int days);
    }

}
