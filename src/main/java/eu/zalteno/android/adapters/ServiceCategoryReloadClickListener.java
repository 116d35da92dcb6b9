/*
 * Handles the reload button: a row bound in the login state starts the login screen from the
 * button's context, and any other state asks the adapter's listener to reload.
 */
package eu.zalteno.android.adapters;

import android.view.View;

import eu.zalteno.android.activities.LoginActivity;

class ServiceCategoryReloadClickListener implements View.OnClickListener {

    final ServiceCategoryAdapter.ReloadViewHolder holder;
    final ServiceCategoryAdapter adapter;

    ServiceCategoryReloadClickListener(ServiceCategoryAdapter.ReloadViewHolder holder, ServiceCategoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // With LOGIN_STATE at its declared 1, a row bound with state 1 opens login, while state 0
        // calls onReloadClick.
        if (holder.reloadState == ServiceCategoryAdapter.ReloadItem.LOGIN_STATE) {
            view.getContext().startActivity(LoginActivity.createIntent(view.getContext()));
        } else {
            if (adapter.listener != null) {
                adapter.listener.onReloadClick();
            }
        }

    }
}
