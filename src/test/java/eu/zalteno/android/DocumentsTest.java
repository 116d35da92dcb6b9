/*
 * Exercises the document checklist: the list reached from entry 2 of the main screen, the document
 * screen opened from it, and the result that makes the list reload. The helpers item, row and
 * circle lay out a RecyclerView and read a row's texts or icon background; DocumentsServicesTest
 * uses item and row too. openList, open and back drive one round trip and wait through StandIn for
 * each asynchronous load. The tests cover ticking with a note, resetting, advertiser buttons and
 * their analytics events, read-only access for an agent after a death report, the login and
 * offline fallbacks, and failing loads and saves.
 */
package eu.zalteno.android;

import static eu.zalteno.android.Screens.*;
import static eu.zalteno.android.StandIn.client;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import eu.zalteno.android.activities.DeceasedProfileActivity;
import eu.zalteno.android.activities.DocumentActivity;
import eu.zalteno.android.activities.DocumentListActivity;
import eu.zalteno.android.activities.LoginActivity;
import eu.zalteno.android.backend.response.EmptyResponse;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The row at this position, laid out as on screen. */
    static View item(RecyclerView list, int position) {
        // Both measure specs of 0 are UNSPECIFIED with size 0; the fixed layout on the next line
        // sets the real 1080 by 20000 pixel bounds.
        list.measure(0, 0);
        // The layout is 20000 pixels tall so that rows far down the list are laid out too, since
        // findViewByPosition only finds rows that are laid out and gives null for the rest.
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The visible texts of a row, joined by "|". */
    static String row(RecyclerView list, int position) {
        View item = item(list, position);
        StringBuilder text = new StringBuilder();
        // Fields are read in this fixed order and each visible one is followed by '|'. A row
        // showing only its title and first line gives, for example, 'Testament|Noch kein
        // Eintrag|'.
        for (int id : new int[]{R.id.tvTitle, R.id.tvLine0, R.id.tvLine1, R.id.tvLine2, R.id.tvText}) {
            TextView view = item.findViewById(id);
            // A view that this row type lacks, or one that is not VISIBLE, adds nothing, so hidden
            // lines never appear as empty segments.
            if (view != null && view.getVisibility() == View.VISIBLE) text.append(view.getText()).append('|');
        }
        return text.toString();
    }

    /** The drawable behind a document row's icon: its ticked or unticked circle. */
    static int circle(RecyclerView list, int position) {
        // Robolectric's shadow keeps the resource id the background was created from, and the
        // tests compare it with R.drawable.circle_silver or circle_accent.
        return shadowOf(item(list, position).findViewById(R.id.ivIcon).getBackground()).getCreatedFromResId();
    }

    static DocumentListActivity openList() throws Exception {
        Activity main = AppHost.launch();
        // Entry 2 of the main list opens the document list.
        item(main.findViewById(R.id.recyclerView), 2).performClick();
        DocumentListActivity list = next(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Every test here expects six rows once the list has loaded, so reaching that count is the
        // sign that loading is done.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        return list;
    }

    static DocumentActivity open(DocumentListActivity list, int position) {
        item(list.findViewById(R.id.recyclerView), position).performClick();
        DocumentActivity document = next(list);
        // A non-empty tvPrefix is taken as the sign that the document has loaded, because the
        // screen opens before its data arrives.
        StandIn.waitFor(() -> ((TextView) document.findViewById(R.id.tvPrefix)).length() > 0);
        return document;
    }

    /** The document screen closed with 456, and the list, given that result, has loaded again. */
    static void back(DocumentListActivity list, DocumentActivity document) {
        // The document finishes asynchronously after a save or reset, hence the wait.
        StandIn.waitFor(document::isFinishing);
        assertEquals(456, shadowOf(document).getResultCode());
        // Robolectric does not pass the result on by itself, so it is handed to the list with the
        // document's own intent as the request.
        shadowOf(list).receiveResult(document.getIntent(), 456, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 6);
    }

    @Test
    public void documentIsTickedWithANoteAndTheListShowsIt() throws Exception {
        StandIn.signInErika();
        DocumentListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("Meine Checkliste|", row(rows, 0));
        // An untouched document reads 'Noch kein Eintrag' and has the silver circle.
        assertEquals("Testament|Noch kein Eintrag|", row(rows, 1));
        assertEquals(R.drawable.circle_silver, circle(rows, 1));

        DocumentActivity document = open(list, 1);
        ((CheckBox) document.findViewById(R.id.cbChecked)).performClick();
        ((EditText) document.findViewById(R.id.etNote)).setText("im Schreibtisch");
        chooseFromToolbar(document, R.id.menu_save);
        back(list, document);

        // The text after 'geschrieben am' is matched with .+ because it is not fixed, and the note
        // becomes the row's third text.
        assertTrue(row(rows, 1).matches("Testament\\|geschrieben am .+\\|im Schreibtisch\\|"));
        assertEquals(R.drawable.circle_accent, circle(rows, 1));
        // The save also leaves launches_counted at 1 in the default shared preferences.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(list).getInt("launches_counted", 0));
    }

    @Test
    public void resetUnticksAndClearsTheNote() throws Exception {
        StandIn.signInErika();
        DocumentListActivity list = openList();
        DocumentActivity document = open(list, 2);
        ((CheckBox) document.findViewById(R.id.cbChecked)).performClick();
        ((EditText) document.findViewById(R.id.etNote)).setText("beim Hausarzt");
        chooseFromToolbar(document, R.id.menu_save);
        back(list, document);

        // Reopened, the document shows the note saved before.
        document = open(list, 2);
        CheckBox done = document.findViewById(R.id.cbChecked);
        assertEquals("beim Hausarzt", ((EditText) document.findViewById(R.id.etNote)).getText().toString());
        // Unticking a done document asks whether to reset it; "no" leaves it ticked.
        done.performClick();
        press(document, "dialog_yes_no", R.id.btnNegative);
        assertTrue(done.isChecked());
        // Runs the fragment transactions left pending by the dismissed dialog before the reset
        // dialog opens under the same tag.
        document.getSupportFragmentManager().executePendingTransactions();
        chooseFromToolbar(document, R.id.menu_reset);
        press(document, "dialog_yes_no", R.id.btnPositive);
        back(list, document);

        // After the reset the row is back to its untouched form, with neither the tick line nor
        // the note.
        assertEquals("Patientenverfügung|Noch kein Eintrag|", row(list.findViewById(R.id.recyclerView), 2));
    }

    @Test
    public void advertiserButtonsOpenTheSiteAndTheDialler() throws Exception {
        StandIn.signInErika();
        DocumentListActivity list = openList();
        DocumentActivity document = open(list, 1);
        // This document has an advertiser, so its container is shown.
        assertEquals(View.VISIBLE, document.findViewById(R.id.containerAdvertise).getVisibility());

        document.findViewById(R.id.btnAdvertiseLink).performClick();
        Intent site = shadowOf(document).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.notariat-muster.example/testament", site.getDataString());
        document.findViewById(R.id.btnAdvertiseCall).performClick();
        Intent dial = shadowOf(document).getNextStartedActivity();
        // ACTION_DIAL only opens the dialler with the number filled in and needs no call
        // permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: number drops the spaces of the shown number, while the analytics item name
        // below keeps them after 'Nr_'.
        assertEquals("tel:03023125101", dial.getDataString());

        List<android.util.Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(document).getLoggedEvents();
        // Events are logged in click order: the call is the last one and the link the one before
        // it.
        Bundle call = events.get(events.size() - 1).second;
        Bundle link = events.get(events.size() - 2).second;
        assertEquals("URL-Link", link.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        assertEquals("CallButton", call.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        assertEquals("Nr_030 23125 101", call.getString(FirebaseAnalytics.Param.ITEM_NAME));

        // A document without an advertiser shows no buttons.
        document.finish();
        document = open(list, 2);
        // GONE rather than INVISIBLE, so the empty container takes up no room.
        assertEquals(View.GONE, document.findViewById(R.id.containerAdvertise).getVisibility());
    }

    @Test
    public void agentReadsTheDocumentOfADeceasedPerson() throws Exception {
        // A second user is registered first so that the signed-in user can name them as agent.
        StandIn.register("max@example.org", "geheim123", "Max", "Muster", "03.04.1962");
        StandIn.signInErika();
        DocumentListActivity list = openList();
        DocumentActivity document = open(list, 1);
        ((CheckBox) document.findViewById(R.id.cbChecked)).performClick();
        ((EditText) document.findViewById(R.id.etNote)).setText("beim Notar");
        chooseFromToolbar(document, R.id.menu_save);
        back(list, document);
        // The signed-in user asks the second user to be MY_AGENT; seen from the second user's
        // side, this person is THEM_AGENT.
        StandIn.call(cb -> client().requestWitness("max@example.org", PersonType.MY_AGENT, cb));

        StandIn.login("max@example.org", "geheim123");
        Person erika = StandIn.represented(PersonType.THEM_AGENT);
        StandIn.call(cb -> client().acceptWitness(erika, cb));
        // The person is fetched again after accepting, and this confirmed copy is the one reported
        // dead.
        Person confirmed = StandIn.represented(PersonType.THEM_AGENT);
        StandIn.call(cb -> client().reportDeath(confirmed, cb));
        // After the death report the same person is listed as DEAD.
        Person deceased = StandIn.represented(PersonType.DEAD);

        // The profile is built directly, with the application as context.
        DeceasedProfileActivity profile = Robolectric.buildActivity(DeceasedProfileActivity.class,
                DeceasedProfileActivity.createIntent(RuntimeEnvironment.getApplication(), deceased, PersonType.DEAD)).setup().get();
        RecyclerView rows = profile.findViewById(R.id.recyclerView);
        // More than two rows means the documents have loaded, and the Testament row is expected to
        // be the last.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() > 2);
        int last = rows.getAdapter().getItemCount() - 1;
        assertTrue(row(rows, last).startsWith("Testament|"));
        item(rows, last).performClick();
        DocumentActivity agentView = next(profile);
        StandIn.waitFor(() -> ((TextView) agentView.findViewById(R.id.tvPrefix)).length() > 0);

        // The agent sees the tick and the note as saved, but both fields are disabled and the
        // toolbar has no save item.
        assertEquals("beim Notar", ((EditText) agentView.findViewById(R.id.etNote)).getText().toString());
        assertTrue(((CheckBox) agentView.findViewById(R.id.cbChecked)).isChecked());
        assertFalse(agentView.findViewById(R.id.etNote).isEnabled());
        assertFalse(agentView.findViewById(R.id.cbChecked).isEnabled());
        assertNull(agentView.getToolbar().getMenu().findItem(R.id.menu_save));
    }

    @Test
    public void listFallsBackToLoginAndToItsOfflineCopy() throws Exception {
        Activity main = AppHost.launch();
        item(main.findViewById(R.id.recyclerView), 2).performClick();
        DocumentListActivity loggedOut = next(main);
        // Logged out, the list finishes at once and starts LoginActivity instead.
        assertTrue(loggedOut.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        StandIn.signInErika();
        DocumentListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // With the server stopped, the refresh started by pull fails.
        standIn.server.stop();
        pull(list);
        // The list still ends up with six rows, now taken from its offline copy.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        assertEquals("Testament|Offline gespeichert|", row(rows, 1));
        // A document with no offline copy says that it could not be loaded.
        item(rows, 1).performClick();
        DocumentActivity document = next(list);
        // The error dialog's title is the app's general error string.
        assertEquals(document.getString(R.string.error), dialogText(document, "dialog_error", R.id.tvTitle));
    }

    @Test
    public void serverErrorOffersRetryAndClosesAnEmptyList() throws Exception {
        StandIn.signInErika();
        // The account is deleted through the client before the list opens, so the list request
        // fails with the server message Unauthorized.
        StandIn.call(cb -> client().deleteAccount(cb));
        Activity main = AppHost.launch();
        item(main.findViewById(R.id.recyclerView), 2).performClick();
        DocumentListActivity list = next(main);
        assertEquals("Unauthorized", dialogText(list, "dialog_error", R.id.tvMessage));

        // btnNegative retries the load, which fails again and brings the dialog back; btnPositive
        // then closes it, and the list, which has no rows, finishes.
        press(list, "dialog_error", R.id.btnNegative);
        press(list, "dialog_error", R.id.btnPositive);
        assertTrue(list.isFinishing());
    }

    @Test
    public void failedSavesKeepTheScreenOpen() throws Exception {
        // A test user may not save: the login prompt offers to log in.
        StandIn.register("test.user@demo.example", "geheim123", "Test", "Nutzer", "01.01.1970");
        StandIn.login("test.user@demo.example", "geheim123");
        DocumentListActivity list = openList();
        // Document 3 gets only a note, with no tick.
        DocumentActivity document = open(list, 3);
        ((EditText) document.findViewById(R.id.etNote)).setText("im Ordner");
        chooseFromToolbar(document, R.id.menu_save);
        assertEquals("Anmeldung erforderlich", dialogText(document, "dialog_yes_no", R.id.tvTitle));
        // No wait after the tap: the main screen's tutorial, due 500 ms after its start, would be the last screen started.
        dialog(document, "dialog_yes_no").getDialog().findViewById(R.id.btnPositive).performClick();
        // The positive button of the login prompt starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(document).getNextStartedActivity().getComponent().getClassName());

        // A save that can't reach the server offers a retry, which loads the document again.
        StandIn.signInErika();
        // A fresh list and document for the signed-in user, who is allowed to save.
        DocumentActivity erikas = open(openList(), 3);
        ((EditText) erikas.findViewById(R.id.etNote)).setText("im Ordner");
        standIn.server.stop();
        chooseFromToolbar(erikas, R.id.menu_save);
        // On a failed save, the error dialog's negative button is the retry.
        assertEquals("Wiederholen", dialogText(erikas, "dialog_error", R.id.btnNegative));
        press(erikas, "dialog_error", R.id.btnNegative);
        // The retry loads the document again, and the wait ends once its progress bar is no longer
        // shown.
        StandIn.waitFor(() -> erikas.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertFalse(erikas.isFinishing());
        // The screen stays open and the typed note is kept.
        assertEquals("im Ordner", ((EditText) erikas.findViewById(R.id.etNote)).getText().toString());
    }
}
