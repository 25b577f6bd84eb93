/*
 * Lists each gift as a padded row in list order, showing its name, two spaces, then ¥ and its
 * current price. A row tap only passes that gift's product id to the listener and leaves the popup
 * open, so the listener closes it if needed. The cancel view or an outside tap dismisses the
 * popup, and each dismissal sets the activity window's alpha back to 1.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.GiftProduct;

import java.util.List;

/**
 * Bottom list of a product's gifts; a tap hands the gift's product id to the listener.
 */
public class GiftPopup extends PopupWindow {

    public interface GiftSelectListener {
        void onGiftSelected(long giftProductId);
    }

    public GiftPopup(final Activity activity, List<GiftProduct> gifts, final GiftSelectListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_gift, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The white background plus outside-touchable makes an outside tap dismiss the popup,
        // which also runs the alpha restore below.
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
        LinearLayout itemsLayout = getContentView().findViewById(R.id.llItems);
        for (final GiftProduct gift : gifts) {
            // Example row: a gift named Mug with current price 9.9 reads "Mug  ¥9.9". The price
            // appears in its getter's string form.
            addRow(activity, itemsLayout, gift.getProductName() + "  ¥" + gift.getProductCurrentPrice())
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id comes from the loop variable captured for each row, so every
                            // row reports its own gift.
                            listener.onGiftSelected(gift.getProductId());
                        }
                    });
        }
    }

    private static TextView addRow(Activity activity, LinearLayout itemsLayout, String text) {
        TextView row = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        itemsLayout.addView(row);
        return row;
    }
}
