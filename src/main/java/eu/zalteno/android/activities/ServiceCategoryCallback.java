/*
 * Passes the service-category result to ServiceCategoryOverviewActivity. In every case it hides
 * the progress bar and then calls showCategories, using an empty list for a null result or an
 * error so the screen never gets null. On error, fromCache is reported as false.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.model.ServiceCategory;

import java.util.ArrayList;
import java.util.List;

class ServiceCategoryCallback implements ZalteNoClient.ResultCallback<List<ServiceCategory>> {
  final ServiceCategoryOverviewActivity activity;

  ServiceCategoryCallback(final ServiceCategoryOverviewActivity activity) {
    this.activity = activity; 
  }

  @Override
  public void onError(JsonObject error, int statusCode, int errorCode,
      String message) {
    activity.hideProgressBar();
    activity.showCategories(new ArrayList<ServiceCategory>(0), false);
  }

  @Override
  public void onSuccess(List<ServiceCategory> categories, boolean fromCache) {
    activity.hideProgressBar();
    if (categories != null) {
      activity.showCategories(categories, fromCache);
    } else
      activity.showCategories(new ArrayList<ServiceCategory>(0), fromCache);
  }
}
