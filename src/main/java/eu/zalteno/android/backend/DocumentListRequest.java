package eu.zalteno.android.backend;

import com.google.gson.reflect.TypeToken;

import eu.zalteno.android.model.Document;

import java.util.List;

/**
 * Keeps the client that created the request so it can be reached from it.
 */
class DocumentListRequest extends TypeToken<List<Document>>{
    final ZalteNoClient manager;
    DocumentListRequest(ZalteNoClient manager) {
        this.manager = manager;
    }
}
