/*
 * Holds one detail entry parsed from JSON through Gson and passed between Android components as a
 * Parcelable, presented through the same ContactItem contract as PersonalDetail. Its label is
 * assembled from two text fields, its title prefers previewUserTitle over title, and its type and
 * checked state are fixed. The contact has no SerializedName and no setter here, and it is written
 * last to the parcel.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.model.contracts.ContactItem;

import org.joda.time.DateTime;

public class PosthumPersonalDetail implements ContactItem, Parcelable {

    @SerializedName("title")
    String title;

    @SerializedName("text_field_1")
    TextField textField1;

    @SerializedName("text_field_2")
    TextField textField2;

    @SerializedName("date")
    DateTime date;

    @SerializedName("id")
    long detailId;

    @SerializedName("icon")
    String icon;

    @SerializedName("preview_user_title")
    private String previewUserTitle;

    @SerializedName("preview_name")
    private String previewName;

    private Contact contact;

    public PosthumPersonalDetail() {
    }

    @Override
    public Contact getContact() {
        return contact;
    }

    @Override
    public DateTime getDate() {
        return date;
    }

    /**
     * Joins the two text fields' details, putting a newline between them only when both supply
     * text, then cuts the result to 100 characters and trims it. For example, "Hello" and "Bye"
     * give "Hello\nBye". A missing first field with "Bye" gives just "Bye", with no leading
     * newline.
     */
    @Override
    public String getLabel() {
        StringBuilder detail = new StringBuilder();
        if (this.textField1 != null) {
            detail.append(this.textField1.getDetail());
        }
        // The newline is added only if the first field already put something in the builder and
        // the second field has non-empty text.
        if (detail.length() > 0 && this.textField2 != null && !TextUtils.isEmpty(this.textField2.getDetail())) {
            detail.append("\n");
        }
        if (this.textField2 != null && !TextUtils.isEmpty(this.textField2.getDetail())) {
            detail.append(this.textField2.getDetail());
        }
        // Truncation happens before trimming. A 150-character text keeps its first 100 characters,
        // then loses any whitespace at either end, leaving 100 characters or fewer.
        if (detail.length() > 100) {
            detail.setLength(100);
        }
        return detail.toString().trim();
    }

    @Override
    public String getDetail() {
        return previewName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDetailId() {
        return detailId;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public String getTitle() {
        // Falls back to title when previewUserTitle is null or "", so a previewUserTitle of ""
        // with a title of "Will" gives "Will".
        return !TextUtils.isEmpty(previewUserTitle) ? previewUserTitle : title;
    }

    @Override
    public PersonalDetail.Type getType() {
        // Always UNDEFINED, whatever the fields hold.
        return PersonalDetail.Type.UNDEFINED;
    }

    @Override
    public boolean isChecked() {
        // Always true, since there is no checked field here.
        return true;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeLong(detailId);
        parcel.writeSerializable(date);
        parcel.writeParcelable(textField1, flags);
        parcel.writeParcelable(textField2, flags);
        parcel.writeString(icon);
        parcel.writeString(previewUserTitle);
        parcel.writeString(previewName);
        parcel.writeParcelable(contact, flags);
    }

    /**
     * Reads title, detailId, date, the two text fields, icon, previewUserTitle, previewName and
     * contact in the same order writeToParcel writes them.
     */
    protected PosthumPersonalDetail(Parcel in) {
        title = in.readString();
        detailId = in.readLong();
        date = (DateTime) in.readSerializable();
        textField1 = in.readParcelable(TextField.class.getClassLoader());
        textField2 = in.readParcelable(TextField.class.getClassLoader());
        icon = in.readString();
        previewUserTitle = in.readString();
        previewName = in.readString();
        contact = in.readParcelable(Contact.class.getClassLoader());
    }

    /**
     * Android looks up this static field to unparcel a PosthumPersonalDetail; newArray only
     * allocates an empty array.
     */
    public static final Parcelable.Creator<PosthumPersonalDetail> CREATOR = new Parcelable.Creator<PosthumPersonalDetail>() {
        @Override
        public PosthumPersonalDetail createFromParcel(Parcel source) {
            return new PosthumPersonalDetail(source);
        }

        @Override
        public PosthumPersonalDetail[] newArray(int size) {
            return new PosthumPersonalDetail[size];
        }
    };
}
