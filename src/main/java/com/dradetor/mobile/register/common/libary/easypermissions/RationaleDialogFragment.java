/*
 * Stores a permission rationale as dialog arguments and shows it as a non-cancelable alert.
 * Pressing the positive button requests the stored permissions with the stored request code. The
 * request goes through the parent fragment when there is one, and through the activity otherwise,
 * so the system's answer reaches that host. The argument bundle and the dialog builder are
 * package-level so that the support-library variant builds the same dialog from the same keys.
 */
package com.dradetor.mobile.register.common.libary.easypermissions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Framework rationale dialog: the positive button asks the system for the permissions on behalf of
 * the host (the parent fragment, else the activity); the negative one just closes it.
 */
public class RationaleDialogFragment extends DialogFragment {

    /**
     * The values go into fragment arguments rather than fields so that they survive the framework
     * recreating the fragment.
     */
    public static RationaleDialogFragment newInstance(int positiveButton, int negativeButton,
            String rationale, int requestCode, String... perms) {
        RationaleDialogFragment dialog = new RationaleDialogFragment();
        dialog.setArguments(toArguments(positiveButton, negativeButton, rationale, requestCode, perms));
        return dialog;
    }

    /**
     * These keys must match the ones read in createDialog and in both click listeners. If a key is
     * renamed on one side only, the lookup fails silently: a missing int reads as 0, and a missing
     * string or array reads as null.
     */
    static Bundle toArguments(int positiveButton, int negativeButton, String rationale,
            int requestCode, String[] perms) {
        Bundle args = new Bundle();
        args.putInt("positiveButton", positiveButton);
        args.putInt("negativeButton", negativeButton);
        args.putString("rationale", rationale);
        args.putInt("requestCode", requestCode);
        args.putStringArray("permissions", perms);
        return args;
    }

    /**
     * The negative button has no listener, so it only dismisses the dialog. The builder's
     * setCancelable(false) blocks closing by the back key or by a touch outside.
     */
    static Dialog createDialog(Context context, Bundle args, DialogInterface.OnClickListener positive) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(args.getString("rationale"))
                .setPositiveButton(args.getInt("positiveButton"), positive)
                .setNegativeButton(args.getInt("negativeButton"), null)
                .create();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is needed as well as the builder's flag, because a DialogFragment applies its own
        // cancelable setting to the dialog it shows. Without it, the dialog could close without a
        // button press.
        setCancelable(false);
        final Bundle args = getArguments();
        return createDialog(getActivity(), args, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] perms = args.getStringArray("permissions");
                int requestCode = args.getInt("requestCode");
                // Asking through the parent fragment delivers the result to that fragment's
                // permission callback. With no parent, the activity receives it.
                Fragment parent = getParentFragment();
                if (parent != null) {
                    parent.requestPermissions(perms, requestCode);
                } else {
                    ActivityCompat.requestPermissions(getActivity(), perms, requestCode);
                }
            }
        });
    }
}
