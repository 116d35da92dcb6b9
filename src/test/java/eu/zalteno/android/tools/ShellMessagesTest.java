/*
 * Checks how the app shows the server inbox. After a login, a return from the background or a
 * push, MainActivity starts MessagesActivity for a result, and each message becomes a dialog whose
 * buttons answer it and remove it from the inbox. Setup registers three users and has the first
 * invite the other two as agents through the app's own client, so the invited users start with an
 * invitation waiting. messagesOpenedBy() takes the started messages screen off MainActivity's
 * queues and builds it, and dialog() waits for a dialog by its title. Further tests cover a second
 * push, a retried load, registering and dropping the push token, and restoring the messages screen
 * from saved state.
 */
package eu.zalteno.android.tools;

import static eu.zalteno.android.StandIn.client;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;


import eu.zalteno.android.AppHost;
import eu.zalteno.android.R;
import eu.zalteno.android.StandIn;
import eu.zalteno.android.activities.MainActivity;
import eu.zalteno.android.activities.MessagesActivity;
import eu.zalteno.android.activities.RelativeProfileActivity;
import eu.zalteno.android.backend.response.PersonListResponse;
import eu.zalteno.android.backend.response.UserResponse;
import eu.zalteno.android.dialogs.RelativeActionDialogFragment;
import eu.zalteno.android.dialogs.YesNoDialogFragment;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.tools.firebase.MyFirebaseMessagingService;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Issue 6, jobs 5 and 6: the server inbox shown as dialogs after a login, a return from the
 * background or a push, and the push token. Anna invites Ben and Carl as her agents on the stand-in,
 * the way the add-person screen does.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellMessagesTest {
    @Rule
    public StandIn standIn = new StandIn();

    private final Context app = RuntimeEnvironment.getApplication();
    private String anna;

    @Before
    public void annaInvitesBenAndCarl() throws Exception {
        // commit() writes at once, so the flag is stored before any screen of the test starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref.is.tutorial.shown", true).commit();
        StandIn.register("anna@example.org", "geheim123", "Anna", "Alt", "01.02.1950");
        StandIn.register("ben@example.org", "geheim123", "Ben", "Berg", "03.04.1980");
        StandIn.register("carl@example.org", "geheim123", "Carl", "Clau", "05.06.1985");
        // The inviting user's id is kept to check the profile that a message opens.
        anna = StandIn.login("anna@example.org", "geheim123").getId();
        // StandIn.call runs the client call while the first user is logged in, so both invitations
        // come from her.
        StandIn.call(cb -> client().requestWitness("ben@example.org", PersonType.MY_AGENT, cb));
        StandIn.call(cb -> client().requestWitness("carl@example.org", PersonType.MY_AGENT, cb));
    }

    private List<?> inbox() {
        return (List<?>) StandIn.call(cb -> client().getMessages(cb));
    }

    private Person annaAs(String email, PersonType type) {
        StandIn.login(email, "geheim123");
        // Logs in as the given user and returns the first related person of that type; each
        // invited user has the inviter as their only relation, so index 0 is her.
        return PersonListResponse.filterByTypes(client().getRelatedPersonsSync(), type).get(0);
    }

    /** The messages screen that the given screen opened for request 34, started as Android would. */
    private static ActivityController<MessagesActivity> messagesOpenedBy(Activity screen) {
        // The messages screen starts after asynchronous loading, so the wait only peeks, and
        // nothing is removed until it is there.
        StandIn.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null && shadowOf(screen)
                .peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(MessagesActivity.class.getName()));
        // Robolectric records a start for result both in the plain started list and in the
        // for-result list, so popping both keeps the two queues aligned for the next call.
        shadowOf(screen).getNextStartedActivity();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(34, started.requestCode);
        return Robolectric.buildActivity(MessagesActivity.class, started.intent).setup();
    }

    /** Waits for the message dialog on screen. */
    private static DialogFragment dialog(MessagesActivity screen, String title) {
        DialogFragment[] shown = {null};
        StandIn.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // A dialog without a view yet is skipped until a later poll; if several match, the
                // last one wins.
                if (f instanceof DialogFragment && f.getView() != null
                        && title.equals(((TextView) f.getView().findViewById(R.id.tvTitle)).getText().toString())) {
                    shown[0] = (DialogFragment) f;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
    }

    private static void assertProfileOpened(Activity screen, String uuid, String[] types) {
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(RelativeProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(uuid, profile.getStringExtra("extra.person.uuid"));
        assertArrayEquals(types, profile.getStringArrayExtra("extra.person.types"));
    }

    @Test
    public void invitationShownAfterLoginOpensTheSendersProfileAndIsDeleted() throws Exception {
        MainActivity main = (MainActivity) AppHost.launch();
        StandIn.login("ben@example.org", "geheim123");

        MessagesActivity screen = messagesOpenedBy(main).get();
        // MainActivity hides its content while the messages screen is open.
        assertTrue(main.findViewById(R.id.content).getVisibility() != View.VISIBLE);
        DialogFragment invitation = dialog(screen, "Neue Anfrage");
        assertTrue(invitation instanceof RelativeActionDialogFragment);
        click(invitation, R.id.btnProfile);
        // The invited user opens the inviter's profile, so the extras carry her id and the "them"
        // types.
        assertProfileOpened(screen, anna, PersonType.getThemTypes());
        StandIn.waitFor(screen::isFinishing);
        StandIn.waitFor(() -> inbox().isEmpty());

        // Handing the canceled result back to MainActivity shows its content again.
        shadowOf(main).receiveResult(screen.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void eachMessageTypeGetsItsDialogAndItsAnswer() throws Exception {
        // Ben and Carl accept; Ben reports Anna's death; Carl steps back.
        Person asBen = annaAs("ben@example.org", PersonType.THEM_AGENT);
        String ben = SessionManager.getInstance().getUser().getId();
        StandIn.call(cb -> client().acceptWitness(asBen, cb));
        Person asCarl = annaAs("carl@example.org", PersonType.THEM_AGENT);
        String carl = SessionManager.getInstance().getUser().getId();
        StandIn.call(cb -> client().acceptWitness(asCarl, cb));
        Person confirmed = annaAs("ben@example.org", PersonType.THEM_AGENT);
        StandIn.call(cb -> client().reportDeath(confirmed, cb));
        Person stepBack = annaAs("carl@example.org", PersonType.THEM_AGENT);
        StandIn.call(cb -> client().denyWitness(stepBack, cb));

        MainActivity main = (MainActivity) AppHost.launch();
        StandIn.login("anna@example.org", "geheim123");
        MessagesActivity screen = messagesOpenedBy(main).get();
        DialogFragment accepted = dialog(screen, "Anfrage angenommen");
        // An accepted invitation offers no decide-later choice.
        assertEquals(View.GONE, accepted.getView().findViewById(R.id.tvDecideLater).getVisibility());
        click(accepted, R.id.btnProfile);
        assertProfileOpened(screen, ben, PersonType.getMyTypes());
        // The acceptance dialog stays after opening the profile; cancelling it moves on to the
        // death report.
        dialog(screen, "Anfrage angenommen").getDialog().cancel();
        YesNoDialogFragment death = (YesNoDialogFragment) dialog(screen, "Todesmeldung");
        // The death report cannot be cancelled, so one of its two buttons must answer it.
        assertFalse(death.isCancelable());
        assertEquals("Ist verstorben", ((TextView) death.getView().findViewById(R.id.btnNegative)).getText().toString());
        click(death, R.id.btnPositive); // "Lebt": Anna withdraws the report
        DialogFragment other = dialog(screen, "Rücktritt");
        // The step-back message offers only the negative button.
        assertEquals(View.INVISIBLE, other.getView().findViewById(R.id.btnPositive).getVisibility());
        click(other, R.id.btnNegative);
        StandIn.waitFor(screen::isFinishing);
        StandIn.waitFor(() -> inbox().isEmpty());

        // Answering that she is alive leaves the inviter's account in place: the current user is
        // still her.
        assertEquals("anna@example.org", ((UserResponse) StandIn.call(cb -> client().getCurrentUser(cb))).getEmail()); // no account deleted

        StandIn.login("carl@example.org", "geheim123");
        screen = messagesOpenedBy(main).get();
        // Carl decides later on his new invitation, then opens the inviter's profile from the
        // death report, with the types that include the dead.
        click(dialog(screen, "Neue Anfrage"), R.id.tvDecideLater);
        click(dialog(screen, "Todesmeldung"), R.id.btnProfile);
        assertProfileOpened(screen, anna, PersonType.getThemAndDeadTypes());
        StandIn.waitFor(() -> inbox().isEmpty());

        // The withdrawn report no longer marks the inviter as reported dead.
        assertFalse(annaAs("ben@example.org", PersonType.THEM_AGENT).isReportedDeath());
    }

    @Test
    public void messagesLoadOnReturnFromTheBackground() throws Exception {
        StandIn.login("ben@example.org", "geheim123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.waitFor(() -> true);
        // The login happened before the screen existed, so no messages screen has been started
        // yet.
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // Only the return from the background brings the messages screen.
        main.pause().stop().restart().resume();
        dialog(messagesOpenedBy(main.get()).get(), "Neue Anfrage");
    }

    @Test
    public void pushLoadsTheNewMessagesAndNewTokenIsRegistered() throws Exception {
        StandIn.login("ben@example.org", "geheim123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        push();
        MessagesActivity screen = messagesOpenedBy(main).get();
        dialog(screen, "Neue Anfrage");
        // A second push while the message is still on screen loads it again: nothing new to show.
        push();
        // Once MessageManager has finished the second load, no new screen has started, since
        // nothing new arrived.
        StandIn.waitFor(() -> !MessageManager.getInstance().loading);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A new token is registered for the logged-in user.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1")).create().startCommand(0, 1);
        StandIn.waitFor(() -> standIn.server.deviceTokens("ben@example.org").contains("token-1"));
        SessionManager.getInstance().logout(app);
        // Logging out removes the user's tokens on the server.
        StandIn.waitFor(() -> standIn.server.deviceTokens("ben@example.org").isEmpty());
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2")).create().startCommand(0, 1);
        StandIn.waitFor(() -> true);
        // A token that arrives after logout is not registered for anyone.
        assertTrue(standIn.server.deviceTokens("ben@example.org").isEmpty());
    }

    private static void push() {
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("from", "sender-1").putExtra("body", "Neue Anfrage")).create().startCommand(0, 1);
    }

    @Test
    public void failedLoadIsRetried() throws Exception {
        StandIn.login("ben@example.org", "geheim123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Port 1 on the loopback address refuses connections, so the push's load fails.
        System.setProperty("zalteno.api.root", "http://127.0.0.1:1/"); // the network is down
        push();
        // Idling the main looper lets the failing load run before the root is restored.
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("zalteno.api.root", standIn.server.baseUrl()); // and back
        // The messages screen still appears, so the load was tried again after the root came back.
        dialog(messagesOpenedBy(main).get(), "Neue Anfrage");
    }

    @Test
    public void messagesScreenResumesAfterTheProcessWasGone() throws Exception {
        StandIn.login("ben@example.org", "geheim123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        push();
        ActivityController<MessagesActivity> screen = messagesOpenedBy(main);
        dialog(screen.get(), "Neue Anfrage");

        Bundle state = new Bundle();
        screen.pause().saveInstanceState(state).stop();
        // A Parcel round trip keeps only what survives parcelling, as a bundle restored after the
        // process ended would.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(getClass().getClassLoader());
        // A new screen built from the same intent and the restored bundle.
        MessagesActivity again = Robolectric.buildActivity(MessagesActivity.class, screen.get().getIntent()).setup(restored).get();
        // The restored screen stays open rather than finishing, and its dialog comes back.
        assertFalse(again.isFinishing());
        dialog(again, "Neue Anfrage");
    }
}
