/*
 * Shows a full-width popup of seven share channels plus cancel, and forwards each tap to the
 * matching ShareChannelListener method with no arguments. Only the WeChat friends, WeChat circle
 * and card rows dismiss the popup after their callback. The Weibo, Alipay, QQ friends and Qzone
 * rows leave it open. Every dismissal sets the activity window alpha back to 1f.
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

public class ShareChannelPopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    public ShareChannelListener listener;

    public ShareChannelPopup(final Activity activity, ShareChannelListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent; setWidth and setHeight further down decide
        // the popup's size instead of the root's layout params.
        contentView = inflater.inflate(R.layout.popup_bottom_share_channel, null);

        LinearLayout weChatFriendsLayout = contentView.findViewById(R.id.llWeChatFriendsLayout);
        LinearLayout weChatCircleLayout = contentView.findViewById(R.id.llWeChatCircleLayout);
        LinearLayout cardLayout = contentView.findViewById(R.id.llCardLayout);
        LinearLayout weiboLayout = contentView.findViewById(R.id.llWeiBoLayout);
        LinearLayout zfbLayout = contentView.findViewById(R.id.llZfbLayout);
        LinearLayout qqFriendsLayout = contentView.findViewById(R.id.llQqFriendsLayout);
        LinearLayout qqkjLayout = contentView.findViewById(R.id.llQqkjLayout);
        Button cancelButton = contentView.findViewById(R.id.btnCancel)
                ;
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
                // The card row follows the same pattern as the WeChat rows: it calls back first
                // and then closes.
                listener.onCardClick();
                dismiss();
            }
        });

        weiboLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and the three below it do not call dismiss. After their callback
                // returns, the popup stays visible until the listener closes it, the user cancels,
                // or the user touches outside.
                listener.onWeiboClick();
            }
        });

        zfbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAlipayClick();
            }
        });

        qqFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQqFriendsClick();
            }
        });

        qqkjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onQzoneClick();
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
        // Focusable plus a non-null background makes an outside touch dismiss the popup without
        // any channel callback.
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
     * None of the callbacks take arguments, so the only way to tell which channel was tapped is
     * which method is called.
     */
    public interface ShareChannelListener {
        void onWeChatFriendsClick();
        void onWeChatCircleClick();
        void onCardClick();
        void onWeiboClick();
        void onAlipayClick();
        void onQzoneClick();
        void onQqFriendsClick();
    }
}
