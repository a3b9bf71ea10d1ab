// Stands in for the platform's server (stand-in for tests and the start command): JSON helpers.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collection;

/** Small helpers over Gson for building and reading the stand-in's answers and data. */
public final class Json {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** obj("id", 1, "name", "x") → {"id":1,"name":"x"}; values go through Gson (beans, lists, maps). */
    public static JsonObject obj(Object... keysAndValues) {
        if (keysAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("obj() takes key/value pairs");
        }
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add(String.valueOf(keysAndValues[i]), tree(keysAndValues[i + 1]));
        }
        return o;
    }

    /** A JSON array of the given values. */
    public static JsonArray arr(Collection<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(tree(v));
        }
        return a;
    }

    /** Any value as a JSON tree (JsonElement values are taken as they are). */
    public static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    /** A deep copy, so that an answer built from the data cannot change the data. */
    public static <T extends JsonElement> T copy(T element) {
        @SuppressWarnings("unchecked")
        T c = (T) element.deepCopy();
        return c;
    }

    /** o.name as a string, or def when it is missing or null. */
    public static String str(JsonObject o, String name, String def) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    /** o.name as a long, or def when it is missing or null. */
    public static long num(JsonObject o, String name, long def) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsLong();
    }

    /** o.name as a boolean, or def when it is missing or null. */
    public static boolean bool(JsonObject o, String name, boolean def) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    /** o.name as an array, an empty one when missing. */
    public static JsonArray list(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The first object of the array whose field equals value (compared as strings), or null. */
    public static JsonObject find(JsonArray array, String field, Object value) {
        String wanted = String.valueOf(value);
        for (JsonElement e : array) {
            if (e.isJsonObject() && wanted.equals(str(e.getAsJsonObject(), field, null))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
