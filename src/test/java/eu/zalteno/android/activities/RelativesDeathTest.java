/*
 * Checks, across three users linked as owner, agent and witness, how a reported death is answered
 * and what a deceased profile then shows. Users, links and death reports are set up with the
 * RelativesTest helpers; as() switches to each role, which then drives the overview and the
 * approval or deceased-profile screens, with rows and dialogs read as text. leaveEstate first
 * fills the owner's estate through the raw API, so the deceased profile has a message, a post, a
 * wish and a document to list.
 */
package eu.zalteno.android.activities;

import static eu.zalteno.android.activities.RelativesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.zalteno.android.R;
import eu.zalteno.android.StandIn;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reported deaths and deceased profiles (issue 8, jobs 5 and 6), between three users. */
@RunWith(RobolectricTestRunner.class)
public class RelativesDeathTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Presses a button of the approval card and confirms its dialog; returns the dialog's text. */
    static String answer(ApproveDeceasedProfileActivity approve, int button) {
        // The dialog text is read before the positive press dismisses it. The wait makes sure the
        // server answer has finished the screen before the caller reads the overview.
        row(approve, "Bestätigung").findViewById(button).performClick();
        String text = dialogText(approve);
        press(approve, R.id.btnPositive);
        StandIn.waitFor(approve::isFinishing);
        return text;
    }

    @Test
    public void aReportedDeathIsDeniedOrConfirmedByAnotherRepresentative() throws Exception {
        users("Anna", "Bernd", "Clara");
        relate("Anna", "Bernd", "agent");
        relate("Anna", "Clara", "witness");
        // Only the agent reports, so the witness is the one asked to confirm.
        reportDeath("Bernd", "Anna");
        // The reporter is told that the others are asked; there is nothing to answer.
        as("Bernd");
        // On the reporter's own approval screen, row 1 is just a notice with no answer buttons.
        List<String> mine = rows(tap(overview(), "Anna", ApproveDeceasedProfileActivity.class));
        assertEquals("Tod von Anna Muster gemeldet | Du hast den Tod von Anna Muster gemeldet. Die Vertreter und Zeugen wurden um ihre Bestätigung gebeten.", mine.get(1));

        as("Clara");
        // For the witness, the pending report is listed under the action-needed heading.
        assertEquals(Arrays.asList("Aktion erforderlich", "Anna Muster | Als verstorben gemeldet"), rows(overview()));
        ApproveDeceasedProfileActivity approve = tap(overview(), "Anna", ApproveDeceasedProfileActivity.class);
        List<String> rows = rows(approve);
        assertTrue(rows.get(0).startsWith("Anna Muster | geboren am Feb 1, 1960. Die Daten werden freigegeben in 71 Stunden"));
        // The agent who reported is listed as having already confirmed.
        assertEquals(Arrays.asList("Bestätigung | Bernd Muster hat den Tod von Anna Muster gemeldet. Bitte bestätige, ob diese Meldung zutrifft. | Lebt | Ist verstorben",
                "Bestätigungsliste", "Bernd Muster | Vertreter, hat bestätigt"), rows.subList(1, 4));
        // btnNegative is the "Lebt" answer; denying keeps the owner alive and puts the witness
        // back to a plain confirmed link.
        assertEquals("Bitte bestätigen | Möchtest du bestätigen, dass Anna Muster lebt? | Abbrechen | Ja", answer(approve, R.id.btnNegative));
        assertEquals(Arrays.asList("Ich bin Vertreter oder Zeuge für", "Anna Muster | Du bist als Zeuge bestätigt"), rows(overview()));

        // A second report starts over, and the witness confirming with btnPositive moves the owner
        // under the deceased heading.
        reportDeath("Bernd", "Anna");
        assertTrue(answer(tap(overview(), "Anna", ApproveDeceasedProfileActivity.class), R.id.btnPositive).startsWith("Bitte bestätigen | Du bestätigst den Tod von Anna Muster."));
        assertEquals("Von uns gegangen", rows(overview()).get(0));
    }

    /** The user leaves a message to Clara, a farewell post, a wish and a document note. */
    static void leaveEstate(String name) throws IOException {
        // Walks the personal-info entries and posts content only for the message and post types
        // and for the entry titled Organspende. The title check comes last, so it wins when an
        // entry also matches a type. Every other entry is skipped, and then the first listed
        // document is checked with a note whose text later names its row.
        for (JsonElement e : api(name, "GET", "users/personal-info/", null).getAsJsonArray()) {
            JsonObject d = e.getAsJsonObject();
            String type = d.get("type").getAsString(), content = null;
            if (type.equals("message")) content = "{\"text_field_1\":{\"text\":\"Lebt wohl\"},\"recipient\":{\"address\":\"clara@example.org\"}}";
            if (type.equals("facebookpost")) content = "{\"text_field_1\":{\"text\":\"Danke für alles\"}}";
            if (d.get("preview_title").getAsString().equals("Organspende")) content = "{\"text_field_1\":{\"text\":\"Ja\"}}";
            // The id is spliced in as its JSON text, so the body stays valid JSON whatever the
            // id's form.
            if (content != null) api(name, "POST", "users/personal-detail/", "{\"id\":" + d.get("id") + ",\"checked\":true,\"content\":" + content + "}");
        }
        String doc = api(name, "GET", "users/document-info/", null).getAsJsonArray().get(0).getAsJsonObject().get("id").toString();
        api(name, "PUT", "users/document-detail/" + doc + "/", "{\"checked\":true,\"note\":\"im Schreibtisch\"}");
    }

    @Test
    public void theAgentSeesWhatTheDeceasedLeftSendsTheMessagesAndSharesThePost() throws Exception {
        users("Anna", "Bernd", "Clara");
        relate("Anna", "Bernd", "agent");
        relate("Anna", "Clara", "witness");
        leaveEstate("Anna");
        reportDeath("Bernd", "Anna");
        // With both representatives' reports in, the agent's overview row opens the deceased
        // profile instead of the approval screen.
        reportDeath("Clara", "Anna");
        as("Bernd");
        DeceasedProfileActivity deceased = tap(overview(), "Anna Muster | Tod gemeldet am", DeceasedProfileActivity.class);
        // The profile loads asynchronously, so rows are read only after isLoaded is set.
        StandIn.waitFor(() -> deceased.isLoaded);
        List<String> rows = rows(deceased);
        assertTrue(rows.get(0).startsWith("Anna Muster | geboren am Feb 1, 1960, verstorben am "));
        assertEquals(Arrays.asList("Handlungsbedarf", "Letzte Nachrichten | Nachrichten, die auf den Versand warten: 1 | Jetzt senden"), rows.subList(1, 3));
        assertTrue(rows.get(3).matches("Letzter Facebook-Beitrag \\| geschrieben am .* \\| Danke für alles \\| Jetzt posten"));
        assertEquals("Anna Muster hat dir eine Nachricht hinterlassen.", rows.get(4));
        assertTrue(rows.get(5).startsWith("Organspende") && rows.get(6).equals("Organisatorische Informationen") && rows.get(7).startsWith("Testament"));

        // Sending the left message takes a confirm dialog and then a success dialog; afterwards
        // the pending-messages row disappears.
        row(deceased, "Letzte Nachrichten").findViewById(R.id.btnAction).performClick();
        assertEquals("Jetzt versenden? | Möchtest du die hinterlassene Nachricht jetzt versenden? | Nein | Ja", dialogText(deceased));
        press(deceased, R.id.btnPositive);
        assertEquals("Erfolgreich | Die Nachrichten wurden erfolgreich versendet. | OK", dialogText(deceased));
        press(deceased, R.id.btnPositive);
        StandIn.waitFor(() -> !rows(deceased).toString().contains("Letzte Nachrichten"));
        // The witness, named as recipient, now has a new inbox entry of type other.
        assertTrue(inbox("Clara").endsWith("other]"));

        row(deceased, "Facebook").findViewById(R.id.btnAction).performClick();
        assertTrue(dialogText(deceased).startsWith("Abschied von Anna Muster teilen"));
        press(deceased, R.id.btnPositive);
        ClipboardManager clipboard = (ClipboardManager) deceased.getSystemService(Context.CLIPBOARD_SERVICE);
        // The share text and the post text are joined without a space before they land on the
        // clipboard.
        assertEquals("Anna Muster ist von uns gegangen. Wir werden Anna Muster immer in Erinnerung behalten.Danke für alles", clipboard.getPrimaryClip().getItemAt(0).getText());
        // Sharing then starts a view intent for the web page.
        assertEquals("http://www.facebook.com/", next().getDataString());

        // Brought back after the process was gone, the documents keep their icons.
        Bundle saved = new Bundle();
        // Writing the saved Bundle into a Parcel and reading it back forces real serialization, as
        // when the process is gone. The test's class loader lets the app's own parcelables be read
        // back.
        deceased.onSaveInstanceState(saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        DeceasedProfileActivity restored = Robolectric.buildActivity(DeceasedProfileActivity.class, deceased.getIntent())
                .setup(parcel.readBundle(getClass().getClassLoader())).get();
        // The restored screen sets the icons only after it reloads, so the test waits for a
        // drawable on the noted document's row.
        StandIn.waitFor(() -> ((ImageView) row(restored, "im Schreibtisch").findViewById(R.id.ivIcon)).getDrawable() != null);

        // The rows open the detail screens (their read-only agent view is issue 7's and 9's).
        for (String[] item : new String[][]{{"Organspende", PersonalDetailActivity.class.getName()}, {"im Schreibtisch", DocumentActivity.class.getName()}}) {
            // Each row is clicked on the original screen, and next() gives the class the started
            // intent targets.
            row(deceased, item[0]).performClick();
            assertEquals(item[1], next().getComponent().getClassName());
        }

        // A witness is only told that agents see this.
        as("Clara");
        DeceasedProfileActivity witness = tap(overview(), "Anna", DeceasedProfileActivity.class);
        StandIn.waitFor(() -> witness.isLoaded);
        assertEquals("Nur Vertreter können die hinterlassenen Daten sehen.", rows(witness).get(1));
    }
}
