/*
 * Retries a failed relatives load by refreshing the list of the activity held by the load
 * callback.
 */
package eu.zalteno.android.activities;

class RelativesRetryListener implements BaseActivity.RetryListener {
    final RelativesLoadCallback outer;

    RelativesRetryListener(RelativesLoadCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onRetry() {
        outer.activity.refreshList();
    }
}
