/*
 * Models a document item that arrives as JSON through Gson and is shown through the ItemModel
 * contract. It carries text fields, an Advertise, a date, a priority and a checked flag. It is
 * passed between Android components as a Parcelable, using a fixed field order that differs from
 * the declaration order. equals and hashCode cover all thirteen fields, so two instances match
 * only when every field matches.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.contracts.ItemModel;

import org.joda.time.DateTime;

/**
 * Document
 *
 */
public class Document implements ItemModel, Parcelable
{

    public static final Creator<Document> CREATOR = new Creator<Document>()
    {

        @Override
        public Document createFromParcel(Parcel source)
        {
            return new Document(source);
        }

        @Override
        public Document[] newArray(int size)
        {
            return new Document[size];
        }
    };

    /**
     * Id of this document
     */
    @SerializedName("id") private long id;

    /**
     * Icon
     */
    @SerializedName("icon") private String icon;

    /**
     * Document title
     */
    @SerializedName("title") private String title;

    /**
     * Document note
     */
    @SerializedName("note") private String note;

    /**
     * Document description
     */
    @SerializedName("description") private String description;

    /**
     * Document prefix
     */
    @SerializedName("prefix") private String prefix;

    /**
     * Document short advertise
     */
    @SerializedName("short_advertise") private String shortAdvertise;

    /**
     * Document long advertise
     */
    @SerializedName("long_advertise") private String longAdvertise;

    /**
     * Document details sample
     */
    @SerializedName("details_sample") private long detailsSample;

    /**
     * Document advertise
     */
    @SerializedName("advertise") private Advertise advertise;

    /**
     * Date
     */
    @SerializedName("date") private DateTime date;

    /**
     * Priority of the item
     */
    @SerializedName("priority") private int priority;

    /**
     * Checked
     */
    @SerializedName("checked") private boolean checked;

    /**
     * Constructor
     */
    public Document()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, icon, title, note, date,
     * checked, priority, description, prefix, advertise, detailsSample, longAdvertise,
     * shortAdvertise. A new field must be inserted at the same position on both sides.
     */
    protected Document(Parcel in)
    {
        id = in.readLong();
        icon = in.readString();
        title = in.readString();
        note = in.readString();
        date = (DateTime) in.readSerializable();
        // The boolean travels as a byte. writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        checked = in.readByte() != 0;
        priority = in.readInt();
        description = in.readString();
        prefix = in.readString();
        // Advertise's class loader is needed to locate its CREATOR. An advertise written as null
        // comes back as null.
        advertise = in.readParcelable(Advertise.class.getClassLoader());
        detailsSample = in.readLong();
        longAdvertise = in.readString();
        shortAdvertise = in.readString();
    }

    /**
     * @return Date
     */
    @Override
    public DateTime getDate()
    {
        return date;
    }

    /**
     * @return Document advertise
     */
    public Advertise getAdvertise()
    {
        return advertise;
    }

    /**
     * @return Description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @return Long advertise
     */
    public String getLongAdvertise()
    {
        return longAdvertise;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || Document.class != o.getClass())
        {
            return false;
        }

        Document document = (Document) o;

        // The primitive fields are compared first, before the null-aware comparisons of the string
        // and object fields that follow.
        if (id != document.id)
        {
            return false;
        }
        if (checked != document.checked)
        {
            return false;
        }
        if (priority != document.priority)
        {
            return false;
        }
        if (detailsSample != document.detailsSample)
        {
            return false;
        }
        // Each reference field counts as equal when both sides are null or when equals holds; one
        // null and one non-null make the documents differ.
        if (icon != null ? !icon.equals(document.icon) : document.icon != null)
        {
            return false;
        }
        if (title != null ? !title.equals(document.title) : document.title != null)
        {
            return false;
        }
        if (note != null ? !note.equals(document.note) : document.note != null)
        {
            return false;
        }
        if (date != null ? !date.equals(document.date) : document.date != null)
        {
            return false;
        }
        if (description != null ? !description.equals(document.description) : document.description != null)
        {
            return false;
        }
        if (prefix != null ? !prefix.equals(document.prefix) : document.prefix != null)
        {
            return false;
        }
        if (advertise != null ? !advertise.equals(document.advertise) : document.advertise != null)
        {
            return false;
        }
        if (longAdvertise != null ? !longAdvertise.equals(document.longAdvertise) : document.longAdvertise != null)
        {
            return false;
        }
        return shortAdvertise != null ? shortAdvertise.equals(document.shortAdvertise) : document.shortAdvertise == null;

    }

    /**
     * @return Note
     */
    public String getNote()
    {
        return note;
    }

    /**
     * @return Prefix
     */
    public String getPrefix()
    {
        return prefix;
    }

    /**
     * @return Details sample
     */
    public long getDetailsSample()
    {
        return detailsSample;
    }

    @Override
    public String getIcon()
    {
        return icon;
    }

    @Override
    public long getId()
    {
        return id;
    }

    @Override
    public String getText()
    {
        // The ItemModel text is the note field, so getText and getNote return the same value.
        return note;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    /**
     * @return Short advertise
     */
    public String getShortAdvertise()
    {
        return shortAdvertise;
    }

    @Override
    public int hashCode()
    {
        // Folds the 64-bit id into an int by XORing its high and low halves; for example, id 1
        // gives 1, and id 4294967296 also gives 1.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (icon != null ? icon.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        // Covers the same fields that equals compares, which keeps equal documents at equal
        // hashes. Each step multiplies by 31 and lets int overflow wrap.
        result = 31 * result + (checked ? 1 : 0);
        result = 31 * result + priority;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (prefix != null ? prefix.hashCode() : 0);
        result = 31 * result + (advertise != null ? advertise.hashCode() : 0);
        result = 31 * result + (int) (detailsSample ^ (detailsSample >>> 32));
        result = 31 * result + (longAdvertise != null ? longAdvertise.hashCode() : 0);
        result = 31 * result + (shortAdvertise != null ? shortAdvertise.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isChecked()
    {
        return checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(id);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(note);
        dest.writeSerializable(date);
        dest.writeByte(checked ? (byte) 1 : 0);
        dest.writeInt(priority);
        dest.writeString(description);
        dest.writeString(prefix);
        // The caller's flags are passed on to the nested Advertise write.
        dest.writeParcelable(advertise, flags);
        dest.writeLong(detailsSample);
        dest.writeString(longAdvertise);
        dest.writeString(shortAdvertise);
    }
}
