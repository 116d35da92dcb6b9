/*
 * Holds one document entry parsed from JSON through Gson and passes it between Android components
 * as a Parcelable. It is exposed through ItemModel, with isChecked fixed to true.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.contracts.ItemModel;

import org.joda.time.DateTime;

public class PosthumDocument implements ItemModel, Parcelable {

    /**
     * Fields have package access, so other classes in this package can set them directly, as well
     * as Gson.
     */
    @SerializedName("id")
    long documentId;

    @SerializedName("title")
    String title;

    @SerializedName("text")
    String text;

    @SerializedName("icon")
    String icon;

    @SerializedName("date")
    DateTime date;

    public PosthumDocument() {
    }

    @Override
    public DateTime getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public long getId() {
        return documentId;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Always true, since there is no checked field to hold a selection.
     */
    @Override
    public boolean isChecked() {
        return true;
    }

    /**
     * Writes documentId, title, text, icon and date, in the order the Parcel constructor reads them
     * back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(documentId);
        parcel.writeString(title);
        parcel.writeString(text);
        parcel.writeString(icon);
        parcel.writeSerializable(date);
    }

    /**
     * Mirrors writeToParcel. The id comes back as a long, and date is cast back from its
     * Serializable form.
     */
    protected PosthumDocument(Parcel in) {
        documentId = in.readLong();
        title = in.readString();
        text = in.readString();
        icon = in.readString();
        date = (DateTime) in.readSerializable();
    }

    /**
     * Android looks up this static field to unparcel a PosthumDocument; newArray only allocates an
     * empty array.
     */
    public static final Parcelable.Creator<PosthumDocument> CREATOR = new Parcelable.Creator<PosthumDocument>() {
        @Override
        public PosthumDocument createFromParcel(Parcel source) {
            return new PosthumDocument(source);
        }

        @Override
        public PosthumDocument[] newArray(int size) {
            return new PosthumDocument[size];
        }
    };
}
