/*
 * Turns a click on an overview entry into the screen that MainActivity opens for it. Ids 0 to 3
 * and 6 open their own activities through each class's createIntent helper. Ids 5, 7 and 8 open
 * WebViewActivity with a title resource and a fixed URL. Id 4 does the same, but only for users
 * who are not test users. Any id outside 0 to 8 passes every branch and does nothing.
 */
package eu.zalteno.android.activities;

import android.content.Intent;
import android.widget.Toast;

import eu.zalteno.android.R;
import eu.zalteno.android.adapters.OverviewEntryAdapter;
import eu.zalteno.android.tools.SessionManager;

/**
 * Keeps no state besides the activity, so one instance can handle every click.
 */
class MainOverviewClickListener implements OverviewEntryAdapter.OverviewEntryListener {

    /**
     * This activity serves both as the context for each intent and as the one that starts the
     * target screen.
     */
    final MainActivity activity;

    MainOverviewClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by the overview adapter with the clicked entry's id, and each call starts at most one
     * activity.
     */
    @Override
    public void onEntryClick(long id) {
        // Ids are checked in a fixed chain of comparisons. For example, id 3 fails the first three
        // tests and then opens ContentInformationActivity.
        if(id == 0) {
            // "Contact card" - The profile
            activity.startActivity(
                MyProfileActivity.createIntent(
                    activity
                )
            );
        }

        else if(id == 1) {
            // Relatives
            activity.startActivity(
                RelativesActivity.createIntent(
                    activity
                )
            );
        }

        else if(id == 2) {
            // Documents
            activity.startActivity(
                DocumentListActivity.createIntent(
                    activity
                )
            );
        }

        else if(id == 3) {
            // Additional Content
            activity.startActivity(
                ContentInformationActivity.createIntent(
                    activity
                )
            );
        }

        else if(id == 4) {
            // Forum - Disable for test users! Will show a message here!
            if(!SessionManager.getInstance().isTestUser()) {
                // Not a test user: allowed.
                activity.startActivity(
                    WebViewActivity.createIntent(
                        activity,
                        R.string.menu_forum,
                        "https://www.app-vendor.example/spenden"
                    )
                );
            } else {
                // Is a test user: disabled.
                String message = "Das Forum ist nur f\u00fcr eingeloggte Nutzer verf\u00fcgbar.";
                // Test users stay on the current screen, and a short toast tells them that the
                // forum is only for logged-in users.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }

        else if(id == 5) {
            // Open blog in Webview
            activity.startActivity(
                WebViewActivity.createIntent(
                    activity,
                    R.string.menu_blog,
                    "https://blog.app-vendor.example"
                )
            );
        }

        else if (id == 6) {
            // Service categories
            activity.startActivity(
                ServiceCategoryOverviewActivity.createIntent(
                    activity
                )
            );
        }
        else if (id == 7) {
            // Death Announcements
            activity.startActivity(
                    WebViewActivity.createIntent(
                            activity,
                            R.string.menu_death_announcements,
                            "https://www.online-todesanzeigen.de/"
                    )
            );
        }
        else if (id == 8) {
            // Emergency app
            activity.startActivity(
                    WebViewActivity.createIntent(
                            activity,
                            R.string.not_fall_app,
                            "https://die-notfall-app.de/"
                    )
            );
        }
    }
}
