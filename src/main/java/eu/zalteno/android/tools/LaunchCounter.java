/*
 * Counts app launches in the default shared preferences and signals a milestone every seven
 * counted launches. Counting is on unless it has been turned off, and consuming the signal resets
 * the count.
 */
package eu.zalteno.android.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LaunchCounter {
    private static final int MILESTONE = 7;

    public static void countLaunch(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // A missing flag reads as true, so counting is on by default.
        if (sp.getBoolean("launcher_counting", true)) {
            int launchesCounted = sp.getInt("launches_counted", 0);
            ++launchesCounted;

            sp.edit().putInt("launches_counted", launchesCounted).apply();
        }
    }

    public static void setLaunchCountingEnabled(Context context, boolean desiredOption) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("launcher_counting", desiredOption).apply();
    }

    public static boolean consumeLaunchMilestone(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int launchesCounted = sp.getInt("launches_counted", 0);

        // With >=, a count that passed the milestone without being consumed still fires. At 6 it
        // returns false and keeps the count; at 7 or more it resets to 0 and returns true.
        if (launchesCounted >= MILESTONE) {
            sp.edit().putInt("launches_counted", 0).apply();
            return true;
        }

        return false;
    }
}
