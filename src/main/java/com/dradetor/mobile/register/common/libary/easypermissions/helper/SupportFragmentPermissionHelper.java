/*
 * Lets the shared permission flow run from a support-library Fragment: unlike the other helpers it
 * builds the rationale dialog itself, a RationaleDialogFragmentCompat shown on the child fragment
 * manager, and otherwise asks through the fragment so the result comes back to that fragment's
 * onRequestPermissionsResult.
 */
package com.dradetor.mobile.register.common.libary.easypermissions.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dradetor.mobile.register.common.libary.easypermissions.RationaleDialogFragmentCompat;

/**
 * Permissions helper for {@link Fragment}.
 */
class SupportFragmentPermissionHelper extends PermissionHelper<Fragment> {

    public SupportFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public void requestPermissions(String rationale, int positiveButton, int negativeButton,
            int requestCode, String... perms) {

        if (shouldShowRationale(perms)) {
            // The fixed tag lets a fragment manager find this dialog again by tag.
            RationaleDialogFragmentCompat
                    .newInstance(positiveButton, negativeButton, rationale, requestCode, perms)
                    .show(getHost().getChildFragmentManager(), "RationaleDialogFragmentCompat");
        }
        else {
            getHost().requestPermissions(perms, requestCode);
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        // Null while the fragment is detached from its Activity.
        return getHost().getActivity();
    }
}
