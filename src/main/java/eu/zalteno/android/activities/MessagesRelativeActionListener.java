/*
 * Handles the choice made in the relative action dialog for a queued message. Deciding later or
 * cancelling only marks the message answered. Choosing a profile opens the relative's profile,
 * with the set of person types picked by the message type.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.RelativeActionDialogFragment;
import eu.zalteno.android.model.Message;
import eu.zalteno.android.model.PersonType;

class MessagesRelativeActionListener implements RelativeActionDialogFragment.RelativeActionListener {
    final MessagesActivity activity;

    MessagesRelativeActionListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDecideLater() {
        MessagesActivity.onMessageAnswered(this.activity, false);
    }

    @Override
    public void onProfileSelected(Message.Type type, String profileUuid) {
        final String[] types;
        // Only the invitation, invitation accept and death notification types are mapped; any
        // other type throws, so neither the profile opens nor the message is marked answered.
        switch (type) {
            case INVITATION:
                types = PersonType.getThemTypes();
                break;
            case INVITATION_ACCEPT:
                types = PersonType.getMyTypes();
                break;
            case DEATH_NOTIFICATION:
                types = PersonType.getThemAndDeadTypes();
                break;
            default:
                throw new IllegalArgumentException("wrong type: " + type.toString());
        }
        this.activity.startActivity(RelativeProfileActivity.createIntentForUuid(this.activity, profileUuid, types));
        // True tells the queue that the profile screen now lies on top of the next message.
        MessagesActivity.onMessageAnswered(this.activity, true);
    }

    @Override
    public void onCancel() {
        MessagesActivity.onMessageAnswered(this.activity, false);
    }
}
