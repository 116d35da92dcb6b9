/*
 * Assembles the JSON body for account registration through a fluent Builder. The Builder covers
 * email, password, birthday, name and a Facebook token and id. Each setter writes straight into
 * one shared body instance, and build hands that instance back.
 */
package eu.zalteno.android.backend.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.Birthday;

import org.joda.time.format.DateTimeFormat;

public class RegistrationRequestBody {

    @SerializedName("email")
    private String email;

    @SerializedName("birthday")
    private Birthday birthday;

    @SerializedName("name")
    private String name;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("password")
    private String password;

    @SerializedName("facebook_token")
    private String facebookToken;

    @SerializedName("facebook_id")
    private String facebookId;

    private RegistrationRequestBody() {
        // Default constructor
    }

    /**
     * The builder keeps one body for its whole life, so setters called after build() still change
     * the object build() returned. Calling build() twice returns the same instance.
     */
    public static class Builder {

        private RegistrationRequestBody body;

        public Builder() {
            this.body = new RegistrationRequestBody();
        }

        public RegistrationRequestBody build() {
            return this.body;
        }

        public Builder setEmail(final String email) {
            this.body.email = TextUtils.isEmpty(email) ? "" : email.toLowerCase().trim();
            return this;
        }

        public Builder setPassword(final String password) {
            this.body.password = password;
            return this;
        }

        /**
         * The string must match the dd.MM.yyyy pattern. A null or unparsable string throws inside
         * the try and is swallowed, and any birthday set by an earlier call is kept.
         */
        public Builder setBirthday(final String birthday) {
            try {
                body.birthday = Birthday.of(DateTimeFormat.forPattern("dd.MM.yyyy").parseLocalDate(birthday));
            } catch (final Exception e) {
                // Ignore: an unparsable date leaves the birthday unset
            }
            return this;
        }

        /**
         * Takes the token first and then the id, which is the reverse of the field assignment
         * order below.
         */
        public Builder setFacebook(final String facebookToken, final String facebookId) {
            this.body.facebookId = facebookId;
            this.body.facebookToken = facebookToken;
            return this;
        }

        public Builder setFullName(final String firstName, final String lastName) {
            this.body.name = firstName;
            this.body.lastName = lastName;
            return this;
        }

    }

}
