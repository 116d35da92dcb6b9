/*
 * Forwards a click on a person row to the holder's listener with the person the holder shows, both
 * read from the holder at click time.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;

class PersonClickListener implements View.OnClickListener {
    final PersonViewHolder holder;

    PersonClickListener(PersonViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.listener.onPersonClick(holder.person);
    }
}
