/*
 * Hands a prepared Graph "/me" answer to the Facebook callback chain and checks that it registers
 * and logs the user in against StandIn. A local-broadcast receiver and a UserListener both write
 * into one list, so the order of loading and login is part of the assertion. The account is then
 * read back by logging in with the hashed Facebook id as the password.
 */
package eu.zalteno.android.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import eu.zalteno.android.StandIn;
import eu.zalteno.android.activities.AccountTest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Facebook login after the SDK's answers, which need Facebook's service: the Graph "/me" answer is
 * handed to the callbacks that SessionManager.loadFacebookDataAndRegister joins, and the rest runs
 * against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFacebookTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void graphAnswerRegistersAndLogsIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // Records each local "action.login" broadcast by its action name.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("action.login"));
        // An error adds "error" with the status code, so a failure shows up in the final list
        // instead of passing silently.
        SessionManager.UserListener listener = new SessionManager.UserListener() {
            @Override
            public void onUserLoaded(SessionManager.User user) {
                heard.add("loaded " + user.getName());
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                heard.add("error " + statusCode);
            }
        };
        JSONObject me = new JSONObject().put("id", "4711").put("name", "Anna Maria Beispiel").put("email", "anna@example.org").put("birthday", "05/17/1980");

        // The register callback gets the same Facebook id as the answer, and onCompleted gets the
        // JSON with a null response object.
        new CurrentUserCallback(FacebookManager.getInstance(), new FacebookRegisterCallback(SessionManager.getInstance(), "4711", app, "fb-access-token", listener))
                .onCompleted(me, null);
        // Registration and login finish asynchronously, hence the wait for the broadcast.
        StandIn.waitFor(() -> heard.contains("action.login"));

        assertEquals("[loaded Anna Maria Beispiel, action.login]", heard.toString());
        assertEquals(SessionManager.Type.FACEBOOK, SessionManager.getInstance().getLoginType());
        assertTrue(SessionManager.getInstance().getUser().isFaceBookUser());
        // The stand-in has the account, with the Facebook birthday, under the hashed Facebook id.
        SessionManager.User account = StandIn.login("anna@example.org", FacebookManager.getInstance().hashId("4711"));
        // The Graph birthday, month/day/year "05/17/1980", is expected back as 1980-05-17.
        assertEquals("1980-05-17", account.getBirthday().toString());
        assertEquals("Anna Maria Beispiel", account.getName());
    }
}
