/*
 * Device contact with a first name, full name and phone, parceled after the base fields in that
 * order.
 */
package eu.zalteno.android.model.contact;

import android.os.Parcel;
import android.text.TextUtils;

import eu.zalteno.android.tools.Validator;

public class LocalContact extends Contact {
    private String firstName;
    private String fullName;
    private String phone;

    public LocalContact() {
    }

    /**
     * The key is the value that isValid checks as an email address.
     */
    public LocalContact(String key, String firstName, String fullName, String phone) {
        super(key, Source.LOCAL);
        this.firstName = firstName;
        this.fullName = fullName;
        this.phone = phone;
    }

    protected LocalContact(Parcel in) {
        super(in);
        firstName = in.readString();
        fullName = in.readString();
        phone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(firstName);
        dest.writeString(fullName);
        dest.writeString(phone);
    }

    public static final Creator<LocalContact> CREATOR = new Creator<LocalContact>() {
        @Override
        public LocalContact createFromParcel(Parcel in) {
            return new LocalContact(in);
        }

        @Override
        public LocalContact[] newArray(int size) {
            return new LocalContact[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(key)) return false;

        String email = key.toLowerCase().trim();
        if (!Validator.matches(email, Validator.EMAIL_PATTERN)) return false;

        return true;
    }

    @Override
    public String getDisplayName() {
        // Uses the full name unless it is null or empty, so with fullName "" and firstName "Ana"
        // the result is "Ana".
        return TextUtils.isEmpty(fullName) ? firstName : fullName;
    }

    @Override
    public String getDetail() {
        // Returns fullName even when it is empty, so this can differ from getDisplayName.
        return fullName;
    }
}
