/*
 * Handles the answer to a death confirmation dialog in the message queue: every choice marks the
 * current message answered with no screen on top, and a positive answer also withdraws the user's
 * own death report.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.dialogs.YesNoDialogFragment;

class MessagesDeathConfirmListener implements YesNoDialogFragment.YesNoListener {
    final MessagesActivity activity;

    MessagesDeathConfirmListener(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative() {
        MessagesActivity.onMessageAnswered(this.activity, false);
    }

    /**
     * "Alive": the queue moves on before the own death report is withdrawn, which reports
     * nothing back.
     */
    @Override
    public void onPositive() {
        MessagesActivity.onMessageAnswered(this.activity, false);
        new ZalteNoClient(this.activity).withdrawOwnDeathReport(new MessagesWithdrawReportCallback(this));
    }

    @Override
    public void onCancel() {
        MessagesActivity.onMessageAnswered(this.activity, false);
    }
}
