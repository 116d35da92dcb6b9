/*
 * Contact that wraps a Person: the person's id becomes the key, its name supplies the display
 * text, and the person is parceled after the base fields.
 */
package eu.zalteno.android.model.contact;

import android.os.Parcel;

import eu.zalteno.android.model.Person;

public class RelatedContact extends Contact {
    private Person person;

    /**
     * The person must be non-null here, because its id is read before the field is set.
     */
    public RelatedContact(Person person) {
        super(person.getPersonId(), Source.RELATED);
        this.person = person;
    }

    protected RelatedContact(Parcel in) {
        super(in);
        person = in.readParcelable(Person.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isValid() {
        // Valid whenever a person is held, and a null person can only come back from a parcel.
        return person != null;
    }

    @Override
    public String getDisplayName() {
        return person.getName();
    }

    @Override
    public String getDetail() {
        // Returns an empty string rather than null when no person is held.
        return person != null ? person.getName() : "";
    }

    public Person getPerson() {
        return person;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(person, flags);
    }

    public static final Creator<RelatedContact> CREATOR = new Creator<RelatedContact>() {
        @Override
        public RelatedContact createFromParcel(Parcel in) {
            return new RelatedContact(in);
        }

        @Override
        public RelatedContact[] newArray(int size) {
            return new RelatedContact[size];
        }
    };
}
