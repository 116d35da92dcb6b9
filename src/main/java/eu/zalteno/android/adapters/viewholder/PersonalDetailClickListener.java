/*
 * Reports a click on a personal detail row by passing the holder's currently bound item to its
 * listener; the fields are read at click time, and with no listener the click is ignored.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;

class PersonalDetailClickListener implements View.OnClickListener {
    final PersonalDetailViewHolder holder;

    PersonalDetailClickListener(PersonalDetailViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onPersonalDetailClicked(this.holder.item);
        }
    }
}
