/*
 * Generic base that wraps a permission host of type T and leaves three things to subclasses:
 * making the request, the per-permission rationale check, and the context. shouldShowRationale
 * combines that per-permission check over a list of permissions. showRationaleDialogFragment puts
 * up the framework rationale dialog, which makes the request itself when its positive button is
 * pressed.
 */
package com.dradetor.mobile.register.common.libary.easypermissions.helper;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;

import com.dradetor.mobile.register.common.libary.easypermissions.RationaleDialogFragment;

/**
 * Base of the permission helpers: one per kind of host (activity, framework fragment, support
 * fragment).
 */
public abstract class PermissionHelper<T> {

    private T mHost;

    /**
     * Only an Activity factory is offered here; it wraps the activity in an
     * ActivityPermissionHelper.
     */
    public static PermissionHelper<Activity> newInstance(Activity host) {
        return new ActivityPermissionHelper(host);
    }

    public PermissionHelper(T host) {
        mHost = host;
    }

    public T getHost() {
        return mHost;
    }

    /** True when the system says a rationale should show for any of perms. */
    public boolean shouldShowRationale(String... perms) {
        // Stops at the first permission that needs a rationale. An empty perms returns false.
        for (String perm : perms) {
            if (shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }

    public void showRationaleDialogFragment(FragmentManager fragmentManager, String rationale,
            int positiveButton, int negativeButton, int requestCode, String... perms) {
        // The fixed tag lets the fragment manager find this dialog by name.
        RationaleDialogFragment
                .newInstance(positiveButton, negativeButton, rationale, requestCode, perms)
                .show(fragmentManager, "RationaleDialogFragment");
    }

    public abstract void requestPermissions(String rationale, int positiveButton,
            int negativeButton, int requestCode, String... perms);

    public abstract boolean shouldShowRequestPermissionRationale(String perm);

    public abstract Context getContext();
}
