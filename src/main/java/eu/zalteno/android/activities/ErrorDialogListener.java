/*
 * Maps an error dialog's three outcomes onto an optional retry action and an optional fallback
 * listener.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.dialogs.YesNoDialogFragment;

/**
 * Dialog listener that hands the negative action to an optional retry callback and otherwise forwards
 * all actions to an optional fallback listener.
 */
class ErrorDialogListener implements YesNoDialogFragment.YesNoListener {

    final BaseActivity activity;
    final BaseActivity.RetryListener retryListener;
    final YesNoDialogFragment.YesNoListener fallbackCallback;

    ErrorDialogListener(BaseActivity activity, BaseActivity.RetryListener retryListener, YesNoDialogFragment.YesNoListener fallbackCallback) {
        this.activity = activity;
        this.retryListener = retryListener;
        this.fallbackCallback = fallbackCallback;
    }

    @Override
    public void onNegative() {
        // A retry listener takes over the negative button entirely; the fallback's onNegative runs
        // only when no retry is set.
        if (retryListener != null) {
            retryListener.onRetry();
        } else if (fallbackCallback != null) {
            fallbackCallback.onNegative();
        }
    }

    @Override
    public void onPositive() {
        // Positive and cancel go to the fallback when present and are otherwise ignored.
        if (fallbackCallback != null) {
            fallbackCallback.onPositive();
        }
    }

    @Override
    public void onCancel() {
        if (fallbackCallback != null) {
            fallbackCallback.onCancel();
        }
    }


}
