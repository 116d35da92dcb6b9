package eu.zalteno.android.tools;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Completion handler for a picture request; stores the resolved URL in the owner's cache under the
 * size-qualified key before reporting it.
 */
class PictureCallback implements GraphRequest.Callback {
    final FacebookManager owner;
    final String cacheKey;
    final FacebookManager.ResultCallback callback;

    PictureCallback(FacebookManager facebookManager, String str, FacebookManager.ResultCallback resultCallback) {
        this.owner = facebookManager;
        this.cacheKey = str;
        this.callback = resultCallback;
    }

    @Override
    public void onCompleted(GraphResponse graphResponse) {
        try {
            // Any missing field or malformed response lands in the catch and is reported as error
            // code 0 with an empty message.
            String string = graphResponse.getJSONObject().getJSONObject("data").getString("url");
            this.owner.pictureCache.put(this.cacheKey, string);
            this.callback.onSuccess(string);
        } catch (Exception unused) {
            this.callback.onError(0, "");
        }
    }
}
