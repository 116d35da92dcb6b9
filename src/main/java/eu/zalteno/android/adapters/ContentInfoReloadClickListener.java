package eu.zalteno.android.adapters;

import android.view.View;

import eu.zalteno.android.activities.LoginActivity;

class ContentInfoReloadClickListener implements View.OnClickListener {

    final ContentInformationAdapter.ReloadViewHolder holder;
    final ContentInformationAdapter adapter;

    ContentInfoReloadClickListener(ContentInformationAdapter.ReloadViewHolder holder, ContentInformationAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The error code equal to loginRequiredCode starts the login screen; any other code asks the
        // listener to reload, if one is set.
        if (holder.errorCode == ContentInformationAdapter.ReloadItem.loginRequiredCode) {
            view.getContext().startActivity(LoginActivity.createIntent(view.getContext()));
        } else {
            if (adapter.listener != null) {
                adapter.listener.onReload();
            }
        }

    }
}
