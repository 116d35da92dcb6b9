/*
 * Reports the outcome of a messages yes/no dialog back to MessagesActivity through its static
 * onMessageAnswered. All three outcomes (positive, negative and cancel) pass false, so the
 * activity receives the same answer however the dialog closes.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

class MessagesYesNoListener implements YesNoDialogFragment.YesNoListener {
    final MessagesActivity messagesActivity;

    MessagesYesNoListener(MessagesActivity messagesActivity) {
        this.messagesActivity = messagesActivity;
    }

    @Override
    public void onNegative() {
        MessagesActivity.onMessageAnswered(messagesActivity, false);
    }

    @Override
    public void onPositive() {
        MessagesActivity.onMessageAnswered(messagesActivity, false);
    }

    @Override
    public void onCancel() {
        MessagesActivity.onMessageAnswered(messagesActivity, false);
    }
}
