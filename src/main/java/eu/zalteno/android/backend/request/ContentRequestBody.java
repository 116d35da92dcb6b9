/*
 * Holds the JSON body for a content request, which Gson serializes under the snake_case keys given
 * by each @SerializedName. All seven values arrive through the one constructor, and the class has
 * no setters or getters.
 */
package eu.zalteno.android.backend.request;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.Content;

public class ContentRequestBody {

    @SerializedName("checked")
    private boolean checked;

    /**
     * The constructor always overwrites this default instance, so passing null for content leaves
     * the field null.
     */
    @SerializedName("content")
    private Content content = new Content();

    @SerializedName("id")
    private Integer id;

    @SerializedName("preview_name")
    private String previewName;

    @SerializedName("preview_title")
    private String previewTitle;

    @SerializedName("preview_user_title")
    private String previewUserTitle;

    @SerializedName("details_sample")
    private Integer detailsSample;

    public ContentRequestBody(boolean checked, Content content, Integer id, String previewName, String previewTitle, String previewUserTitle, Integer detailsSample) {
        this.checked = checked;
        this.content = content;
        this.id = id;
        this.previewName = previewName;
        this.previewTitle = previewTitle;
        this.previewUserTitle = previewUserTitle;
        this.detailsSample = detailsSample;
    }

}
