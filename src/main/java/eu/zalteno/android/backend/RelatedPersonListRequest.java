package eu.zalteno.android.backend;

import com.google.gson.reflect.TypeToken;

import eu.zalteno.android.backend.response.PersonListResponse;

import java.util.List;

/**
 * Holds the client that issued this related-person request.
 */
class RelatedPersonListRequest extends TypeToken<List<PersonListResponse>> {
    final ZalteNoClient manager;
    RelatedPersonListRequest(ZalteNoClient manager) {
        this.manager = manager;
    }
}
