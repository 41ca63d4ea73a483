/*
 * Lets the shared permission flow run from a framework Fragment: the rationale dialog goes on the
 * fragment's child fragment manager, and direct requests go through Fragment.requestPermissions so
 * the result is delivered to this fragment rather than to its Activity.
 */
package com.dradetor.mobile.register.common.libary.easypermissions.helper;

import android.app.Fragment;
import android.content.Context;

/**
 * Permissions helper for {@link Fragment}.
 */
class FrameworkFragmentPermissionHelper extends PermissionHelper<Fragment> {

    public FrameworkFragmentPermissionHelper(Fragment host) {
        super(host);
    }

    @Override
    public void requestPermissions(String rationale, int positiveButton, int negativeButton,
            int requestCode, String... perms) {

        if (shouldShowRationale(perms)) {
            showRationaleDialogFragment(getHost().getChildFragmentManager(),
                    rationale, positiveButton, negativeButton, requestCode, perms);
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
        // getActivity() is null while the fragment is not attached, so callers get no Context
        // then.
        return getHost().getActivity();
    }
}
