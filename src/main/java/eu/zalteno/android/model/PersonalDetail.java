/*
 * Carries one detail entry parsed from JSON through Gson, passes it between Android components as
 * a Parcelable, and serves it through the ContactItem and selection interfaces. Display getters
 * derive from the preview fields: the label is previewText, the detail is previewName, and the
 * title prefers previewUserTitle over previewTitle. The Contact has no SerializedName and is
 * attached with setContact. writeToParcel and the Parcel constructor share one field order that
 * differs from declaration order, so both must change together.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.model.contracts.ContactItem;
import eu.zalteno.android.tools.ItemSelection;

import org.joda.time.DateTime;

public class PersonalDetail implements ContactItem, Parcelable, ItemSelection.Selectable {

    @SerializedName("details_sample")
    private int detailsSample;

    @SerializedName("preview_text")
    private String previewText;

    @SerializedName("preview_name")
    private String previewName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("preview_title")
    private String previewTitle;

    @SerializedName("preview_email")
    private String previewEmail;

    @SerializedName("id")
    private int detailId;

    /**
     * "1" for the entries every profile has, "2" for the optional ones the add sheet offers.
     */
    @SerializedName("kind")
    private String kind;

    @SerializedName("date")
    private DateTime date;

    @SerializedName("checked")
    private boolean checked;

    @SerializedName("priority")
    private String priority;

    @SerializedName("type")
    private Type detailType;

    @SerializedName("url")
    private String url;

    @SerializedName("preview_user_title")
    private String previewUserTitle;

    @SerializedName("content")
    private Content content;

    /**
     * The only field without a SerializedName. It is set through setContact and still takes part
     * in equals, hashCode and the parcel.
     */
    private Contact contact;

    public PersonalDetail() {
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    @Override
    public Contact getContact() {
        return contact;
    }

    @Override
    public DateTime getDate() {
        return date;
    }

    @Override
    public String getLabel() {
        // Delegates to getPreviewText, so the label is null whenever previewText is.
        return getPreviewText();
    }

    @Override
    public String getDetail() {
        return previewName;
    }

    /**
     * UNDEFINED has no SerializedName, so Gson matches it by its constant name.
     * PosthumPersonalDetail reports this constant for every instance.
     */
    public enum Type {
        @SerializedName("message")
        MESSAGE,
        @SerializedName("info")
        INFORMATION,
        @SerializedName("facebookpost")
        FACEBOOK_POST,
        @SerializedName("userdefined")
        USER_DEFINED,
        UNDEFINED
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Content getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact PersonalDetail class, so subclass instances never compare equal.
        if (o == null || PersonalDetail.class != o.getClass()) return false;

        PersonalDetail that = (PersonalDetail) o;

        // Primitive fields are checked first. They are cheap and reject most mismatches before any
        // string comparison runs.
        if (detailId != that.detailId) return false;
        if (checked != that.checked) return false;
        if (detailsSample != that.detailsSample) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        if (date != null ? !date.equals(that.date) : that.date != null) return false;
        if (icon != null ? !icon.equals(that.icon) : that.icon != null) return false;
        if (priority != null ? !priority.equals(that.priority) : that.priority != null)
            return false;
        if (previewTitle != null ? !previewTitle.equals(that.previewTitle) : that.previewTitle != null)
            return false;
        if (previewText != null ? !previewText.equals(that.previewText) : that.previewText != null)
            return false;
        if (previewName != null ? !previewName.equals(that.previewName) : that.previewName != null)
            return false;
        if (previewEmail != null ? !previewEmail.equals(that.previewEmail) : that.previewEmail != null)
            return false;
        if (detailType != that.detailType) return false;
        if (previewUserTitle != null ? !previewUserTitle.equals(that.previewUserTitle) : that.previewUserTitle != null)
            return false;
        if (content != null ? !content.equals(that.content) : that.content != null) return false;
        // Because contact takes part in equality, the same detail attached to two different
        // contacts compares unequal.
        return contact != null ? contact.equals(that.contact) : that.contact == null;
    }

    public int getDetailsSample() {
        return detailsSample;
    }

    public String getPreviewEmail() {
        return previewEmail;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public int getId() {
        return detailId;
    }

    public String getKind() {
        return kind;
    }

    @Override
    public String getTitle() {
        // TextUtils.isEmpty treats both null and "" as empty. So a previewUserTitle of "" with a
        // previewTitle of "Letter" gives "Letter". When both are empty, previewTitle is returned
        // as it is, possibly null.
        return !TextUtils.isEmpty(getPreviewUserTitle()) ? getPreviewUserTitle() : getPreviewTitle();
    }

    @Override
    public Type getType() {
        return detailType;
    }

    public String getPreviewText() {
        return previewText;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal details always produce equal
        // hashes. Null references and false contribute 0.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + detailId;
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (priority != null ? priority.hashCode() : 0);
        result = 31 * result + (previewTitle != null ? previewTitle.hashCode() : 0);
        result = 31 * result + (previewText != null ? previewText.hashCode() : 0);
        result = 31 * result + (previewName != null ? previewName.hashCode() : 0);
        result = 31 * result + (previewEmail != null ? previewEmail.hashCode() : 0);
        result = 31 * result + detailsSample;
        result = 31 * result + (detailType != null ? detailType.hashCode() : 0);
        result = 31 * result + (previewUserTitle != null ? previewUserTitle.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (contact != null ? contact.hashCode() : 0);
        return result;
    }

    public String getPreviewTitle() {
        return previewTitle;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    public String getPreviewUserTitle() {
        return previewUserTitle;
    }

    public String getPriority() {
        return priority;
    }

    public Recipient getRecipient() {
        // Returns null when there is no content; otherwise it passes on the recipient that Content
        // reports.
        return getContent() != null ? getContent().getRecipient() : null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order is not declaration order. The Parcel constructor reads url, detailId, date,
        // checked and the rest in exactly this sequence, ending with kind.
        parcel.writeString(url);
        parcel.writeInt(detailId);
        parcel.writeSerializable(date);
        parcel.writeByte((byte) (checked ? 1 : 0));
        parcel.writeString(icon);
        parcel.writeString(priority);
        parcel.writeString(previewTitle);
        parcel.writeString(previewText);
        parcel.writeString(previewName);
        parcel.writeString(previewEmail);
        parcel.writeInt(detailsSample);
        // Writes the ordinal, or -1 for a null type, matching the decoding in the constructor.
        parcel.writeInt(detailType == null ? -1 : detailType.ordinal());
        parcel.writeString(previewUserTitle);
        // Nested Parcelables are written with their class, and the constructor reads them back
        // with the matching class loaders.
        parcel.writeParcelable(content, flags);
        parcel.writeParcelable(contact, flags);
        parcel.writeString(kind);
    }

    /**
     * Mirrors writeToParcel read for read; adding a field means adding it at the same position in
     * both methods.
     */
    protected PersonalDetail(Parcel in) {
        url = in.readString();
        detailId = in.readInt();
        date = (DateTime) in.readSerializable();
        checked = in.readByte() != 0;
        icon = in.readString();
        priority = in.readString();
        previewTitle = in.readString();
        previewText = in.readString();
        previewName = in.readString();
        previewEmail = in.readString();
        detailsSample = in.readInt();
        int tmpDetailType = in.readInt();
        // -1 gives null; any other value indexes Type.values(), so 3 becomes USER_DEFINED.
        detailType = tmpDetailType == -1 ? null : Type.values()[tmpDetailType];
        previewUserTitle = in.readString();
        content = in.readParcelable(Content.class.getClassLoader());
        contact = in.readParcelable(Contact.class.getClassLoader());
        kind = in.readString();
    }

    /**
     * Android looks up this static field to unparcel a PersonalDetail; newArray only allocates an
     * empty array.
     */
    public static final Parcelable.Creator<PersonalDetail> CREATOR = new Parcelable.Creator<PersonalDetail>() {
        @Override
        public PersonalDetail createFromParcel(Parcel source) {
            return new PersonalDetail(source);
        }

        @Override
        public PersonalDetail[] newArray(int size) {
            return new PersonalDetail[size];
        }
    };
}
