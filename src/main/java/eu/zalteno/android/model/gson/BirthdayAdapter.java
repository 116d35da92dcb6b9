package eu.zalteno.android.model.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import eu.zalteno.android.model.Birthday;

import java.io.IOException;

/**
 * Parses birthdays in any of the listed formats and always writes them in the first one.
 */
public class BirthdayAdapter extends TypeAdapter<Birthday> {
    private f.a.a.d.b_2[] formatters = new f.a.a.d.b_2[]{
            f.a.a.d.a_2.a("yyyy-MM-dd"),
            f.a.a.d.a_2.a("dd.MM.yyyy"),
            f.a.a.d.a_2.a("dd/MM/yyyy"),
    };

    @Override
    public Birthday read(JsonReader in) throws IOException {
        // At the end of the enclosing array or object, returns null without consuming anything.
        if(in.hasNext()) {
            JsonToken peek = in.peek();
            if(peek == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            String date = in.nextString();
            f.a.a.b_2 result = null;
            int i = 0;
            // Try each accepted format until one parses
            while(result == null && i < formatters.length) {
                try {
                    // Formats are tried in order, so an input that fits several takes the first
                    // that parses.
                    result = formatters[i].a(date);
                } catch (Exception e) {}
                i++;
            }
            // A string that fits no format yields null rather than an error.
            return result != null ? Birthday.of(result.c()) : null;
        }
        else return null;
    }

    @Override
    public void write(JsonWriter out, Birthday value) throws IOException {
        // Writing uses only the first format, so "31.12.1990" is read in and written back as
        // "1990-12-31".
        if(value != null)
            out.value(formatters[0].a(value.getDate()));
        else out.nullValue();
    }
}
