/*
 * Lets the keyboard's Done action submit the login form: it hides the keyboard, then tries to log
 * in.
 */
package eu.zalteno.android.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import eu.zalteno.android.tools.KeyboardHelper;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginActivity activity;

    LoginEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            KeyboardHelper.hideKeyboard(activity);
            activity.attemptLogin();
            // Returning true marks the action as handled; other actions return false and get the
            // view's default handling.
            return true;
        }
        return false;
    }
}
