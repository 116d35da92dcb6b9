/*
 * Answers a yes/no dialog about reporting a person's death. Only a positive answer acts: it shows
 * a wait dialog with an empty title, then sends the report for the stored person through the
 * backend client.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;

class DeceasedProfileReportDeathListener implements YesNoDialogFragment.YesNoListener {
    final ApproveDeceasedProfileActivity activity;
    final Person person;

    DeceasedProfileReportDeathListener(ApproveDeceasedProfileActivity activity, Person person) {
        this.activity = activity;
        this.person = person;
    }

    @Override
    public void onNegative() {
        // Nothing to do
    }

    @Override
    public void onPositive() {
        activity.showProgress("", activity.getString(R.string.please_wait));
        // The callback is given this listener, through which it reaches the activity and the
        // person.
        new ZalteNoClient(activity).reportDeath(person, new DeceasedProfileReportDeathCallback(this));
    }

    @Override
    public void onCancel() {
        // nothing to do
    }
}
