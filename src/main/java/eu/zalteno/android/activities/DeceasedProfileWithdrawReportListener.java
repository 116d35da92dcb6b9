package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;

/**
 * Confirmation handler that withdraws a death report; only the positive answer sends a request.
 */
class DeceasedProfileWithdrawReportListener implements YesNoDialogFragment.YesNoListener {
    final ApproveDeceasedProfileActivity activity;
    final Person person;

    /**
     * The person is used only on a positive answer. Negative and cancel send nothing and show no
     * progress.
     */
    DeceasedProfileWithdrawReportListener(ApproveDeceasedProfileActivity activity, Person person) {
        this.activity = activity;
        this.person = person;
    }

    @Override
    public void onNegative() {
        // Nothing to do
    }

    @Override
    public void onPositive() {
        // Progress is shown before the request; DeceasedProfileWithdrawReportCallback hides it on success
        // and on error.
        activity.showProgress("", activity.getString(R.string.please_wait));
        // A new client is built on the activity for each request.
        new ZalteNoClient(activity).withdrawDeathReport(person,
                new DeceasedProfileWithdrawReportCallback(this));
    }

    @Override
    public void onCancel() {
        // nothing to do
    }
}
