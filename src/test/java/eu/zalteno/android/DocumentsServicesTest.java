/*
 * Walks the services part of the app against the backend run by StandIn. The path goes from entry
 * 7 of the main list to the service categories, then to one category's services with their search
 * filter, then to a service's detail screen and its offers link. The second test covers the
 * single-row states of the category list, once for a logged-out user and once for a backend that
 * can't be reached.
 */
package eu.zalteno.android;

import static eu.zalteno.android.DocumentsTest.item;
import static eu.zalteno.android.DocumentsTest.row;
import static eu.zalteno.android.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import eu.zalteno.android.activities.LoginActivity;
import eu.zalteno.android.activities.ServiceCategoryOverviewActivity;
import eu.zalteno.android.activities.ServiceDetailActivity;
import eu.zalteno.android.activities.ServiceOverviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentsServicesTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void serviceIsFoundByCategoryAndCityAndShowsItsDetails() throws Exception {
        StandIn.signInErika();
        // The screen AppHost.launch ends on after following any activity that finished and started
        // another.
        Activity main = AppHost.launch();
        RecyclerView overview = main.findViewById(R.id.recyclerView);
        // Only the first 17 characters are compared, 16 for the title and one for its '|', so any
        // further text in the row is ignored.
        assertEquals("Dienstleistungen|", row(overview, 7).substring(0, 17));
        item(overview, 7).performClick();
        ServiceCategoryOverviewActivity categories = next(main);
        RecyclerView categoryRows = categories.findViewById(R.id.recyclerView);
        // Categories arrive asynchronously; without this wait the row check would see an empty
        // list.
        StandIn.waitFor(() -> categoryRows.getAdapter().getItemCount() == 3);
        assertEquals("Bestatter|", row(categoryRows, 0));

        // Category and service rows take clicks on their clickContainer, while the main list's
        // rows are clicked directly.
        item(categoryRows, 0).findViewById(R.id.clickContainer).performClick();
        ServiceOverviewActivity services = next(categories);
        RecyclerView serviceRows = services.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> serviceRows.getAdapter().getItemCount() == 2);
        SearchView search = services.findViewById(R.id.toolbarSearchView);
        // With submit set to false the list filters as the query is typed, without a submit.
        search.setQuery("Ber", false);
        assertEquals("Bestattungshaus Lindenhof|", row(serviceRows, 0));
        search.setQuery("xy", false);
        // A query that matches nothing leaves no rows at all, not an empty-state row.
        assertEquals(0, serviceRows.getAdapter().getItemCount());
        search.setQuery("ham", false);
        assertEquals(1, serviceRows.getAdapter().getItemCount());
        // 'ham' leaves one row, the service whose address below is in Hamburg.
        assertEquals("Bestattungen Abendrot|", row(serviceRows, 0));
        // Lindenhof has no picture: its row then shows none, not the one shown there before.
        StandIn.waitFor(() -> ((ImageView) item(serviceRows, 0).findViewById(R.id.ivImage)).getDrawable() != null);
        search.setQuery("Ber", false);
        assertNull(((ImageView) item(serviceRows, 0).findViewById(R.id.ivImage)).getDrawable());
        // The filter goes back to the Hamburg service so that row 0 is the one opened next.
        search.setQuery("ham", false);

        item(serviceRows, 0).findViewById(R.id.clickContainer).performClick();
        ServiceDetailActivity detail = next(services);
        // The detail screen takes the service name as its title.
        assertEquals("Bestattungen Abendrot", detail.getTitle().toString());
        assertEquals("Beispielweg 3, 20095 Hamburg", ((TextView) detail.findViewById(R.id.tvAddress)).getText().toString());
        assertEquals("info@abendrot.example", ((TextView) detail.findViewById(R.id.tvEmail)).getText().toString());
        assertEquals("040 66969 202", ((TextView) detail.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals("Familienbetrieb mit eigenem Abschiedsraum.", ((TextView) detail.findViewById(R.id.tvDescription)).getText().toString());
        // The detail picture loads asynchronously, like the row pictures.
        StandIn.waitFor(() -> ((ImageView) detail.findViewById(R.id.ivImage)).getDrawable() != null);
        // The web site has no scheme: http:// is put in front.
        detail.findViewById(R.id.buttonViewOffers).performClick();
        // The started intent is read from the shadow, and nothing is launched.
        Intent offers = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, offers.getAction());
        assertEquals("http://www.abendrot.example/angebote", offers.getDataString());
    }

    @Test
    public void categoriesAskToLogInOrOfferAReload() throws Exception {
        // There is no sign-in here, so the category list opens logged out.
        Activity main = AppHost.launch();
        item(main.findViewById(R.id.recyclerView), 7).performClick();
        ServiceCategoryOverviewActivity loggedOut = next(main);
        RecyclerView rows = loggedOut.findViewById(R.id.recyclerView);
        // Logged out, the list holds one prompt row instead of categories.
        StandIn.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Bitte melde dich an, um diese Inhalte zu sehen.|", row(rows, 0));
        // The prompt row's reload button starts LoginActivity instead of loading again.
        item(rows, 0).findViewById(R.id.btnReload).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        StandIn.signInErika();
        // With the server stopped, the category request fails.
        standIn.server.stop();
        // The activity is built straight from createIntent with main as context, without clicking
        // through the main list again.
        ServiceCategoryOverviewActivity failed = Robolectric.buildActivity(ServiceCategoryOverviewActivity.class,
                ServiceCategoryOverviewActivity.createIntent(main)).setup().get();
        RecyclerView failedRows = failed.findViewById(R.id.recyclerView);
        StandIn.waitFor(() -> failedRows.getAdapter().getItemCount() == 1);
        // A failed load also leaves a single row, holding the error text.
        assertEquals("Die Dienstleistungen konnten nicht geladen werden.|", row(failedRows, 0));
    }
}
