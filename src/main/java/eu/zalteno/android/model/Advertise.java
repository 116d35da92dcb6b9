/*
 * Sponsor data that Gson fills from JSON and that travels between screens in a Parcel. CREATOR
 * rebuilds it through the protected constructor. Both fields may be null, and equals and hashCode
 * compare them null-safely.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Sponsor of a document: a web page and a phone number, either of which may be missing.
 */
public class Advertise implements Parcelable {

    @SerializedName("url")
    private String url;

    @SerializedName("phone")
    private String phone;

    public Advertise() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them, url then phone. Swapping either
     * side would exchange the two values.
     */
    protected Advertise(Parcel in) {
        url = in.readString();
        phone = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so an instance of a subclass is never equal to an Advertise.
        if (o == null || Advertise.class != o.getClass()) {
            return false;
        }
        Advertise advertise = (Advertise) o;
        return Objects.equals(url, advertise.url) && Objects.equals(phone, advertise.phone);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(phone);
    }

    public static final Parcelable.Creator<Advertise> CREATOR = new Parcelable.Creator<Advertise>() {
        @Override
        public Advertise createFromParcel(Parcel source) {
            return new Advertise(source);
        }

        @Override
        public Advertise[] newArray(int size) {
            return new Advertise[size];
        }
    };
}
