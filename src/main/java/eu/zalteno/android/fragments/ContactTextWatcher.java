package eu.zalteno.android.fragments;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Typed text counts as a contact, so the listener hears when the field turns empty or filled.
 * Changes made while the fragment populates its views are not the user's and are ignored.
 */
class ContactTextWatcher implements TextWatcher {

    final SelectContactFragment fragment;
    boolean wasEmpty = true;

    ContactTextWatcher(SelectContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Recorded before each change so afterTextChanged can tell a flip between empty and
        // filled.
        wasEmpty = TextUtils.isEmpty(s);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the etUser tag is checked.
        if ("populating".equals(fragment.views.etUser.getTag())) {
            return;
        }
        // Typing "a" into an empty field notifies; adding "b" after it does not, nor does any
        // change that keeps it filled.
        if (wasEmpty != TextUtils.isEmpty(s) && fragment.listener != null) {
            fragment.listener.onContactSelected();
        }
    }
}
