/*
 * Routes an action chosen on the deceased profile to the matching dialog of
 * DeceasedProfileActivity: a Messages action opens the send-messages dialog, a FacebookPost action
 * opens the share dialog, and any other action does nothing.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.viewholder.ActionViewHolder;
import eu.zalteno.android.model.Actions;

class DeceasedActionListener implements ActionViewHolder.ActionListener {

    final DeceasedProfileActivity activity;

    DeceasedActionListener(DeceasedProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Actions.IAction action) {
        if (action instanceof Actions.Messages) {
            this.activity.showSendMessagesDialog((Actions.Messages) action);
        } else if (action instanceof Actions.FacebookPost) {
            this.activity.showFacebookShareDialog((Actions.FacebookPost) action);
        }
    }
}
