package eu.zalteno.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric the way Android does: the Application from the manifest, then
 * the launcher activity, following each activity it starts, and prints what the screen in front
 * shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    /** The backend stand-in, with the app's base-URL setting pointed at it. */
    @Rule
    public StandIn standIn = new StandIn();

    public static void main(String[] args) {
        // Runs this class through JUnit so the Robolectric runner and the StandIn rule set up the
        // app before launch().
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit code 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Launches the MAIN/LAUNCHER activity and follows the activities it starts; returns the front one. */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity matching MAIN/LAUNCHER in this package. get(0) throws when there is
        // none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Intent intent = launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        while (true) {
            Activity activity = Screens.start(intent);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An activity that started another and finished itself hands over to that one. The
            // loop stops at an activity that stays or starts nothing.
            if (next == null || !activity.isFinishing()) {
                return activity;
            }
            intent = next;
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + standIn.server.baseUrl());
        Activity activity = launch();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        // Without an action bar no title is printed.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Tested before the visibility check, which would skip a closed drawer.
        if (view instanceof NavigationView) {
            // A closed drawer is hidden; its menu is what the side menu offers.
            Menu menu = ((NavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (item.isVisible()) {
                    System.out.println("  Side menu: " + item.getTitle());
                }
            }
        } else if (view.getVisibility() != View.VISIBLE) {
            // Hidden or gone views print nothing, and neither does anything inside them.
            return;
        } else if (view instanceof RecyclerView) {
            // Every entry of the list, also those below the fold.
            for (String row : Screens.rows((RecyclerView) view)) {
                System.out.println("  Entry: " + row);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
