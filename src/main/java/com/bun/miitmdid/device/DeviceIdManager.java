/*
 * Holds process-wide state for device identifiers, and leaves all behaviour to native methods. The
 * state is an IdProvider, a callback and a cached string for each of oaid, vaid and aaid, a udid
 * string, an application context, an initialized flag, a HandlerThread with its Handler, and a
 * lock object. Every field is static, so all callers share one copy, and every member carries
 * @Keep so shrinking tools keep their names for lookup from native code.
 */
package com.bun.miitmdid.device;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Keep;

@Keep
public class DeviceIdManager {
    @Keep
    private static IdProvider provider;
    @Keep
    private static DeviceIdManager instance = null;
    @Keep
    private static Context appContext = null;
    @Keep
    private static boolean initialized = false;
    @Keep
    private static IdCallback oaidCallback;
    @Keep
    private static IdCallback vaidCallback;
    @Keep
    private static IdCallback aaidCallback;
    @Keep
    private static HandlerThread workThread = null;
    @Keep
    private static Handler workHandler;
    @Keep
    private static String oaid = null;
    @Keep
    private static String vaid = null;
    @Keep
    private static String aaid = null;
    @Keep
    private static String udid = null;
    /**
     * Created when the class loads, unlike the other reference fields, which start out null.
     */
    @Keep
    private static Object lock = new Object();

    @Keep
    public native String a(String name);

    @Keep
    public static native String a(String name, String defaultVal);

    @Keep
    public static native String c(String name);

    @Keep
    public native static Object d();

    @Keep
    public native String a();

    @Keep
    public native String b(String name);

    @Keep
    public native boolean b();

    @Keep
    public native static IdProvider c();

    @Keep
    public native static DeviceIdManager a(Context context);

    @Keep
    public native static void e();

    @Keep
    private native static void f();

    @Keep
    private native static void a(Context context, int code, String message);

    /**
     * Private and empty, so only code inside this class, native code included, can create an
     * instance.
     */
    @Keep
    private DeviceIdManager() {
    }

    @Keep
    native private void b(int code, String message);

    @Keep
    public native void a(int code, String message);
}
