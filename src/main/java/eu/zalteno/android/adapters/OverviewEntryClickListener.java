/*
 * Sends a tap on an overview row to the adapter's listener with the id last bound into that row,
 * and does nothing while no listener is set.
 */
package eu.zalteno.android.adapters;

import android.view.View;

class OverviewEntryClickListener implements View.OnClickListener {
	final OverviewEntryAdapter.OverviewEntryViewHolder holder;
	final OverviewEntryAdapter adapter;
	
	OverviewEntryClickListener(OverviewEntryAdapter.OverviewEntryViewHolder holder, OverviewEntryAdapter adapter) {
		this.holder = holder;
		this.adapter = adapter;
	}
	
	@Override public void onClick(View v) {
		if(adapter.listener != null) {
			adapter.listener.onEntryClick(holder.itemId);
		}
	}
}
