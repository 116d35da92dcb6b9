/*
 * Click handler for an advert's link: it records the selection with the document id and the link,
 * then asks the system to view that link.
 */
package eu.zalteno.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eu.zalteno.android.model.Advertise;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

class AdvertiseLinkClickListener implements View.OnClickListener {
    final DocumentActivity activity;
    final Advertise advertise;

    AdvertiseLinkClickListener(DocumentActivity activity, Advertise advertise) {
        this.activity = activity;
        this.advertise = advertise;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance(activity).trackSelection("URL-Link",
                String.format("id_DocumentDetail_%s", activity.document.getId()),
                String.format("Url_%s", advertise.getUrl()));

        //Finally open url
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(advertise.getUrl()));
            activity.startActivity(intent);
        } catch (Exception e) {
            // If no app can view the link, or the link is null, the failure lands here and is only
            // logged, and the screen stays open.
            e.printStackTrace();
        }
    }
}
