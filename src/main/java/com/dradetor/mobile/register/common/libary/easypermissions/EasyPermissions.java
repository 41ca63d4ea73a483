package com.dradetor.mobile.register.common.libary.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.dradetor.mobile.register.common.libary.easypermissions.helper.PermissionHelper;

/**
 * Checks and requests runtime permissions. A request shows the rationale dialog first when the
 * system says it should; otherwise the system prompt comes at once.
 */
public class EasyPermissions {

    /** True when every one of perms is granted. */
    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode,
            String... perms) {
        PermissionHelper.newInstance(host).requestPermissions(rationale,
                android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }
}
