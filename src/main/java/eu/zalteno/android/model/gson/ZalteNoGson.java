/*
 * Builds the app's Gson instance on a fresh GsonBuilder by registering a DateTime adapter and a
 * Birthday adapter. Each adapter is paired with its type in a small registration holder.
 */
package eu.zalteno.android.model.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

import eu.zalteno.android.model.Birthday;

import org.joda.time.DateTime;

import java.lang.reflect.Type;

public class ZalteNoGson {
    /**
     * Each call creates a new builder, new adapter instances and a new Gson.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // Register adapters
        TypeAdapterRegistration[] typeAdapterRegistrations = getTypeAdapterRegistrations();
        // The null check lets getTypeAdapterRegistrations return null, in which case nothing is
        // registered.
        if (typeAdapterRegistrations != null) {
            for (TypeAdapterRegistration typeAdapterRegistration : typeAdapterRegistrations)
                builder.registerTypeAdapter(typeAdapterRegistration.type, typeAdapterRegistration.adapter);
        }
        return builder.create();
    }

    protected static TypeAdapterRegistration[] getTypeAdapterRegistrations() {
        return new TypeAdapterRegistration[]{
                TypeAdapterRegistration.create(DateTime.class, new DateTimeAdapter()),
                TypeAdapterRegistration.create(Birthday.class, new BirthdayAdapter())
        };
    }

    /**
     * Pairs a target type with its raw adapter so the registrations can be listed as one array.
     */
    private static class TypeAdapterRegistration {
        private Type type;
        private TypeAdapter adapter;

        protected static TypeAdapterRegistration create(Type type, TypeAdapter adapter) {
            TypeAdapterRegistration registration = new TypeAdapterRegistration();
            registration.type = type;
            registration.adapter = adapter;
            return registration;
        }
    }
}
