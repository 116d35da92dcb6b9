/*
 * Forwards a click on an action row to the holder's listener, passing the action of the item bound
 * at click time; with no listener set the click does nothing.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ActionViewHolder holder;

    ActionClickListener(ActionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onAction(this.holder.item.getAction());
        }
    }
}
