/*
 * Colours the bottom navigation bar. Above Lollipop it uses the window's own setter. From KitKat
 * through Lollipop itself it makes the bar translucent and lays a coloured view, as tall as the
 * bar, over the bottom of the decor view. Below KitKat it does nothing.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class NavigationBarUtils {

    /**
     * Get Height of NavigationBar
     * 获取底部虚拟导航栏大小
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's own dimension resource by name. If the platform does not define
        // it, the result is 0, and the overlay view gets zero height.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height","dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static View createNavigationBarView(Activity activity) {
        return new View(activity);
    }
    /**
     * For 4.4
     * 旧版本需要额外设置底部导航栏颜色
     */
    public static void setNavigationBarColor2(Activity activity, int navigationColor) {
        // The test is strictly greater than Lollipop, so API 21 itself takes the overlay branch
        // below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(navigationColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = activity.getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            ViewGroup decorView = (ViewGroup) win.getDecorView();
            //navigation color view
            View navigatorView = createNavigationBarView(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getNavigationBarHeight(activity));
            layoutParams.gravity = Gravity.BOTTOM;
            navigatorView.setLayoutParams(layoutParams);
            navigatorView.setBackgroundColor(navigationColor);
            // Each call adds another view to the decor view.
            decorView.addView(navigatorView);
        }
    }
}
