/*
 * Makes the status bar transparent or coloured and switches its icons between dark and light.
 * setStatusBarDarkMode first sets platform window flags by API level. It then takes one of two
 * vendor paths, chosen by manufacturer string or by a reflective probe, and otherwise falls back
 * to system UI flags on API 23 and above. setStatusBarColor runs that method and then paints the
 * bar. Both vendor setters catch any exception, so on devices without the hidden fields or methods
 * they only print a stack trace.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * The method is looked up but never invoked. getMethod throws instead of returning null, so
     * the result depends only on whether Build declares a public method with this name.
     */
    public static boolean hasSmartBar() {
        try {
            // 反射调用Build.hasSmartBar()
            Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (NoSuchMethodException e) {
        }
        return false;
    }

    //判断小米手机
    public static boolean isXiaomi() {
        // An exact, case-sensitive match on Build.MANUFACTURER.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 设置小米状态栏字体颜色
     */
    public static void setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        // Reads the flag value from a vendor LayoutParams class by reflection and calls the
        // window's vendor setExtraFlags method. The second argument is always the flag; the first
        // is the flag when darkmode is true and 0 otherwise.
        Class<? extends Window> clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *设置魅族状态栏字体变黑色
     */
    public static void setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        // Reads the hidden bit and the current hidden flag field from the window attributes. It
        // sets or clears only that bit, keeping the other bits, then writes the attributes back
        // with setAttributes so the window applies them.
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            darkFlag.setAccessible(false);
            meizuFlags.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 状态栏字体设置为暗色
     * @param activity
     * @param dark    状态栏字体是否为深色
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        // KitKat only offers a translucent status bar. From Lollipop on, the translucent flag is
        // cleared and the window draws its own transparent bar, with content laid out behind it.
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            //改变图标为黑色的方法之一(android 6.0以上)
            window.getDecorView().setSystemUiVisibility((dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0)
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //添加 Flag 把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        // Vendor checks come first and do not touch the system UI flags. On API 23+ Xiaomi or
        // Meizu devices, LIGHT_STATUS_BAR therefore stays as set above from dark.
        if(isXiaomi()){
            setMiuiStatusBarDarkMode(window, dark);
        } else if(hasSmartBar()){
            setMeizuStatusBarDarkIcon(window,dark);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // android6.0后可以对状态栏文字颜色和图标进行修改
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setSystemUiVisibility replaces the whole value set earlier. With dark icons
            // LAYOUT_STABLE is dropped; without them it is kept and LIGHT_STATUS_BAR is cleared.
            if (dark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Colours the status bar and sets its icons dark (for a light colour) or light.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        // Runs first because setStatusBarDarkMode makes the bar transparent on Lollipop and above,
        // and the colour set afterwards replaces that. On KitKat only the translucent flag
        // applies, and color is not used.
        setStatusBarDarkMode(activity, darkIcons);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
