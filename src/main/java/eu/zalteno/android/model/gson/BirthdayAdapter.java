/*
 * Gson adapter that reads a birthday from a JSON string in one of three date layouts and writes it
 * back in the first, year-first layout. A JSON null, an unparseable string or a reader with no
 * next value all read as null.
 */
package eu.zalteno.android.model.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import eu.zalteno.android.model.Birthday;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.IOException;

public class BirthdayAdapter extends TypeAdapter<Birthday> {
    private DateTimeFormatter[] formatters = new DateTimeFormatter[]{
            DateTimeFormat.forPattern("yyyy-MM-dd"),
            DateTimeFormat.forPattern("dd.MM.yyyy"),
            DateTimeFormat.forPattern("dd/MM/yyyy"),
    };

    @Override
    public Birthday read(JsonReader in) throws IOException {
        // hasNext is false at the end of an enclosing array or object; in that case nothing is
        // consumed and null is returned.
        if(in.hasNext()) {
            JsonToken peek = in.peek();
            if(peek == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            String date = in.nextString();
            DateTime result = null;
            int i = 0;
            // Try each accepted format until one parses
            while(result == null && i < formatters.length) {
                try {
                    // "17.05.1990" fails the first pattern and parses with the second; a failed
                    // parse throws, the exception is swallowed, and the loop moves on to the next
                    // pattern.
                    result = formatters[i].parseDateTime(date);
                } catch (Exception e) {}
                i++;
            }
            return result != null ? Birthday.of(result.toLocalDate()) : null;
        }
        else return null;
    }

    @Override
    public void write(JsonWriter out, Birthday value) throws IOException {
        if(value != null)
            out.value(formatters[0].print(value.getDate()));
        else out.nullValue();
    }
}
