package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.items.ContactItem;

import java.util.Comparator;

/**
 * Orders contact items by date, reversed: "b" comes before "a".
 */
class ProfileItemDateComparator implements Comparator<ContactItem> {
    final MyProfileActivity activity;

    ProfileItemDateComparator(MyProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Newest dates come first; a null date on the first item throws NullPointerException.
     */
    @Override
    public int compare(ContactItem contactItem, ContactItem other) {
        // Descending order
        return contactItem.getDate().compareTo(other.getDate()) * -1;
    }
}
