package eu.zalteno.android.backend;

import com.google.gson.reflect.TypeToken;

import eu.zalteno.android.model.PersonalDetail;

import java.util.List;

/**
 * The Gson type of a personal detail list, used to read its cached copy; keeps the client that
 * made it.
 */
class PersonalDetailListType extends TypeToken<List<PersonalDetail>> {
    final ZalteNoClient manager;
    /**
     * Subclassing keeps the List<PersonalDetail> argument readable at runtime, which a plain class
     * literal loses.
     */
    PersonalDetailListType(ZalteNoClient manager) {
        this.manager = manager;
    }
}
