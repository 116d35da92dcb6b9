/*
 * Runs Facebook Graph requests with the SDK's current access token and hands the results back to
 * callers. Friend lists are fetched synchronously, page by page, into a list the caller supplies.
 * The current user's profile and picture URLs are requested asynchronously and delivered through
 * ResultCallback by CurrentUserCallback and PictureCallback. PictureCallback fills pictureCache,
 * and clearCache empties it. The methods that take a callback return false without calling it when
 * no token is present.
 */
package eu.zalteno.android.tools;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import eu.zalteno.android.model.contact.Contact;
import eu.zalteno.android.model.contact.FacebookContact;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookManager {
    private static FacebookManager instance;

    DateTimeFormatter[] dateFormats = new DateTimeFormatter[]{
            DateTimeFormat.forPattern("yyyy-MM-dd"),
            DateTimeFormat.forPattern("dd.MM.yyyy"),
            DateTimeFormat.forPattern("MM/dd/yyyy")
    };
    /**
     * Maps "id_width_height" keys to picture URLs for the life of the singleton.
     */
    Map<String, String> pictureCache = new HashMap();

    public interface ResultCallback<T> {
        void onSuccess(T result);

        void onError(int error, String message);
    }

    /**
     * Executes one page on the calling thread and appends each friend's id and name as a
     * FacebookContact. It returns the SDK's request for the next page, which is null after the
     * last page. A parse failure is only printed, so contacts already added stay in the list.
     */
    private GraphRequest fetchFriendsPage(GraphRequest graphRequest, List<Contact> list) {
        GraphResponse response = graphRequest.executeAndWait();
        try {
            JSONArray friends = response.getJSONObject().getJSONArray("data");
            if (friends != null) {
                for (int i = 0; i < friends.length(); i++) {
                    JSONObject friend = (JSONObject) friends.get(i);
                    list.add(new FacebookContact(friend.getString("id"), friend.getString("name")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response.getRequestForPagedResults(GraphResponse.PagingDirection.NEXT);
    }

    /**
     * Gives lowercase hex zero-padded to two digits per byte; sign 1 keeps the BigInteger
     * positive. Example: {0x00, 0x0f} is 15 formatted with "%04x", giving "000f".
     */
    static String toHex(byte[] bytes) {
        return String.format("%0" + (bytes.length * 2) + "x", new BigInteger(1, bytes));
    }

    public static FacebookManager getInstance() {
        if (instance == null) {
            instance = new FacebookManager();
        }
        return instance;
    }

    /**
     * Returns the SHA-256 of the id with a fixed suffix appended, as 64 hex characters; the bytes
     * come from the platform default charset.
     */
    public String hashId(String id) {
        String input = String.format("%s|afterMe", id);
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        messageDigest.reset();
        return toHex(messageDigest.digest(input.getBytes()));
    }

    public void clearCache() {
        this.pictureCache.clear();
    }

    public void fetchFriends(List<Contact> list) {
        if (AccessToken.getCurrentAccessToken() != null) {
            GraphRequest friendsRequest = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(), null);
            friendsRequest.setParameters(new Bundle());
            // Each step's update runs one page through fetchFriendsPage, so the loop body is empty
            // and the loop ends when no next page is returned.
            for (GraphRequest graphRequest = friendsRequest; graphRequest != null; graphRequest = fetchFriendsPage(graphRequest, list)) {
            }
        }
    }

    public boolean fetchCurrentUser(ResultCallback<SessionManager.User> resultCallback) {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken == null) {
            return false;
        }
        // The profile arrives later through CurrentUserCallback; returning true only means a
        // request was started.
        GraphRequest meRequest = GraphRequest.newMeRequest(currentAccessToken, new CurrentUserCallback(this, resultCallback));
        Bundle bundle = new Bundle();
        bundle.putString("fields", "id,name,email,birthday");
        meRequest.setParameters(bundle);
        meRequest.executeAsync();
        return true;
    }

    public boolean fetchPicture(String id, int width, int height, ResultCallback<String> resultCallback) {
        AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken == null) {
            return false;
        }
        // Locale.ENGLISH keeps the digits ASCII; id "42" at 100x80 gives the key "42_100_80".
        String cacheKey = String.format(Locale.ENGLISH, "%s_%d_%d", id, width, height);
        if (this.pictureCache.containsKey(cacheKey)) {
            // A cache hit calls back synchronously, before this method returns.
            resultCallback.onSuccess(this.pictureCache.get(cacheKey));
            return true;
        }
        Bundle bundle = new Bundle();
        // With redirect false the Graph API answers with JSON holding the picture URL instead of
        // the image, which PictureCallback reads.
        bundle.putString("redirect", "false");
        bundle.putString("width", String.valueOf(width));
        bundle.putString("height", String.valueOf(height));
        new GraphRequest(currentAccessToken, "/" + id + "/picture", bundle, HttpMethod.GET, new PictureCallback(this, cacheKey, resultCallback)).executeAsync();
        return true;
    }
}
