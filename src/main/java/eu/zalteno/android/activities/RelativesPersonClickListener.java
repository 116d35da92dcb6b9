/*
 * Routes a tap on a relative to a screen chosen by the person's type and death-report state. If
 * the list came from cache, no screen opens and a no-internet dialog is shown instead.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.viewholder.PersonViewHolder;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;

class RelativesPersonClickListener implements PersonViewHolder.PersonListener<Person> {
    final RelativesActivity activity;

    RelativesPersonClickListener(RelativesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonClick(Person person) {
        if (!activity.fromCache) {
            if (person.getType() == PersonType.DEAD) {
                activity.startActivity(DeceasedProfileActivity.createIntent(activity, person, person.getType()));
            } else if (person.isReportedDeath() && (person.getType() == PersonType.THEM_AGENT || person.getType() == PersonType.THEM_WITNESS)) {
                // Request codes 346 and 343 come back with each screen's result, so the two
                // screens' results can be told apart.
                activity.startActivityForResult(ApproveDeceasedProfileActivity.createIntent(activity, person, person.getType()),
                        346);
            } else {
                activity.startActivityForResult(RelativeProfileActivity.createIntentForPerson(activity, person),
                        343);
            }
        } else {
            activity.showNoInternetDialog();
        }
    }
}
