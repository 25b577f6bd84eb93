/*
 * Shows a full-screen, non-cancelable dialog with two choices and reports which one the user
 * tapped. Views are built in onCreate, which runs when the dialog is first shown. Each button
 * calls the listener with 0 or 1 and then dismisses. DialogUtil.setDimAmount receives 0.7f at
 * creation and 1.0f from the dismiss listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import app.util.DialogUtil;

public class SetPswSuccessDialog extends Dialog
{

    public Context context;
    public SetPswSuccessDialog.OptionListener listener;

    public SetPswSuccessDialog(Context context, SetPswSuccessDialog.OptionListener listener)
    {
        super(context, R.style.commonDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.success_set_psw_dialog, null);
        TextView tvFinish = contentView.findViewById(R.id.tvFinish);
        TextView tvSet = contentView.findViewById(R.id.tvSet);
        ImageView ivImage = contentView.findViewById(R.id.ivImage);

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, while the dialog is still on screen.
                listener.onOptionSelected(0);
                dismiss();
            }
        });

        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOptionSelected(1);
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DialogUtil.setDimAmount(SetPswSuccessDialog.this, 1.0f);
            }
        });

        setContentView(contentView);

        // Neither back nor an outside tap closes the dialog, so one of the two buttons is the only
        // way out and the listener always receives a choice.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions match the parent, so the dialog window fills the screen; the gravity set
        // above only matters if these sizes change.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        DialogUtil.setDimAmount(this, 0.7f);
    }

    public interface OptionListener
    {
        void onOptionSelected(int action);
    }
}
