/*
 * Connects row events of the content list to its activity: a reload request fetches the list
 * again, and tapping an entry opens its detail screen.
 */
package eu.zalteno.android.activities;

import eu.zalteno.android.adapters.ContentInformationAdapter;
import eu.zalteno.android.model.ContentInfo;

class ContentInformationItemListener implements ContentInformationAdapter.ContentInformationListener {
    final ContentInformationActivity activity;

    ContentInformationItemListener(ContentInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        this.activity.loadContents();
    }

    @Override
    public void onInfoClick(ContentInfo contentInfo) {
        // The detail screen gets a file name built from the entry id, so id 7 gives
        // content_7.blob.
        this.activity.startActivity(ContentInformationDetailActivity.createIntent(this.activity, contentInfo.getTitle(), contentInfo.getUrl(),
                contentInfo.getContent(), "content_" + contentInfo.getId() + ".blob" ));
    }
}
