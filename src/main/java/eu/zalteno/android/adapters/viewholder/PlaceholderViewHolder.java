/*
 * Holds a divider row that shows nothing from its item: bind leaves the inflated layout as it is,
 * so the row looks the same for every divider item.
 */
package eu.zalteno.android.adapters.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import eu.zalteno.android.adapters.base.ItemListAdapter.ItemViewHolder;
import eu.zalteno.android.adapters.items.DividerItem;

public class PlaceholderViewHolder extends ItemViewHolder<DividerItem> {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(DividerItem item) {
    }
}
