/*
 * Forwards a tap on a row to the adapter's listener as onInfoClick, passing the holder's info as
 * it stands at tap time; nothing happens while the adapter has no listener.
 */
package eu.zalteno.android.adapters;

import android.view.View;

class AdditionalInformationClickListener implements View.OnClickListener {

    final ContentInformationAdapter.AdditionalInformationViewHolder holder;
    final ContentInformationAdapter adapter;

    AdditionalInformationClickListener(ContentInformationAdapter.AdditionalInformationViewHolder holder, ContentInformationAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onInfoClick(holder.info);
        }
    }
}
