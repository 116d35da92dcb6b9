/*
 * Handles the reload button. If the holder's code is the login-required code it opens the login
 * screen; otherwise it asks the adapter's listener to reload.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;

import eu.zalteno.android.activities.LoginActivity;

class ReloadClickListener implements View.OnClickListener {
    final ServiceAdapter.ReloadViewHolder holder;
    final ServiceAdapter adapter;

    ReloadClickListener(ServiceAdapter.ReloadViewHolder holder, ServiceAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The code is copied from the item during bind, so a row bound with code 1 opens login
        // even when no listener is set.
        if (holder.code == ServiceAdapter.ReloadItem.LOGIN_REQUIRED_CODE) {
            view.getContext().startActivity(LoginActivity.createIntent(view.getContext()));
        } else if (this.adapter.listener != null) {
            this.adapter.listener.onReloadClicked();
        }
    }
}
