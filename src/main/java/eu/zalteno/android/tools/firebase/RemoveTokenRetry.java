/*
 * Runnable that repeats removeTokenWithRetries for the callback's token, with the remaining
 * attempt count reduced by one.
 */
package eu.zalteno.android.tools.firebase;

class RemoveTokenRetry implements Runnable {
    final RemoveTokenCallback callback;

    RemoveTokenRetry(RemoveTokenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.tokenManager.removeTokenWithRetries(callback.context, callback.token, callback.retryCount - 1);
    }
}
