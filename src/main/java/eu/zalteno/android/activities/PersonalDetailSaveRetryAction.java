package eu.zalteno.android.activities;

/**
 * Retry after a failed save saves the current detail again.
 */
class PersonalDetailSaveRetryAction implements BaseActivity.RetryListener {
    final PersonalDetailSaveCallback owner;

    PersonalDetailSaveRetryAction(PersonalDetailSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        // The fields are read again, so edits made after the failure are sent.
        this.owner.activity.saveDetail(this.owner.activity.detail);
    }
}
