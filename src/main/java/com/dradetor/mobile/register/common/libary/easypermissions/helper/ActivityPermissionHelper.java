/*
 * Lets the shared permission flow run from an Activity: requestPermissions either shows a
 * rationale dialog on the Activity's framework fragment manager, when shouldShowRationale asks for
 * one, or asks the system directly through ActivityCompat, which delivers the result back to the
 * Activity.
 */
package com.dradetor.mobile.register.common.libary.easypermissions.helper;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

/**
 * Permissions helper for {@link Activity}.
 */
class ActivityPermissionHelper extends PermissionHelper<Activity> {

    public ActivityPermissionHelper(Activity host) {
        super(host);
    }

    @Override
    public void requestPermissions(String rationale, int positiveButton, int negativeButton,
            int requestCode, String... perms) {

        if (shouldShowRationale(perms)) {
            showRationaleDialogFragment(getHost().getFragmentManager(),
                    rationale, positiveButton, negativeButton, requestCode, perms);
        } else {
            ActivityCompat.requestPermissions(getHost(), perms, requestCode);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        // ActivityCompat returns false on platforms without runtime permissions instead of calling
        // an Activity method that is not there.
        return ActivityCompat.shouldShowRequestPermissionRationale(getHost(), perm);
    }

    @Override
    public Context getContext() {
        return getHost();
    }
}
