/*
 * Exercises the own-profile screen, the entry editor and the read-only view of a deceased person's
 * entries under Robolectric against the StandIn server. Entries are seeded through the app's
 * client with save(). Screens come from profile() or from taps, and editor() builds each started
 * intent into a real activity. An editor's result reaches the profile only when backTo() hands it
 * over, and the tests then wait for the reloaded rows. holder() finds rows by their visible text,
 * and Screens supplies rows(), shownDialog(), press() and the toolbar helpers. Error paths stop
 * the server mid-test; one test restarts it on the same port.
 */
package eu.zalteno.android;

import static eu.zalteno.android.Screens.*;
import static eu.zalteno.android.StandIn.client;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import backend.StandInServer;


import eu.zalteno.android.activities.DeceasedProfileActivity;
import eu.zalteno.android.activities.FacebookPersonalDetailActivity;
import eu.zalteno.android.activities.LoginActivity;
import eu.zalteno.android.activities.MainActivity;
import eu.zalteno.android.activities.MyProfileActivity;
import eu.zalteno.android.activities.PersonalDetailActivity;
import eu.zalteno.android.backend.response.EmptyResponse;
import eu.zalteno.android.backend.response.UserResponse;
import eu.zalteno.android.model.Content;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.PersonalDetail;
import eu.zalteno.android.model.Recipient;
import eu.zalteno.android.model.TextField;
import eu.zalteno.android.tools.FileCache;
import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.views.AvatarView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The own profile and its personal details (issue 7), run from their screens against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Shared by both accounts registered for the agent test.
     */
    private static final String PASSWORD = "geheim123";

    @Test
    public void profileShowsHeaderAndEntriesAndReloadsOnPull() throws Exception {
        StandIn.signInErika();
        // The list is fetched once and reused for several save() calls, which look entries up in
        // it by title.
        List<PersonalDetail> details = StandIn.call(c -> client().getPersonalDetails(c));
        save(details, "Organspende", "Ja", null);
        save(details, "Letzte Nachrichten", "Erste Nachricht", "anna@example.org");
        save(details, "Letzte Nachrichten", "Zweite Nachricht", "bert@example.org");

        // Overview entry "me" (id 0).
        Activity main = AppHost.launch();
        assertTrue(main instanceof MainActivity);
        RecyclerView overview = main.findViewById(R.id.recyclerView);
        // Position 0 of the main overview is the own-profile entry.
        overview.findViewHolderForAdapterPosition(0).itemView.performClick();
        MyProfileActivity profile = next(main);
        // More than one row means the entries have arrived, not just the header.
        StandIn.waitFor(() -> rows(profile).size() > 1);

        List<String> rows = rows(profile);
        // The header row joins name and birth date, and ends with the birth year.
        assertTrue(rows.get(0), rows.get(0).startsWith("Erika Muster | geboren am ") && rows.get(0).endsWith("1960"));
        // Kind "1" entries always, kind "2" only when written; messages with a recipient newest first where the messages stand.
        assertEquals(7, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("Letzte Nachrichten | ") && rows.get(1).contains("bert@example.org") && rows.get(1).endsWith("Zweite Nachricht"));
        assertTrue(rows.get(2), rows.get(2).contains("anna@example.org") && rows.get(2).endsWith("Erste Nachricht"));
        assertEquals("Letzte Nachrichten | Noch kein Eintrag", rows.get(3));
        assertEquals("Wünsche zur Bestattung | Noch kein Eintrag", rows.get(4));
        assertEquals("Abschiedsbeitrag | Noch kein Eintrag", rows.get(5));
        // The written date is compared with today() in the medium date style.
        assertEquals("Organspende | geschrieben am " + today() + " | Ja", rows.get(6));

        save(details, "Versorgung der Haustiere", "Nachbarin", null);
        // The pull starts a reload, which picks up the entry written just before it; that makes
        // eight rows.
        pull(profile);
        StandIn.waitFor(() -> rows(profile).size() == 8);
        assertTrue(rows(profile).get(7).startsWith("Versorgung der Haustiere"));
        // Once the reload is done, the refresh indicator must be off.
        assertFalse(((SwipeRefreshLayout) profile.findViewById(R.id.refreshLayout)).isRefreshing());
    }

    @Test
    public void profileErrorPaths() throws Exception {
        // Not logged in: the login screen instead.
        ActivityController<MyProfileActivity> loggedOutScreen = Robolectric.buildActivity(MyProfileActivity.class).setup();
        MyProfileActivity loggedOut = loggedOutScreen.get();
        // Without a session the screen starts the login screen and finishes itself.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loggedOut.isFinishing());
        loggedOutScreen.pause().stop().destroy();

        // The server unreachable with no copy yet: an error with retry; OK closes the screen, a retry once the
        // server is back loads the list.
        StandIn.signInErika();
        // The port is kept so that the server started again further down listens on the same port.
        int port = standIn.server.port();
        standIn.server.stop();
        MyProfileActivity closed = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The first screen only shows that OK on the error dialog closes it.
        StandIn.waitFor(() -> shownDialog(closed, "dialog_error") != null);
        press(closed, "dialog_error", R.id.btnPositive);
        assertTrue(closed.isFinishing());

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        StandIn.waitFor(() -> shownDialog(profile, "dialog_error") != null);
        // On the second screen the negative button is the retry button.
        assertEquals(profile.getString(R.string.retry), dialogText(profile, "dialog_error", R.id.btnNegative));
        // A fresh server is started and the account signed in again before retrying.
        standIn.server = StandInServer.start(port);
        StandIn.signInErika();
        press(profile, "dialog_error", R.id.btnNegative);
        // Four rows: the header and the three unwritten kind "1" entries.
        StandIn.waitFor(() -> rows(profile).size() == 4);
        assertFalse(profile.isFinishing());
    }

    @Test
    public void addEntryFromTheSheet() throws Exception {
        StandIn.signInErika();
        ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class).setup();
        StandIn.waitFor(() -> rows(controller.get()).size() > 1);
        // Turned after loading, the screen keeps its list and still offers the sheet once its icons are in.
        MyProfileActivity profile = controller.recreate().get();
        assertEquals(4, rows(profile).size());
        profile.findViewById(R.id.btnAddMore).performClick();
        StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet's texts in order: a heading, then the offered entries.
        assertEquals("[Neuer Eintrag, Organspende, Versorgung der Haustiere, Eigener Eintrag]", texts(sheet).toString());
        // click() searches the whole sheet view tree for a TextView with exactly this text.
        click(sheet, "Organspende");

        Intent started = shadowOf(profile).getNextStartedActivityForResult().intent;
        PersonalDetailActivity editor = editor(started);
        // A new entry starts with save disabled, because nothing is written yet, and with delete
        // hidden.
        assertFalse(toolbarItem(editor, R.id.menu_save).isEnabled());
        assertFalse(toolbarItem(editor, R.id.menu_delete).isVisible());
        ((TextView) editor.findViewById(R.id.etTextField1)).setText("Ja, alle Organe");
        assertTrue(toolbarItem(editor, R.id.menu_save).isEnabled());
        // The counter is read before saving so that exactly one increment can be checked.
        int launches = PreferenceManager.getDefaultSharedPreferences(editor).getInt("launches_counted", 0);
        chooseFromToolbar(editor, R.id.menu_save);
        StandIn.waitFor(editor::isFinishing);
        // A save counts toward the rating prompt.
        assertEquals(launches + 1, PreferenceManager.getDefaultSharedPreferences(editor).getInt("launches_counted", 0));

        // The editor's result is delivered to the profile by hand, which makes the profile reload.
        backTo(profile, editor);
        StandIn.waitFor(() -> rows(profile).size() == 5);
        // The saved entry becomes the fifth row, after the header and the three unwritten entries.
        assertEquals("Organspende | geschrieben am " + today() + " | Ja, alle Organe", rows(profile).get(4));
    }

    @Test
    public void writeMessageEditAndLeaveWithChanges() throws Exception {
        StandIn.signInErika();
        MyProfileActivity profile = profile();

        // An empty message entry opens for writing, with a recipient.
        PersonalDetailActivity writer = open(profile, "Letzte Nachrichten | Noch kein Eintrag");
        ((TextView) writer.findViewById(R.id.etUser)).setText("anna@example.org");
        ((TextView) writer.findViewById(R.id.etTextField1)).setText("Liebe Anna");
        chooseFromToolbar(writer, R.id.menu_save);
        StandIn.waitFor(writer::isFinishing);
        backTo(profile, writer);
        StandIn.waitFor(() -> rows(profile).size() == 5);
        // The written message sorts to index 1, right after the header and above the empty message
        // slot.
        assertTrue(rows(profile).get(1), rows(profile).get(1).contains("anna@example.org") && rows(profile).get(1).endsWith("| Liebe Anna"));

        // The farewell post opens in the editor that also talks to Facebook.
        PersonalDetailActivity farewell = open(profile, "Abschiedsbeitrag");
        // The farewell entry opens the FacebookPersonalDetailActivity subclass, not the plain
        // editor.
        assertTrue(farewell instanceof FacebookPersonalDetailActivity);
        ((TextView) farewell.findViewById(R.id.etTextField1)).setText("Lebt wohl");
        chooseFromToolbar(farewell, R.id.menu_save);
        StandIn.waitFor(farewell::isFinishing);
        backTo(profile, farewell);
        StandIn.waitFor(() -> rows(profile).contains("Abschiedsbeitrag | geschrieben am " + today() + " | Lebt wohl"));

        // A written entry opens for editing with its text; saving changes it.
        PersonalDetailActivity edit = open(profile, "Liebe Anna");
        // An existing message shows its recipient in a read-only line, not in the input field.
        assertEquals("anna@example.org", ((TextView) edit.findViewById(R.id.tvUserLine0)).getText().toString());
        assertEquals("Liebe Anna", ((TextView) edit.findViewById(R.id.etTextField1)).getText().toString());
        assertTrue(toolbarItem(edit, R.id.menu_delete).isVisible());
        ((TextView) edit.findViewById(R.id.etTextField1)).setText("Liebe Anna, danke");
        chooseFromToolbar(edit, R.id.menu_save);
        StandIn.waitFor(edit::isFinishing);
        backTo(profile, edit);
        StandIn.waitFor(() -> rows(profile).get(1).endsWith("| Liebe Anna, danke"));

        // Leaving with changes asks: no discards them.
        PersonalDetailActivity discard = open(profile, "Liebe Anna, danke");
        ((TextView) discard.findViewById(R.id.etTextField1)).setText("verworfen");
        // Going back with unsaved changes raises the yes/no dialog, not an immediate finish.
        discard.onBackPressed();
        StandIn.waitFor(() -> shownDialog(discard, "dialog_yes_no") != null);
        assertEquals(discard.getString(R.string.save_question), dialogText(discard, "dialog_yes_no", R.id.tvTitle));
        press(discard, "dialog_yes_no", R.id.btnNegative);
        assertTrue(discard.isFinishing());
        // Discarding finishes with RESULT_CANCELED, so nothing is saved.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(discard).getResultCode());

        // ... yes saves them.
        PersonalDetailActivity keep = open(profile, "Liebe Anna, danke");
        ((TextView) keep.findViewById(R.id.etTextField2)).setText("Gruß");
        keep.onBackPressed();
        StandIn.waitFor(() -> shownDialog(keep, "dialog_yes_no") != null);
        press(keep, "dialog_yes_no", R.id.btnPositive);
        StandIn.waitFor(keep::isFinishing);
        backTo(profile, keep);
        // The row still ends with the first field's text, so this wait passes as soon as the
        // profile has rows again.
        StandIn.waitFor(() -> rows(profile).get(1).endsWith("| Liebe Anna, danke"));
        // detail() also matches on preview text, which finds the message by its content.
        assertEquals("Gruß", detail(StandIn.call(c -> client().getPersonalDetails(c)), "Liebe Anna, danke").getContent().getTextField2().getText().toString());

        // An entry emptied so that save refuses it is left without the question, and stays as saved.
        PersonalDetailActivity emptied = open(profile, "Liebe Anna, danke");
        ((TextView) emptied.findViewById(R.id.etTextField1)).setText("");
        ((TextView) emptied.findViewById(R.id.etTextField2)).setText("");
        // With both fields empty, save is disabled, and back leaves without asking.
        assertFalse(toolbarItem(emptied, R.id.menu_save).isEnabled());
        emptied.onBackPressed();
        assertTrue(emptied.isFinishing());
        // The server still holds the earlier second field, so the emptied entry was not saved.
        assertEquals("Gruß", detail(StandIn.call(c -> client().getPersonalDetails(c)), "Liebe Anna, danke").getContent().getTextField2().getText().toString());
    }

    @Test
    public void deleteEntry() throws Exception {
        StandIn.signInErika();
        // Seeding one entry makes five rows: header, three entries, plus this one.
        save(StandIn.call(c -> client().getPersonalDetails(c)), "Organspende", "Ja", null);
        MyProfileActivity profile = profile();
        assertEquals(5, rows(profile).size());

        PersonalDetailActivity editor = open(profile, "Organspende");
        // Read before deleting so that the single increment from the deletion can be checked.
        int launches = PreferenceManager.getDefaultSharedPreferences(editor).getInt("launches_counted", 0);
        chooseFromToolbar(editor, R.id.menu_delete);
        StandIn.waitFor(() -> shownDialog(editor, "dialog_yes_no") != null);
        press(editor, "dialog_yes_no", R.id.btnPositive);
        StandIn.waitFor(editor::isFinishing);
        // A deletion counts toward the rating prompt.
        assertEquals(launches + 1, PreferenceManager.getDefaultSharedPreferences(editor).getInt("launches_counted", 0));
        backTo(profile, editor);
        StandIn.waitFor(() -> rows(profile).size() == 4);
        // Deleting leaves the entry on the server, but no longer checked.
        assertFalse(detail(StandIn.call(c -> client().getPersonalDetails(c)), "Organspende").isChecked());
    }

    @Test
    public void saveAndDeleteErrorPaths() throws Exception {
        // The test user may not write: login-needed dialog.
        StandIn.register("test.user@demo.example", "<test-user-password>", "Test", "User", "01.01.1970");
        StandIn.login("test.user@demo.example", "<test-user-password>");
        // A test-user profile loads normally; only writing is refused.
        MyProfileActivity testProfile = profile();
        PersonalDetailActivity blocked = open(testProfile, "Wünsche zur Bestattung");
        ((TextView) blocked.findViewById(R.id.etTextField1)).setText("Seebestattung");
        chooseFromToolbar(blocked, R.id.menu_save);
        // The save is answered with the login-needed yes/no dialog, and the editor stays open.
        StandIn.waitFor(() -> shownDialog(blocked, "dialog_yes_no") != null);
        assertEquals(blocked.getString(R.string.login_needed), dialogText(blocked, "dialog_yes_no", R.id.tvTitle));
        assertFalse(blocked.isFinishing());

        // Save and delete failing: an error with retry, and the entry stays in the editor.
        StandIn.signInErika();
        save(StandIn.call(c -> client().getPersonalDetails(c)), "Organspende", "Ja", null);
        MyProfileActivity profile = profile();
        PersonalDetailActivity editor = open(profile, "Organspende");
        // The server stops after the editor has loaded, so only the save and delete calls fail.
        standIn.server.stop();
        ((TextView) editor.findViewById(R.id.etTextField1)).setText("Nein");
        chooseFromToolbar(editor, R.id.menu_save);
        StandIn.waitFor(() -> shownDialog(editor, "dialog_error") != null);
        // Retry fails again and brings the error dialog back; the positive button then just closes
        // it and leaves the editor open.
        press(editor, "dialog_error", R.id.btnNegative);
        StandIn.waitFor(() -> shownDialog(editor, "dialog_error") != null);
        press(editor, "dialog_error", R.id.btnPositive);
        // Delete asks for confirmation first, then fails and retries the same way as save.
        chooseFromToolbar(editor, R.id.menu_delete);
        StandIn.waitFor(() -> shownDialog(editor, "dialog_yes_no") != null);
        press(editor, "dialog_yes_no", R.id.btnPositive);
        StandIn.waitFor(() -> shownDialog(editor, "dialog_error") != null);
        press(editor, "dialog_error", R.id.btnNegative);
        StandIn.waitFor(() -> shownDialog(editor, "dialog_error") != null);
        assertFalse(editor.isFinishing());
        // The unsaved text is still in the field after both failures.
        assertEquals("Nein", ((TextView) editor.findViewById(R.id.etTextField1)).getText().toString());
    }

    @Test
    public void changeProfilePicture() throws Exception {
        StandIn.signInErika();
        MyProfileActivity profile = profile();
        // A content URI is registered with the shadow resolver, so reading it yields the PNG bytes
        // below.
        Uri image = Uri.parse("content://com.example.gallery/images/7");
        // An 8×8 ARGB bitmap is compressed to PNG at quality 100; that gives the app a decodable
        // image.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(profile.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));

        AvatarView avatar = ((RecyclerView) profile.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivAvatar);
        // Kept so that a new drawable can be detected by identity.
        Drawable placeholder = avatar.getProfileView().getDrawable();
        pickImage(profile, image);
        // The session's avatar URL changes to a server media URL once the upload is stored.
        StandIn.waitFor(() -> SessionManager.getInstance().getUser().getAvatarUrl().startsWith(standIn.server.baseUrl() + "media/"));
        StandIn.waitFor(() -> avatar.getProfileView().getDrawable() != placeholder);
        // The server's current user must report the same image URL as the session.
        assertEquals(SessionManager.getInstance().getUser().getAvatarUrl(), StandIn.<UserResponse>call(c -> client().getCurrentUser(c)).getImageUrl());

        // Saved while the picture's row is scrolled out of sight, the new picture is stored all the same.
        String first = SessionManager.getInstance().getUser().getAvatarUrl();
        pickImage(profile, image);
        RecyclerView list = profile.findViewById(R.id.recyclerView);
        // Scrolls to the last row so that the header with the avatar is out of view while the
        // upload completes.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Passes only when the URL has changed from the first upload and is not a content: URI.
        StandIn.waitFor(() -> !SessionManager.getInstance().getUser().getAvatarUrl().equals(first) && !SessionManager.getInstance().getUser().getAvatarUrl().startsWith("content:"));
        list.scrollToPosition(0);
        // The header is scrolled back and laid out again, because pickImage below looks it up by
        // position 0.
        StandIn.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        // A failed upload says so.
        standIn.server.stop();
        pickImage(profile, image);
        StandIn.waitFor(() -> shownDialog(profile, "dialog_error") != null);
        // The failed upload shows the error_uploading message in the error dialog.
        assertEquals(profile.getString(R.string.error_uploading), dialogText(profile, "dialog_error", R.id.tvMessage));
    }

    @Test
    public void agentReadsDeceasedPersonsEntry() throws Exception {
        // Karl names Greta his agent; she accepts and reports his death, which, as his only agent, confirms it.
        StandIn.register("greta@example.org", PASSWORD, "Greta", "Graf", "03.04.1970");
        StandIn.register("karl@example.org", PASSWORD, "Karl", "Kuhn", "05.06.1940");
        StandIn.login("karl@example.org", PASSWORD);
        save(StandIn.call(c -> client().getPersonalDetails(c)), "Wünsche zur Bestattung", "Seebestattung", null);
        StandIn.<Void>call(c -> client().requestWitness("greta@example.org", PersonType.MY_AGENT, c));
        StandIn.login("greta@example.org", PASSWORD);
        // represented() gives the person listed with this type for the logged-in account; after
        // confirmation the same person is listed as DEAD.
        Person karl = StandIn.represented(PersonType.THEM_AGENT);
        StandIn.<Void>call(c -> client().acceptWitness(karl, c));
        StandIn.<EmptyResponse>call(c -> client().confirmDeath(karl, c));
        Person deceased = StandIn.represented(PersonType.DEAD);

        // The screen is built from the intent that createIntent makes for the deceased person.
        DeceasedProfileActivity estate = Robolectric.buildActivity(DeceasedProfileActivity.class,
                DeceasedProfileActivity.createIntent(RuntimeEnvironment.getApplication(), deceased, PersonType.DEAD)).setup().get();
        RecyclerView list = estate.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> holder(list, "Wünsche zur Bestattung") != null);
        holder(list, "Wünsche zur Bestattung").itemView.performClick();
        // This row starts a plain activity, not one for a result, so the next started activity is
        // taken.
        PersonalDetailActivity reader = editor(shadowOf(estate).getNextStartedActivity());

        TextView text = reader.findViewById(R.id.etTextField1);
        assertEquals("Seebestattung", text.getText().toString());
        // Read-only: the text is disabled, the entry title is the action bar title, and the
        // toolbar has no menu items.
        assertFalse(text.isEnabled());
        assertEquals("Wünsche zur Bestattung", reader.getSupportActionBar().getTitle().toString());
        assertEquals(0, ((Toolbar) reader.findViewById(R.id.toolbar)).getMenu().size());
    }

    @Test
    public void offlineCopy() throws Exception {
        // A cache journal cut short by an interrupted write is started afresh.
        File journal = new File(FileCache.getCacheDir(RuntimeEnvironment.getApplication()), ".journal");
        // The cache directory may not exist yet, so it is created before the journal is written.
        journal.getParentFile().mkdirs();
        // JSON cut off in the middle, as an interrupted write would leave it; loading must carry
        // on from it.
        Files.write(journal.toPath(), "{\"entries\":[{\"filename\":".getBytes(StandardCharsets.UTF_8));
        StandIn.signInErika();
        save(StandIn.call(c -> client().getPersonalDetails(c)), "Organspende", "Ja", null);
        // An online load writes the offline copy; the screen is closed at once.
        profile().finish();
        standIn.server.stop();

        // With the server down, the five rows come from the copy. The written entry shows
        // offline_data in place of its text, and no error dialog appears.
        MyProfileActivity offline = profile();
        List<String> rows = rows(offline);
        assertEquals(5, rows.size());
        assertEquals("Organspende | geschrieben am " + today() + " | " + offline.getString(R.string.offline_data), rows.get(4));
        assertNull(shownDialog(offline, "dialog_error"));

        offline.findViewById(R.id.btnAddMore).performClick();
        // Adding an entry needs the server, so offline it shows the no-internet dialog.
        StandIn.waitFor(() -> shownDialog(offline, "dialog_error") != null);
        assertEquals(offline.getString(R.string.dialog_no_internet_title), dialogText(offline, "dialog_error", R.id.tvTitle));
    }

    @Test
    public void offlineCopyKeepsTextThatIsReadInChunks() {
        // Two- and three-byte characters: their bytes fall across the 1024-byte read chunks at several offsets.
        String text = new String(new char[1100]).replace("\0", "ü€");
        FileCache cache = FileCache.getInstance(RuntimeEnvironment.getApplication());
        cache.writeCached(RuntimeEnvironment.getApplication(), cached(text));
        // The read uses an item with null data; only the name picks the file.
        assertEquals(text, cache.readCached(RuntimeEnvironment.getApplication(), cached(null)));
    }

    // ---- helpers ----

    private static FileCache.CacheItem cached(String data) {
        // Write and read use the same fixed name, so both address the same cached file.
        return new FileCache.CacheItem() {
            @Override
            public String getName() {
                return "personal_details.json";
            }

            @Override
            public String getData() {
                return data;
            }
        };
    }

    private static String today() {
        // The current date in Joda's medium style, to compare with the date shown in written rows.
        return DateTimeFormat.mediumDate().print(new DateTime());
    }

    private static PersonalDetail detail(List<PersonalDetail> details, String title) {
        for (PersonalDetail detail : details) {
            // title.equals() is called on the argument, so an entry without preview text cannot
            // throw here.
            if (detail.getTitle().equals(title) || title.equals(detail.getPreviewText())) {
                return detail;
            }
        }
        // No match fails the test at once, naming the missing entry.
        throw new AssertionError("no entry " + title);
    }

    /** Writes an entry through the app's client, as the editor does. */
    private static void save(List<PersonalDetail> details, String title, String text, String recipient) {
        PersonalDetail detail = detail(details, title);
        // One text field; a recipient, when given, is stored as an EMAIL recipient.
        Content content = new Content.Builder().addTextField(new TextField(text))
                .setRecipient(recipient == null ? null : new Recipient(Recipient.Type.EMAIL, recipient)).create();
        // The remaining arguments are copied from the looked-up entry, so only the content
        // changes.
        StandIn.<PersonalDetail>call(c -> client().savePersonalDetail(c, true, detail.getId(), true, content, detail.getDetail(), detail.getPreviewTitle(),
                detail.getPreviewUserTitle(), detail.getDetailsSample()));
    }

    private static MyProfileActivity profile() {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Waits for more than the header row, so the entries have loaded before the screen is
        // used.
        StandIn.waitFor(() -> rows(profile).size() > 1);
        return profile;
    }

    private static PersonalDetailActivity editor(Intent intent) {
        PersonalDetailActivity editor = start(intent);
        // Returns only once the editor's content is visible and its progress bar is not.
        StandIn.waitFor(() -> editor.findViewById(R.id.content).getVisibility() == View.VISIBLE && editor.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return editor;
    }

    /** Taps the profile row that shows this text and opens the editor it starts. */
    private static PersonalDetailActivity open(MyProfileActivity profile, String text) {
        holder(profile.findViewById(R.id.recyclerView), text).itemView.performClick();
        // Takes the intent started for a result, so the tapped row must start the editor that way.
        return editor(shadowOf(profile).getNextStartedActivityForResult().intent);
    }

    private static void backTo(MyProfileActivity profile, Activity editor) {
        // Robolectric does not return results between activities by itself, so the editor's result
        // code and intent are handed to the profile here.
        shadowOf(profile).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void pickImage(MyProfileActivity profile, Uri image) {
        AvatarView avatar = ((RecyclerView) profile.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivAvatar);
        avatar.getProfileView().performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(profile).getNextStartedActivityForResult();
        // The avatar tap must start an ACTION_PICK intent with request code 1024; the picked URI
        // comes back as the result data.
        assertEquals(1024, picker.requestCode);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    /** The laid-out row that shows this text, scrolled into view. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and given a turn through waitFor with a condition
            // already true, then looked up. Returns null when no row contains the text, and
            // callers use the result without checking.
            list.scrollToPosition(i);
            StandIn.waitFor(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && text(holder.itemView).contains(text)) {
                return holder;
            }
        }
        return null;
    }

    private static void click(View view, String text) {
        // Depth-first: every TextView with exactly this text is clicked, and the search goes on
        // after a match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
