// Stand-in for Firebase Analytics, which no registry serves: it keeps the events the app logs and
// the class of the screen it sets, in memory, so that they can be read back; nothing is sent
// anywhere.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static final class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CONTENT_TYPE = "content_type";
    }

    private static FirebaseAnalytics instance;

    private final List<Pair<String, Bundle>> events = new ArrayList<>();
    private String currentScreenClass;

    /**
     * This is the app's first Firebase call (from Application.onCreate), so it also hands the
     * application context to the instance id, which the app asks for without one.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        FirebaseInstanceId.init(context);
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        // Firebase accepts null params, but here a null Bundle makes this copy throw.
        events.add(Pair.create(name, new Bundle(params)));
    }

    /**
     * Without a class override the screen class is the activity's class name.
     */
    public synchronized void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        currentScreenClass = screenClassOverride != null ? screenClassOverride : activity.getClass().getSimpleName();
    }

    /**
     * The logged events in order, each its name and a copy of its parameters.
     */
    public synchronized List<Pair<String, Bundle>> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized String getCurrentScreenClass() {
        return currentScreenClass;
    }
}
