/*
 * Listens for editor actions and reacts only to the keyboard's Done action, by hiding the keyboard
 * and then calling submit on the owning ChangePasswordActivity.
 */
package eu.zalteno.android.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import eu.zalteno.android.tools.KeyboardHelper;

class ChangePasswordEditorListener implements TextView.OnEditorActionListener {

    final ChangePasswordActivity activity;

    ChangePasswordEditorListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Close keyboard and submit.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardHelper.hideKeyboard(activity);
            activity.submit();
            // Returning true marks the Done action as consumed, while any other action returns
            // false so the default editor handling still runs.
            return true;
        }

        return false;
    }
}
