package eu.zalteno.android.backend;

import eu.zalteno.android.backend.response.PersonListResponse;

import java.util.List;

/**
 * Holds the client that issued this related-person request.
 */
class RelatedPersonListRequest extends c.b.c.c.a_2<List<PersonListResponse>> {
    final ZalteNoClient manager;
    RelatedPersonListRequest(ZalteNoClient manager) {
        this.manager = manager;
    }
}
