/*
 * Model of one person linked to a related person, filled by Gson and read through the Individual
 * and SocialProfile contracts. The Parcel constructor and writeToParcel keep a fixed order: five
 * strings, then the type as an ordinal with -1 for null, then the confirmed flag as a byte. fromId
 * and the public constructor set only personId, leaving every other field null or false.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.contracts.Individual;
import eu.zalteno.android.model.contracts.SocialProfile;

/**
 * One of the other agents or witnesses of a related person, as listed in its "related_persons".
 * The type is seen from that person (my_agent, my_witness); confirmed tells whether this one has
 * confirmed a reported death. Equal by id only, so a probe built from an id removes the user.
 */
public class SubPerson implements Individual, Parcelable, SocialProfile {

    /**
     * Serialized as "id" but kept as a String. It may be null, which equals and hashCode both
     * handle.
     */
    @SerializedName("id")
    private String personId;

    @SerializedName("name")
    private String name;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("email")
    private String email;

    @SerializedName("facebook_id")
    private String facebookId;

    /**
     * Null when the JSON has no type. It is then written to a Parcel as -1.
     */
    @SerializedName("type")
    private PersonType type;

    @SerializedName("confirmed")
    private boolean confirmed;

    public SubPerson(String personId) {
        this.personId = personId;
    }

    protected SubPerson(Parcel in) {
        personId = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        email = in.readString();
        facebookId = in.readString();
        // -1 stands for a null type; any other number is an index into PersonType.values(). The
        // ordinal written and the enum order read here must therefore agree.
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : PersonType.values()[tmpType];
        // Any non-zero byte reads back as true; writeToParcel writes only 1 or 0.
        confirmed = in.readByte() != 0;
    }

    public static SubPerson fromId(String personId) {
        return new SubPerson(personId);
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isActive() {
        return confirmed;
    }

    public boolean isAlive() {
        return confirmed;
    }

    @Override
    public boolean isFavorite() {
        return confirmed;
    }

    @Override
    public PersonType getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getFacebookId() {
        return facebookId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubPerson that = (SubPerson) o;

        // Null-safe: two SubPersons that both lack an id are equal.
        return personId != null ? personId.equals(that.personId) : that.personId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only personId, with 0 for a null id.
        return personId != null ? personId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(personId);
        parcel.writeString(name);
        parcel.writeString(imageUrl);
        parcel.writeString(email);
        parcel.writeString(facebookId);
        // Written after the five strings and before the flag, in the slot where the Parcel
        // constructor reads it.
        parcel.writeInt(type == null ? -1 : type.ordinal());
        parcel.writeByte((byte) (confirmed ? 1 : 0));
    }

    public static final Parcelable.Creator<SubPerson> CREATOR = new Parcelable.Creator<SubPerson>() {
        @Override
        public SubPerson createFromParcel(Parcel source) {
            return new SubPerson(source);
        }

        @Override
        public SubPerson[] newArray(int size) {
            return new SubPerson[size];
        }
    };
}
