/*
 * Click handler bound to one account screen; each click asks that screen to confirm deletion, so
 * nothing is deleted directly from here.
 */
package eu.zalteno.android.activities;

import android.view.View;

/**
 * Delete button: delegates to confirmDeleteAccount.
 */
class AccountDeleteClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountDeleteClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDeleteAccount();
    }
}
