/*
 * Exposes the "token" value that Gson reads from a JSON response.
 */
package eu.zalteno.android.backend.response;

import com.google.gson.annotations.SerializedName;

public class TokenResponse extends BaseResponse {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

}
