/*
 * Support-library counterpart that reuses RationaleDialogFragment's argument keys and dialog
 * builder. It differs only in the fragment classes it extends and asks through. Both kinds of host
 * therefore get the same non-cancelable rationale, whose positive button requests the stored
 * permissions.
 */
package com.dradetor.mobile.register.common.libary.easypermissions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

/**
 * Support-library twin of {@link RationaleDialogFragment}, shown by the support fragment helper.
 */
public class RationaleDialogFragmentCompat extends DialogFragment {

    public static RationaleDialogFragmentCompat newInstance(int positiveButton, int negativeButton,
            String rationale, int requestCode, String... perms) {
        RationaleDialogFragmentCompat dialog = new RationaleDialogFragmentCompat();
        // Sharing toArguments keeps the bundle keys identical to those read back in
        // onCreateDialog.
        dialog.setArguments(RationaleDialogFragment.toArguments(positiveButton, negativeButton,
                rationale, requestCode, perms));
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needed here as well as on the builder, for the same reason as in the framework version:
        // the DialogFragment's own flag overrides the dialog's.
        setCancelable(false);
        final Bundle args = getArguments();
        return RationaleDialogFragment.createDialog(getActivity(), args, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String[] perms = args.getStringArray("permissions");
                int requestCode = args.getInt("requestCode");
                // This is the support Fragment's parent, so a support-fragment host receives the
                // result; otherwise the activity does.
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
