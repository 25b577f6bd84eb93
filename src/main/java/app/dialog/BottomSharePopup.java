/*
 * Shows a full-width bottom sheet with two share targets and a cancel view. Each target tap
 * dismisses the popup first and then calls the matching listener method. As a result, the dismiss
 * listener has already set the activity window's alpha back to 1 by the time the listener runs.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.telvavio.yuyueba.R;

/**
 * Bottom share choices: WeChat friends or moments; a tap closes the popup and tells the listener.
 */
public class BottomSharePopup extends PopupWindow {

    public interface ShareListener {
        void onWechatFriendsClick();

        void onWechatCircleClick();
    }

    public BottomSharePopup(final Activity activity, final ShareListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_bottom_share, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The white background with outside touch enabled lets a tap outside the popup close it,
        // and that close also runs the alpha restore.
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
        getContentView().findViewById(R.id.llWeChatFriendsLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the popup is already gone, and the window
                // undimmed, when the listener reacts to the choice.
                dismiss();
                listener.onWechatFriendsClick();
            }
        });
        getContentView().findViewById(R.id.llWeChatCircleLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onWechatCircleClick();
            }
        });
    }

}
