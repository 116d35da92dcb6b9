/*
 * Editor-action handler for the account form: the keyboard's Done action hides the keyboard and
 * then submits the form.
 */
package eu.zalteno.android.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import eu.zalteno.android.tools.KeyboardHelper;

class AccountEditorActionListener implements TextView.OnEditorActionListener {
    final AccountActivity activity;

    AccountEditorActionListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent event) {
        // Only Done is consumed; returning false for every other action lets the text field apply
        // its default handling, such as moving focus.
        if (id == EditorInfo.IME_ACTION_DONE) {
            KeyboardHelper.hideKeyboard(activity);
            activity.submit();
            return true;
        }
        return false;
    }
}
