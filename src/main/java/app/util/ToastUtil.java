/*
 * Shows a short or long Toast with the given text, and show behaves the same as showShortToast.
 * Toast.makeText needs a Context, and usually a thread with a Looper.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showShortToast(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, String info) {
        showShortToast(context, info);
    }
}
