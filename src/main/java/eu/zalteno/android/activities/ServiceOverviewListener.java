/*
 * Passes service-list events from the adapter on to ServiceOverviewActivity. Selecting a service
 * opens ServiceDetailActivity with the service's name, image URL, website, description, email,
 * phone and address. A click on reload calls the activity's reload.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.viewholder.ServiceAdapter;
import eu.zalteno.android.model.Service;

class ServiceOverviewListener implements ServiceAdapter.ServiceListener {

    final ServiceOverviewActivity activity;

    ServiceOverviewListener(ServiceOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceSelected(Service serviceItem) {
        // The service's values go into the intent as separate arguments, not as the Service object
        // itself.
        activity.startActivity(
            ServiceDetailActivity.createIntent(
                activity,
                serviceItem.getName(),
                serviceItem.getImageUrl(),
                serviceItem.getWebsite(),
                serviceItem.getDescription(),
                serviceItem.getEmail(),
                serviceItem.getPhone(),
                serviceItem.getAddress()
            )
        );
    }

    @Override
    public void onReloadClicked() {
        activity.reload();
    }
}
