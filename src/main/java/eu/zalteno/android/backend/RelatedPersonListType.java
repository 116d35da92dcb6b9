package eu.zalteno.android.backend;

import com.google.gson.reflect.TypeToken;

import eu.zalteno.android.backend.response.PersonListResponse;

import java.util.List;

/**
 * The Gson type of a related-person list, used to read its cached copy; keeps the client that
 * made it.
 */
class RelatedPersonListType extends TypeToken<List<PersonListResponse>> {
    final ZalteNoClient manager;
    /**
     * Subclassing keeps the List<PersonListResponse> argument readable at runtime, which a plain
     * class literal loses.
     */
    RelatedPersonListType(ZalteNoClient manager) {
        this.manager = manager;
    }
}
