/*
 * Model of one information topic that Gson fills from the server's JSON and that is passed between
 * screens as a Parcel. The protected constructor and writeToParcel must handle the six fields in
 * the same order: id first as a long, then title, url, content, imageUrl and fileUrl as strings.
 * Equality covers all six fields, so two items with the same id but different text are not equal.
 */
package eu.zalteno.android.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One topic of the additional information: its page (url, or a file in content), its image, and
 * the file that is downloaded for offline reading (file_url).
 */
public class ContentInfo implements Parcelable {

    /**
     * Zero when the JSON omits the id, since a long field keeps its default.
     */
    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("content")
    private String content;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("file_url")
    private String fileUrl;

    public ContentInfo() {
    }

    /**
     * A new field must be added at the same position here and in writeToParcel. A mismatch would
     * shift every later value into the wrong field.
     */
    protected ContentInfo(Parcel in) {
        id = in.readLong();
        title = in.readString();
        url = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        fileUrl = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ContentInfo.class != o.getClass()) {
            return false;
        }
        ContentInfo that = (ContentInfo) o;
        return id == that.id && Objects.equals(title, that.title) && Objects.equals(url, that.url)
                && Objects.equals(content, that.content) && Objects.equals(imageUrl, that.imageUrl)
                && Objects.equals(fileUrl, that.fileUrl);
    }

    @Override
    public int hashCode() {
        // Uses the same six fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(id, title, url, content, imageUrl, fileUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(fileUrl);
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel; it hands each Parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<ContentInfo> CREATOR = new Parcelable.Creator<ContentInfo>() {
        @Override
        public ContentInfo createFromParcel(Parcel source) {
            return new ContentInfo(source);
        }

        @Override
        public ContentInfo[] newArray(int size) {
            return new ContentInfo[size];
        }
    };
}
