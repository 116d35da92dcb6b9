package eu.zalteno.android;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.Menu;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import backend.StandInServer;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.PersonListResponse;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.tools.SessionManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test support: each test gets a fresh backend stand-in with the app's base-URL setting pointed at
 * it, and starts from a fresh app state, as a new process would (the app's singletons are dropped
 * and flags are reset after each test, since Robolectric keeps static fields between tests).
 */
public class StandIn extends ExternalResource {
    static {
        // Retrofit hands its callbacks to the main thread only on a VM that says it is Android.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Each entry is a class name and a static field to clear. Boolean fields become false and all
     * others null. A renamed class or field makes reset throw, which fails every test using this
     * rule.
     */
    private static final String[][] SINGLETONS = {
            {"eu.zalteno.android.tools.SessionManager", "INSTANCE"},
            {"eu.zalteno.android.tools.MessageManager", "instance"},
            {"eu.zalteno.android.tools.FacebookManager", "instance"},
            {"eu.zalteno.android.tools.FileCache", "instance"},
            {"eu.zalteno.android.tools.ContactPermissionManager", "instance"},
            {"eu.zalteno.android.tools.firebase.TokenManager", "instance"},
            {"eu.zalteno.android.tools.firebase.AnalyticsTracker", "instance"},
            {"com.google.firebase.analytics.FirebaseAnalytics", "instance"},
            {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"},
            {"eu.zalteno.android.activities.BaseActivity", "wasStopped"},
    };

    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // Also before: a callback of an earlier test that ends late may have made a singleton anew.
        reset();
        // Port 0 lets the server take any free port. The app reads its base URL from this
        // property, so it is set before the first request.
        server = StandInServer.start(0);
        System.setProperty("zalteno.api.root", server.baseUrl());
        // Android starts the manifest's content providers (the Facebook SDK's init provider among
        // them) with the process; Robolectric leaves that to the test.
        Context app = RuntimeEnvironment.getApplication();
        // Every provider class in the manifest is loaded and started under its authority. A class
        // that is not a ContentProvider fails the setup.
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    @Override
    protected void after() {
        server.stop();
        reset();
    }

    private static void reset() {
        // Clears the cookies too, so no session cookie reaches the next test.
        new eu.zalteno.android.tools.AppCookieJar().clear();
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                // The fields are static, hence the null target.
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs one request of the app's client and returns its result; an error fails the test. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T call(Consumer<ZalteNoClient.ResultCallback> request) {
        // result[0] holds the model and result[1] records whether onSuccess ran, so a null model
        // still ends the wait.
        Object[] result = {null, false};
        request.accept(new ZalteNoClient.ResultCallback() {
            @Override
            public void onSuccess(Object model, boolean cached) {
                result[0] = model;
                result[1] = true;
            }

            @Override
            public void onError(JsonObject errorBody, int httpCode, int errorCode, String errorMessage) {
                // This is thrown on the main looper while waitFor drives it, so it surfaces in the
                // calling test.
                throw new AssertionError(httpCode + " " + errorMessage + " " + errorBody);
            }
        });
        // An unchecked cast: the caller's type must match what the request yields.
        waitFor(() -> (boolean) result[1]);
        return (T) result[0];
    }

    /** The app's client, for the application. */
    public static ZalteNoClient client() {
        return new ZalteNoClient(RuntimeEnvironment.getApplication());
    }

    /** Registers a user through the app's client (birthday dd.MM.yyyy), as the register screen does. */
    public static void register(String email, String password, String firstName, String lastName, String birthday) {
        call(callback -> client().registerUser(firstName, lastName, birthday, email, password, callback));
    }

    /** Registers Erika Muster (erika@example.org, geheim123, born 01.02.1960) and logs her in. */
    public static void signInErika() {
        register("erika@example.org", "geheim123", "Erika", "Muster", "01.02.1960");
        login("erika@example.org", "geheim123");
    }

    /** The first person of this type among the logged-in user's relations. */
    public static Person represented(PersonType type) {
        List<PersonListResponse> related = call(cb -> client().getRelatedPersons(cb));
        // get(0) throws IndexOutOfBoundsException when no relation has this type.
        return PersonListResponse.filterByTypes(related, type).get(0);
    }

    /** Logs a registered user in through SessionManager, as the login screen does; returns the session user. */
    public static SessionManager.User login(String email, String password) {
        SessionManager.User[] loaded = {null};
        // onError throws from the looper, so a refused login fails the test unless the caller
        // catches the AssertionError.
        SessionManager.getInstance().loginNative(RuntimeEnvironment.getApplication(), email, password, new SessionManager.UserListener() {
            @Override
            public void onUserLoaded(SessionManager.User user) {
                loaded[0] = user;
            }

            @Override
            public void onError(int statusCode, String errorMessage) {
                throw new AssertionError("login failed: " + statusCode + " " + errorMessage);
            }
        });
        waitFor(() -> loaded[0] != null);
        return loaded[0];
    }

    /**
     * Chooses a side-menu item as a user does: the hamburger opens the drawer, the item is tapped,
     * and the drawer slides shut (Robolectric draws no frames, so the test drives its scroller).
     */
    public static void chooseFromSideMenu(Activity activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Every ImageButton in the toolbar is clicked, and the navigation icon is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        Menu menu = sideMenu(activity);
        assertTrue(menu.findItem(itemId).isVisible());
        menu.performIdentifierAction(itemId, 0);
        assertNull("navigates only once the drawer has closed", shadowOf(activity).peekNextStartedActivity());
        waitFor(() -> {
            drawer.computeScroll();
            return !drawer.isDrawerVisible(GravityCompat.START);
        });
        waitFor(() -> true); // the drawer reports "closed" in a post
    }

    /** The side menu's items. */
    public static Menu sideMenu(Activity activity) {
        return ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
    }

    /**
     * Runs the main looper, with its clock, until the condition holds; the stand-in answers on
     * threads of its own.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of wall time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round moves the main looper's clock 10 ms, runs what is due, then checks. So
            // waitFor(() -> true) runs exactly one 10 ms step, which the tests use to flush posts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
