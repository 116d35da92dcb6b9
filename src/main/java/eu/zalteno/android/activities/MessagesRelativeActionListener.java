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
        this.activity.setShowingDialog(false);
    }

    /**
     * Each message type picks which person types the profile screen offers; any other type is
     * rejected with an exception.
     */
    @Override
    public void onProfileSelected(Message.Type type, String profileUuid) {
        final String[] types;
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
        // Marks a dialog as still active while the profile screen is open.
        this.activity.setShowingDialog(true);
    }

    @Override
    public void onCancel() {
        this.activity.setShowingDialog(false);
    }
}
