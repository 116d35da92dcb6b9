/*
 * Forwards a swipe-to-refresh gesture to its category overview activity, which reloads through
 * loadCategories.
 */
package eu.zalteno.android.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class CategoriesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ServiceCategoryOverviewActivity activity;

    CategoriesRefreshListener(ServiceCategoryOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCategories();
    }

}
