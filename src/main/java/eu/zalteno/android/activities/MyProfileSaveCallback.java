package eu.zalteno.android.activities;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import eu.zalteno.android.R;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.UserResponse;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.views.AvatarView;

/**
 * Final step of the profile save: hides progress, refreshes the avatar and updates session data.
 */
class MyProfileSaveCallback implements ZalteNoClient.ResultCallback<UserResponse> {
  final MyProfileActivity activity;

  MyProfileSaveCallback(MyProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(JsonObject error, int statusCode, int errorCode, String message) {
    activity.hideProgressDialog();
    activity.showErrorDialog(activity.getString(R.string.error), activity.getString(R.string.error_uploading), null);
  }

  @Override
  public void onSuccess(UserResponse result, boolean fromCache) {
    activity.hideProgressDialog();
    // The avatar view is found only while it is laid out in the recycler; scrolled out, the new
    // picture shows when its row is bound again.
    AvatarView avatarView = activity.viewHolder.recyclerView.findViewById(R.id.ivAvatar);
    if (avatarView != null) {
      Picasso.with(activity).load(activity.user.getAvatarUrl()).into(avatarView.getProfileView());
    }
    SessionManager.getInstance().updateUserData(activity, result);
  }
}
