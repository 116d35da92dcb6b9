package eu.zalteno.android.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a screen or of a view's window.
 */
public class KeyboardHelper {

    /**
     * Hides the keyboard of the focused view, or of the whole window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // The decor view still has a window token when no view has focus.
        hideKeyboard(view != null ? view : activity.getWindow().getDecorView(), false);
    }

    /**
     * With clearFocus the view, or the focused view inside it, also gives up its focus.
     */
    public static void hideKeyboard(View view, boolean clearFocus) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard even when it was opened explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (clearFocus) {
            // Cleared after hiding; the focused view, if any, loses its focus.
            view.clearFocus();
        }
    }
}
