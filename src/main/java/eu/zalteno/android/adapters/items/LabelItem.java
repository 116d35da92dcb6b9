/*
 * A text-only row of view type 11 whose equality and hash follow the text, so two labels with the
 * same string, or both null, compare equal.
 */
package eu.zalteno.android.adapters.items;

import eu.zalteno.android.adapters.base.ItemListAdapter;

public class LabelItem implements ItemListAdapter.ListItem {
    final String text;

    public LabelItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return 11;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LabelItem that = (LabelItem) o;

        return text != null ? text.equals(that.text) : that.text == null;
    }

    @Override
    public int hashCode() {
        // Null text hashes to 0, matching equals, where two nulls count as equal.
        return text != null ? text.hashCode() : 0;
    }
}
