/*
 * Shows a full-window, centered confirmation dialog with a finish action and a cancel action.
 * Cancel dismisses the dialog. Finish only calls the listener's onConfirm, so the listener decides
 * whether the dialog closes. Back presses and outside taps cannot close it.
 * DialogUtil.setDimAmount is called with 0.7 when the content is built and with 1 when the dialog
 * is dismissed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import app.util.DialogUtil;

/**
 * 完成操作的Dialog
 */

public class FinishDialog extends Dialog {

    public Context context;

    public interface FinishClickListener{
        void onConfirm();
    }

    public  FinishClickListener listener;

    /**
     * Uses the commonDialog style. The listener is called without a null check, so it must be set
     * before the finish view is tapped.
     */
    public FinishDialog(Context context,FinishClickListener listener) {
        super(context, R.style.commonDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.finish_dialog, null);
        TextView finishView = view.findViewById(R.id.tvFinish);
        TextView cancelView = view.findViewById(R.id.tvCancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        finishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        // This is registered in onCreate, which runs on first show, so it replaces any dismiss
        // listener a caller set before that show.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(FinishDialog.this, 1f);
            }
        });
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions fill the parent, so the window spans the screen and where the visible
        // content sits depends on the inflated layout.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
        // Applied after setAttributes so it works on the window as finally configured; the dismiss
        // listener above calls it again with 1.
        DialogUtil.setDimAmount(FinishDialog.this, 0.7f);
    }
}
