package eu.zalteno.android.adapters.items;

import eu.zalteno.android.adapters.base.ItemListAdapter;

/**
 * Empty row that only adds space between groups of rows.
 */
public class DividerItem implements ItemListAdapter.ListItem {

    @Override
    public int getViewType() {
        // Must differ from every other row type the adapter shows.
        return 10;
    }
}
