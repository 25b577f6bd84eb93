/*
 * Shows a full-width popup with WeChat friends, WeChat circle and card rows plus a cancel button,
 * and forwards each row tap to the matching ShareProductListener method. Every row calls back
 * first and then dismisses. Cancel, outside touches and back dismiss without any callback. Every
 * dismissal sets the host activity window alpha back to 1f.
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

public class ShareProductPopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    public ShareProductListener listener;

    /**
     * The listener is not null-checked; it must be set before any of the three rows is tapped.
     */
    public ShareProductPopup(final Activity activity, ShareProductListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_bottom_share_product, null);
        LinearLayout weChatFriendsLayout = contentView.findViewById(R.id.llWeChatFriendsLayout);
        LinearLayout weChatCircleLayout = contentView.findViewById(R.id.llWeChatCircleLayout);
        LinearLayout cardLayout = contentView.findViewById(R.id.llCardLayout);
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
                // still showing.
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

        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card row is handled like the WeChat rows: the listener is called, then the
                // popup closes.
                listener.onCardClick();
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
        // Focusable plus a non-null background makes a touch outside the popup dismiss it.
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
     * None of the callbacks take arguments, so the method that is called is the only thing that
     * tells which row was tapped.
     */
    public interface ShareProductListener  {
        void onWeChatFriendsClick();
        void onWeChatCircleClick();
        void onCardClick();
    }
}
