package eu.zalteno.android.backend;

import com.google.gson.reflect.TypeToken;

import eu.zalteno.android.model.PersonalDetail;

import java.util.List;

/**
 * Holds the owning client so the request can be traced back to it.
 */
class PersonalDetailListRequest extends TypeToken<List<PersonalDetail>> {
    final ZalteNoClient manager;
    PersonalDetailListRequest(ZalteNoClient manager) {
        this.manager = manager;
    }
}
