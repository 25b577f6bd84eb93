/*
 * Shows a full-window result dialog with a success or failure icon and a message, and dismisses
 * itself 2 seconds after its content is built. Back presses and outside taps do not close it.
 * DialogUtil.setDimAmount is called with 0.7 once the window is set up.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;

import app.util.DialogUtil;

/**
 * 显示操作结果的Dialog，2秒后自动关闭
 */

public class SuccessDialog extends Dialog {

    public Context context;
    /**
     * 1 selects the success icon; any other value selects the failure icon.
     */
    public int resultType =1;
    public String message ="";

    public SuccessDialog(Context context,int type,String message) {
        super(context, R.style.commonDialog);
        this.context = context;
        this.message = message;
        this.resultType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.success_dialog, null);
        ImageView resultView = view.findViewById(R.id.ivImage);
        TextView messageView = view.findViewById(R.id.tvText);
        messageView.setText(message);
        resultView.setImageDrawable(context.getResources().getDrawable(resultType==1?R.drawable.icon_login_success:R.drawable.icon_login_fail));
        // The timer starts in onCreate, which Dialog runs only once per instance, so showing the
        // same instance again does not schedule another auto-dismiss. The Handler is bound to the
        // thread running onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismiss();
            }
        }, 2000);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions fill the parent, so the window spans the screen.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        dialogWindow.setAttributes(lp);
        DialogUtil.setDimAmount(SuccessDialog.this, 0.7f);
    }
}
