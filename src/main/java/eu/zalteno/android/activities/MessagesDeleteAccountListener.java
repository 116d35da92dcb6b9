package eu.zalteno.android.activities;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;

class MessagesDeleteAccountListener implements YesNoDialogFragment.YesNoListener {
    final MessagesActivity activity;

    MessagesDeleteAccountListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
        this.activity.setShowingDialog(false);
    }

    /**
     * The dialog flag is reset before the deletion request, which reports nothing back.
     */
    @Override
    public void onPositive() {
        this.activity.setShowingDialog(false);
        ZalteNoClient client = new ZalteNoClient(this.activity);
        client.deleteAccount2(new AccountDeletionCallback(this));
    }

    @Override
    public void onCancel() {
        this.activity.setShowingDialog(false);
    }
}
