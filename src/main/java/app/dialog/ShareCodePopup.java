/*
 * Shows a full-width popup built from popup_bottom_business_share_code, with two WeChat share rows
 * and a cancel button. Each share tap calls its own ShareCodeListener method and then dismisses.
 * Cancel, outside touches and back dismiss without any callback. Every dismissal sets the host
 * activity window alpha back to 1f.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telvavio.yuyueba.R;

public class ShareCodePopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    public ShareCodeListener listener;

    /**
     * The listener is stored but not checked; it must be non-null before either share row is
     * tapped.
     */
    public ShareCodePopup(final Activity activity, ShareCodeListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_bottom_business_share_code, null);
        LinearLayout weChatFriendsLayout = contentView.findViewById(R.id.llWeChatFriendsLayout);
        LinearLayout weChatCircleLayout = contentView.findViewById(R.id.llWeChatCircleLayout);

        Button cancelButton = contentView.findViewById(R.id.btnCancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        weChatFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so the listener executes while the popup is
                // still on screen.
                listener.onWeChatFriendsClick();
                dismiss();
            }
        });

        weChatCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWeChatCircleClick();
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
        // Focusable plus a non-null background makes a touch outside the popup close it.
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
     * The two callbacks are independent, and each fires only for its own row, whatever the order
     * in which they are declared.
     */
    public interface ShareCodeListener {
        void onWeChatCircleClick();
        void onWeChatFriendsClick();
    }
}
