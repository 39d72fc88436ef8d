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
        int[] mResults = new int[permissions.length];
        PackageManager activityManager = activity.getPackageManager();
        String activityName = activity.getPackageName();
        int id = permissions.length;

        for(int i = 0; i < id; ++i) {
            String permission = permissions[i];
            mResults[i] = activityManager.checkPermission(permission, activityName);
        }

        ((ActivityCompat.OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, mResults);
    }
}
