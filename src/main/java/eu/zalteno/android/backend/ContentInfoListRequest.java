package eu.zalteno.android.backend;

import eu.zalteno.android.model.ContentInfo;

import java.util.List;

/**
 * Keeps a reference to the client that issued the request.
 */
class ContentInfoListRequest extends c.b.c.c.a_2<List<ContentInfo>> {
    final ZalteNoClient manager;
    ContentInfoListRequest(ZalteNoClient manager) {
        this.manager = manager;
    }
}
