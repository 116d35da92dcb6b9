/*
 * Builds a person row of view type 4 from an Individual model. The name, the image URL and an
 * alive flag are read from the model in the constructor, while the title and the highlighted,
 * actionRequired and approved flags come from the caller. The getters return the stored values,
 * not fresh reads from the model.
 */
package eu.zalteno.android.adapters.items;

import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.model.PersonType;
import eu.zalteno.android.model.contracts.Individual;

public class PersonItem<T extends Individual> implements ItemListAdapter.ListItem {

    private T model;

    private String name;

    private String title;

    private String imageUrl;

    private boolean alive;

    private boolean highlighted;

    private boolean actionRequired;

    private boolean approved;

    /**
     * model must be non-null, because its getters are called right away.
     */
    public PersonItem(T model, String title, boolean highlighted, boolean actionRequired, boolean approved) {
        this.model = model;

        this.name = model.getName();

        this.title = title;

        this.imageUrl = model.getImageUrl();

        // alive is true for every type other than DEAD, a null type included, since only an exact
        // match with DEAD makes it false.
        this.alive = model.getType() != PersonType.DEAD;

        this.highlighted = highlighted;

        this.actionRequired = actionRequired;

        this.approved = approved;
    }

    @Override
    public int getViewType() {
        return 4;
    }

    public String getName() {
        return name;
    }

    public T getModel() {
        return model;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActionRequired() {
        return actionRequired;
    }

    /**
     * Only the model counts, so toggling highlighted, actionRequired or approved yields an equal item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PersonItem<?> that = (PersonItem<?>) o;

        return model != null? model.equals(that.model) : that.model == null;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isApproved() {
        return approved;
    }

    @Override
    public int hashCode() {
        // The hash follows the model alone, in step with equals; a null model hashes to 0.
        return model != null ? model.hashCode() : 0;
    }
}
