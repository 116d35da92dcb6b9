package eu.zalteno.android.tools;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Checks form input against the patterns the forms expect.
 */
public class Validator {
    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;
    /**
     * A date written as TT.MM.JJJJ, the form that the account screen parses with "dd.MM.yyyy".
     */
    public static final Pattern DATE_PATTERN = Pattern.compile("\\d{2}\\.\\d{2}\\.\\d{4}");

    /**
     * True when the whole value matches; null never matches.
     */
    public static boolean matches(String value, Pattern pattern) {
        // matches() needs the whole value to fit, so a trailing extra digit fails. Only the shape
        // is checked, so 99.99.9999 passes.
        return value != null && pattern.matcher(value).matches();
    }
}
