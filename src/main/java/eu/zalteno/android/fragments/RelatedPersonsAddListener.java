/*
 * Handles the add-person button by calling openAddPerson on the fragment's RelativesActivity, and
 * skips the call while the fragment is detached and that reference is null.
 */
package eu.zalteno.android.fragments;

import android.view.View;

class RelatedPersonsAddListener implements View.OnClickListener {

    final RelatedPersonsFragment fragment;
    RelatedPersonsAddListener(RelatedPersonsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.activity != null) {
            fragment.activity.openAddPerson();
        }
    }
}
