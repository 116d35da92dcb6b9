package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.items.ContactItem;

import java.util.Comparator;

/**
 * Orders contact items by action, reversed: "b" comes before "a".
 */
class ProfileItemActionComparator implements Comparator<ContactItem> {
    final MyProfileActivity activity;

    ProfileItemActionComparator(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ContactItem contactItem, ContactItem other) {
        // Descending order
        return contactItem.getAction().compareTo(other.getAction()) * -1;
    }
}
