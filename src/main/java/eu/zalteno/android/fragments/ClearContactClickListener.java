/*
 * Click listener that forwards each click to the given SelectContactFragment's clearContact, which
 * drops the selection and empties the text field.
 */
package eu.zalteno.android.fragments;

import android.view.View;

class ClearContactClickListener implements View.OnClickListener {

    final SelectContactFragment fragment;
    ClearContactClickListener(SelectContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.clearContact();
    }
}
