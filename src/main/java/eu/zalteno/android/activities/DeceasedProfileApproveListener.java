package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;

/**
 * Confirmation handler that withdraws a death report; only the positive answer sends a request.
 */
class DeceasedProfileApproveListener implements YesNoDialogFragment.YesNoListener {
    final ApproveDeceasedProfileActivity activity;
    final Person person;

    DeceasedProfileApproveListener(ApproveDeceasedProfileActivity activity, Person person) {
        this.activity = activity;
        this.person = person;
    }

    @Override
    public void onNegative() {
        // Nothing to do
    }

    @Override
    public void onPositive() {
        // Progress is shown before the request; DeceasedProfileApproveCallback hides it on success
        // and on error.
        activity.showProgress("", activity.getString(R.string.please_wait));
        ZalteNoClient client = new ZalteNoClient(activity);

        // Despite the listener's name, the confirmed action withdraws the death report.
        client.withdrawDeathReport(person,
                new DeceasedProfileApproveCallback(this));
    }

    @Override
    public void onCancel() {
        // nothing to do
    }
}
