package eu.zalteno.android.backend;

import com.google.gson.reflect.TypeToken;

import eu.zalteno.android.model.ContentInfo;

import java.util.List;

/**
 * The Gson type of a content information list, used to read its cached copy; keeps the client
 * that made it.
 */
class ContentInfoListType extends TypeToken<List<ContentInfo>> {
    final ZalteNoClient manager;
    /**
     * Subclassing keeps the List<ContentInfo> argument readable at runtime, which a plain class
     * literal loses.
     */
    ContentInfoListType(ZalteNoClient manager) {
        this.manager = manager;
    }
}
