package eu.zalteno.android.tools;

/**
 * Both methods drop their input, so logging calls cost nothing.
 */
public class DebugLog {
    public static void logDebug(String tag, String message) {
        // Intentionally does nothing.
    }

    public static void logInfo(String tag, String message) {
        // Intentionally does nothing.
    }
}
