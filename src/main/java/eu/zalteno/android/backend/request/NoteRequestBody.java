/*
 * Holds the JSON body for a note: its text, a checked flag and a details sample value.
 */
package eu.zalteno.android.backend.request;

import com.google.gson.annotations.SerializedName;

public class NoteRequestBody {

    @SerializedName("checked")
    private boolean checked;

    @SerializedName("note")
    private String note;

    /**
     * This is a Long here, while ContentRequestBody uses an Integer under the same
     * "details_sample" key.
     */
    @SerializedName("details_sample")
    private Long detailsSample;

    public NoteRequestBody(String note, boolean checked, Long detailsSample) {
        this.note = note;
        this.checked = checked;
        this.detailsSample = detailsSample;
    }

}
