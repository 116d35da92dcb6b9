/*
 * Sends a tap on a category row's click area to the adapter's listener with the category last
 * bound into that row; nothing happens when no listener is set.
 */
package eu.zalteno.android.adapters;

import android.view.View;

class ServiceCategoryItemClickListener implements View.OnClickListener {

    final ServiceCategoryAdapter.ServiceCategoryViewHolder holder;
    final ServiceCategoryAdapter adapter;

    ServiceCategoryItemClickListener(ServiceCategoryAdapter.ServiceCategoryViewHolder holder, ServiceCategoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onCategoryClick(holder.category);
        }
    }
}
