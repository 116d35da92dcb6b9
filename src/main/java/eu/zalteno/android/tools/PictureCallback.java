/*
 * Handles the Graph response for a fetchPicture request. It stores the returned URL in the
 * manager's pictureCache under the request's key and passes it to the caller.
 */
package eu.zalteno.android.tools;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

class PictureCallback implements GraphRequest.Callback {
    final FacebookManager owner;
    final String cacheKey;
    final FacebookManager.ResultCallback callback;

    PictureCallback(FacebookManager owner, String cacheKey, FacebookManager.ResultCallback callback) {
        this.owner = owner;
        this.cacheKey = cacheKey;
        this.callback = callback;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        try {
            String url = graphResponse.getJSONObject().getJSONObject("data").getString("url");
            this.owner.pictureCache.put(this.cacheKey, url);
            this.callback.onSuccess(url);
        } catch (Exception unused) {
            // A missing field or error response ends here, with code 0 and an empty message, and
            // nothing is cached.
            this.callback.onError(0, "");
        }
    }
}
