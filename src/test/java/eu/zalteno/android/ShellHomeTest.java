/*
 * Robolectric tests that drive the home screen, its side menu, the first-start tutorial and the
 * web screen as a user would, against the StandIn backend. Each action is judged by the activity
 * it starts: opened() turns the next started intent into a short screen name plus its URL extra,
 * or null if nothing started. Most tests first mark the tutorial as shown through startAgain(), so
 * MainActivity opens straight to its content. Login state comes from StandIn calls that register
 * and log in users through the app's own client and SessionManager.
 */
package eu.zalteno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import eu.zalteno.android.activities.MainActivity;
import eu.zalteno.android.activities.TutorialActivity;
import eu.zalteno.android.activities.WebViewActivity;
import eu.zalteno.android.tools.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, jobs 1-4: the home overview, the side menu, the first-launch tutorial and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class ShellHomeTest {
    /**
     * Gives each test a fresh backend and resets the app's singletons, so session state and login
     * flags do not carry over between tests.
     */
    @Rule
    public StandIn standIn = new StandIn();

    private final Context app = RuntimeEnvironment.getApplication();

    /** Launches the app as on a later start, when the tutorial has been shown. */
    private MainActivity startAgain() throws Exception {
        // commit() writes synchronously, so the flag is stored before MainActivity reads it;
        // without it, the launch would start TutorialActivity as in the first-start test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref.is.tutorial.shown", true).commit();
        return (MainActivity) AppHost.launch();
    }

    private static String opened(Activity activity) {
        // getNextStartedActivity consumes the intent, so each call reports only the starts made
        // since the previous call.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) return null;
        String screen = next.getComponent().getShortClassName().replace(".activities.", "");
        return next.hasExtra("extra.url") ? screen + " " + next.getStringExtra("extra.url") : screen;
    }

    /**
     * Returns null when the menu item starts no screen, as logout does while it shows its
     * confirmation dialog.
     */
    private static String choose(MainActivity main, int itemId) {
        StandIn.chooseFromSideMenu(main, itemId);
        return opened(main);
    }

    /**
     * Lists the titles of the visible items among the three account items, in this fixed order,
     * each ended by ';', e.g. "Mein Konto;Abmelden;" when logged in.
     */
    private static String visibleAccountItems(MainActivity main) {
        Menu menu = StandIn.sideMenu(main);
        StringBuilder items = new StringBuilder();
        for (int id : new int[]{R.id.nav_my_account, R.id.nav_login, R.id.nav_logout}) {
            if (menu.findItem(id).isVisible()) items.append(menu.findItem(id).getTitle()).append(';');
        }
        return items.toString();
    }

    @Test
    public void overviewEntriesOpenTheirScreens() throws Exception {
        MainActivity main = startAgain();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Ordered by adapter position: expected[i] is what the row at position i opens.
        String[] expected = {"MyProfileActivity", "RelativesActivity", "DocumentListActivity",
                "WebViewActivity https://www.online-todesanzeigen.de/", "WebViewActivity https://blog.app-vendor.example",
                "WebViewActivity https://www.app-vendor.example/spenden", "ContentInformationActivity",
                "ServiceCategoryOverviewActivity", "WebViewActivity https://die-notfall-app.de/"};
        for (int i = 0; i < expected.length; i++) {
            // A row gets a view holder only once laid out; scrolling and then running the looper
            // once lets findViewHolderForAdapterPosition return non-null for rows below the fold.
            list.scrollToPosition(i);
            StandIn.waitFor(() -> true);
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(expected[i], opened(main));
        }

        // A registered test user counts as a special session: after loginTestUser the forum row
        // (position 5) must start nothing and show a toast instead.
        StandIn.register("test.user@demo.example", "<test-user-password>", "Test", "User", "01.01.1970");
        SessionManager.getInstance().loginTestUser(app, new SessionManager.UserListener() {
            @Override public void onUserLoaded(SessionManager.User user) { }
            @Override public void onError(int statusCode, String errorMessage) { }
        });
        // The login answers asynchronously, so the rows are checked only once the session reports
        // a test user.
        StandIn.waitFor(() -> SessionManager.getInstance().isTestUser());
        list.scrollToPosition(5);
        StandIn.waitFor(() -> true);
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertNull(opened(main));
        assertEquals("Das Forum ist nur für eingeloggte Nutzer verfügbar.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sideMenuItemsOpenTheirScreensAndLogoutAsksFirst() throws Exception {
        // Logged in first, so "My account" and "Logout" are visible; chooseFromSideMenu asserts
        // that the chosen item is visible.
        StandIn.signInErika();
        MainActivity main = startAgain();
        assertEquals("AccountActivity", choose(main, R.id.nav_my_account));
        assertEquals("RelativesActivity", choose(main, R.id.nav_you));
        assertEquals("MyProfileActivity", choose(main, R.id.nav_me));
        assertEquals("DocumentListActivity", choose(main, R.id.nav_organisation));
        assertEquals("FeedbackActivity", choose(main, R.id.nav_feedback));
        assertEquals("ContentInformationActivity", choose(main, R.id.nav_additional_information));
        assertEquals("WebViewActivity file:///android_asset/impressumvollstaendig.html", choose(main, R.id.nav_imprint));
        assertEquals("WebViewActivity https://www.care-portal.example/datenschutzerklaerung-zur-app/", choose(main, R.id.nav_privacy));
        assertEquals("WebViewActivity https://www.care-portal.example/faqs-haeufig-gestellte-fragen/", choose(main, R.id.nav_faq));
        assertEquals("WebViewActivity https://www.care-portal.example/agbs/", choose(main, R.id.nav_terms));

        assertNull(choose(main, R.id.nav_logout));
        // The negative button of the yes/no dialog leaves the session as it was.
        Screens.press(main, "dialog_yes_no", R.id.btnNegative);
        assertTrue(SessionManager.getInstance().isLoggedIn());
        choose(main, R.id.nav_logout);
        Screens.press(main, "dialog_yes_no", R.id.btnPositive);
        // Logout completes asynchronously; peekNextStartedActivity waits for the login screen
        // without consuming its intent, which opened() reads next.
        StandIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertEquals("LoginActivity", opened(main));
        // After logout only the login item remains in the running activity's menu.
        assertEquals("Anmelden;", visibleAccountItems(main));
        assertEquals("LoginActivity", choose(main, R.id.nav_login));
    }

    @Test
    public void sideMenuShowsAccountItemsByLoginState() throws Exception {
        MainActivity main = startAgain();
        assertEquals("Anmelden;", visibleAccountItems(main));

        // The already-running MainActivity updates its menu after the login, with no relaunch.
        StandIn.signInErika();
        assertEquals("Mein Konto;Abmelden;", visibleAccountItems(main));

        // A test user's session shows the same account items as being logged out.
        StandIn.register("test.user@demo.example", "<test-user-password>", "Test", "User", "01.01.1970");
        StandIn.login("test.user@demo.example", "<test-user-password>");
        assertEquals("Anmelden;", visibleAccountItems(main));
    }

    @Test
    public void tutorialRunsOnTheFirstStartOnlyThenAsksForLogin() throws Exception {
        // Default preferences have no tutorial flag, so the launch starts TutorialActivity and
        // keeps the content hidden.
        MainActivity main = (MainActivity) AppHost.launch();
        StandIn.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(main.findViewById(R.id.content).getVisibility() != View.VISIBLE);

        TutorialActivity tutorial = Screens.start(started);
        ViewPager pager = tutorial.findViewById(R.id.viewPager);
        // Steps 0 and 1 hide the close button and advance the pager through their next button.
        for (int step = 0; step < 2; step++) {
            assertEquals(step, pager.getCurrentItem());
            assertEquals(View.GONE, page(tutorial, step).findViewById(R.id.btnClose).getVisibility());
            page(tutorial, step).findViewById(R.id.btnNext).performClick();
            StandIn.waitFor(() -> true);
        }
        assertEquals(2, pager.getCurrentItem());
        // The last page, index 2, shows close instead of next.
        assertEquals(View.GONE, page(tutorial, 2).findViewById(R.id.btnNext).getVisibility());
        page(tutorial, 2).findViewById(R.id.btnClose).performClick();
        StandIn.waitFor(tutorial::isFinishing);

        // Robolectric does not return a finished activity's result by itself; this hands the
        // tutorial's result code to MainActivity, which then shows its content and starts login.
        shadowOf(main).receiveResult(started, shadowOf(tutorial).getResultCode(), null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.content).getVisibility());
        assertEquals("LoginActivity", opened(main));

        MainActivity second = (MainActivity) AppHost.launch();
        // waitFor advances Robolectric's clock by 10 ms each round, so this runs about one second
        // of looper time, long enough for any delayed start of the tutorial to have happened.
        long until = android.os.SystemClock.uptimeMillis() + 1000;
        StandIn.waitFor(() -> android.os.SystemClock.uptimeMillis() > until);
        assertNull(opened(second));
    }

    /**
     * Finds the page by its step argument rather than by position in the fragment list; throws if
     * no fragment holds that step.
     */
    private static View page(TutorialActivity tutorial, int step) {
        for (Fragment fragment : tutorial.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments().getInt("arg.current.step") == step) return fragment.getView();
        }
        throw new AssertionError("no page " + step);
    }

    @Test
    public void webPageShowsItsTitleAndUrlAndGoesBackThroughItsHistory() throws Exception {
        String imprint = "file:///android_asset/impressumvollstaendig.html";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(app, R.string.activity_title_imprint, imprint)).setup().get();
        assertEquals("Impressum", page.getTitle().toString());
        WebView web = page.findViewById(R.id.webView);
        assertEquals(imprint, shadowOf(web).getLastLoadedUrl());
        // A first byte above zero shows the asset exists and is not empty.
        assertTrue(app.getAssets().open("impressumvollstaendig.html").read() > 0);

        // The user follows a link in the page: the WebView keeps both pages in its history.
        shadowOf(web).pushEntryToHistory(imprint);
        // With two history entries the WebView can go back, so the first back key goes back one
        // page and leaves the activity open; the second closes it.
        shadowOf(web).pushEntryToHistory("https://www.care-portal.example/kontakt/");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());

        // A link to a session address is not loaded in the web screen; other links are.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // true means the WebView does not load the link itself; a session address is handled
        // elsewhere.
        assertTrue(client.shouldOverrideUrlLoading(web, Screens.request("https://www.care-portal.example/session/abc", true)));
        assertFalse(client.shouldOverrideUrlLoading(web, Screens.request("https://www.care-portal.example/kontakt/", true)));

        // The forum sends a logged-out user to login and closes; logged in, it loads with its wait dialog.
        String forum = "https://www.app-vendor.example/spenden";
        // Logged out, the forum screen starts login and finishes immediately.
        WebViewActivity out = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.createIntent(app, R.string.app_name, forum)).setup().get();
        assertEquals("LoginActivity", opened(out));
        assertTrue(out.isFinishing());
        StandIn.signInErika();
        WebViewActivity in = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.createIntent(app, R.string.app_name, forum)).setup().get();
        assertNull(opened(in));
        assertEquals(forum, shadowOf((WebView) in.findViewById(R.id.webView)).getLastLoadedUrl());
        // Logged in, the forum loads and a progress dialog is showing while it does.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
