/*
 * Lists the given coupons as rows under llItems in list order, each coloured by its own selected
 * flag. A coupon id of -1 becomes the no-coupon row, and any other coupon shows its reduction
 * amount. A row tap rewrites the selected flags on the caller's own list so only the tapped coupon
 * is set, recolours the rows, dismisses, and passes that same list to the listener. Cancel and
 * outside taps close the popup without touching any flag, and every close sets the window alpha
 * back to 1.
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
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;

import java.util.List;

/**
 * Bottom list of coupons, the chosen one marked; a tap selects that coupon alone, closes the
 * popup and hands the list to the listener.
 */
public class CouponPopup extends PopupWindow {

    public interface CouponSelectListener {
        void onCouponsSelected(List<ProductActivityCoupon> coupons);
    }

    public CouponPopup(final Activity activity, final List<ProductActivityCoupon> coupons, final CouponSelectListener listener) {
        super(LayoutInflater.from(activity).inflate(R.layout.popup_coupon, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        final LinearLayout itemsLayout = getContentView().findViewById(R.id.llItems);
        for (final ProductActivityCoupon coupon : coupons) {
            // Example: a coupon whose reduction amount is 10 shows 减¥10, while the -1 row never
            // shows an amount.
            String text = coupon.getCouponId() == -1 ? "不使用优惠券" : "减¥" + coupon.getCouponReductionAmount();
            final TextView row = addRow(activity, itemsLayout, text);
            mark(row, coupon.isSelected());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One coupon at a time: the tapped one is selected, the others cleared; the
                    // listener gets the whole list with its flags.
                    for (int i = 0; i < coupons.size(); i++) {
                        // Coupons are compared by reference. Child i is taken to be the row of
                        // coupon i, which holds because rows are added in list order and nothing
                        // else is added to llItems here.
                        coupons.get(i).setSelected(coupons.get(i) == coupon);
                        mark((TextView) itemsLayout.getChildAt(i), coupons.get(i) == coupon);
                    }
                    // Dismiss runs before the listener, so the alpha is already back to 1 when the
                    // listener gets the list.
                    dismiss();
                    listener.onCouponsSelected(coupons);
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

    private static void mark(TextView row, boolean selected) {
        row.setSelected(selected);
        // The colour and the view's selected state change together, so a row never shows one
        // without the other.
        row.setTextColor(selected ? Color.parseColor("#ff4f54") : Color.parseColor("#333333"));
    }
}
