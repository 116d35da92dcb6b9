/*
 * Base model for contacts from several sources. Each contact carries a key and a source, which may
 * be null. Equality and hashing use only the key and the concrete class. Parceling writes the key
 * and then the source ordinal, so subclasses append their own fields after calling the super
 * method and read them back in the same order.
 */
package eu.zalteno.android.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public abstract class Contact implements Parcelable {
    protected String key;
    protected Source source;

    protected Contact() {
    }

    protected Contact(String key, Source source) {
        this.key = key;
        this.source = source;
    }

    protected Contact(Parcel in) {
        key = in.readString();
        int tmpSource = in.readInt();
        // A stored -1 marks a null source, and any other value indexes Source.values(), so
        // reordering the enum constants changes what parceled data decodes to.
        source = tmpSource == -1 ? null : Source.values()[tmpSource];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public abstract boolean isValid();
    public abstract String getDetail();
    public abstract String getDisplayName();

    public String getKey() {
        return key;
    }
    public Source getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the classes must match exactly, a LocalContact and a FacebookContact with the
        // same key are never equal.
        if (o == null || getClass() != o.getClass()) return false;

        Contact contact = (Contact) o;

        return key != null ? key.equals(contact.key) : contact.key == null;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(source == null ? -1 : source.ordinal());
    }

    public enum Source {
        LOCAL, FACEBOOK, RELATED, CUSTOM;

        public static int[] toIntArray(List<Source> sources) {
            int[] ordinals = new int[sources.size()];
            for(int i = 0; i < sources.size(); i++) {
                Source source = sources.get(i);
                ordinals[i] = source.ordinal();
            }
            return ordinals;
        }

        /**
         * Reverses toIntArray, so [0, 3] becomes [LOCAL, CUSTOM]; a value outside 0 to 3 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static List<Source> toList(int[] sources) {
            List<Source> values = new ArrayList<>(sources.length);
            for(int i = 0; i < sources.length; i++) {
                values.add(values()[sources[i]]);
            }
            return values;
        }
    }
}
