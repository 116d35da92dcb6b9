/*
 * Exposes the "token" value that Gson reads from a JSON response.
 */
package eu.zalteno.android.backend.response;

import com.google.gson.annotations.SerializedName;

public class AccessTokenResponse extends BaseResponse {

    @SerializedName("token")
    String token;

    public String getToken() {
        return token;
    }

}
