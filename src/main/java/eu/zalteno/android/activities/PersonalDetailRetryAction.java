package eu.zalteno.android.activities;

/**
 * Retry for the delete callback saves the current detail again rather than deleting it.
 */
class PersonalDetailRetryAction implements BaseActivity.RetryListener {
    final PersonalDetailDeleteCallback owner;

    PersonalDetailRetryAction(PersonalDetailDeleteCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        this.owner.activity.saveDetail(this.owner.activity.detail);
    }
}
