/*
 * Builds the login JSON body from an email and a password. Only the private constructor and the
 * factory can create an instance.
 */
package eu.zalteno.android.backend.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoginRequestBody {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    private LoginRequestBody() {
        // Default constructor
    }

    public static LoginRequestBody create(final String email, final String password) {
        final LoginRequestBody body = new LoginRequestBody();
        // The email gets the same null-to-empty, lowercase and trim treatment as the other request
        // bodies.
        body.email = TextUtils.isEmpty(email) ? "" : email.toLowerCase().trim();
        // The password is stored exactly as given, with no trimming.
        body.password = password;

        return body;
    }

}
