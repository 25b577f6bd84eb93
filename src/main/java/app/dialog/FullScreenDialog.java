/*
 * Centered dialog that fills the whole window, with a confirm button and a cancel label: confirm
 * calls the listener and leaves the dialog open, while cancel dismisses it. Back presses and
 * outside touches are disabled, so closing depends on the cancel label or on the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import app.util.DialogUtil;

public class FullScreenDialog extends Dialog {

    public Context context;
    public OnConfirmListener listener;

    public FullScreenDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.commonDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.edu_buzu_dialog, null);

        final Button btnEduBuzu = view.findViewById(R.id.btnEduBuzu);
        TextView tvCancel = view.findViewById(R.id.tvCancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnEduBuzu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does not dismiss the dialog; the listener decides whether it should close.
                listener.onClick();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // On every dismissal, whether from cancel or from the listener, passes 0 to the
                // DialogUtil dim helper.
                DialogUtil.setDimAmount(FullScreenDialog.this, 0);
            }
        });
        setContentView(view);
        // With both cancel flags false, neither the back key nor a tap outside the window closes
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // MATCH_PARENT on both axes stretches the window over the whole screen, and the attributes
        // are written back so the window picks them up.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

    }

    public interface OnConfirmListener {
        void onClick();
    }

}
