/*
 * Holds the user profile that Gson reads from a JSON response. It has read-only getters and no
 * setters or constructor, so the fields change only through deserialization.
 */
package eu.zalteno.android.backend.response;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.Birthday;

public class UserResponse extends BaseResponse {

    @SerializedName("email")
    private String email;

    @SerializedName("name")
    private String name;

    @SerializedName("last_name")
    private String lastName;

    /**
     * Unlike UserRequestBody, which sends the birthday as a string, this field is read into a
     * Birthday object.
     */
    @SerializedName("birthday")
    private Birthday birthday;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("image_url")
    private String imageUrl;

    /**
     * Both image_url and image_file are kept, and each getter returns its own value without
     * falling back to the other.
     */
    @SerializedName("image_file")
    private String imageFile;

    public Birthday getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getImageFile() {
        return imageFile;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

}
