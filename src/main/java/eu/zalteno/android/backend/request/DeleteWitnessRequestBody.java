/*
 * Wraps a single witness status in a JSON body. The static factory is the only way the class fills
 * its field.
 */
package eu.zalteno.android.backend.request;

import com.google.gson.annotations.SerializedName;

public class DeleteWitnessRequestBody {

    /**
     * Gson writes these constants as the lowercase strings "confirmed" and "waiting", not as their
     * Java names.
     */
    public enum Status {
        @SerializedName("confirmed")
        CONFIRMED,
        @SerializedName("waiting")
        WAITING
    }

    @SerializedName("status")
    private Status status;

    public static DeleteWitnessRequestBody create(final Status status) {
        final DeleteWitnessRequestBody body = new DeleteWitnessRequestBody();
        body.status = status;

        return body;
    }

}
