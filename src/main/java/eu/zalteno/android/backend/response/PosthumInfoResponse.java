/*
 * Holds the posthumous info response: actions, documents and personal details, filled by Gson. The
 * class also implements Parcelable so it can pass between Android components. writeToParcel and
 * the Parcel constructor must keep the same field order, and PosthumInfoResponseCreator rebuilds
 * instances through that constructor.
 */
package eu.zalteno.android.backend.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.Actions;
import eu.zalteno.android.model.PosthumDocument;
import eu.zalteno.android.model.PosthumPersonalDetail;

import java.util.List;

public class PosthumInfoResponse implements Parcelable {

    /**
     * Android finds this static field by the name CREATOR when it unparcels the class, so the
     * field must stay public, static and named this way.
     */
    public static final Parcelable.Creator<PosthumInfoResponse> CREATOR = new PosthumInfoResponseCreator();

    @SerializedName("actions")
    Actions actions;

    @SerializedName("documents")
    List<PosthumDocument> documents;

    @SerializedName("personal_info")
    List<PosthumPersonalDetail> personalInfo;

    public Actions getActions() {
        return actions;
    }

    public List<PosthumDocument> getDocuments() {
        return documents;
    }

    public List<PosthumPersonalDetail> getPersonalInfo() {
        return personalInfo;
    }

    /**
     * Gson and callers use this no-argument constructor; the Parcel constructor is only for
     * unparceling.
     */
    public PosthumInfoResponse() {
    }

    /**
     * Reads actions, then documents, then personalInfo, the same order writeToParcel writes them.
     * Changing either order alone would misread the parcel.
     */
    protected PosthumInfoResponse(final Parcel in) {
        this.actions = in.readParcelable(Actions.class.getClassLoader());
        this.documents = in.createTypedArrayList(PosthumDocument.CREATOR);
        this.personalInfo = in.createTypedArrayList(PosthumPersonalDetail.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(this.actions, flags);
        dest.writeTypedList(this.documents);
        dest.writeTypedList(this.personalInfo);
    }
}
