/*
 * Retries a failed profile load by reaching the activity through the given
 * MyProfileSessionCallback and calling its fetchUser again.
 */
package eu.zalteno.android.activities;

class MyProfileRetryListener implements BaseActivity.RetryListener {
  final MyProfileSessionCallback loadCallback;

  MyProfileRetryListener(MyProfileSessionCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void onRetry() {
    loadCallback.activity.fetchUser();
  }
}
