/*
 * Wraps an ItemModel for a titled row of view type 8. The checked flag, icon, title, text and date
 * are read from the model once in the constructor and served through getters, while the status and
 * the deceased flag come from the caller.
 */
package eu.zalteno.android.adapters.items;

import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.model.contracts.ItemModel;

import org.joda.time.DateTime;

public class TitledItem<T extends ItemModel> implements ItemListAdapter.ListItem {

    public enum Status {
        STANDARD, DECEASED
    }

    private Status status;

    private T model;

    private boolean checked;

    private String icon;

    private String title;

    private String text;

    private DateTime date;

    private boolean deceased;

    /**
     * model must be non-null, since its getters run at once; status and deceased are independent
     * arguments, so DECEASED with deceased false is accepted as is.
     */
    public TitledItem(Status status, T model, boolean deceased) {
        this.status = status;

        this.model = model;

        // This is a snapshot: later changes to the model's checked state do not reach isChecked.
        this.checked = model.isChecked();

        this.icon = model.getIcon();

        this.title = model.getTitle();

        this.text = model.getText();

        this.date = model.getDate();

        this.deceased = deceased;
    }

    @Override
    public int getViewType() {
        return 8;
    }

    public DateTime getDate() {
        return date;
    }

    public Status getStatus() {
        return status;
    }

    public T getModel() {
        return model;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    /**
     * Equality uses the deceased flag and the model only; status, checked and the copied strings are
     * ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TitledItem<?> that = (TitledItem<?>) o;

        // Two items over an equal model still differ when one is marked deceased and the other is
        // not.
        if (deceased != that.deceased) return false;
        return model != null ? model.equals(that.model) : that.model == null;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDeceased() {
        return deceased;
    }

    @Override
    public int hashCode() {
        int result = model != null ? model.hashCode() : 0;
        // The model hash is combined with the deceased bit; e.g. a model hash of 7 with deceased
        // false gives 31 * 7 + 0 = 217.
        result = 31 * result + (deceased ? 1 : 0);
        return result;
    }

    public boolean isChecked() {
        return checked;
    }
}
