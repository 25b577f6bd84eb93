/*
 * Reports a click as rapid when it comes under 1000 ms after the last non-rapid one; rapid clicks
 * don't move that time.
 */
package app.util;

public class RapidClickChecker {
    public static long lastClickTime;

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();

        boolean isFastClick = time - lastClickTime < 1000;

        if (!isFastClick) lastClickTime = time;

        return isFastClick;
    }
}
