/*
 * Click handler that opens the terms page, a bundled asset file, in the in-app web view screen
 * under the terms title.
 */
package eu.zalteno.android.activities;

import android.content.Intent;
import android.view.View;

import eu.zalteno.android.R;

class AccountTermsClickListener implements View.OnClickListener {
    final AccountActivity activity;

    AccountTermsClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent webIntent = WebViewActivity.createIntent(activity, R.string.activity_title_terms, "file:///android_asset/agbs.html");
        activity.startActivity(webIntent);
    }
}
