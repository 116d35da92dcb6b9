/*
 * Drives the relations overview, the add-person screen and the relative profile under Robolectric,
 * against the StandIn server. The static helpers prepare data over plain HTTP and are shared with
 * the other Relatives tests. Users are created and related through api(), then as() logs the app
 * in, and overview(), profile() or addPerson() build a screen and wait for its first load. Screens
 * are read back as text: rows() lays out the RecyclerView and joins each row's texts, and
 * dialogText() does the same for the dialog on top. Started screens are taken from the
 * application's queue by next(), which skips the messages screen that each login opens.
 */
package eu.zalteno.android.activities;

import static eu.zalteno.android.Screens.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.zalteno.android.R;
import eu.zalteno.android.StandIn;
import eu.zalteno.android.tools.FileCache;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The relations overview and inviting a witness or an agent (issue 8, jobs 1 to 3), with the helpers of the Relatives*Tests. */
@RunWith(RobolectricTestRunner.class)
public class RelativesTest {
    /**
     * Each test gets its own StandIn rule, whose server is the one api() reaches through the
     * zalteno.api.root property.
     */
    @Rule
    public StandIn standIn = new StandIn();

    // ---- users and their other side, straight to the stand-in ----

    static void users(String... names) {
        for (String name : names) {
            // Every user gets the same password, surname and birth date, and a login built from
            // the lowercased name plus one shared domain, so "Anna" and "ANNA" yield the same
            // login and later helpers can rebuild it from the first name alone.
            StandIn.register(name.toLowerCase() + "@example.org", "geheim123", name, "Muster", "01.02.1960");
        }
    }

    /** Logs the app in as this user. */
    static void as(String name) {
        // Works only for names already passed to users(), since it rebuilds that login and the
        // shared password.
        StandIn.login(name.toLowerCase() + "@example.org", "geheim123");
    }

    /** A call to the stand-in as the given user (or none), outside the app. */
    static JsonElement api(String name, String method, String path, String body) throws IOException {
        // For a named user the method first calls itself with no name to post the login and takes
        // the token from the answer, so every named call logs in once more; a null name sends no
        // Authorization header.
        String token = name == null ? null : api(null, "POST", "auth/login/",
                "{\"email\":\"" + name.toLowerCase() + "@example.org\",\"password\":\"geheim123\"}").getAsJsonObject().get("token").getAsString();
        // The path is appended directly to the root, so the paths here have no leading slash and
        // the root must end with one.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("zalteno.api.root") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        // Only a body turns on output; GET calls pass null and send none.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        // HttpURLConnection throws an IOException from getInputStream on an error status, so a
        // refused call fails the calling test instead of returning a body.
        String text = new String(c.getInputStream().readAllBytes(), UTF_8);
        // An empty answer yields null, so callers that chain getAsJsonObject() or getAsJsonArray()
        // need an endpoint that returns a body.
        return text.isEmpty() ? null : new JsonParser().parse(text);
    }

    static String uuid(String name) throws IOException {
        // relate() and reportDeath() use this id to name the other person.
        return api(name, "GET", "account/me/", null).getAsJsonObject().get("uuid").getAsString();
    }

    static void witness(String caller, String email, String status, String role) throws IOException {
        // One endpoint serves both sides: the owner sends the other person's address with
        // "requested", and the invited person answers with the owner's uuid in the same email
        // field and "accepted".
        api(caller, "POST", "users/connections/witness/", "{\"email\":\"" + email + "\",\"status\":\"" + status + "\",\"role\":\"" + role + "\"}");
    }

    static void invite(String owner, String rep, String role) throws IOException {
        witness(owner, rep.toLowerCase() + "@example.org", "requested", role);
    }

    /** owner asks rep to be their agent or witness, and rep accepts. */
    static void relate(String owner, String rep, String role) throws IOException {
        invite(owner, rep, role);
        // The acceptance must follow the invitation it answers, and it names the owner by uuid
        // rather than by address.
        witness(rep, uuid(owner), "accepted", role);
    }

    static void reportDeath(String rep, String subject) throws IOException {
        // The subject is named by uuid with a "confirm" status; in these tests the reporter has
        // been related to the subject by relate() beforehand.
        api(rep, "POST", "users/connections/report_death/", "{\"id\":\"" + uuid(subject) + "\",\"status\":\"confirm\"}");
    }

    /** The types of the messages in the user's inbox. */
    static String inbox(String name) throws IOException {
        List<String> types = new ArrayList<>();
        // Types are kept in server order, so assertions compare the whole string, such as
        // "[invitation]", order included.
        for (JsonElement m : api(name, "GET", "users/messages/", null).getAsJsonArray()) types.add(((JsonObject) m).get("type").getAsString());
        return types.toString();
    }

    // ---- screens ----

    /** The relations overview, once its list (or the tutorial) is shown. */
    static RelativesActivity overview() {
        // setup() runs create, start and resume, but loading is asynchronous, so the wait ends on
        // the first of three outcomes: rows in the adapter, the tutorial for a user without
        // relations, or a dialog such as the no-internet or error dialog.
        RelativesActivity activity = Robolectric.buildActivity(RelativesActivity.class).setup().get();
        StandIn.waitFor(() -> activity.adapter.getItemCount() > 0 || tutorial(activity) != null || dialog(activity) != null);
        return activity;
    }

    static Fragment tutorial(RelativesActivity activity) {
        // Null means the tutorial is not attached.
        return activity.getSupportFragmentManager().findFragmentByTag("tag.tutorial.fragment");
    }

    /**
     * The next screen started, leaving out the messages screen: the app opens it on its own after
     * each login (here, each change of user).
     */
    static Intent next() {
        Intent intent;
        do {
            // Each call removes one intent from the application's queue and drops messages-screen
            // intents; null comes back once the queue is empty.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(MessagesActivity.class.getName()));
        return intent;
    }

    /** Taps the row with this text in the screen's list, and opens the screen it starts. */
    static <T extends Activity> T tap(Activity activity, String text, Class<T> next) {
        // row() lays the list out first, so the click lands on a bound view.
        row(activity, text).performClick();
        Intent intent = next();
        // Fails naming both classes if the tap starts another screen, and with a
        // NullPointerException if it starts none.
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    static RelativeProfileActivity profile(String name) {
        return tap(overview(), name, RelativeProfileActivity.class);
    }

    static AddPersonActivity addPerson() {
        RelativesActivity overview = overview();
        // The toolbar's add item starts the add-person screen, which is then taken off the queue
        // with next().
        chooseFromToolbar(overview, R.id.menu_add_relative);
        return start(next());
    }

    /** Texts of the rows of the screen's list, each row's texts joined by " | ". */
    static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView creates child views only for rows that fit its laid-out area, so a fixed
        // 1080-pixel width and a 20000-pixel height let every row of these tests become a child;
        // without this pass getChildCount() stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> rows = new ArrayList<>();
        // Headers and relation rows are all children, so they appear as separate entries in list
        // order, as the tests compare them.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)));
        return rows;
    }

    static View row(Activity activity, String text) {
        List<String> rows = rows(activity);
        for (int i = 0; i < rows.size(); i++) {
            // The first row whose joined text contains the given text wins, so a first name is
            // enough; the index stays valid because both lookups read the same laid-out list.
            if (rows.get(i).contains(text)) return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(i);
        }
        throw new AssertionError("no row with " + text + " in " + rows);
    }

    /** Presses the button of the profile action with this text. */
    static void button(Activity activity, String text) {
        // The click goes to the row's own button, not to the row.
        row(activity, text).findViewById(R.id.button).performClick();
    }

    /** The dialog fragment shown on top, or null. */
    static DialogFragment dialog(FragmentActivity activity) {
        DialogFragment top = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only dialogs that are showing count, and the loop keeps the last match, so with
            // several open the one added last is taken as the top.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) top = (DialogFragment) f;
        }
        return top;
    }

    static String dialogText(FragmentActivity activity) {
        // Waits first because dialogs appear after asynchronous work; reading the whole decor view
        // joins title, message and button labels, as in "Vielen Dank | ... | OK".
        StandIn.waitFor(() -> dialog(activity) != null);
        return text(dialog(activity).getDialog().getWindow().getDecorView());
    }

    /** Presses a button of the dialog on top and waits until it has closed. */
    static void press(FragmentActivity activity, int button) {
        StandIn.waitFor(() -> dialog(activity) != null);
        DialogFragment shown = dialog(activity);
        shown.getDialog().findViewById(button).performClick();
        // The comparison is against the pressed instance, so the wait also ends when another
        // dialog replaces it, as when a "Ja" is followed by an error dialog.
        StandIn.waitFor(() -> dialog(activity) != shown);
    }

    static boolean progressShown() {
        // The validation test uses this to check that no progress dialog opened after a rejected
        // entry.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    // ---- job 1: the overview ----

    @Test
    public void overviewGroupsTheRelationsAndOpensEachByItsState() throws Exception {
        users("Anna", "Bernd", "Clara", "Dora", "Erik", "Fritz");
        as("Anna");
        // No relations yet, so overview() returns once the tutorial fragment is attached.
        RelativesActivity empty = overview();
        // No relations at all: the tutorial, whose button opens the invitation.
        tutorial(empty).getView().findViewById(R.id.btnAddPerson).performClick();
        assertEquals(AddPersonActivity.class.getName(), next().getComponent().getClassName());

        // Bernd reports Erik dead while Anna is still Erik's agent, so Erik is expected under
        // "Aktion erforderlich"; Anna reports Fritz dead herself, so Fritz is expected under "Von
        // uns gegangen".
        relate("Anna", "Bernd", "agent");
        invite("Anna", "Clara", "witness");
        relate("Dora", "Anna", "witness");
        relate("Erik", "Anna", "agent");
        relate("Erik", "Bernd", "agent");
        reportDeath("Bernd", "Erik");
        relate("Fritz", "Anna", "agent");
        reportDeath("Anna", "Fritz");
        RelativesActivity overview = overview();
        List<String> rows = rows(overview);
        // Headers and rows are mixed, and the empty entry between the two own relations is a child
        // with no text; the first nine entries are compared whole.
        assertEquals(Arrays.asList("Aktion erforderlich", "Erik Muster | Als verstorben gemeldet",
                "Meine Vertreter und Zeugen", "Bernd Muster | Dein Vertreter", "", "Clara Muster | Zeuge, Einladung noch nicht angenommen",
                "Ich bin Vertreter oder Zeuge für", "Dora Muster | Du bist als Zeuge bestätigt", "Von uns gegangen"), rows.subList(0, 9));
        // The tenth row is checked only by prefix because it ends with the report's date.
        assertTrue(rows.get(9).startsWith("Fritz Muster | Tod gemeldet am "));
        assertTrue(tutorial(overview) == null);

        // Each row opens the screen for its state.
        tap(overview, "Erik", ApproveDeceasedProfileActivity.class);
        tap(overview, "Fritz", DeceasedProfileActivity.class);
        tap(overview, "Dora", RelativeProfileActivity.class);

        // Pulled down, the list reloads.
        witness("Clara", uuid("Anna"), "accepted", "witness");
        pull(overview);
        // Waits rather than asserting because the reload is asynchronous; "Dein Zeuge" replaces
        // the pending text.
        StandIn.waitFor(() -> rows(overview).contains("Clara Muster | Dein Zeuge"));
    }

    @Test
    public void withoutTheServerTheOverviewShowsItsCopyAndBlocksAddingAndOpening() throws Exception {
        users("Anna", "Bernd");
        relate("Anna", "Bernd", "agent");
        as("Anna");
        // The first load, with the server up, leaves the copy in FileCache that the next overview
        // falls back on.
        overview();
        standIn.server.stop();

        RelativesActivity cached = overview();
        assertEquals(Arrays.asList("Meine Vertreter und Zeugen", "Bernd Muster | Dein Vertreter"), rows(cached));
        // Adding and opening both show the no-internet dialog instead of starting a screen, which
        // the null from next() confirms.
        chooseFromToolbar(cached, R.id.menu_add_relative);
        assertTrue(dialogText(cached).contains(cached.getString(R.string.dialog_no_internet_message)));
        press(cached, R.id.btnPositive);
        row(cached, "Bernd").performClick();
        assertTrue(dialogText(cached).contains(cached.getString(R.string.dialog_no_internet_message)));
        assertEquals(null, next());

        // Without a copy: an error with a retry, which loads again.
        FileCache.getInstance(RuntimeEnvironment.getApplication()).clear(RuntimeEnvironment.getApplication());
        RelativesActivity failed = overview();
        assertTrue(dialogText(failed).contains(failed.getString(R.string.retry)));
        press(failed, R.id.btnNegative);
        // A dialog comes back after the press, so the reload failed again, and the adapter stays
        // at zero items.
        StandIn.waitFor(() -> dialog(failed) != null);
        assertEquals(0, failed.adapter.getItemCount());
    }

    // ---- jobs 2 and 3: invite, and the other user answers ----

    @Test
    public void anInvitedAgentAcceptsAndBothSeeTheRelationConfirmed() throws Exception {
        users("Anna", "Bernd");
        as("Anna");
        AddPersonActivity add = addPerson();
        ((TextView) add.findViewById(R.id.etUser)).setText("bernd@example.org");
        // Choosing the agent role switches the description text, compared with the resource
        // string.
        add.findViewById(R.id.btnAgent).performClick();
        assertEquals(add.getString(R.string.add_person_introduction_text_agent), ((TextView) add.findViewById(R.id.tvDescription)).getText().toString());
        chooseFromToolbar(add, R.id.menu_save);
        // Saving sends the invitation and finishes the screen with result code 8073.
        StandIn.waitFor(add::isFinishing);
        assertEquals(8073, shadowOf(add).getResultCode());
        // The fresh overview shows the invitation as pending, and the invitee's inbox holds
        // exactly one invitation message.
        assertEquals(Arrays.asList("Meine Vertreter und Zeugen", "Bernd Muster | Vertreter, Einladung noch nicht angenommen"), rows(overview()));
        assertEquals("[invitation]", inbox("Bernd"));

        // Switching user opens the messages screen, which next() skips.
        as("Bernd");
        // The tap matches the row by its full text, so the row must also say the request was for
        // an agent.
        RelativeProfileActivity profile = profile("Anna Muster | Anfrage als Vertreter erhalten");
        button(profile, "Annehmen");
        assertEquals("Vielen Dank | Du bist jetzt Vertreter für Anna Muster. | OK", dialogText(profile));
        press(profile, R.id.btnPositive);
        // Once confirmed, the profile reloads and offers stepping back as an action row.
        StandIn.waitFor(() -> rows(profile).contains("Als Vertreter zurücktreten"));
        assertEquals(Arrays.asList("Ich bin Vertreter oder Zeuge für", "Anna Muster | Du bist als Vertreter bestätigt"), rows(overview()));

        as("Anna");
        assertEquals(Arrays.asList("Meine Vertreter und Zeugen", "Bernd Muster | Dein Vertreter"), rows(overview()));
        // The owner's inbox now holds exactly the acceptance.
        assertEquals("[invitation_accepted]", inbox("Anna"));
    }

    @Test
    public void anInvitationOpenedFromItsMessageIsDeclined() throws Exception {
        users("Anna", "Bernd");
        invite("Anna", "Bernd", "witness");
        as("Bernd");
        // Back from the background, the screen loads the messages and shows them.
        RelativesActivity overview = Robolectric.buildActivity(RelativesActivity.class).setup().pause().stop().restart().start().resume().get();
        // A one-slot array lets the lambda keep the intent, since a lambda can capture only
        // effectively final locals.
        Intent[] shown = {null};
        // Each poll removes one started intent, so intents whose messages extra is empty are
        // dropped until one carries messages.
        StandIn.waitFor(() -> (shown[0] = shadowOf(overview).getNextStartedActivity()) != null && shown[0].getParcelableArrayExtra("extra.messages").length > 0);
        MessagesActivity messages = start(shown[0]);
        assertTrue(dialogText(messages).startsWith("Neue Anfrage | Anna Muster möchte Sie als Zeugen benennen."));
        // The message dialog's profile button starts the sender's profile, taken with next().
        press(messages, R.id.btnProfile);

        RelativeProfileActivity profile = start(next());
        // The profile's actions arrive after its load, hence the wait.
        StandIn.waitFor(() -> rows(profile).contains("Ablehnen"));
        button(profile, "Ablehnen");
        assertEquals("Bist du sicher? | Möchtest du die Anfrage von Anna Muster wirklich ablehnen? | Nein | Ja", dialogText(profile));
        // btnPositive is the "Ja" of the confirmation.
        press(profile, R.id.btnPositive);
        StandIn.waitFor(profile::isFinishing);
        // Declining finishes the profile with the same result code as saving an invitation.
        assertEquals(8073, shadowOf(profile).getResultCode());
        // The only relation is gone, so both users see the tutorial again.
        assertTrue(tutorial(overview()) != null);
        as("Anna");
        assertTrue(tutorial(overview()) != null);
    }

    @Test
    public void theInvitationIsCheckedBeforeItIsSent() throws Exception {
        users("Anna", "Bernd");
        invite("Anna", "Bernd", "agent");
        as("Anna");
        AddPersonActivity add = addPerson();
        // Each pair is the typed text and the expected error: the uppercased own login is still
        // caught as self, "keine adresse" is no address, one address is unregistered, and the last
        // was already invited before the screen opened.
        String[][] cases = {
                {"", "Bitte wähle zuerst eine Kontaktperson aus."},
                {"keine adresse", "Für diesen Kontakt ist keine gültige E-Mail-Adresse hinterlegt."},
                {"ANNA@example.org", "Du kannst dich nicht selbst als Vertreter oder Zeuge hinzufügen."},
                {"dora@example.org", "Unter dieser Adresse ist niemand registriert."},
                {"bernd@example.org", "Diese Person ist bereits eingeladen."}};
        for (String[] c : cases) {
            ((TextView) add.findViewById(R.id.etUser)).setText(c[0]);
            chooseFromToolbar(add, R.id.menu_save);
            // The typed text is the failure message, so a failing case names itself.
            assertTrue(c[0], dialogText(add).contains(c[1]));
            press(add, R.id.btnPositive);
            // After each dismissal the screen stays open with no progress dialog, so the save went
            // no further.
            assertTrue(!add.isFinishing() && !progressShown());
        }

        // Back with a typed address asks whether to save: "yes" invites, "no" leaves without inviting.
        ((TextView) add.findViewById(R.id.etUser)).setText("dora@example.org");
        // Back with typed text asks whether to save; "Ja" runs the same checks, so the
        // unregistered address brings its error back, and after a second back "Nein" finishes the
        // screen.
        add.onBackPressed();
        assertEquals("Speichern? | Die Person wurde noch nicht eingeladen. Möchtest du sie jetzt einladen? | Nein | Ja", dialogText(add));
        press(add, R.id.btnPositive);
        assertTrue(dialogText(add).contains("Unter dieser Adresse ist niemand registriert."));
        press(add, R.id.btnPositive);
        add.onBackPressed();
        press(add, R.id.btnNegative);
        assertTrue(add.isFinishing());
    }

    /** The phone book: one contact with an e-mail address, each asked column answered by its name (unknown ones null). */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the asked columns, and adding a value by column name skips
            // columns not in the projection, so each query gets only what it asked for, with null
            // for the rest.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only paths containing "emails" get the single contact; any other contacts query gets
            // an empty cursor.
            if (uri.getPath().contains("emails")) cursor.newRow().add("data1", "clara@example.org").add("display_name", "Clara Telefon").add("contact_id", 7L);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes change nothing: inserts return null, and deletes and updates report zero rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Types into the contact field and taps the only suggestion of its drop-down. */
    static void pick(AddPersonActivity add, String typed) throws Exception {
        AutoCompleteTextView field = add.findViewById(R.id.etUser);
        field.setText(typed);
        // The typed prefix must narrow the suggestions to exactly one, or the wait does not end.
        StandIn.waitFor(() -> field.getAdapter().getCount() == 1);
        field.showDropDown();
        // The drop-down's ListPopupWindow is held in AutoCompleteTextView's private mPopup field,
        // read by reflection to reach its list view.
        java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListPopupWindow list = (ListPopupWindow) popup.get(field);
        // The list view needs measuring and a layout to have item views before performItemClick(0)
        // can select the first.
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1080, 1000);
        list.performItemClick(0);
    }

    @Test
    public void aPhoneContactOrARelatedPersonIsPickedFromTheSuggestions() throws Exception {
        Robolectric.setupContentProvider(PhoneBook.class, "com.android.contacts");
        users("Anna", "Bernd", "Clara");
        relate("Bernd", "Anna", "agent");
        as("Anna");
        AddPersonActivity add = addPerson();
        // Asked for the contacts and refused: only the related persons are offered.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED, so the suggestions hold only the one related
        // person.
        add.onRequestPermissionsResult(shadowOf(add).getLastRequestedPermission().requestCode, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{-1});
        AutoCompleteTextView field = add.findViewById(R.id.etUser);
        StandIn.waitFor(() -> field.getAdapter().getCount() == 1);
        pick(add, "Ber");
        assertEquals("Bernd Muster | Aus deinen Vertrauenspersonen", text(add.findViewById(R.id.containerUser)));
        chooseFromToolbar(add, R.id.menu_save);
        StandIn.waitFor(add::isFinishing);

        // Granted: the phone book is offered too. The witness toggle tapped twice still invites a witness.
        AddPersonActivity second = addPerson();
        shadowOf(second.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant is made in the shadow application and reported as 0, PERMISSION_GRANTED, so
        // the count rises to 2: the related person and the phone contact.
        second.onRequestPermissionsResult(shadowOf(second).getLastRequestedPermission().requestCode, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        AutoCompleteTextView field2 = second.findViewById(R.id.etUser);
        StandIn.waitFor(() -> field2.getAdapter().getCount() == 2);
        // "Tele" matches only the phone book's display name "Clara Telefon".
        pick(second, "Tele");
        assertEquals("Clara Telefon | clara@example.org", text(second.findViewById(R.id.containerUser)));
        second.findViewById(R.id.btnWitness).performClick();
        // The second tap leaves the witness role chosen, as the description check shows.
        second.findViewById(R.id.btnWitness).performClick();
        assertEquals(second.getString(R.string.add_person_introduction_text_witness), ((TextView) second.findViewById(R.id.tvDescription)).getText().toString());
        chooseFromToolbar(second, R.id.menu_save);
        StandIn.waitFor(second::isFinishing);
        // Bernd appears twice, once as a pending witness and once as the person Anna is agent for;
        // Clara is listed by her registered name, not the phone book's.
        assertEquals(Arrays.asList("Meine Vertreter und Zeugen", "Bernd Muster | Zeuge, Einladung noch nicht angenommen", "Clara Muster | Zeuge, Einladung noch nicht angenommen",
                "Ich bin Vertreter oder Zeuge für", "Bernd Muster | Du bist als Vertreter bestätigt"), rows(overview()));
    }
}
