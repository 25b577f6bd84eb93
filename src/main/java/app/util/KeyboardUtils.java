/*
 * Controls the soft keyboard through InputMethodManager and relays keyboard show and hide events
 * from an activity's content view. The static methods hide the keyboard using a view's window
 * token, falling back to the decor view when nothing has focus, and show it only for the focused
 * view. An instance made by getInstance wraps one activity, so setKeyboardVisibilityListener can
 * attach to that activity's content root.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides and shows the soft keyboard, and reports when it opens or closes.
 */
public class KeyboardUtils {

    public interface KeyboardVisibilityListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    private final Activity activity;

    private KeyboardUtils(Activity activity) {
        this.activity = activity;
    }

    public static KeyboardUtils getInstance(Activity activity) {
        return new KeyboardUtils(activity);
    }

    public void setKeyboardVisibilityListener(final KeyboardVisibilityListener listener) {
        View root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Each call attaches a new detector to the content root and forwards its two events,
        // dropping the keyboard height that the inner listener receives.
        new app.util.KeyboardVisibilityListener(root).addListener(
                new app.util.KeyboardVisibilityListener.KeyboardListener() {
                    @Override
                    public void onKeyboardShown(int keyboardHeight) {
                        listener.onKeyboardShown();
                    }

                    @Override
                    public void onKeyboardHidden() {
                        listener.onKeyboardHidden();
                    }
                });
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // The decor view stands in when no view has focus, so there is still a window token to
        // hide the keyboard from.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView(), activity);
    }

    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is nothing to type into, so nothing is shown.
        if (imm != null && focus != null) {
            imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the keyboard and takes the focus off the field. */
    public static void clearTextFieldFocus(EditText editText, Activity activity) {
        hideKeyboard(editText, activity);
        editText.clearFocus();
    }
}
