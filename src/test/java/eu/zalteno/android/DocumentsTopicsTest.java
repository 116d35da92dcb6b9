/*
 * Drives the topics list screen and its detail page under Robolectric against the StandIn server.
 * The list loads its rows and hands each topic's file to the downloader service. The detail screen
 * loads the topic page in a WebView; when that fails it shows the cached copy, or else a
 * no-internet dialog. downloader() must run before a topics screen is created so that its bind
 * reaches a real service; page() reads the expected copy from test resources, and openFailing()
 * drives the failure path. The second test covers the single error row and what its reload button
 * does.
 */
package eu.zalteno.android;

import static eu.zalteno.android.DocumentsTest.item;
import static eu.zalteno.android.DocumentsTest.row;
import static eu.zalteno.android.Screens.next;
import static eu.zalteno.android.Screens.press;
import static eu.zalteno.android.Screens.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import de.lansavia.downloader.DownloaderService;

import eu.zalteno.android.activities.ContentInformationActivity;
import eu.zalteno.android.activities.ContentInformationDetailActivity;
import eu.zalteno.android.activities.LoginActivity;
import eu.zalteno.android.tools.FileCache;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTopicsTest {
    @Rule
    public StandIn standIn = new StandIn();

    /** The downloader service, which the system would bind the topics screen to. */
    static ServiceController<DownloaderService> downloader() {
        // The service is created first and its binder registered with the shadow application, so a
        // later bindService for this component connects to this instance.
        ServiceController<DownloaderService> service = Robolectric.buildService(DownloaderService.class).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloaderService.class), service.get().onBind(null));
        return service;
    }

    /** The page of a topic as the stand-in serves it. */
    static String page(String name) throws Exception {
        // Reads from the test classpath and decodes as UTF-8, so umlauts compare equal with what
        // the screen loads; a missing resource yields a null stream and fails at readAllBytes.
        try (InputStream in = DocumentsTopicsTest.class.getResourceAsStream("/backend/seed/pages/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens a topic, whose page then fails to load. */
    static WebView openFailing(ContentInformationActivity topics, int position) {
        // The click goes to the row's click container rather than the row view; next() then
        // returns the activity this tap started.
        item(topics.findViewById(R.id.recyclerView), position).findViewById(R.id.clickContainer).performClick();
        ContentInformationDetailActivity detail = next(topics);
        WebView web = detail.findViewById(R.id.webView);
        // Reports an error for the page that was last loaded, through the client the screen
        // installed, using the callback form that carries an error code and URL instead of a
        // request.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_REFUSED", shadowOf(web).getLastLoadedUrl());
        return web;
    }

    @Test
    public void topicsAreListedDownloadedAndReadOffline() throws Exception {
        StandIn.signInErika();
        ServiceController<DownloaderService> downloader = downloader();
        // On the main list, position 6 is the entry that opens the topics screen.
        Activity main = AppHost.launch();
        item(main.findViewById(R.id.recyclerView), 6).performClick();
        ContentInformationActivity topics = next(main);
        RecyclerView rows = topics.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("Testament und Erbe|", row(rows, 1));

        // The screen hands each topic's file to the downloader service, which fetches two of them here.
        File cache = FileCache.getCacheDir(topics);
        int downloads = 0;
        // Drains every service start recorded on the topics screen; starts without an "extra.url"
        // extra are not downloads and are skipped.
        for (Intent started; (started = shadowOf(topics).getNextStartedService()) != null; ) {
            String url = started.getStringExtra("extra.url");
            if (url == null) continue;
            downloads++;
            // Only the files not ending in "digital.html" are delivered to the service, with the
            // running count as start id, so two of the three counted files reach the cache and one
            // never does.
            if (!url.endsWith("digital.html")) downloader.withIntent(started).startCommand(0, downloads);
        }
        assertEquals(3, downloads);
        StandIn.waitFor(() -> new File(cache, "content_1.blob").exists() && new File(cache, "content_2.blob").exists());

        item(rows, 1).findViewById(R.id.clickContainer).performClick();
        ContentInformationDetailActivity detail = next(topics);
        WebView web = detail.findViewById(R.id.webView);
        // The detail screen loads the topic's page from the server's static path and takes the
        // topic name as its title.
        assertEquals(standIn.server.baseUrl() + "static/pages/erbe.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Testament und Erbe", detail.getTitle().toString());
        // A picture of the page that fails to load leaves the page as it is.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(standIn.server.baseUrl() + "static/images/erbe.png", false), null);
        // The last loaded URL is still the page, so the failed picture caused no fallback load.
        assertEquals(standIn.server.baseUrl() + "static/pages/erbe.html", shadowOf(web).getLastLoadedUrl());

        // When the page fails, the downloaded copy is shown, umlauts and all.
        web = openFailing(topics, 1);
        // The copy is passed in as loadData content, and it must match the resource text exactly.
        assertEquals(page("erbe.html"), shadowOf(web).getLastLoadData().data);

        // With no copy either, the no-internet dialog closes the screen.
        web = openFailing(topics, 2);
        // The dialog belongs to the detail activity that openFailing started, reached through the
        // WebView's context.
        ContentInformationDetailActivity offline = (ContentInformationDetailActivity) web.getContext();
        press(offline, "dialog_error", R.id.btnPositive);
        assertTrue(offline.isFinishing());
    }

    @Test
    public void emptyListOffersReloadOrLogin() throws Exception {
        // The account is registered but not logged in, so the list load fails and a single error
        // row is shown.
        downloader();
        StandIn.register("test.user@demo.example", "geheim123", "Test", "Nutzer", "01.01.1970");
        ContentInformationActivity topics = Robolectric.buildActivity(ContentInformationActivity.class).setup().get();
        RecyclerView rows = topics.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Die Themen konnten nicht geladen werden.|", row(rows, 0));
        item(rows, 0).findViewById(R.id.btnReload).performClick();
        // Reload empties the list at once; the error row comes back only after the new load
        // finishes.
        assertEquals(0, rows.getAdapter().getItemCount());
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);

        // A test user whose load fails is asked to log in.
        StandIn.login("test.user@demo.example", "geheim123");
        // With the server down, the logged-in test user gets the log-in prompt row instead of the
        // general error row.
        standIn.server.stop();
        ContentInformationActivity test = Robolectric.buildActivity(ContentInformationActivity.class).setup().get();
        RecyclerView testRows = test.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> testRows.getAdapter().getItemCount() == 1);
        assertEquals("Bitte melde dich an, um diese Inhalte zu sehen.|", row(testRows, 0));
        item(testRows, 0).findViewById(R.id.btnReload).performClick();
        // On that row the same reload button starts LoginActivity instead of reloading.
        assertEquals(LoginActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }
}
