package eu.zalteno.android.backend;

import com.google.gson.reflect.TypeToken;

import eu.zalteno.android.model.Document;

import java.util.List;

/**
 * The Gson type of a document list, used to read its cached copy; keeps the client that made it.
 */
class DocumentListType extends TypeToken<List<Document>>{
    final ZalteNoClient manager;
    /**
     * Subclassing keeps the List<Document> argument readable at runtime, which a plain class
     * literal loses.
     */
    DocumentListType(ZalteNoClient manager) {
        this.manager = manager;
    }
}
