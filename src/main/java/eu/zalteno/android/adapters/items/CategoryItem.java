/*
 * Describes a category row tied to a SocialProfile, with a Status of standard, action required or
 * deceased. The getters expose what a holder binds, and equality and hash cover all four fields,
 * so items match only when every field matches.
 */
package eu.zalteno.android.adapters.items;

import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.model.contracts.SocialProfile;

public class CategoryItem implements ItemListAdapter.ListItem {

    public enum Status {
        STANDARD, ACTION_REQUIRED, DECEASED
    }

    private Status status;

    private String name;

    private String description;

    private SocialProfile target;

    public CategoryItem(Status status, String name, String description, SocialProfile target) {
        this.status = status;

        this.name = name;

        this.description = description;

        this.target = target;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public Status getStatus() {
        return status;
    }

    public SocialProfile getTarget() {
        return target;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoryItem that = (CategoryItem) o;

        // Enum constants are singletons, so != compares status by identity; the checks below treat
        // two null strings or two null targets as equal.
        if (status != that.status) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null) return false;
        return target != null ? target.equals(that.target) : that.target == null;
    }

    @Override
    public int hashCode() {
        // The four fields are folded in equals order with multiplier 31, null counting as 0; e.g.
        // all null gives 0, while only name "a" (hash 97) set gives 97, then 3007, then 93217.
        int result = status != null ? status.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        return result;
    }
}
