/*
 * Retry for a failed removal: it deletes again using the id of whatever personal detail the screen
 * holds at the time of the retry.
 */
package eu.zalteno.android.activities;

class PersonalDetailRemoveRetryAction implements BaseActivity.RetryListener {
    final PersonalDetailRemoveCallback owner;

    PersonalDetailRemoveRetryAction(PersonalDetailRemoveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        this.owner.activity.deleteDetail(this.owner.activity.detail.getId());
    }
}
