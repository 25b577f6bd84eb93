/*
 * Reads display sizes: the pixel height and width of the default display, the width in dp, and the
 * status bar height looked up by reflection.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {

    // 获取手机屏幕的高度
    public static int getScreenHeight(Context mContext) {

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }

    // 获取手机屏幕的宽度
    public static int getScreenWidth(Context mContext) {

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    /** 
     * 获取屏幕宽度数值 单位是DP 
     */  
    public static float getScreenWidthDp(Context context) {  
        if (context != null) {  
            float density = context.getResources().getDisplayMetrics().density;  
            if (density <= 0) {  
                density = 1;  
            }  
            // Adding 0.5 makes a later int cast round to nearest: 1080 px at density 2.75 gives
            // 392.7 + 0.5 = 393.2, which truncates to 393. A null context returns 0, and a
            // non-positive density counts as 1.
            return (context.getResources().getDisplayMetrics().widthPixels / density + 0.5f);  
        }  
        return 0.0f;  
    }  


    // 获取状态栏的高度
    public static int getStatusBarHeight(Context context) {

        int result = -1;

        try {

            // Reads the resource id from the platform's internal dimen class by reflection, then
            // resolves it to pixels. Any failure is printed and leaves the result at -1.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
