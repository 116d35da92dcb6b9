package eu.zalteno.android.activities;

import android.view.View;

/**
 * Opens the add-detail sheet on the profile screen whenever the bound view is tapped.
 */
class MyProfileClickListener implements View.OnClickListener {

    final MyProfileActivity activity;

    MyProfileClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddDetailSheet();
    }
}
