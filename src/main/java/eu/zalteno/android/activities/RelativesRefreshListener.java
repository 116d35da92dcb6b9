/*
 * Reloads the relatives list when the user pulls the list down to refresh.
 */
package eu.zalteno.android.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RelativesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RelativesActivity activity;

    RelativesRefreshListener(RelativesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }
}
