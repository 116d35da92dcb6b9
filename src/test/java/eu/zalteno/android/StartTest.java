/*
 * Checks under Robolectric that launching the app through AppHost ends on MainActivity, and that
 * the overview list found by R.id.recyclerView holds nine items, with the StandIn rule active for
 * the test.
 */
package eu.zalteno.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import eu.zalteno.android.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void launcherReachesMainActivityWithItsOverview() throws Exception {
        Activity activity = AppHost.launch();

        assertTrue(activity instanceof MainActivity);
        RecyclerView overview = activity.findViewById(R.id.recyclerView);
        assertEquals(9, overview.getAdapter().getItemCount());
    }
}
