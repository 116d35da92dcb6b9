package eu.zalteno.android.activities;

import eu.zalteno.android.tools.ItemSelection;

/**
 * Runs when the item icons finish loading and reaches the profile screen through the host
 * callback.
 */
class MyProfilePendingSheetListener implements ItemSelection.IconsLoadedListener {
    final PersonalDetailsCallback host;

    MyProfilePendingSheetListener(PersonalDetailsCallback personalDetailsCallback) {
        this.host = personalDetailsCallback;
    }

    @Override
    public void onIconsLoaded() {
        // Opens the add sheet that was asked for while the icons were still loading, once.
        if (this.host.activity.addSheetPending) {
            // Cleared before the sheet is shown, so a later icons-loaded call does not open it
            // twice.
            this.host.activity.addSheetPending = false;
            this.host.activity.showAddDetailSheet();
        }
    }
}
