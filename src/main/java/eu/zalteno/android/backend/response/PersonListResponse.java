/*
 * Groups persons by PersonType as the server returns them. Each entry pairs one type with its
 * list. The two static helpers search a list of such groups: one merges the persons of the
 * matching types, and the other reports whether the first group of a type has anyone.
 */
package eu.zalteno.android.backend.response;

import com.google.gson.annotations.SerializedName;

import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;

import java.util.ArrayList;
import java.util.List;

public class PersonListResponse {

    @SerializedName("type")
    PersonType type;

    @SerializedName("list")
    List<Person> persons;

    /**
     * Results keep the order of responseList and then of types. A type repeated in the varargs
     * adds the same group twice. A matching group whose persons list is null makes
     * ArrayList.addAll throw.
     */
    public static List<Person> filterByTypes(final List<PersonListResponse> responseList, final PersonType... types) {
        final List<Person> res = new ArrayList<>();
        for (final PersonListResponse personListResponse : responseList) {
            for (final PersonType type : types) {
                if (personListResponse.type == type) {
                    res.addAll(personListResponse.persons);
                }
            }
        }
        return res;
    }

    // Only the first entry of the given type is considered.
    public static boolean hasPersons(final List<PersonListResponse> responseList, final PersonType type) {
        for (final PersonListResponse responseItem : responseList) {
            if (responseItem.type == type) {
                return responseItem.persons != null && responseItem.persons.size() > 0;
            }
        }
        return false;
    }

}
