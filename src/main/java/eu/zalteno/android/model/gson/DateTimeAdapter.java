/*
 * Gson adapter for Joda DateTime that reads UTC timestamps with a six-digit fraction, with or
 * without a trailing Z, or with whole seconds, and always writes the first form. A JSON null or
 * unparseable text reads as null.
 */
package eu.zalteno.android.model.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.io.IOException;

public class DateTimeAdapter extends TypeAdapter<DateTime> {
    private DateTimeFormatter[] formatters = new DateTimeFormatter[]{
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZoneUTC(),
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").withZoneUTC(),
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").withZoneUTC(),
    };

    @Override
    public DateTime read(JsonReader in) throws IOException {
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
                    // "2020-01-02T03:04:05" fails both fraction patterns and parses with the
                    // third, as a UTC time.
                    result = formatters[i].parseDateTime(date);
                } catch (Exception e) {}
                i++;
            }

            return result;
        }
        else return null;
    }

    @Override
    public void write(JsonWriter out, DateTime value) throws IOException {
        // Printing converts the value to UTC and adds a literal Z, so a value with zero
        // milliseconds is written as, for example, "2020-01-02T03:04:05.000000Z".
        if(value != null)
            out.value(formatters[0].print(value));
        else out.nullValue();
    }
}
