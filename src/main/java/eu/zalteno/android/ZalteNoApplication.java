/*
 * Prepares app-wide services once per process start. onCreate initialises Joda time first, loads
 * the saved session, creates the analytics and token singletons, increments a launch counter and
 * registers lifecycle callbacks built with this application.
 */
package eu.zalteno.android;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import eu.zalteno.android.tools.SessionManager;
import eu.zalteno.android.tools.firebase.AnalyticsTracker;
import eu.zalteno.android.tools.firebase.TokenManager;

import net.danlew.android.joda.JodaTimeAndroid;

public class ZalteNoApplication extends Application {

    private final ActivityLifecycleCallbacks activityLifecycleCallbacks = new SessionLifecycleCallbacks(this);

    /**
     * Reads pref.start.count, defaulting to 0, and stores it plus one, so the first launch stores
     * 1; apply() writes in the background.
     */
    private void incrementStartCount() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int starts = prefs.getInt("pref.start.count", 0);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("pref.start.count", starts + 1);
        editor.apply();

    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Joda-Time needs this setup before its time zone data is used, so it runs before
        // everything else here.
        JodaTimeAndroid.init(this);
        SessionManager.getInstance().load(this);
        AnalyticsTracker.getInstance(this);
        TokenManager.getInstance(this);
        incrementStartCount();

        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }


}
