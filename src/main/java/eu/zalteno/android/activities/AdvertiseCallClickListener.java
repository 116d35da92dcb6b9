/*
 * Click handler for an advert's phone button: it records the selection with the document id and
 * phone number, then opens the dialer prefilled with that number.
 */
package eu.zalteno.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import eu.zalteno.android.model.Advertise;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;

class AdvertiseCallClickListener implements View.OnClickListener {
    final DocumentActivity activity;
    final Advertise advertise;

    AdvertiseCallClickListener(DocumentActivity activity, Advertise advertise) {
        this.activity = activity;
        this.advertise = advertise;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance(activity).trackSelection("CallButton",
                String.format("id_DocumentDetail_%s", activity.document.getId()),
                String.format("Nr_%s", advertise.getPhone()));

        //Finally open call app
        try {
            Intent callDialerIntent = new Intent(Intent.ACTION_DIAL);
            // The regex strips spaces, brackets and dashes, so "+1 (555) 123-45" is dialled as
            // "+155512345"; ACTION_DIAL only prefills the dialer and does not place the call.
            callDialerIntent.setData(Uri.parse("tel:" + advertise.getPhone().replaceAll("[^0-9|\\+]", "")));
            activity.startActivity(callDialerIntent);
        } catch (Exception e) {
            // A missing dialer app or a null phone number ends up here and is only logged; the
            // analytics event has already been sent by then.
            e.printStackTrace();
        }
    }
}
