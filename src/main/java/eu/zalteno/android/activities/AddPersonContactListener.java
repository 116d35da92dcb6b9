/*
 * Connects the contact picker fragment to AddPersonActivity: submitting saves the contact, and
 * each selection change recolours the icon.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.fragments.SelectContactFragment;

class AddPersonContactListener implements SelectContactFragment.ContactSelectionListener {
    final AddPersonActivity activity;

    AddPersonContactListener(AddPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit() {
        activity.saveContact();
    }

    @Override
    public void onContactSelected() {
        // The first flag is true only while the fragment holds a contact, so it turns false when
        // the selection is cleared.
        activity.updateIconColor(activity.contactFragment.getContact() != null, true);
    }
}
