package eu.zalteno.android.activities;

import eu.zalteno.android.tools.ItemSelection;

class SessionRefreshListener implements ItemSelection.SessionChangeListener {
    final PersonalDetailsCallback host;

    SessionRefreshListener(PersonalDetailsCallback personalDetailsCallback) {
        this.host = personalDetailsCallback;
    }

    @Override
    public void onSessionChanged() {
        // Reloads only when data came from cache, then clears the flag so later session changes do
        // not reload again.
        if (this.host.activity.fromCache) {
            this.host.activity.reload();
            this.host.activity.fromCache = false;
        }
    }
}
