/*
 * Allows a click only when at least 1000 ms have passed since the last allowed one, tracked in one
 * static time shared by every caller.
 */
package app.util;

public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowed = currentTime - lastClickTime >= 1000; // 检查是否超过1秒
        if (isAllowed) lastClickTime = currentTime; // 更新上次点击时间
        return isAllowed; // 如果少于1秒，则返回false，否则返回true
    }
}
