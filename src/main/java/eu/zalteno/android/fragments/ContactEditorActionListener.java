/*
 * Handles IME actions from the contact text field by passing the Done action to the fragment's
 * ContactSelectionListener as onSubmit.
 */
package eu.zalteno.android.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ContactEditorActionListener implements TextView.OnEditorActionListener {

    final SelectContactFragment fragment;
    ContactEditorActionListener(SelectContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (fragment.listener != null) {
                fragment.listener.onSubmit();
                handled = true;
            }
        }
        // Returning false for other actions, or when no listener is set, lets the default editor
        // handling run.
        return handled;
    }
}
