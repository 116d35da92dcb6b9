/*
 * Pairs a person id with a PersonType role for a JSON request. The private constructor routes all
 * creation through the factory.
 */
package eu.zalteno.android.backend.request;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.PersonType;

public class PersonRoleRequestBody {

    @SerializedName("id")
    private String id;
    @SerializedName("role")
    private PersonType role;

    private PersonRoleRequestBody() {
        // Default constructor
    }

    /**
     * Both values are stored unchecked, so a null id or role stays null in the body.
     */
    public static PersonRoleRequestBody create(final String id, final PersonType role) {
        final PersonRoleRequestBody body = new PersonRoleRequestBody();
        body.id = id;
        body.role = role;

        return body;
    }
}
