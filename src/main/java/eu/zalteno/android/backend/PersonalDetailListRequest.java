package eu.zalteno.android.backend;

import eu.zalteno.android.model.PersonalDetail;

import java.util.List;

/**
 * Holds the owning client so the request can be traced back to it.
 */
class PersonalDetailListRequest extends c.b.c.c.a_2<List<PersonalDetail>> {
    final ZalteNoClient manager;
    PersonalDetailListRequest(ZalteNoClient manager) {
        this.manager = manager;
    }
}
