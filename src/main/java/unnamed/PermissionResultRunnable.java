/*
 * Delivers permission results to an activity without showing a request. run checks the current
 * state of each permission for the app's package and passes the results, with the stored request
 * code, to the activity's onRequestPermissionsResult. The activity must implement
 * ActivityCompat.OnRequestPermissionsResultCallback, or the cast throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public final class PermissionResultRunnable implements Runnable {
    public final Activity activity;
    public final int requestCode;
    public final String[] permissions;

    public PermissionResultRunnable(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // grantResults[i] holds PERMISSION_GRANTED or PERMISSION_DENIED for permissions[i], in the
        // same order.
        int[] grantResults = new int[permissions.length];
        PackageManager packageManager = activity.getPackageManager();
        String packageName = activity.getPackageName();
        int count = permissions.length;

        for(int i = 0; i < count; ++i) {
            String permission = permissions[i];
            grantResults[i] = packageManager.checkPermission(permission, packageName);
        }

        ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
