/*
 * Holds one person record parsed from JSON through Gson's SerializedName keys and lets it cross
 * Android component boundaries as a Parcelable. The Parcel constructor, reached through CREATOR,
 * reads fields in exactly the order writeToParcel writes them, so the two must be changed
 * together. On the parcel, enums travel as ordinals with -1 for null, booleans as single bytes,
 * DateTime values as Serializable, and related persons as a typed list rebuilt with
 * SubPerson.CREATOR. equals and hashCode cover all eighteen fields, so two records match only when
 * every field matches, including the related-person list.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.contracts.Individual;
import eu.zalteno.android.model.contracts.SocialProfile;

import org.joda.time.DateTime;

import java.util.List;

public class Person implements Individual, Parcelable, SocialProfile {

    @SerializedName("id")
    private String personId;

    @SerializedName("name")
    private String name;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("birthday")
    private Birthday birthday;

    @SerializedName("type")
    private PersonType type;

    @SerializedName("invitation_status")
    private InvitationStatus invitationStatus;

    @SerializedName("reported_death")
    private boolean reportedDeath;

    @SerializedName("reported_death_by_me")
    private boolean reportedDeathByMe;

    @SerializedName("reported_death_date")
    private DateTime reportedDeathDate;

    @SerializedName("death_confirmed")
    private boolean deathConfirmed;

    @SerializedName("count_death_report_withnesses")
    private int countDeathReportWitnesses;

    @SerializedName("count_agents")
    private int countAgents;

    @SerializedName("count_witnesses")
    private int countWitnesses;

    @SerializedName("information_release_counter")
    private DateTime informationReleaseCounter;

    @SerializedName("related_persons")
    private List<SubPerson> relatedPersons;

    @SerializedName("death_reporter")
    private String deathReporter;

    @SerializedName("email")
    private String email;

    @SerializedName("facebook_id")
    private String facebookId;

    /**
     * Leaves every field at its default (null, false or 0); Gson uses this constructor and then
     * fills the fields by reflection.
     */
    public Person() {
    }

    /**
     * Rebuilds a Person from a Parcel. Each read must mirror the write at the same position in
     * writeToParcel, or every later field reads misaligned bytes.
     */
    protected Person(Parcel in) {
        personId = in.readString();
        name = in.readString();
        imageUrl = in.readString();
        birthday = in.readParcelable(Birthday.class.getClassLoader());
        // -1 marks a null type; any other value indexes PersonType.values(), so a 2 comes back as
        // THEM_AGENT. Reordering the enum constants would change this mapping.
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : PersonType.values()[tmpType];
        int tmpInvitationStatus = in.readInt();
        invitationStatus = tmpInvitationStatus == -1 ? null : InvitationStatus.values()[tmpInvitationStatus];
        // Booleans are one byte each, and any non-zero byte reads as true.
        reportedDeath = in.readByte() != 0;
        reportedDeathByMe = in.readByte() != 0;
        // Cast back from the Serializable form that writeToParcel wrote for this DateTime.
        reportedDeathDate = (DateTime) in.readSerializable();
        deathConfirmed = in.readByte() != 0;
        countDeathReportWitnesses = in.readInt();
        countAgents = in.readInt();
        countWitnesses = in.readInt();
        informationReleaseCounter = (DateTime) in.readSerializable();
        // Builds a new list of SubPerson through SubPerson.CREATOR; a list written as null reads
        // back as null.
        relatedPersons = in.createTypedArrayList(SubPerson.CREATOR);
        deathReporter = in.readString();
        email = in.readString();
        facebookId = in.readString();
    }

    @Override
    public boolean isFavorite() {
        // True only for CONFIRMED; a null status, WAITING and DENIED all give false.
        return this.invitationStatus != null && this.invitationStatus == InvitationStatus.CONFIRMED;
    }

    /**
     * Each constant's sorting value equals its declaration position: CONFIRMED 0, WAITING 1,
     * DENIED 2.
     */
    public enum InvitationStatus {
        @SerializedName("confirmed")
        CONFIRMED(0),
        @SerializedName("waiting")
        WAITING(1),
        @SerializedName("denied")
        DENIED(2);

        private int sorting;

        InvitationStatus(int sorting) {
            this.sorting = sorting;
        }

        public int sorting() {
            return sorting;
        }
    }

    public Birthday getBirthday() {
        return birthday;
    }

    public String getDeathReporter() {
        return deathReporter;
    }

    public String getPersonId() {
        return personId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DateTime getInformationReleaseCounter() {
        return informationReleaseCounter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact Person class, so a subclass instance never equals a Person.
        if (o == null || Person.class != o.getClass()) return false;

        Person person = (Person) o;

        if (reportedDeath != person.reportedDeath) return false;
        if (reportedDeathByMe != person.reportedDeathByMe) return false;
        if (deathConfirmed != person.deathConfirmed) return false;
        if (countDeathReportWitnesses != person.countDeathReportWitnesses) return false;
        if (countAgents != person.countAgents) return false;
        if (countWitnesses != person.countWitnesses) return false;
        // Null-safe comparison pattern used for all reference fields: two nulls match, but null
        // against a value does not.
        if (personId != null ? !personId.equals(person.personId) : person.personId != null)
            return false;
        if (name != null ? !name.equals(person.name) : person.name != null) return false;
        if (imageUrl != null ? !imageUrl.equals(person.imageUrl) : person.imageUrl != null)
            return false;
        if (birthday != null ? !birthday.equals(person.birthday) : person.birthday != null)
            return false;
        // Enum fields are compared by identity, which is exact for enum constants and also handles
        // null.
        if (type != person.type) return false;
        if (invitationStatus != person.invitationStatus) return false;
        if (reportedDeathDate != null ? !reportedDeathDate.equals(person.reportedDeathDate) : person.reportedDeathDate != null)
            return false;
        if (informationReleaseCounter != null ? !informationReleaseCounter.equals(person.informationReleaseCounter) : person.informationReleaseCounter != null)
            return false;
        // List equality goes element by element in order, so the same related persons in a
        // different order make the records unequal.
        if (relatedPersons != null ? !relatedPersons.equals(person.relatedPersons) : person.relatedPersons != null)
            return false;
        if (deathReporter != null ? !deathReporter.equals(person.deathReporter) : person.deathReporter != null)
            return false;
        if (email != null ? !email.equals(person.email) : person.email != null) return false;
        return facebookId != null ? facebookId.equals(person.facebookId) : person.facebookId == null;
    }

    public InvitationStatus getInvitationStatus() {
        return invitationStatus;
    }

    public List<SubPerson> getRelatedPersons() {
        return relatedPersons;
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
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public PersonType getType() {
        return type;
    }

    public DateTime getReportedDeathDate() {
        return reportedDeathDate;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same fields as equals. Null references and
        // false contribute 0, true contributes 1, and int overflow simply wraps.
        int result = personId != null ? personId.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (birthday != null ? birthday.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (invitationStatus != null ? invitationStatus.hashCode() : 0);
        result = 31 * result + (reportedDeath ? 1 : 0);
        result = 31 * result + (reportedDeathByMe ? 1 : 0);
        result = 31 * result + (reportedDeathDate != null ? reportedDeathDate.hashCode() : 0);
        result = 31 * result + (deathConfirmed ? 1 : 0);
        result = 31 * result + countDeathReportWitnesses;
        result = 31 * result + countAgents;
        result = 31 * result + countWitnesses;
        result = 31 * result + (informationReleaseCounter != null ? informationReleaseCounter.hashCode() : 0);
        result = 31 * result + (relatedPersons != null ? relatedPersons.hashCode() : 0);
        result = 31 * result + (deathReporter != null ? deathReporter.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (facebookId != null ? facebookId.hashCode() : 0);
        return result;
    }

    public boolean isReportedDeath() {
        return reportedDeath;
    }

    public boolean isReportedDeathByMe() {
        return reportedDeathByMe;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(personId);
        parcel.writeString(name);
        parcel.writeString(imageUrl);
        parcel.writeParcelable(birthday, flags);
        // Writes the ordinal, or -1 for null, which the constructor maps back through values().
        parcel.writeInt(type == null ? -1 : type.ordinal());
        parcel.writeInt(invitationStatus == null ? -1 : invitationStatus.ordinal());
        parcel.writeByte((byte) (reportedDeath ? 1 : 0));
        parcel.writeByte((byte) (reportedDeathByMe ? 1 : 0));
        parcel.writeSerializable(reportedDeathDate);
        parcel.writeByte((byte) (deathConfirmed ? 1 : 0));
        parcel.writeInt(countDeathReportWitnesses);
        parcel.writeInt(countAgents);
        parcel.writeInt(countWitnesses);
        parcel.writeSerializable(informationReleaseCounter);
        // A null list is written so that createTypedArrayList in the constructor returns null
        // again.
        parcel.writeTypedList(relatedPersons);
        parcel.writeString(deathReporter);
        parcel.writeString(email);
        parcel.writeString(facebookId);
    }

    /**
     * Android looks up this static field to unparcel a Person. newArray only sizes the array and
     * leaves its slots null.
     */
    public static final Parcelable.Creator<Person> CREATOR = new Parcelable.Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel source) {
            return new Person(source);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };
}
