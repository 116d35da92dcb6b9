package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

/**
 * Dialog listener that closes the activity when its mode is fully covered by the given flags.
 */
class ActivityFinishDialogListener implements YesNoDialogFragment.YesNoListener {
    final BaseActivity activity;
    final int flags;

    ActivityFinishDialogListener(BaseActivity activity, int flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public void onNegative() {
        // Nothing to do
    }

    @Override
    public void onPositive() {
        // Close the activity only when all bits of its mode are among the given flags
        if ((this.flags & activity.mode) == activity.mode) {
            activity.finish();
        }
    }

    @Override
    public void onCancel() {
        // Cancelling behaves like the positive answer. Example: mode 0b01 with flags 0b11
        // finishes; mode 0b11 with flags 0b01 does not.
        if ((flags & activity.mode) == activity.mode) {
            activity.finish();
        }
    }

}
