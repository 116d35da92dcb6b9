/*
 * Orders sub persons with active ones first, then by name in ascending order.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.model.SubPerson;

import java.util.Comparator;

class SubPersonComparator implements Comparator<SubPerson> {
	final ApproveDeceasedProfileActivity activity;

	SubPersonComparator(ApproveDeceasedProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public int compare(SubPerson lhs, SubPerson rhs) {
		int activeCompare = Boolean.valueOf(lhs.isActive()).compareTo(rhs.isActive());
		if (activeCompare != 0) {
			// Boolean.compareTo puts false before true, so negating the result puts active first:
			// an active lhs against an inactive rhs gives 1, which is returned as -1.
			return activeCompare * -1;
		}
		return lhs.getName().compareTo(rhs.getName());
	}
}
