/*
 * Builds a JSON body carrying user profile fields and a password. Only the email is normalized.
 */
package eu.zalteno.android.backend.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.backend.response.BaseResponse;

/**
 * BaseResponse declares no members, so the superclass adds no serialized fields.
 */
public class UserRequestBody extends BaseResponse {

    @SerializedName("email")
    private String email;

    @SerializedName("name")
    private String name;

    @SerializedName("last_name")
    private String lastName;

    /**
     * The birthday here is a plain string passed through unparsed, unlike RegistrationRequestBody,
     * which parses it into a Birthday.
     */
    @SerializedName("birthday")
    private String birthday;

    @SerializedName("password")
    private String password;

    public static UserRequestBody create(String email, String name, String lastName, String birthday, String password) {
        UserRequestBody userRequestBody = new UserRequestBody();
        // Null or empty email becomes "". Otherwise it is lowercased and trimmed, matching the
        // other request bodies.
        userRequestBody.email = TextUtils.isEmpty(email) ? "" : email.toLowerCase().trim();
        userRequestBody.name = name;
        userRequestBody.lastName = lastName;
        userRequestBody.birthday = birthday;
        userRequestBody.password = password;

        return userRequestBody;
    }

}
