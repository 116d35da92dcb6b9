/*
 * Runnable posted after a failed token upload; it calls registerTokenWithRetries again with one
 * fewer remaining attempt.
 */
package eu.zalteno.android.tools.firebase;

class RegisterTokenRetry implements Runnable {
    final SaveTokenCallback owner;

    RegisterTokenRetry(SaveTokenCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.tokenManager.registerTokenWithRetries(owner.context, owner.token, owner.retryCount - 1);
    }
}
