package app.dialog;

import android.app.Activity;

/**
 * Bottom list of refund reasons; a tap hands the reason to the listener, which closes the popup.
 */
public class ApplyMoneyReasonPopup extends AfterSaleReasonPopup {

    public interface ApplyMoneyReasonListener extends ReasonListener {
    }

    public ApplyMoneyReasonPopup(final Activity activity, final ApplyMoneyReasonListener listener) {
        super(activity, listener, REASONS);
    }

    private static final String[] REASONS = {"不想要了", "拍错/多拍", "未按约定时间发货", "商家缺货", "其他"};
}
