/*
 * Wraps one token string in a JSON body under the key "token".
 */
package eu.zalteno.android.backend.request;

import com.google.gson.annotations.SerializedName;

public class TokenRequestBody {

    @SerializedName("token")
    private String token;

    private TokenRequestBody() {
        // Default constructor
    }

    /**
     * The token is stored without trimming or checks. The private constructor makes this the only
     * creation path.
     */
    public static TokenRequestBody create(final String token) {
        final TokenRequestBody body = new TokenRequestBody();
        body.token = token;

        return body;
    }

}
