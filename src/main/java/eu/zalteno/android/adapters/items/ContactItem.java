/*
 * Wraps a contact model for a list row of view type 2. The checked flag, icon, title, label,
 * detail, date and contact are read from the model once in the constructor, and the getters return
 * these stored values instead of asking the model again. The status and the deceased flag come
 * from the caller.
 */
package eu.zalteno.android.adapters.items;

import eu.zalteno.android.adapters.base.ItemListAdapter;
import eu.zalteno.android.model.contact.Contact;

import org.joda.time.DateTime;

/**
 * T is bounded by the model contract of the same simple name, written out in full because
 * ContactItem alone names this class.
 */
public class ContactItem<T extends eu.zalteno.android.model.contracts.ContactItem> implements ItemListAdapter.ListItem {

    public enum Status {
        STANDARD, DECEASED
    }

    private Status status;

    private T model;

    private boolean checked;

    private String icon;

    private String title;

    private String description;

    private DateTime date;

    private String label;

    private Contact contact;

    private boolean deceased;

    /**
     * model must be non-null, since its getters run at once; status and deceased are set
     * independently, so a STANDARD status with deceased true is kept as given.
     */
    public ContactItem(Status status, T model, boolean deceased) {
        this.status = status;

        this.model = model;

        // This is a snapshot: checking or unchecking the model later does not change isChecked.
        this.checked = model.isChecked();

        this.icon = model.getIcon();

        this.title = model.getTitle();

        // The names shift here: description takes model.getLabel() and label takes
        // model.getDetail(), and getDescription and getLabel return them in that way.
        this.description = model.getLabel();

        this.date = model.getDate();

        this.label = model.getDetail();

        this.contact = model.getContact();

        this.deceased = deceased;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    public String getDescription() {
        return description;
    }

    public Status getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }

    public DateTime getDate() {
        return date;
    }

    public Contact getContact() {
        return contact;
    }

    public T getModel() {
        return model;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDeceased() {
        return deceased;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Equality uses the deceased flag and the model only; status, checked and copied fields such as
     * contact are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContactItem<?> that = (ContactItem<?>) o;

        if (deceased != that.deceased) return false;
        return model != null ? model.equals(that.model) : that.model == null;
    }

    @Override
    public int hashCode() {
        int result = model != null ? model.hashCode() : 0;
        // The model hash is combined with 1 or 0 for deceased; e.g. a model hash of 5 with
        // deceased true gives 31 * 5 + 1 = 156.
        result = 31 * result + (deceased ? 1 : 0);
        return result;
    }
}
