/*
 * Shows a full-width popup listing five numbered report reasons, an "else" entry and a cancel
 * action. The popup itself is the click listener for the six entries, and onClick maps the tapped
 * view's id to a position passed to ItemListener.onItemClick. Tapping an entry does not dismiss
 * the popup. Only cancel, an outside touch or back closes it, and each close sets the activity
 * window alpha back to 1f.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

public class ReportPopup extends PopupWindow implements View.OnClickListener {

    public Activity activity;
    public View contentView;
    /**
     * The six entries share one click listener, this popup, and their view ids select the reported
     * position in onClick.
     */
    public TextView item1, item2, item3, item4, item5, itemElse;
    public TextView cancelButton;
    public ItemListener listener;

    public ReportPopup(final Activity activity, ItemListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_report, null);
        item1 = contentView.findViewById(R.id.tvItem1);
        item2 = contentView.findViewById(R.id.tvItem2);
        item3 = contentView.findViewById(R.id.tvItem3);
        item4 = contentView.findViewById(R.id.tvItem4);
        item5 = contentView.findViewById(R.id.tvItem5);
        itemElse = contentView.findViewById(R.id.tvItemElse);
        cancelButton = contentView.findViewById(R.id.tvCancel);

        item1.setOnClickListener(this);
        item2.setOnClickListener(this);
        item3.setOnClickListener(this);
        item4.setOnClickListener(this);
        item5.setOnClickListener(this);
        itemElse.setOnClickListener(this);

        // Cancel is the only control in the layout that dismisses the popup itself.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获得焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.BottomDialogWindowAnim);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Because the popup is focusable and has a non-null background, an outside touch dismisses
        // it without any ItemListener callback.
        this.setOutsideTouchable(true);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // setAttributes must be called again so that the alpha change reaches the activity
                // window.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Positions start at 1: entries 1 to 5 report 1 to 5, the "else" entry reports 6, and 0 is
     * never sent.
     */
    public interface ItemListener {
        void onItemClick(int position);
    }

    @Override
    public void onClick(View v) {
        // A view id that matches none of the six cases produces no callback.
        switch (v.getId()) {
            case R.id.tvItem1:
                listener.onItemClick(1);
                break;
            case R.id.tvItem2:
                listener.onItemClick(2);
                break;
            case R.id.tvItem3:
                listener.onItemClick(3);
                break;
            case R.id.tvItem4:
                listener.onItemClick(4);
                break;
            case R.id.tvItem5:
                listener.onItemClick(5);
                break;
            case R.id.tvItemElse:
                // The "else" entry is reported as 6, directly after the five numbered entries.
                listener.onItemClick(6);
                break;
        }
    }
}
