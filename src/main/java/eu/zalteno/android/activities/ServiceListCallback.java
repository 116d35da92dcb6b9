/*
 * Passes the result of a service list request to the overview screen: the progress bar is hidden
 * either way, and setServices always gets a list, which is empty on error or on null data.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.Service;

import java.util.ArrayList;
import java.util.List;

class ServiceListCallback implements ZalteNoClient.ResultCallback<List<Service>> {
    final ServiceOverviewActivity activity;

    ServiceListCallback(ServiceOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(JsonObject error, int statusCode, int errorCode, String message) {
        this.activity.hideProgressBar();
        // Errors are reported as live data, not cached data.
        this.activity.setServices(new ArrayList<>(0), false);
    }

    @Override
    public void onSuccess(List<Service> services, boolean isFromCache) {
        this.activity.hideProgressBar();
        if (services != null) {
            this.activity.setServices(services, isFromCache);
        } else {
            this.activity.setServices(new ArrayList<>(0), isFromCache);
        }
    }
}
