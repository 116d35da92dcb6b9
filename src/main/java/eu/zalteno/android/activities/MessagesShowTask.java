/*
 * Shows the message at the current index unless the activity is finishing, so no dialog opens on a
 * closing screen.
 */
package eu.zalteno.android.activities;

class MessagesShowTask implements Runnable {
    final MessagesActivity activity;

    MessagesShowTask(MessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.isFinishing()) {
            this.activity.showMessage(this.activity.currentMessageIndex);
        }
    }
}
