package eu.zalteno.android.model.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads date-times in one of three patterns and always writes the first, with the trailing 'Z'.
 */
public class DateTimeAdapter extends TypeAdapter<f.a.a.b_2> {
    private f.a.a.d.b_2[] formatters = new f.a.a.d.b_2[]{
            f.a.a.d.a_2.a("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").d(),
            f.a.a.d.a_2.a("yyyy-MM-dd'T'HH:mm:ss.SSSSSS").d(),
            f.a.a.d.a_2.a("yyyy-MM-dd'T'HH:mm:ss").d(),
    };

    @Override
    public f.a.a.b_2 read(JsonReader in) throws IOException {
        // Returns null without consuming when no value remains in the enclosing structure.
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
                    // A parse failure is swallowed so the next pattern can be tried.
                    result = formatters[i].a(date);
                } catch (Exception e) {}
                i++;
            }

            // Null when no pattern matches.
            return result;
        }
        else return null;
    }

    @Override
    public void write(JsonWriter out, f.a.a.b_2 value) throws IOException {
        // Output always has six fractional digits and 'Z', even when the input had neither.
        if(value != null)
            out.value(formatters[0].a(value));
        else out.nullValue();
    }
}
