/*
 * Turns the Graph reply for the current user into a SessionManager.User. Each onCompleted call
 * ends in exactly one onError or onSuccess on the caller's ResultCallback. A Graph error is
 * reported first, then a null object, and only after both checks is the user built.
 */
package eu.zalteno.android.tools;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import eu.zalteno.android.model.Birthday;

import org.json.JSONObject;

/**
 * Completion handler for the Graph "/me" request; builds the Facebook user from its id, name,
 * email and birthday fields.
 */
class CurrentUserCallback implements GraphRequest.GraphJSONObjectCallback {
    /**
     * Only its dateFormats are read, by parseBirthday.
     */
    final FacebookManager owner;
    final FacebookManager.ResultCallback<SessionManager.User> callback;

    CurrentUserCallback(FacebookManager owner, FacebookManager.ResultCallback<SessionManager.User> callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // The Graph error is checked before the object, so an error wins even when an object came
        // back.
        if (response != null && response.getError() != null) {
            callback.onError(response.getError().getErrorCode(), response.getError().getErrorMessage());
            return;
        }
        if (object == null) {
            // No object and no Graph error is reported as code 0 with an empty message.
            callback.onError(0, "");
            return;
        }
        SessionManager.User user = new SessionManager.User();
        user.setId(object.optString("id", null));
        user.setName(object.optString("name", null));
        user.setEmail(object.optString("email", null));
        user.setBirthday(parseBirthday(object.optString("birthday", null)));
        user.setFaceBookUser(true);
        callback.onSuccess(user);
    }

    /**
     * Tries the owner's date formats in order; a missing or unreadable date gives null.
     */
    private Birthday parseBirthday(String date) {
        if (date == null) {
            return null;
        }
        // The first format that parses wins, so the order of dateFormats decides how a date that
        // fits several is read.
        for (int i = 0; i < owner.dateFormats.length; i++) {
            try {
                // An exception from one format only moves on to the next one.
                return Birthday.of(owner.dateFormats[i].parseLocalDate(date));
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
