/*
 * Handles the first result of a two-step profile picture upload. On success it passes the returned
 * UserResponse to uploadProfilePictureFile together with the activity's profileCallback, which
 * receives the next result. On error it shows the upload error dialog and then hides the progress
 * dialog.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.UserResponse;

class MyProfileUploadCallback implements ZalteNoClient.ResultCallback<UserResponse> {
  final MyProfileActivity activity;

  MyProfileUploadCallback(MyProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(JsonObject error, int statusCode, int responseCode, String data) {
    activity.showErrorDialog(activity.getString(R.string.error), activity.getString(R.string.error_uploading), null);
    activity.hideProgressDialog();
  }

  @Override
  public void onSuccess(UserResponse data, boolean fromCache) {
    // This method leaves the progress dialog open, so it stays visible while the picture file is
    // being uploaded.
    activity.getApiClient().uploadProfilePictureFile(data, activity.profileCallback);
  }
}
