/*
 * Comparator that ranks Individual values by favorite flag, then PersonType rank, then name.
 */
package eu.zalteno.android.model.sorting;

import eu.zalteno.android.model.contracts.Individual;

import java.util.Comparator;

public class IndividualComparator implements Comparator<Individual> {
    @Override
    public int compare(Individual one, Individual another) {
        // Favorites first, then by type order, then by name
        int favorite = (one.isFavorite() ? 0 : 1) - (another.isFavorite() ? 0 : 1);
        if (favorite != 0) return favorite;

        int type = one.getType().sorting() - another.getType().sorting();
        if (type != 0) return type;

        // Names are compared with String.compareTo, which is case-sensitive.
        return one.getName().compareTo(another.getName());
    }
}
