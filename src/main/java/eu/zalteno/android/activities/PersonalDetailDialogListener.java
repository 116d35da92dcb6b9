/*
 * Answers the personal-detail yes/no prompt by mapping each choice to a screen action: yes saves
 * the current detail, no runs cancelAction, and dismissing the dialog runs cancelEditing.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class PersonalDetailDialogListener implements YesNoDialogFragment.YesNoListener {
    final PersonalDetailActivity activity;

    PersonalDetailDialogListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
        activity.cancelAction();
    }

    @Override
    public void onPositive() {
        activity.saveDetail(activity.detail);
    }

    @Override
    public void onCancel() {
        activity.cancelEditing();
    }
}
