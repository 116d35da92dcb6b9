/*
 * Runnable that, when run, reports the NOT_ALLOWED error to the callback it was built with.
 */
package eu.zalteno.android.backend;

/**
 * Notify the callback that the action is not allowed
 */
class ErrorNotifierRunnable implements Runnable {

    final ZalteNoClient manager;
    final ZalteNoClient.ResultCallback callback;

    ErrorNotifierRunnable(ZalteNoClient manager, ZalteNoClient.ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Passes 402 as both numeric arguments, with a null first argument and an empty message.
        callback.onError(null, ApiError.NOT_ALLOWED.code, ApiError.NOT_ALLOWED.code, "");
    }
}
