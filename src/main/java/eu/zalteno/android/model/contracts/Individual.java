/*
 * Read-only view of a person-like entry that is used for listing and sorting.
 */
package eu.zalteno.android.model.contracts;

import eu.zalteno.android.model.PersonType;

public interface Individual {
    PersonType getType();
    String getName();
    String getImageUrl();
    String getEmail();
    boolean isFavorite();
}
