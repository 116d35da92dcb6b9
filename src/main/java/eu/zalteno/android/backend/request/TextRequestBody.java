/*
 * Wraps one free-text string in a JSON body under the key "text".
 */
package eu.zalteno.android.backend.request;

import com.google.gson.annotations.SerializedName;

public class TextRequestBody {

    @SerializedName("text")
    private String text;

    private TextRequestBody() {
        // Default constructor
    }

    /**
     * The text is stored unchanged, so null stays null.
     */
    public static TextRequestBody create(final String text) {
        final TextRequestBody body = new TextRequestBody();
        body.text = text;

        return body;
    }

}
