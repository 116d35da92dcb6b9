/*
 * A Runnable that closes the given messages screen when it runs. It keeps a reference to that
 * activity until then.
 */
package eu.zalteno.android.activities;

class MessagesFinishTask implements Runnable {
    final MessagesActivity messagesActivity;

    MessagesFinishTask(MessagesActivity messagesActivity) {
        this.messagesActivity = messagesActivity;
    }

    @Override
    public void run() {
        messagesActivity.finish();
    }
}
