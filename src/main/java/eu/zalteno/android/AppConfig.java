package eu.zalteno.android;

public final class AppConfig {

    /**
     * This is a method call, so it is not a compile-time constant. It evaluates to false.
     */
    public static final boolean debugEnabled = Boolean.parseBoolean("false");

    /**
     * Whether the test user may call the server; false blocks its calls in ZalteNoClient.
     */
    public static boolean allowTestUser = false;
}
