package eu.zalteno.android.activities;

import eu.zalteno.android.tools.ItemSelection;

class SessionRefreshListener implements ItemSelection.IconsLoadedListener {
    final PersonalDetailsCallback host;

    SessionRefreshListener(PersonalDetailsCallback personalDetailsCallback) {
        this.host = personalDetailsCallback;
    }

    @Override
    public void onIconsLoaded() {
        // Opens the add sheet that was asked for while the icons were still loading, once.
        if (this.host.activity.pendingRefresh) {
            this.host.activity.pendingRefresh = false;
            this.host.activity.showAddDetailSheet();
        }
    }
}
