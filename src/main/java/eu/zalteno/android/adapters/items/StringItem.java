/*
 * A plain text row of view type 5, built from a raw string or from a string resource, whose
 * equality and hash follow the text alone.
 */
package eu.zalteno.android.adapters.items;

import android.content.Context;

import eu.zalteno.android.adapters.base.ItemListAdapter;

public class StringItem implements ItemListAdapter.ListItem {
    final String text;

    /**
     * textResId is a string resource id, resolved at once through the context.
     */
    public StringItem(Context context, int textResId) {
        this.text = context.getString(textResId);
    }

    /**
     * The string is kept as given. A null text equals another null-text item and hashes to 0, and
     * an item built from a resource equals one built from the same raw string.
     */
    public StringItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return 5;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringItem that = (StringItem) o;

        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }
}
