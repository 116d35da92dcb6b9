/*
 * Model of a service provider that Gson fills from JSON field names and that is carried between
 * screens in a Parcel. It stores ten fields; nine have getters, and id is used only by equals,
 * hashCode and parceling. The Parcel constructor and writeToParcel walk the fields in one fixed
 * order, and equals and hashCode both use all ten. Any added field must therefore be handled in
 * all four places.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A service provider of one category, with its contact data, its address and the city that the
 * service overview filters by.
 */
public class Service implements Parcelable {

    /**
     * Defaults to 0 when the JSON has no id. Two such services are then told apart in equals only
     * by their other fields.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("website")
    private String website;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("address")
    private String address;

    /**
     * Null when the JSON omits it, as is every string field here.
     */
    @SerializedName("city")
    private String city;

    public Service() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the long id first, then the nine strings
     * from name to city.
     */
    protected Service(Parcel in) {
        id = in.readLong();
        name = in.readString();
        title = in.readString();
        description = in.readString();
        phone = in.readString();
        email = in.readString();
        website = in.readString();
        imageUrl = in.readString();
        address = in.readString();
        city = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so equality stays symmetric between a Service and any
        // subclass.
        if (o == null || Service.class != o.getClass()) {
            return false;
        }
        Service that = (Service) o;
        // Compares field by field with Objects.equals, which treats two nulls as equal and does
        // not throw on a null field.
        return id == that.id && Objects.equals(name, that.name) && Objects.equals(title, that.title)
                && Objects.equals(description, that.description) && Objects.equals(phone, that.phone)
                && Objects.equals(email, that.email) && Objects.equals(website, that.website)
                && Objects.equals(imageUrl, that.imageUrl) && Objects.equals(address, that.address)
                && Objects.equals(city, that.city);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, title, description, phone, email, website, imageUrl, address, city);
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
        dest.writeString(description);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(imageUrl);
        dest.writeString(address);
        dest.writeString(city);
    }

    /**
     * Lets Android recreate Service objects and arrays from a Parcel; it hands each Parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel source) {
            return new Service(source);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };
}
