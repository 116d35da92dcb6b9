/*
 * Reacts to a pick from the contact suggestion dropdown. It stores the picked contact in the
 * fragment, redraws the selected-user row, empties the text field, tells the listener and hides
 * the keyboard.
 */
package eu.zalteno.android.fragments;

import android.view.View;
import android.widget.AdapterView;

import eu.zalteno.android.tools.KeyboardHelper;

class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final SelectContactFragment fragment;
    ContactItemClickListener(SelectContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the adapter's filtered visibleItems, the same list getView drew the
        // dropdown rows from.
        SelectContactFragment.ContactSuggestion selection = fragment.adapter.getItem(position);
        if (selection != null) {
            fragment.selectedContact = selection.contact;
            fragment.updateUserView();
            fragment.views.etUser.setText("");
            if (fragment.listener != null) {
                fragment.listener.onContactSelected();
            }
            KeyboardHelper.hideKeyboard(fragment.getActivity());
        }
    }
}
