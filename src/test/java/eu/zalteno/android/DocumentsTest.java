package eu.zalteno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import eu.zalteno.android.activities.BaseActivity;
import eu.zalteno.android.activities.DeceasedProfileActivity;
import eu.zalteno.android.activities.DocumentActivity;
import eu.zalteno.android.activities.DocumentListActivity;
import eu.zalteno.android.activities.LoginActivity;
import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.EmptyResponse;
import eu.zalteno.android.backend.response.PersonListResponse;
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

    /** Starts the activity that the given one started last, as Android would. */
    static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row at this position, laid out as on screen. */
    static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The visible texts of a row, joined by "|". */
    static String row(RecyclerView list, int position) {
        View item = item(list, position);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tvTitle, R.id.tvLine0, R.id.tvLine1, R.id.tvLine2, R.id.tvText}) {
            TextView view = item.findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) text.append(view.getText()).append('|');
        }
        return text.toString();
    }

    /** The drawable behind a document row's icon: its ticked or unticked circle. */
    static int circle(RecyclerView list, int position) {
        return shadowOf(item(list, position).findViewById(R.id.ivIcon).getBackground()).getCreatedFromResId();
    }

    static MenuItem menuItem(BaseActivity activity, int id) {
        StandIn.waitFor(() -> activity.getToolbar().getMenu().findItem(id) != null);
        return activity.getToolbar().getMenu().findItem(id);
    }

    /** The dialog shown under this tag, once it is there. */
    static View dialog(FragmentActivity activity, String tag) {
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** Pulls the list down, as the user does to refresh it. */
    static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static String text(View dialog) {
        return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
    }

    static ZalteNoClient client() {
        return new ZalteNoClient(RuntimeEnvironment.getApplication());
    }

    static void erika() {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        StandIn.login("erika@example.org", "geheim123");
    }

    /** The first person of this type among the logged-in user's relations. */
    static Person represented(PersonType type) {
        List<PersonListResponse> related = StandIn.call(cb -> client().getRelatedPersons2(cb));
        return PersonListResponse.filterByTypes(related, type).get(0);
    }

    static DocumentListActivity openList() throws Exception {
        Activity main = AppHost.launch();
        item(main.findViewById(R.id.recyclerView), 2).performClick();
        DocumentListActivity list = next(main);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        return list;
    }

    static DocumentActivity open(DocumentListActivity list, int position) {
        item(list.findViewById(R.id.recyclerView), position).performClick();
        DocumentActivity document = next(list);
        StandIn.waitFor(() -> ((TextView) document.findViewById(R.id.tvPrefix)).length() > 0);
        return document;
    }

    /** The document screen closed with 456, and the list, given that result, has loaded again. */
    static void back(DocumentListActivity list, DocumentActivity document) {
        StandIn.waitFor(document::isFinishing);
        assertEquals(456, shadowOf(document).getResultCode());
        shadowOf(list).receiveResult(document.getIntent(), 456, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 6);
    }

    @Test
    public void documentIsTickedWithANoteAndTheListShowsIt() throws Exception {
        erika();
        DocumentListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals("Meine Checkliste|", row(rows, 0));
        assertEquals("Testament|Noch kein Eintrag|", row(rows, 1));
        assertEquals(R.drawable.circle_silver, circle(rows, 1));

        DocumentActivity document = open(list, 1);
        ((CheckBox) document.findViewById(R.id.cbChecked)).performClick();
        ((EditText) document.findViewById(R.id.etNote)).setText("im Schreibtisch");
        document.onOptionsItemSelected(menuItem(document, R.id.menu_save));
        back(list, document);

        assertTrue(row(rows, 1).matches("Testament\\|geschrieben am .+\\|im Schreibtisch\\|"));
        assertEquals(R.drawable.circle_accent, circle(rows, 1));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(list).getInt("launches_counted", 0));
    }

    @Test
    public void resetUnticksAndClearsTheNote() throws Exception {
        erika();
        DocumentListActivity list = openList();
        DocumentActivity document = open(list, 2);
        ((CheckBox) document.findViewById(R.id.cbChecked)).performClick();
        ((EditText) document.findViewById(R.id.etNote)).setText("beim Hausarzt");
        document.onOptionsItemSelected(menuItem(document, R.id.menu_save));
        back(list, document);

        document = open(list, 2);
        CheckBox done = document.findViewById(R.id.cbChecked);
        assertEquals("beim Hausarzt", ((EditText) document.findViewById(R.id.etNote)).getText().toString());
        // Unticking a done document asks whether to reset it; "no" leaves it ticked.
        done.performClick();
        dialog(document, "dialog_yes_no").findViewById(R.id.btnNegative).performClick();
        assertTrue(done.isChecked());
        document.getSupportFragmentManager().executePendingTransactions();
        document.onOptionsItemSelected(menuItem(document, R.id.menu_reset));
        dialog(document, "dialog_yes_no").findViewById(R.id.btnPositive).performClick();
        back(list, document);

        assertEquals("Patientenverfügung|Noch kein Eintrag|", row(list.findViewById(R.id.recyclerView), 2));
    }

    @Test
    public void advertiserButtonsOpenTheSiteAndTheDialler() throws Exception {
        erika();
        DocumentListActivity list = openList();
        DocumentActivity document = open(list, 1);
        assertEquals(View.VISIBLE, document.findViewById(R.id.containerAdvertise).getVisibility());

        document.findViewById(R.id.btnAdvertiseLink).performClick();
        Intent site = shadowOf(document).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.notariat-muster.example/testament", site.getDataString());
        document.findViewById(R.id.btnAdvertiseCall).performClick();
        Intent dial = shadowOf(document).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:03023125101", dial.getDataString());

        List<android.util.Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(document).getLoggedEvents();
        Bundle call = events.get(events.size() - 1).second;
        Bundle link = events.get(events.size() - 2).second;
        assertEquals("URL-Link", link.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        assertEquals("CallButton", call.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        assertEquals("Nr_030 23125 101", call.getString(FirebaseAnalytics.Param.ITEM_NAME));

        // A document without an advertiser shows no buttons.
        document.finish();
        document = open(list, 2);
        assertEquals(View.GONE, document.findViewById(R.id.containerAdvertise).getVisibility());
    }

    @Test
    public void agentReadsTheDocumentOfADeceasedPerson() throws Exception {
        StandIn.register("max@example.org", "geheim123", "Max", "Muster", "03.04.1962");
        erika();
        DocumentListActivity list = openList();
        DocumentActivity document = open(list, 1);
        ((CheckBox) document.findViewById(R.id.cbChecked)).performClick();
        ((EditText) document.findViewById(R.id.etNote)).setText("beim Notar");
        document.onOptionsItemSelected(menuItem(document, R.id.menu_save));
        back(list, document);
        StandIn.call(cb -> client().requestWitness("max@example.org", PersonType.MY_AGENT, cb));

        StandIn.login("max@example.org", "geheim123");
        Person erika = represented(PersonType.THEM_AGENT);
        StandIn.call(cb -> client().acceptWitness(erika, cb));
        Person confirmed = represented(PersonType.THEM_AGENT);
        StandIn.call(cb -> client().reportDeath2(confirmed, cb));
        Person deceased = represented(PersonType.DEAD);

        DeceasedProfileActivity profile = Robolectric.buildActivity(DeceasedProfileActivity.class,
                DeceasedProfileActivity.createIntent(RuntimeEnvironment.getApplication(), deceased, PersonType.DEAD)).setup().get();
        RecyclerView rows = profile.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() > 2);
        int last = rows.getAdapter().getItemCount() - 1;
        assertTrue(row(rows, last).startsWith("Testament|"));
        item(rows, last).performClick();
        DocumentActivity agentView = next(profile);
        StandIn.waitFor(() -> ((TextView) agentView.findViewById(R.id.tvPrefix)).length() > 0);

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
        assertTrue(loggedOut.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        erika();
        DocumentListActivity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        standIn.server.stop();
        pull(list.findViewById(R.id.refreshLayout));
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 6);
        assertEquals("Testament|Offline gespeichert|", row(rows, 1));
    }

    @Test
    public void serverErrorOffersRetryAndClosesAnEmptyList() throws Exception {
        erika();
        StandIn.call(cb -> client().deleteAccount(cb));
        Activity main = AppHost.launch();
        item(main.findViewById(R.id.recyclerView), 2).performClick();
        DocumentListActivity list = next(main);
        View error = dialog(list, "dialog_error");
        assertEquals("Unauthorized", text(error));

        error.findViewById(R.id.btnNegative).performClick();
        StandIn.waitFor(() -> dialog(list, "dialog_error") != error);
        dialog(list, "dialog_error").findViewById(R.id.btnPositive).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void failedSavesKeepTheScreenOpen() throws Exception {
        // A test user may not save: the login prompt offers to log in.
        StandIn.register("test.user@demo.example", "geheim123", "Test", "Nutzer", "01.01.1970");
        StandIn.login("test.user@demo.example", "geheim123");
        DocumentListActivity list = openList();
        DocumentActivity document = open(list, 3);
        ((EditText) document.findViewById(R.id.etNote)).setText("im Ordner");
        document.onOptionsItemSelected(menuItem(document, R.id.menu_save));
        View login = dialog(document, "dialog_yes_no");
        assertEquals("Anmeldung erforderlich", ((TextView) login.findViewById(R.id.tvTitle)).getText().toString());
        login.findViewById(R.id.btnPositive).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(document).getNextStartedActivity().getComponent().getClassName());

        // A save that can't reach the server offers a retry, which loads the document again.
        erika();
        DocumentActivity erikas = open(openList(), 3);
        ((EditText) erikas.findViewById(R.id.etNote)).setText("im Ordner");
        standIn.server.stop();
        erikas.onOptionsItemSelected(menuItem(erikas, R.id.menu_save));
        View error = dialog(erikas, "dialog_error");
        assertEquals("Wiederholen", ((Button) error.findViewById(R.id.btnNegative)).getText().toString());
        error.findViewById(R.id.btnNegative).performClick();
        StandIn.waitFor(() -> erikas.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        assertFalse(erikas.isFinishing());
        assertEquals("im Ordner", ((EditText) erikas.findViewById(R.id.etNote)).getText().toString());
    }
}
