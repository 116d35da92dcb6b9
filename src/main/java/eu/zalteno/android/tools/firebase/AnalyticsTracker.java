/*
 * Sends screen views, link clicks and generic selections to Firebase Analytics through one shared
 * tracker built from the first Context passed to getInstance. Each tracking method packs an item
 * id, an item name and a content type into a Bundle, logs it as a SELECT_CONTENT event and writes
 * a debug line. Screens describe themselves through ScreenInfo, whose ScreenName supplies the
 * fixed label.
 */
package eu.zalteno.android.tools.firebase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.google.firebase.analytics.FirebaseAnalytics;

import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.tools.DebugLog;

public class AnalyticsTracker {
    private static final String TAG = "b";
    /**
     * Created lazily by getInstance and kept for the life of the process, so Context arguments
     * after the first are ignored.
     */
    private static AnalyticsTracker instance;
    private FirebaseAnalytics analytics;

    /**
     * Maps the five listed person types to fixed names; any other constant falls to the default
     * branch and yields null.
     */
    public static String getScreenTypeName(PersonType personType) {
        switch (personType) {
            case DEAD:
                return "Dead";
            case MY_AGENT:
                return "MyAgent";
            case MY_WITNESS:
                return "MyWitness";
            case THEM_AGENT:
                return "ThemAgent";
            case THEM_WITNESS:
                return "ThemWitness";
            default:
                return null;
        }
    }

    /**
     * Each constant carries the label that trackScreen sends as the item id and passes to
     * setCurrentScreen; analytics sees these labels, not the constant names.
     */
    public enum ScreenName {
        MAIN_SCREEN("MainScreen"),
        MY_PROFILE("Ich"),
        RELATIVES("Ihr"),
        DOCUMENTS("Organisation"),
        CONTENT_INFORMATION("Themen"),
        PERSONAL_DETAIL("PersonalDetail"),
        RELATIVE_PROFILE("Profile"),
        DOCUMENT_DETAIL("DocumentDetail"),
        FURHTER_INFO("FurtherInfo"),;

        private String label;

        ScreenName(String label) {
            this.label = label;
        }
    }

    /**
     * Implemented by screens passed to trackScreen: the screen name picks the label and an
     * optional subtitle extends the item name.
     */
    public interface ScreenInfo {

        String getSubtitle();

        ScreenName getScreenName();
    }

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    private AnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void trackScreen(Activity activity, ScreenInfo screenInfo) {
        String screenName = screenInfo.getScreenName().label;
        String subTitle = screenInfo.getSubtitle();
        // The item name is the label, an underscore and the subtitle, e.g. label "Ich" with
        // subtitle "Edit" gives "Ich_Edit"; a null or empty subtitle leaves just "Ich".
        String itemName = screenName;
        if (!TextUtils.isEmpty(subTitle))
            itemName += "_" + subTitle;
        analytics.setCurrentScreen(activity, subTitle, screenName);

        DebugLog.logDebug(TAG, String.format("Screen Tracking [%s, %s]", screenName, subTitle));
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, screenName);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Screen");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * The span's link target becomes the item id, and the fixed content type "URL-Link" sets link
     * clicks apart from screens.
     */
    public void trackUrlClick(URLSpan span, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, span.getURL());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "URL-Link");
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        DebugLog.logDebug(TAG, String.format("Tracking [%s, %s, %s]", span.getURL(), itemName, "URL-Link"));
    }

    public void trackSelection(String type, String id, String itemName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        DebugLog.logDebug(TAG, String.format("Tracking [%s, %s, %s]", id, itemName, type));
    }
}
