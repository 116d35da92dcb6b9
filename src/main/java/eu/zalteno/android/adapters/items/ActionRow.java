package eu.zalteno.android.adapters.items;

import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.model.Actions;

import org.joda.time.DateTime;

public class ActionRow implements ItemListAdapter.ListItem {

    private int iconResId;

    /* Titre */
    private String title;

    /* Sous-titre */
    private String subtitle;

    private DateTime target;

    /* Description */
    private String description;

    /* Action associée */
    private Actions.IAction action;

    /**
     * iconResId, title, subtitle, target and description take no part in equality; two rows with the
     * same action compare equal.
     */
    public ActionRow(int iconResId, String title, String subtitle, DateTime target, String description, Actions.IAction action) {
        this.iconResId = iconResId;
        this.title = title;
        this.subtitle = subtitle;
        this.target = target;
        this.description = description;
        this.action = action;
    }

    @Override
    public int getViewType() {
        // View type 9 picks the holder for this row; it must stay distinct from the other item
        // types.
        return 9;
    }

    public Actions.IAction getAction() {
        return action;
    }

    public String getDescription() {
        return description;
    }

    public DateTime getTarget() {
        return target;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * Equality and hashCode rest only on action, so changing only the title or iconResId gives an
     * equal row.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ActionRow actionRow = (ActionRow) o;

        return action != null ? action.equals(actionRow.action) : actionRow.action == null;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return action != null ? action.hashCode() : 0;
    }
}
