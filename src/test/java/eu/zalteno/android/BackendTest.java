/*
 * Registers a user with StandIn and logs in through the app's own login, then checks that
 * SessionManager holds that user as logged in.
 */
package eu.zalteno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.zalteno.android.tools.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void nativeLoginReachesTheStandIn() {
        StandIn.register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");

        StandIn.login("erika@example.org", "geheim123");

        assertTrue(SessionManager.getInstance().isLoggedIn());
        // The name is the first and last name joined by one space.
        assertEquals("Erika Muster", SessionManager.getInstance().getUser().getName());
    }
}
