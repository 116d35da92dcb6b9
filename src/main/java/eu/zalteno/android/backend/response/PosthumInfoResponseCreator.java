/*
 * Rebuilds PosthumInfoResponse objects from a Parcel by calling its protected constructor. It is
 * reached through the class's CREATOR field.
 */
package eu.zalteno.android.backend.response;

import android.os.Parcel;
import android.os.Parcelable;

final class PosthumInfoResponseCreator implements Parcelable.Creator<PosthumInfoResponse> {

    @Override
    public PosthumInfoResponse createFromParcel(final Parcel source) {
        return new PosthumInfoResponse(source);
    }

    @Override
    public PosthumInfoResponse[] newArray(final int size) {
        return new PosthumInfoResponse[size];
    }

}
