/*
 * Wraps a single PersonType role in a JSON body.
 */
package eu.zalteno.android.backend.request;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.PersonType;

public class RoleRequestBody {

    @SerializedName("role")
    private PersonType role;

    public static RoleRequestBody create(final PersonType role) {
        final RoleRequestBody body = new RoleRequestBody();
        // A null role is replaced by PersonType.UNDEFINED, so the field is never null.
        body.role = role == null ? PersonType.UNDEFINED : role;
        return body;
    }
}
