/*
 * Makes a pull-to-refresh gesture on the content list screen fetch the contents again through the
 * activity's loadContents.
 */
package eu.zalteno.android.activities;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class ContentInformationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ContentInformationActivity activity;
    ContentInformationRefreshListener(ContentInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.loadContents();
    }
}
