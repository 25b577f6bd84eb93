/*
 * Dims the screen behind a dialog by setting FLAG_DIM_BEHIND and writing dimAmount, from 0 for
 * none to 1 for fully dark, back into its window attributes.
 */
package app.util;

import android.app.Dialog;
import android.view.WindowManager;

public class DialogUtil {

    public static void setDimAmount(Dialog dialog, float dimAmount) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(params);
    }
}
