/*
 * Handles the category list's actions. A reload tap loads the categories again, and a category tap
 * opens that category's service overview, passing its id and name; both go to the activity stored
 * at construction.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.ServiceCategoryAdapter;
import eu.zalteno.android.model.ServiceCategory;

class ServiceCategoryOverviewListener implements ServiceCategoryAdapter.ServiceCategoryListener {
    final ServiceCategoryOverviewActivity activity;

    ServiceCategoryOverviewListener(ServiceCategoryOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReloadClick() {
        activity.loadCategories();
    }

    @Override
    public void onCategoryClick(ServiceCategory category) {
        activity.startActivity(ServiceOverviewActivity.createIntent(activity, category.getId(), category.getName()));
    }
}
