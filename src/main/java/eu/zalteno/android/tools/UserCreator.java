/*
 * Rebuilds a SessionManager.User from a Parcel using its Parcel constructor. That constructor must
 * read the fields in the same order writeToParcel writes them.
 */
package eu.zalteno.android.tools;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator<SessionManager.User> {
    @Override
    public SessionManager.User createFromParcel(Parcel source) {
        return new SessionManager.User(source);
    }

    @Override
    public SessionManager.User[] newArray(int size) {
        return new SessionManager.User[size];
    }
}
