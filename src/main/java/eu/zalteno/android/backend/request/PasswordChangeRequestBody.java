/*
 * Carries a new and a current password as a JSON body for a password change.
 */
package eu.zalteno.android.backend.request;

import com.google.gson.annotations.SerializedName;

public class PasswordChangeRequestBody {

    @SerializedName("new_password")
    private String newPassword;

    @SerializedName("current_password")
    private String currentPassword;

    /**
     * The arguments come in the order new, then current, and neither value is altered. The
     * implicit public constructor also allows empty instances to be made.
     */
    public static PasswordChangeRequestBody create(final String newPassword, final String currentPassword) {
        final PasswordChangeRequestBody body = new PasswordChangeRequestBody();
        body.newPassword = newPassword;
        body.currentPassword = currentPassword;
        return body;
    }

}
