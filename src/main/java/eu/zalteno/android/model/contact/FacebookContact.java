/*
 * Facebook-sourced contact that adds a profile id to the base key and source, returns that id as
 * both display name and detail, and is valid whenever the key is non-empty.
 */
package eu.zalteno.android.model.contact;

import android.os.Parcel;
import android.text.TextUtils;

public class FacebookContact extends Contact {
    private String profileId;

    /**
     * Leaves the key, source and profile id null; parceling such an instance writes the source as
     * -1.
     */
    public FacebookContact() {
    }

    public FacebookContact(String key, String profileId) {
        super(key, Source.FACEBOOK);
        this.profileId = profileId;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(key);
    }

    @Override
    public String getDisplayName() {
        return profileId;
    }

    @Override
    public String getDetail() {
        return profileId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The profile id goes after the base fields, which matches the read order in the parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(profileId);
    }

    protected FacebookContact(Parcel in) {
        super(in);
        profileId = in.readString();
    }

    public static final Creator<FacebookContact> CREATOR = new Creator<FacebookContact>() {
        @Override
        public FacebookContact createFromParcel(Parcel in) {
            return new FacebookContact(in);
        }

        @Override
        public FacebookContact[] newArray(int size) {
            return new FacebookContact[size];
        }
    };
}
