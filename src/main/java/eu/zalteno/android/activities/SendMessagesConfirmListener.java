/*
 * Handles the answers to the send-messages dialog. Only a positive answer acts: it takes the
 * person from the activity's intent, shows a wait dialog, and starts the send request with a
 * callback that receives this listener.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.R;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;

/**
 * Sends the deceased person's last messages on the positive answer; SendMessagesCallback then
 * reloads the screen and confirms.
 */
class SendMessagesConfirmListener implements YesNoDialogFragment.YesNoListener {
    final DeceasedProfileActivity activity;

    SendMessagesConfirmListener(DeceasedProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        Person person = activity.getIntent().getParcelableExtra("extra.person");
        // The wait dialog opens before the request starts, so it is visible for the whole request.
        activity.showProgress("", activity.getString(R.string.please_wait));
        activity.getApiClient().sendPosthumMessages(person, new SendMessagesCallback(this));
    }

    @Override
    public void onCancel() {
    }
}
