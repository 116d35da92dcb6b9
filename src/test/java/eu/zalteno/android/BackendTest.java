package eu.zalteno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.AccessTokenResponse;
import eu.zalteno.android.tools.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void nativeLoginReachesTheStandIn() {
        Context context = RuntimeEnvironment.getApplication();
        boolean[] registered = {false};
        new ZalteNoClient(context).registerUser2("Erika", "Muster", "01.02.1960", "erika@example.org", "geheim123",
                new ZalteNoClient.ResultCallback<AccessTokenResponse>() {
                    @Override
                    public void onSuccess(AccessTokenResponse model, boolean cached) {
                        registered[0] = true;
                    }

                    @Override
                    public void onError(JsonObject errorBody, int httpCode, int errorCode, String errorMessage) {
                        throw new AssertionError("register failed: " + httpCode);
                    }
                });
        StandIn.waitFor(() -> registered[0]);

        SessionManager.User[] loaded = {null};
        SessionManager.getInstance().loginNative(context, "erika@example.org", "geheim123", new SessionManager.UserListener() {
            @Override
            public void onUserLoaded(SessionManager.User user) {
                loaded[0] = user;
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                throw new AssertionError("login failed: " + statusCode);
            }
        });
        StandIn.waitFor(() -> loaded[0] != null);

        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertEquals("Erika Muster", SessionManager.getInstance().getUser().getName());
    }
}
