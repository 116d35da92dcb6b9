/*
 * Turns a click on a button row into a callback carrying the bound item's number, read at click
 * time; while the holder has no listener nothing happens.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final ButtonViewHolder holder;

    ButtonClickListener(ButtonViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.listener != null) {
            this.holder.listener.onButtonClick(this.holder.item.getNumber());
        }
    }
}
