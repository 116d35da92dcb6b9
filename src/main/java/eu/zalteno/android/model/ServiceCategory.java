/*
 * Model of a service category that Gson fills and that is sent between screens as a Parcel. Its
 * four fields are written and read in the fixed order id, name, title, imageUrl. Equals and
 * hashCode cover all four, so a category with a changed title is a different value.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A category of services: name is the title of its service overview, title the text of its row.
 */
public class ServiceCategory implements Parcelable {

    /**
     * Zero when the JSON omits it, since a long keeps its default.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("image_url")
    private String imageUrl;

    public ServiceCategory() {
    }

    /**
     * Mirrors writeToParcel field by field. Reading in another order would, for example, put the
     * title into name.
     */
    protected ServiceCategory(Parcel in) {
        id = in.readLong();
        name = in.readString();
        title = in.readString();
        imageUrl = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so no subclass instance compares equal.
        if (o == null || ServiceCategory.class != o.getClass()) {
            return false;
        }
        ServiceCategory that = (ServiceCategory) o;
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(title, that.title)
                && Objects.equals(imageUrl, that.imageUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, title, imageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(imageUrl);
    }

    /**
     * Rebuilds categories and arrays from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<ServiceCategory> CREATOR = new Parcelable.Creator<ServiceCategory>() {
        @Override
        public ServiceCategory createFromParcel(Parcel source) {
            return new ServiceCategory(source);
        }

        @Override
        public ServiceCategory[] newArray(int size) {
            return new ServiceCategory[size];
        }
    };
}
