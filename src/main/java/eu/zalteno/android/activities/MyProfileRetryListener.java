package eu.zalteno.android.activities;

/**
 * A retry refetches the user through the load callback's activity.
 */
class MyProfileRetryListener implements BaseActivity.RetryListener {
  final MyProfileLoadCallback loadCallback;

  MyProfileRetryListener(MyProfileLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override
  public void onRetry() {
    loadCallback.activity.fetchUser();
  }
}
