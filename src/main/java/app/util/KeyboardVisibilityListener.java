/*
 * Watches every layout pass of a root view and infers soft-keyboard visibility from how much of
 * the window is hidden. State flips only on a change, so registered listeners hear once per show
 * and once per hide.
 */
package app.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    private boolean keyboardShown;
    private int keyboardHeight;
    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private final View rootView;

    public KeyboardVisibilityListener(View rootView) {
        this(rootView, false);
    }

    public KeyboardVisibilityListener(View rootView, boolean shown) {
        this.rootView = rootView;
        keyboardShown = shown;
        // Observation starts at once; the shown flag seeds the state so that a keyboard already
        // open is not reported again.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    private void notifyKeyboardHidden() {
        // Null entries in the list are skipped rather than called.
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    private void notifyKeyboardShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    // 根视图高度与可见区域高度相差超过100像素时视为软键盘弹出
    @Override
    public void onGlobalLayout() {
        final Rect rect = new Rect();

        rootView.getWindowVisibleDisplayFrame(rect);

        // Example: a root 1920 px tall with a visible frame from 0 to 1200 gives diff 720, which
        // is reported as the keyboard height. A diff of exactly 100 matches neither branch, so the
        // state stays as it was.
        int diff = rootView.getRootView().getHeight() - (rect.bottom - rect.top);

        if (!keyboardShown && diff > 100) {
            keyboardShown = true;
            notifyKeyboardShown(diff);

        } else if (keyboardShown && diff < 100) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }

    public interface KeyboardListener {

        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }
}
