package eu.zalteno.android.backend;

import eu.zalteno.android.model.Document;

import java.util.List;

/**
 * Keeps the client that created the request so it can be reached from it.
 */
class DocumentListRequest extends c.b.c.c.a_2<List<Document>>{
    final ZalteNoClient manager;
    DocumentListRequest(ZalteNoClient manager) {
        this.manager = manager;
    }
}
