/*
 * Finds the person with the expected id among the persons returned by a list request and opens
 * that person on RelativeProfileActivity. The responses are first narrowed to the requested person
 * types and then searched by id. Every failure path hides the progress bar and shows the delete
 * error.
 */
package eu.zalteno.android.activities;

import com.google.gson.JsonObject;

import eu.zalteno.android.backend.ZalteNoClient;
import eu.zalteno.android.backend.response.PersonListResponse;
import eu.zalteno.android.model.Person;
import eu.zalteno.android.model.PersonType;

import java.util.List;

class RelativePersonMatchCallback implements ZalteNoClient.ResultCallback<List<PersonListResponse>> {
	/**
	 * These are the types to keep from the responses; they are converted to an array for
	 * filterByTypes.
	 */
	final List<PersonType> personTypes;
	/**
	 * This id is compared with equals against each filtered person, and the first match wins.
	 */
	final String personId;
	final RelativeProfileActivity activity;

	RelativePersonMatchCallback(RelativeProfileActivity activity, List<PersonType> personTypes, String personId) {
		this.activity = activity;
		this.personTypes = personTypes;
		this.personId = personId;
	}

	@Override
	public void onError(JsonObject error, int code, int customCode, String message) {
		activity.hideProgressBar();
		activity.showDeleteError();
	}

	@Override
	public void onSuccess(List<PersonListResponse> result, boolean cache) {
		activity.hideProgressBar();
		if (result != null && result.size() > 0) {
			// For example, with types [X] and id "a", only persons of type X are searched, so a
			// person "a" of another type is not found.
			List<Person> persons = PersonListResponse.filterByTypes(result, personTypes.toArray(new PersonType[personTypes.size()]));
			if (persons != null && persons.size() > 0) {
				for (Person person : persons) {
					if (person.getPersonId().equals(personId)) {
						activity.routeToPerson(person);
						return;
					}
				}
			}
		}
		// Reached when the result or the converted list is null or empty, or no id matches.
		activity.showDeleteError();
	}
}
