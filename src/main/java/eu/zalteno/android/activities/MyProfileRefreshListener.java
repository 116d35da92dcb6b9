/*
 * Makes a swipe-to-refresh gesture reload the profile by calling MyProfileActivity.fetchUser; this
 * listener does not touch the refresh indicator itself.
 */
package eu.zalteno.android.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class MyProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final MyProfileActivity activity;

  MyProfileRefreshListener(MyProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.fetchUser();
  }
}
