/*
 * Builds a JSON body that confirms or withdraws a death report identified by its id.
 */
package eu.zalteno.android.backend.request;

import com.google.gson.annotations.SerializedName;

public class ReportDeathRequestBody {

    /**
     * Gson serializes these constants as "confirm" and "withdraw".
     */
    public enum Status {
        @SerializedName("confirm")
        CONFIRM,
        @SerializedName("withdraw")
        WITHDRAW
    }

    @SerializedName("id")
    private String id;

    @SerializedName("status")
    private Status status;

    private ReportDeathRequestBody() {
        // Default constructor
    }

    /**
     * Both arguments are copied as given, with no null checks, so a missing status is sent as
     * missing.
     */
    public static ReportDeathRequestBody create(final String id, final Status status) {
        final ReportDeathRequestBody body = new ReportDeathRequestBody();
        body.id = id;
        body.status = status;

        return body;
    }

}
