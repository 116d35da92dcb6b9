package eu.zalteno.android.activities;

import eu.zalteno.android.backend.ZalteNoClient;

class RetryFetchOnErrorCallback implements BaseActivity.RetryListener {

    final PersonalDetailsCallback activity;

    RetryFetchOnErrorCallback(PersonalDetailsCallback activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        new ZalteNoClient(this.activity.activity).getPersonalDetails(this.activity.activity.detailsCallback);
    }
}
