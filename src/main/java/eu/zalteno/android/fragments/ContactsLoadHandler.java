/*
 * Callback that the fragment hands to ContactPermissionManager. A granted permission triggers
 * loadContacts, and loaded contacts replace the adapter's contents, each one wrapped as a
 * ContactSuggestion.
 */
package eu.zalteno.android.fragments;

import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.tools.ContactPermissionManager;

class ContactsLoadHandler implements ContactPermissionManager.ContactsLoadListener {

    final SelectContactFragment fragment;
    ContactsLoadHandler(SelectContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionGranted() {
        fragment.loadContacts();
    }

    @Override
    public void onContactsLoaded(Contact[] contacts) {
        // Clearing first makes a repeated load replace the list rather than append to it; a null
        // array leaves the adapter empty.
        fragment.adapter.clear();
        if (contacts != null) {
            for (Contact contact : contacts) {
                fragment.adapter.add(new SelectContactFragment.ContactSuggestion(contact));
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPermissionDenied() {

    }
}
