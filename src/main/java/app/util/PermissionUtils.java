/*
 * Wraps Android runtime permissions, app-op modes, location-provider state and settings dialogs.
 * The callback form of requestPermission reports the granted hooks at once when the permission is
 * already held, and fires the rationale hooks instead of asking when the system advises explaining
 * first. Otherwise it adds a headless RequestFragment to the FragmentActivity, which asks with its
 * own code, reports granted, denied or never-ask-again, and then removes itself. The int-code
 * overloads only ask and leave the answer to the activity, and the dialogs lead the user to the
 * app's system settings page.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

/**
 * Checks or asks for a runtime permission and reports the answer: at once when it is already
 * granted, else through a hidden fragment that receives the system's answer.
 */
public class PermissionUtils {

    /**
     * RequestFragment uses only this request code, and onRequestPermissionsResult ignores answers
     * that carry any other code.
     */
    private static final int CALLBACK_REQUEST_CODE = 0x5EED;
    /**
     * Each request adds its own fragment under this tag, so several fragments may share it at
     * once.
     */
    private static final String FRAGMENT_TAG = "app.util.PermissionUtils";

    /** What a request reports; override the parts needed. */
    public abstract static class PermissionCallback {
        /**
         * Every hook is empty by default; a single answer can fire several hooks, for example all
         * three granted variants or onDenied followed by both never-ask hooks.
         */
        public void onGranted() {
        }

        public void onGranted(String[] permissions) {
        }

        public void onAllGranted() {
        }

        public void onDenied(String[] permissions) {
        }

        public void onNeverAskAgain(String[] permissions) {
        }

        public void onPermanentlyDenied(String[] permissions) {
        }

        public void onShowRationale(String[] permissions) {
        }

        public void onRequestRationale(String[] permissions) {
        }
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission when not granted; the activity's onRequestPermissionsResult gets the answer. */
    public static void requestPermission(Context context, String permission, int requestCode) {
        // Nothing happens for a non-activity context or a permission that is already granted, so
        // no result reaches the activity in those cases.
        if (context instanceof Activity && !isGranted(context, permission)) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
    }

    public static void requestPermissionDirectly(Context context, String permission, int requestCode) {
        requestPermission(context, permission, requestCode);
    }

    public static void requestPermissionWithCode(Context context, String permission, int requestCode) {
        requestPermission(context, permission, requestCode);
    }

    /**
     * Only checks: reports granted, else onDenied, on which the callers ask with their own
     * request code.
     */
    public static void checkPermission(Context context, String permission, PermissionCallback callback) {
        String[] permissions = {permission};
        if (isGranted(context, permission)) {
            reportGranted(callback, permissions);
        } else {
            callback.onDenied(permissions);
        }
    }

    /**
     * Takes one permission and delegates to checkPermission unchanged.
     */
    public static void checkPermissions(Context context, String permission, PermissionCallback callback) {
        checkPermission(context, permission, callback);
    }

    /**
     * Reports granted at once; when Android advises explaining first, reports the rationale; else
     * asks and reports the user's answer.
     */
    public static void requestPermission(Context context, String permission, PermissionCallback callback) {
        String[] permissions = {permission};
        if (isGranted(context, permission)) {
            reportGranted(callback, permissions);
        } else if (context instanceof Activity
                && ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
            // Both rationale hooks fire and no system request is made, so the caller must ask
            // again after explaining.
            callback.onShowRationale(permissions);
            callback.onRequestRationale(permissions);
        } else if (context instanceof FragmentActivity) {
            // The permissions and callback are set on fields rather than passed as arguments, so
            // they exist only on this fragment instance.
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = permissions;
            fragment.callback = callback;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // Without a FragmentActivity there is no fragment to receive the answer, so the
            // request is reported as denied without asking.
            callback.onDenied(permissions);
        }
    }

    public static void requestPermissions(Context context, String permission, PermissionCallback callback) {
        requestPermission(context, permission, callback);
    }

    /**
     * The order is fixed: onGranted(), then onGranted(String[]), then onAllGranted().
     */
    private static void reportGranted(PermissionCallback callback, String[] permissions) {
        callback.onGranted();
        callback.onGranted(permissions);
        callback.onAllGranted();
    }

    /** Hidden fragment that asks once and hands the system's answer to the callback. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Null permissions mean this instance was not built by requestPermission, so it only
            // removes itself and asks nothing.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, CALLBACK_REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            // Answers with another code or with no callback are ignored, and in that case the
            // fragment stays attached.
            if (requestCode != CALLBACK_REQUEST_CODE || callback == null) {
                return;
            }
            // An empty result array counts as denied; otherwise every entry must be granted, so
            // {GRANTED, DENIED} gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                reportGranted(callback, permissions);
            } else {
                callback.onDenied(permissions);
                // After a denial, if no rationale is advised for the first permission, that is
                // taken to mean the user chose not to be asked again, so both never-ask hooks
                // follow onDenied.
                if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                    callback.onNeverAskAgain(permissions);
                    callback.onPermanentlyDenied(permissions);
                }
            }
            // The fragment removes itself after each handled answer, so one fragment serves one
            // request.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** The app-op mode (AppOpsManager.MODE_*) of the named operation for this app. */
    public static int checkOp(Context context, int op, String opName) {
        // Without an AppOpsManager the operation is reported as allowed; otherwise the mode is
        // looked up by opName for this process's uid and package, without throwing.
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (manager == null) {
            return AppOpsManager.MODE_ALLOWED;
        }
        return manager.checkOpNoThrow(opName, Process.myUid(), context.getPackageName());
    }

    /**
     * Delegates to checkOp with the same arguments.
     */
    public static int checkOpMode(Context context, int op, String opName) {
        return checkOp(context, op, opName);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True when either GPS or network location is on; a missing LocationManager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Opens this app's page in the system settings, where a denied permission can be turned on. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Tells why the permission is needed and offers the settings page. */
    public static void showPermissionDialog(final Context context, String title, String message) {
        // The negative button only dismisses the dialog, and the positive one opens the app
        // settings page; both labels are fixed text rather than resources.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                })
                .show();
    }

    /**
     * This and the dialog variants below all delegate to showPermissionDialog with the same
     * arguments.
     */
    public static void showPermissionDeniedDialog(Context context, String title, String message) {
        showPermissionDialog(context, title, message);
    }

    public static void showPermissionSettingDialog(Context context, String title, String message) {
        showPermissionDialog(context, title, message);
    }

    public static void showPermissionTip(Context context, String title, String message) {
        showPermissionDialog(context, title, message);
    }

    public static void showPermissionTipDialog(Context context, String title, String message) {
        showPermissionDialog(context, title, message);
    }

    public static void showSettingsDialog(Context context, String title, String message) {
        showPermissionDialog(context, title, message);
    }
}
