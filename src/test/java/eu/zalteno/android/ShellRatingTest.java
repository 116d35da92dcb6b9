/*
 * Robolectric tests of the rating prompt and of analytics reporting, each run with a user logged
 * in through @Before. The prompt is driven by two default-preference values the test sets
 * directly: the integer "launches_counted" and the flag "launcher_counting", which the prompt's
 * buttons leave on or turn off. A saved document counts up, and the document list shows the prompt
 * when it resumes. Analytics checks read the screen class and the logged SELECT_CONTENT events
 * from the FirebaseAnalytics instance.
 */
package eu.zalteno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import eu.zalteno.android.activities.DocumentActivity;
import eu.zalteno.android.activities.DocumentListActivity;
import eu.zalteno.android.activities.MainActivity;
import eu.zalteno.android.dialogs.RatingDialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 6, jobs 7 and 8: the rating prompt after counted events, and the analytics of screens and selections. */
@RunWith(RobolectricTestRunner.class)
public class ShellRatingTest {
    @Rule
    public StandIn standIn = new StandIn();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences hold the prompt's counter and flag, so writing them here sets the
     * state the app reads.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void loggedIn() {
        // The document list and document screens load the logged-in user's data from the backend.
        StandIn.signInErika();
    }

    /** Opens the first document from the list, as a tap on it does. */
    private static ActivityController<DocumentActivity> openFirstDocument(DocumentListActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits for the list's backend data, until the row at adapter position 1 is laid out, and
        // taps it.
        StandIn.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Robolectric records but does not run the start, so the test builds DocumentActivity from
        // the same intent.
        ActivityController<DocumentActivity> document = Robolectric.buildActivity(DocumentActivity.class, intent).setup();
        // The description fills in only after the backend answers; until then saving would act on
        // an empty document.
        StandIn.waitFor(() -> ((TextView) document.get().findViewById(R.id.tvDescription)).length() > 0);
        return document;
    }

    private static RatingDialogFragment rating(DocumentListActivity list) {
        // One looper run lets pending fragment transactions commit; the lookup returns null when
        // no prompt was added.
        StandIn.waitFor(() -> true);
        return (RatingDialogFragment) list.getSupportFragmentManager().findFragmentByTag("rating");
    }

    private static void press(ActivityController<DocumentListActivity> list, int button) {
        // Pausing and resuming the list makes it check the counter again, as on return from a
        // document.
        list.pause().resume();
        Screens.press(list.get(), "rating", button);
    }

    @Test
    public void ratingPromptFollowsTheSeventhSaveAndItsButtonsAct() {
        // With six saves counted, starting the list alone shows no prompt.
        prefs.edit().putInt("launches_counted", 6).commit(); // six documents saved before
        ActivityController<DocumentListActivity> list = Robolectric.buildActivity(DocumentListActivity.class).setup();
        assertNull(rating(list.get()));

        ActivityController<DocumentActivity> document = openFirstDocument(list.get());
        // Paused while the document is in front, as Android would do, so the resume after the save
        // is what triggers the prompt.
        list.pause();
        Screens.chooseFromToolbar(document.get(), R.id.menu_save);
        StandIn.waitFor(() -> document.get().isFinishing());
        list.resume();
        assertTrue(rating(list.get()).isVisible());

        Screens.press(list.get(), "rating", R.id.btnNegative); // later
        // "Later" keeps counting on; true is the default, so a removed key also passes.
        assertTrue(prefs.getBoolean("launcher_counting", true));

        // The counter is set back to 7 before each re-prompt so the resume shows it again.
        prefs.edit().putInt("launches_counted", 7).commit();
        press(list, R.id.btnNegativeMore);
        assertEquals("eu.zalteno.android.activities.FeedbackActivity", shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());

        prefs.edit().putInt("launches_counted", 7).commit();
        press(list, R.id.btnPositive);
        assertEquals("market://details?id=eu.zalteno.android", shadowOf(list.get()).getNextStartedActivity().getDataString());
        // Rating in the store turns counting off for good.
        assertFalse(prefs.getBoolean("launcher_counting", true));

        // Counting is turned on again so "never again" is seen to turn it off on its own.
        prefs.edit().putBoolean("launcher_counting", true).putInt("launches_counted", 7).commit();
        press(list, R.id.btnNeverAgain);
        assertFalse(prefs.getBoolean("launcher_counting", true));
    }

    @Test
    public void shownScreensAndTrackedSelectionsReachAnalytics() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("MainScreen", analytics.getCurrentScreenClass());
        assertTrue(logged(analytics, "Screen", "MainScreen", "MainScreen"));

        DocumentListActivity list = Robolectric.buildActivity(DocumentListActivity.class).setup().get();
        DocumentActivity document = openFirstDocument(list).get();
        assertEquals("DocumentDetail", analytics.getCurrentScreenClass());
        document.findViewById(R.id.btnAdvertiseLink).performClick();
        // The link tap logs a SELECT_CONTENT event whose id joins the screen name and the
        // document's extra.id, and then opens the URL.
        assertTrue(logged(analytics, "URL-Link", "id_DocumentDetail_" + document.getIntent().getLongExtra("extra.id", 0),
                "Url_https://www.notariat-muster.example/testament"));
        assertEquals("https://www.notariat-muster.example/testament", shadowOf(document).getNextStartedActivity().getDataString());
    }

    private static boolean logged(FirebaseAnalytics analytics, String type, String id, String name) {
        // True only if one event is SELECT_CONTENT and all three parameters match; a missing
        // parameter never matches, since equals is called on the given strings.
        for (Pair<String, Bundle> event : analytics.getLoggedEvents()) {
            Bundle p = event.second;
            if (event.first.equals(FirebaseAnalytics.Event.SELECT_CONTENT) && type.equals(p.getString(FirebaseAnalytics.Param.CONTENT_TYPE))
                    && id.equals(p.getString(FirebaseAnalytics.Param.ITEM_ID)) && name.equals(p.getString(FirebaseAnalytics.Param.ITEM_NAME))) {
                return true;
            }
        }
        return false;
    }
}
