/*
 * Shows a full-width share-card popup with a picture, a plain-text title and a QR code image, plus
 * two WeChat share rows and a cancel button. Both image URLs are resolved against
 * ApiUrls.imageBaseUrl unless they already start with "http", and are then loaded with Glide. A
 * share tap gives the card container view to ShareCardListener before the popup dismisses. Every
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;

public class ShareCardPopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    public LinearLayout cardLayout;
    public ShareCardListener listener;
    public String sharePicUrl;
    public String shareTitle;
    public String shareDesc;

    /**
     * sharePicUrl and qrCodeImgUrl must be non-null, because startsWith is called on both. The
     * listener is not null-checked before the share rows call it.
     */
    public ShareCardPopup(final Activity activity, String sharePicUrl, String shareTitle, String shareDesc, String qrCodeImgUrl, ShareCardListener listener) {
        super(activity);
        this.activity = activity;
        this.sharePicUrl = sharePicUrl;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_bottom_share_card, null);

        cardLayout = contentView.findViewById(R.id.llCardLayout);
        ImageView shareImg = contentView.findViewById(R.id.ivSharePic);
        TextView shareTv = contentView.findViewById(R.id.tvShareTitle);
        ImageView qrImg = contentView.findViewById(R.id.ivQrCodeImg);

        LinearLayout weChatFriendsLayout = contentView.findViewById(R.id.llWeChatFriendsLayout);
        LinearLayout weChatCircleLayout = contentView.findViewById(R.id.llWeChatCircleLayout);

        Button cancelButton = contentView.findViewById(R.id.btnCancel);

        String shareUrl = sharePicUrl;
        if(!shareUrl.startsWith("http")) {
            shareUrl = ApiUrls.imageBaseUrl + shareUrl;
        }
        Glide.with(activity).load(shareUrl).dontAnimate().dontTransform().into(shareImg);

        // Unlike the product card, the title here is set as plain text with no tag list.
        shareTv.setText(shareTitle);

        String qrCodeUrl = qrCodeImgUrl;
        if(!qrCodeUrl.startsWith("http")) {
            qrCodeUrl = ApiUrls.imageBaseUrl + qrCodeUrl;
        }
        Glide.with(activity).load(qrCodeUrl).dontAnimate().dontTransform().into(qrImg);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        weChatFriendsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so cardLayout is still on screen while the
                // listener uses it.
                listener.onWeChatFriendsClick(cardLayout);
                dismiss();
            }
        });

        weChatCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWeChatCircleClick(cardLayout);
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
        // Focusable plus a non-null background lets a touch outside the popup close it without
        // calling the listener.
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
     * Callbacks get llCardLayout rather than the tapped row, so the listener always works with the
     * card view.
     */
    public interface ShareCardListener {
        void onWeChatFriendsClick(View view);
        void onWeChatCircleClick(View view);
    }
}
