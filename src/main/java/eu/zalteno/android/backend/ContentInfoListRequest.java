package eu.zalteno.android.backend;

import com.google.gson.reflect.TypeToken;

import eu.zalteno.android.model.ContentInfo;

import java.util.List;

/**
 * Keeps a reference to the client that issued the request.
 */
class ContentInfoListRequest extends TypeToken<List<ContentInfo>> {
    final ZalteNoClient manager;
    ContentInfoListRequest(ZalteNoClient manager) {
        this.manager = manager;
    }
}
