/*
 * Shows a full-width, wrap-height bottom list with one padded TextView row per reason string, all
 * built in the constructor. A row tap only calls the listener with that row's text, so the
 * listener decides when to dismiss. The cancel view and an outside touch close the popup, and
 * every dismissal sets the activity window's alpha back to 1. Subclasses pass their own reason
 * array through the protected constructor, as ApplyMoneyReasonPopup does.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

/**
 * Bottom list of after-sale reasons; a tap hands the reason to the listener, which closes the popup.
 */
public class AfterSaleReasonPopup extends PopupWindow {

    public interface ReasonListener {
        void onReasonSelected(String reason);
    }

    public AfterSaleReasonPopup(final Activity activity, final ReasonListener listener) {
        // Uses the static default list. It is initialised when the class loads, so it is already
        // set when this call runs.
        this(activity, listener, REASONS);
    }

    /** The same list with other reasons. */
    protected AfterSaleReasonPopup(final Activity activity, final ReasonListener listener, String[] reasons) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_after_sale_reason, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background together with outside-touchable lets a touch outside the focusable popup
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        View cancel = getContentView().findViewById(R.id.tvCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The caller dims its window before showing; closing undoes it.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
        LinearLayout itemsLayout = getContentView().findViewById(R.id.llItems);
        for (final String reason : reasons) {
            addRow(activity, itemsLayout, reason).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no dismiss here: the popup stays open until the listener or the
                    // user closes it.
                    listener.onReasonSelected(reason);
                }
            });
        }
    }

    private static final String[] REASONS = {"商品质量问题", "商品与描述不符", "发错货", "商品破损", "其他"};

    private static TextView addRow(Activity activity, LinearLayout itemsLayout, String text) {
        TextView row = new TextView(activity);
        // Padding is 12 dp truncated to whole pixels, not rounded: at density 2.75 it is 33 px.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        itemsLayout.addView(row);
        return row;
    }
}
