/*
 * Exercises the relative-profile buttons for each role. The owner withdraws a pending invitation,
 * changes an agent to witness and removes them; a witness steps down; an agent's death report
 * first fails because the link was removed meanwhile and then succeeds; the witness then confirms
 * it. Each action goes through confirm, which captures the dialog text before approving. Results
 * are checked through result codes, overview rows, progress state and inboxes.
 */
package eu.zalteno.android.activities;

import static eu.zalteno.android.Screens.start;
import static eu.zalteno.android.activities.RelativesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import eu.zalteno.android.R;
import eu.zalteno.android.StandIn;
import eu.zalteno.android.model.Person;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The relative's profile actions, each from its own button (issue 8, job 4; accept and decline are in RelativesTest). */
@RunWith(RobolectricTestRunner.class)
public class RelativesProfileTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** Presses the profile button, confirms its dialog, and returns the dialog's text. */
    static String confirm(RelativeProfileActivity profile, String button) {
        // The text is read before the press closes the dialog. Callers do their own waiting, since
        // some actions keep the screen open.
        button(profile, button);
        String text = dialogText(profile);
        press(profile, R.id.btnPositive);
        return text;
    }

    @Test
    public void theOwnerCancelsAnInvitationChangesARoleAndRemovesARepresentative() throws Exception {
        users("Anna", "Bernd", "Clara");
        relate("Anna", "Bernd", "agent");
        invite("Anna", "Clara", "witness");
        as("Anna");
        // An invitation not yet accepted offers only its withdrawal.
        RelativeProfileActivity clara = profile("Clara");
        assertEquals(Arrays.asList("Clara Muster | geboren am Feb 1, 1960", "Anfrage zurückziehen"), rows(clara));
        assertEquals("Wirklich entfernen? | Möchtest du Clara Muster wirklich als Zeuge entfernen? | Nein | Ja", confirm(clara, "Anfrage zurückziehen"));
        StandIn.waitFor(clara::isFinishing);
        assertEquals(8073, shadowOf(clara).getResultCode());

        RelativeProfileActivity bernd = profile("Bernd");
        // The same profile screen stays open after the role change, and its removal dialog already
        // names the new witness role.
        assertEquals(Arrays.asList("Bernd Muster | geboren am Feb 1, 1960", "Entfernen", "Rolle ändern"), rows(bernd));
        assertEquals("Rolle ändern | Bernd Muster ist derzeit dein Vertreter. Möchtest du Bernd Muster stattdessen als Zeuge festlegen? | Nein | Ja",
                confirm(bernd, "Rolle ändern"));
        StandIn.waitFor(() -> rows(overview()).contains("Bernd Muster | Dein Zeuge"));
        assertEquals("Wirklich entfernen? | Möchtest du Bernd Muster wirklich als Zeuge entfernen? | Nein | Ja", confirm(bernd, "Entfernen"));
        StandIn.waitFor(bernd::isFinishing);
        // With the agent removed as well, the overview is expected to show its tutorial.
        assertTrue(tutorial(overview()) != null);
    }

    @Test
    public void aRepresentativeStepsDownReportsADeathAndConfirmsOne() throws Exception {
        users("Anna", "Bernd", "Clara", "Dora");
        relate("Anna", "Bernd", "agent");
        relate("Anna", "Clara", "witness");
        relate("Dora", "Clara", "witness");
        as("Clara");
        RelativeProfileActivity dora = profile("Dora");
        // A witness can step down, but not report a death.
        assertEquals(Arrays.asList("Dora Muster | geboren am Feb 1, 1960", "Als Zeuge zurücktreten"), rows(dora));
        assertEquals("Zurücktreten | Möchtest du wirklich von deiner Rolle zurücktreten? | Nein | Ja", confirm(dora, "zurücktreten"));
        StandIn.waitFor(dora::isFinishing);
        // Stepping down adds an other-type notice to the owner's inbox after the earlier
        // acceptance.
        assertEquals("[invitation_accepted, other]", inbox("Dora"));

        as("Bernd");
        RelativeProfileActivity anna = profile("Anna");
        assertEquals(Arrays.asList("Anna Muster | geboren am Feb 1, 1960", "Vertreter und Zeugen dieser Person", "Clara Muster | Zeuge",
                "Als Vertreter zurücktreten", "Person ist verstorben"), rows(anna));
        // Removed meanwhile: the report fails with the server's reason, and the screen is usable again.
        api("Anna", "POST", "users/connections/" + uuid("Bernd") + "/delete/", "{\"status\":\"confirmed\"}");
        button(anna, "Person ist verstorben");
        assertTrue(dialogText(anna).contains("Nur bestätigte Vertreter und Zeugen können einen Todesfall melden."));
        // After the failure no progress indicator is left showing, so the screen can be used
        // again.
        assertTrue(!progressShown());

        relate("Anna", "Bernd", "agent");
        // With the agent linked again, a new profile screen sends the report, which finishes that
        // screen.
        RelativeProfileActivity again = profile("Anna");
        button(again, "Person ist verstorben");
        StandIn.waitFor(again::isFinishing);
        // The owner's inbox gets a notice of this type.
        assertTrue(inbox("Anna").contains("death_accepted_refused_notification"));

        // Clara confirms the reported death from the profile's own button.
        as("Clara");
        RelativesActivity overview = overview();
        row(overview, "Anna").performClick();
        // The overview row starts an intent that carries the Person in extra.person. The test
        // takes it and starts the profile itself with createIntentForPerson, instead of the screen
        // the row opens.
        Person reported = next().getParcelableExtra("extra.person");
        RelativeProfileActivity profile = start(RelativeProfileActivity.createIntentForPerson(overview, reported));
        assertTrue(rows(profile).contains("Tod bestätigen"));
        assertTrue(confirm(profile, "Tod bestätigen").startsWith("Bitte bestätigen | Du bestätigst den Tod von Anna Muster."));
        StandIn.waitFor(profile::isFinishing);
        // The confirmation moves the owner under the deceased heading of the overview.
        assertEquals("Von uns gegangen", rows(overview()).get(0));
    }
}
