/*
 * Yes/no handler for deleting a personal detail: yes deletes by the id of the screen's current
 * detail, which must be non-null at that point, while no and cancel do nothing.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class PersonalDetailDeleteListener implements YesNoDialogFragment.YesNoListener {
    final PersonalDetailActivity activity;

    PersonalDetailDeleteListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        activity.deleteDetail(activity.detail.getId());
    }

    @Override
    public void onCancel() {
    }
}
