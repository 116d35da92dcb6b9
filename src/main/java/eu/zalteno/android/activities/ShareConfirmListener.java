/*
 * Yes/no dialog listener that, on a positive answer, calls copyPostAndOpenFacebook on the activity
 * with the person and post fixed at construction; negative and cancel answers do nothing.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Actions;
import eu.zalteno.android.model.Person;

class ShareConfirmListener implements YesNoDialogFragment.YesNoListener {
    final DeceasedProfileActivity activity;
    final Person person;
    final Actions.FacebookPost post;
    ShareConfirmListener(DeceasedProfileActivity activity, Person person, Actions.FacebookPost post) {
        this.activity = activity;
        this.person = person;
        this.post = post;
    }
    @Override
    public void onNegative() {
    }
    @Override
    public void onPositive() {
        activity.copyPostAndOpenFacebook(person, post);
    }
    @Override
    public void onCancel() {
    }
}
