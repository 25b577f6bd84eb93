/*
 * Shows a full-width popup with a product share card: a picture, a tagged title, a current price,
 * a struck-through original price and a QR code image, plus two WeChat share rows and a cancel
 * button. The constructor does all the work. It inflates the layout, fills the views, loads both
 * images with Glide, wires the clicks and configures the popup window. A share tap hands the card
 * container to the ProductCardListener and then dismisses. Every dismissal sets the host activity
 * window's alpha back to 1f.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Paint;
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
import com.telvavio.yuyueba.app.widget.TagTextView;

import java.util.ArrayList;
import java.util.List;

public class ProductCardPopup extends PopupWindow {

    public Activity activity;
    public View contentView;
    public LinearLayout cardLayout;
    public ProductCardListener listener;
    public String picUrl;
    public String title;
    public String shareDesc;

    /**
     * picUrl and qrCodeImgUrl must be non-null because startsWith is called on both. listener is
     * only used when a share row is tapped, and it is not null-checked there.
     */
    public ProductCardPopup(final Activity activity, String picUrl, String title, String shareDesc, String qrCodeImgUrl, float currentPrice, float originalPrice, ProductCardListener listener) {
        super(activity);
        this.activity = activity;
        this.picUrl = picUrl;
        this.title = title;
        this.shareDesc = shareDesc;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // setWidth and setHeight further down decide the popup size.
        contentView = inflater.inflate(R.layout.popup_bottom_share_product_card, null);

        cardLayout = contentView.findViewById(R.id.llCardLayout);
        ImageView shareImg = contentView.findViewById(R.id.ivSharePic);
        TagTextView shareTv = contentView.findViewById(R.id.tvShareTitle);
        TextView tvCurrentPrice = contentView.findViewById(R.id.tvCurrentPrice);
        TextView tvOriginalPrice = contentView.findViewById(R.id.tvOldPrice);

        ImageView qrImg = contentView.findViewById(R.id.ivQrCodeImg);

        LinearLayout weChatFriendsLayout = contentView.findViewById(R.id.llWeChatFriendsLayout);
        LinearLayout weChatCircleLayout = contentView.findViewById(R.id.llWeChatCircleLayout);

        Button cancelButton = contentView.findViewById(R.id.btnCancel);

        // String.valueOf(float) always prints at least one decimal. For example, 99f shows as
        // "99.0" and 12.5f as "12.5". Only the original price gets the ¥ prefix, giving "¥99.0".
        tvCurrentPrice.setText(String.valueOf(currentPrice));
        tvOriginalPrice.setText("¥" + String.valueOf(originalPrice));
        tvOriginalPrice.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's whole flag set, which overwrites the setAntiAlias call
        // above. Anti-aliasing survives only because ANTI_ALIAS_FLAG is OR-ed in with the
        // strike-through flag.
        tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        String shareUrl = picUrl;
        // Any value starting with "http", https included, is used as is. Anything else is appended
        // to ApiUrls.imageBaseUrl with no separator added, so "img/a.jpg" becomes imageBaseUrl +
        // "img/a.jpg".
        if(!shareUrl.startsWith("http")) {
            shareUrl = ApiUrls.imageBaseUrl + shareUrl;
        }
        // dontAnimate and dontTransform make Glide show the image without a fade-in and without
        // its scale transformation.
        Glide.with(activity).load(shareUrl).dontAnimate().dontTransform().into(shareImg);

        List<String> tagNames = new ArrayList<>();
        tagNames.add("预约吧");
        // The title goes through TagTextView.setTags together with a one-element list holding a
        // fixed tag label.
        shareTv.setTags(title, tagNames);

        String qrCodeUrl = qrCodeImgUrl;
        if(!qrCodeUrl.startsWith("http")) {
            qrCodeUrl = ApiUrls.imageBaseUrl + qrCodeUrl;
        }
        // The QR code URL uses the same rule as the picture: http-prefixed values are kept, and
        // other values are prefixed with the base URL.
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
                // The listener runs before dismiss, so it receives cardLayout while the popup is
                // still showing.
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
        // Because the popup is focusable and has a non-null background, a touch outside the popup
        // dismisses it.
        this.setOutsideTouchable(true);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Cancel, a share tap, an outside touch and back all end here. Changing the params
                // alone does not update the window, so setAttributes must be called again for
                // alpha 1f to take effect.
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Both callbacks receive the card container view, not the share row that was tapped.
     */
    public interface ProductCardListener {
        void onWeChatFriendsClick(View view);
        void onWeChatCircleClick(View view);
    }
}
