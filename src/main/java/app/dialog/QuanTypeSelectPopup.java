/*
 * Lets the user choose one of five coupon kinds from a bottom sheet and reports the choice as its
 * label and a numeric type ID. The popup registers itself as the click handler of all five item
 * views and turns the tapped view ID into a fixed pair in onClick. The sheet stays open after a
 * pick. Dismissal by outside touch or back resets the host window's alpha.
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

public class QuanTypeSelectPopup extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public View contentView;
    public TypeSelectListener listener;
    /**
     * Bound to tvItem1 to tvItem5. The digit in each ID equals the type ID onClick sends; for
     * example, tvItem4 sends 4.
     */
    public TextView item1, item2, item3, item4, item5;

    public QuanTypeSelectPopup(final Activity activity, TypeSelectListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_quan_type_select, null);

        item1 = contentView.findViewById(R.id.tvItem1);
        item2 = contentView.findViewById(R.id.tvItem2);
        item3 = contentView.findViewById(R.id.tvItem3);
        item4 = contentView.findViewById(R.id.tvItem4);
        item5 = contentView.findViewById(R.id.tvItem5);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT); // 设置 PopupWindow 宽度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置 PopupWindow 高度
        setFocusable(true); // 设置 PopupWindow 可获取焦点
        setAnimationStyle(R.style.BottomDialogWindowAnim); // 设置动画效果
        setBackgroundDrawable(new BitmapDrawable()); // 设置背景图
        setOutsideTouchable(true); // 设置 PopupWindow 可被外部触摸关闭

        // Runs on every dismissal, including the outside touches enabled just above, so the alpha
        // is restored however the sheet closes.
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
        // Type IDs run from 1 to 5 with no gap and no sentinel value, unlike the -1 the count
        // sheet uses.
        switch (v.getId()) {
            case R.id.tvItem1:
                listener.onTypeSelected("满减券", 1);
                break;
            case R.id.tvItem2:
                listener.onTypeSelected("满折券", 2);
                break;
            case R.id.tvItem3:
                listener.onTypeSelected("满赠券", 3);
                break;
            case R.id.tvItem4:
                listener.onTypeSelected("折扣券", 4);
                break;
            case R.id.tvItem5:
                listener.onTypeSelected("兑换券", 5);
                break;
            default:
                break;
        }
    }

    /**
     * typeId identifies the kind numerically; type is only the visible label paired with it.
     */
    public interface TypeSelectListener {
        void onTypeSelected(String type, int typeId);
    }

}
