package eu.zalteno.android.activities;

import android.view.View;

/**
 * Refresh button: delegates to refreshAccount.
 */
class AccountRefreshClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountRefreshClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshAccount();
    }
}
