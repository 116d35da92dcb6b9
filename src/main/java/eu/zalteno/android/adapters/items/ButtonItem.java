/*
 * Holds one numbered button row for ItemListAdapter, fixing its number, label text and ButtonStyle
 * when built. getViewType returns 6, which the adapter's getItemViewType hands to
 * createItemViewHolder to pick the holder for this row. Identity rests on number alone.
 */
package eu.zalteno.android.adapters.items;

import android.content.Context;

import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.adapters.viewholder.ButtonViewHolder;

public class ButtonItem implements ItemListAdapter.ListItem {

    /**
     * number is the only field read by equals and hashCode, so two items built with the same
     * number stand for the same button.
     */
    final int number;

    final String text;

    final ButtonViewHolder.ButtonStyle color;

    /**
     * textResId is a string resource id, resolved right away through the context.
     */
    public ButtonItem(Context context, int number, int textResId) {
        this.number = number;
        this.text = context.getString(textResId);
        // Both constructors without a style argument fall back to ANTHRACITE.
        this.color = ButtonViewHolder.ButtonStyle.ANTHRACITE;
    }

    public ButtonItem(Context context, int number, int textResId, ButtonViewHolder.ButtonStyle color) {
        this.number = number;
        this.text = context.getString(textResId);
        this.color = color;
    }

    /**
     * The text is stored as given, with no resource lookup, so null is kept as null.
     */
    public ButtonItem(Context context, int number, String text) {
        this.number = number;
        this.text = text;
        this.color = ButtonViewHolder.ButtonStyle.ANTHRACITE;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    public ButtonViewHolder.ButtonStyle getColor() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    public String getText() {
        return text;
    }

    /**
     * Only number counts, so a change in text or color alone gives an equal item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ButtonItem that = (ButtonItem) o;

        return number == that.number;
    }

    @Override
    public int hashCode() {
        // The hash is the number itself, in step with equals; for example number 3 hashes to 3.
        return number;
    }
}
