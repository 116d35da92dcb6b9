/*
 * Click listener that forwards every click to the given MyProfileActivity, which then shows its
 * add-detail sheet.
 */
package eu.zalteno.android.activities;

import android.view.View;

class MyProfileAddClickListener implements View.OnClickListener {

    final MyProfileActivity activity;

    MyProfileAddClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddDetailSheet();
    }
}
