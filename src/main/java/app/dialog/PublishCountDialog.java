/*
 * Shows a full-screen dialog that back presses and outside touches cannot close. Its confirm
 * button opens VipActivity only when AppDatabase.getUser returns a non-null user, and it always
 * closes the dialog; the close icon only closes it. Views, listeners and window attributes are all
 * set in onCreate, so they take effect the first time the dialog is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.usercenter.VipActivity;
import app.util.AppDatabase;
import app.util.DialogUtil;

public class PublishCountDialog extends Dialog {

    public Context context;

    /**
     * The dialog uses the commonDialog theme. The context is kept so the confirm handler can start
     * an activity from it.
     */
    public PublishCountDialog(Context context) {
        super(context, R.style.commonDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.share_publish_count_none_dialog, null);

        Button know_btn = view.findViewById(R.id.btnKnow);
        ImageView close_iv = view.findViewById(R.id.ivClose);

        know_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no user is stored, the button skips navigation and only dismisses.
                if(AppDatabase.getUser(context) != null) {
                    Intent intent = new Intent(context, VipActivity.class);
                    context.startActivity(intent);
                }
                dismiss();
            }
        });

        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On every dismissal, 0f is passed to DialogUtil.setDimAmount for this dialog.
                DialogUtil.setDimAmount(PublishCountDialog.this, 0f);
            }
        });
        setContentView(view);
        // Back presses and outside touches are ignored, so the button and the close icon are the
        // only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//可设置dialog的位置
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Width and height are both MATCH_PARENT. The window attributes are written after
        // setContentView, and only take effect once setAttributes is called.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
    }
}
