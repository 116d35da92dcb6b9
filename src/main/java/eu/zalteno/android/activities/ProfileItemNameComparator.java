package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.items.ContactItem;

import java.util.Comparator;

/**
 * Orders contact items by action, reversed: "b" comes before "a".
 */
class ProfileItemNameComparator implements Comparator<ContactItem> {
    final MyProfileActivity activity;

    ProfileItemNameComparator(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ContactItem contactItem, ContactItem t1) {
        // Descending order
        return contactItem.getAction().compareTo(t1.getAction()) * -1;
    }
}
