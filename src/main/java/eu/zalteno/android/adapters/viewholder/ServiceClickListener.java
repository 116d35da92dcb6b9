/*
 * Reports a click on a service row by passing the service the holder last bound to the adapter's
 * listener, read when the click happens; with no listener set the click does nothing.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {
    final ServiceAdapter.ServiceViewHolder holder;
    final ServiceAdapter adapter;

    ServiceClickListener(ServiceAdapter.ServiceViewHolder holder, ServiceAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onServiceSelected(this.holder.service);
        }
    }
}
