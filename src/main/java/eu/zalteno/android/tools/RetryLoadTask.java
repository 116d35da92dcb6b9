package eu.zalteno.android.tools;

class RetryLoadTask implements Runnable {
    final MessagesLoadCallback callback;

    RetryLoadTask(MessagesLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs one retry of the failed fetch with one attempt fewer, so the count reaches zero and
        // fetchMessages stops retrying. The failed fetch still holds the loading flag, which would
        // refuse the retry, so it is released first.
        callback.manager.loading = false;
        callback.manager.fetchMessages(callback.activity, callback.append, callback.retries - 1);
    }
}
