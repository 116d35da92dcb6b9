/*
 * Watches a personal-detail text field and, after each edit, sets the screen's save state by
 * whether either of the two text fields holds text.
 */
package eu.zalteno.android.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PersonalDetailTextWatcher implements TextWatcher {
    final PersonalDetailActivity activity;

    PersonalDetailTextWatcher(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only an untagged first field drives the save state, and a tagged one leaves it as it
        // was. For example, fields "" and "x" enable saving, while two empty fields disable it.
        if (activity.viewHolder.etTextField1.getTag() == null) {
            this.activity.setSaveEnabled(
                    !TextUtils.isEmpty(this.activity.viewHolder.etTextField1.getText().toString())
                            || !TextUtils.isEmpty(this.activity.viewHolder.etTextField2.getText().toString())
                    , true);
            this.activity.setSaveEnabled(
                    !TextUtils.isEmpty(this.activity.viewHolder.etTextField1.getText().toString())
                            || !TextUtils.isEmpty(this.activity.viewHolder.etTextField2.getText().toString())
                    , true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
