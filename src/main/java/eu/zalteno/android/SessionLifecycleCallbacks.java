/*
 * Reports a screen to the analytics tracker each time an activity that implements ScreenInfo
 * resumes, which also covers returning to it from another screen. The activity itself is passed as
 * the screen description, and the tracker is looked up through the application given at
 * construction.
 */
package eu.zalteno.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import eu.zalteno.android.tools.firebase.AnalyticsTracker;

/**
 * Reports each screen that describes itself for analytics whenever it comes to the front.
 */
class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Used for the tracker lookup on every resume.
     */
    final Application application;

    SessionLifecycleCallbacks(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof AnalyticsTracker.ScreenInfo) {
            AnalyticsTracker.getInstance(application).trackScreen(activity, (AnalyticsTracker.ScreenInfo) activity);
        }
    }

    /**
     * The interface requires these callbacks; none of them does anything.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
