/*
 * Builds a JSON body that carries one email address, normalized before it is stored.
 */
package eu.zalteno.android.backend.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class EmailRequestBody {

    @SerializedName("email")
    private String email;

    private EmailRequestBody() {
        // Default constructor
    }

    public static EmailRequestBody create(final String email) {
        final EmailRequestBody body = new EmailRequestBody();
        body.email = TextUtils.isEmpty(email) ? "" : email.toLowerCase().trim();

        return body;
    }

}
