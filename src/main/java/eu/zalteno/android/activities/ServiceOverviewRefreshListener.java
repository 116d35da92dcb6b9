/*
 * Makes a pull-to-refresh gesture on the service overview call the activity's reload.
 */
package eu.zalteno.android.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ServiceOverviewRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ServiceOverviewActivity activity;

    ServiceOverviewRefreshListener(ServiceOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.reload();
    }
}
