package app.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Stands in for Gson's TypeAdapters adapters that R8 merged into one class with a kind: each kind
 * reads and writes through Gson's own adapter. Kind 1 (an app model's, registered but never used)
 * and kind 13 (lazily parsed numbers, read by Gson 2.8 through its number factory) have none.
 */
public final class IndexedFactory extends TypeAdapter {
    private final TypeAdapter adapter;

    public IndexedFactory(int kind) {
        adapter = switch (kind) {
            case 5 -> TypeAdapters.ATOMIC_INTEGER_ARRAY;
            case 6 -> TypeAdapters.LONG;
            case 9 -> TypeAdapters.CHARACTER;
            case 10 -> TypeAdapters.STRING;
            case 11 -> TypeAdapters.BIG_DECIMAL;
            case 12 -> TypeAdapters.BIG_INTEGER;
            case 14 -> TypeAdapters.STRING_BUILDER;
            case 15 -> TypeAdapters.CLASS;
            case 16 -> TypeAdapters.STRING_BUFFER;
            case 17 -> TypeAdapters.URL;
            case 18 -> TypeAdapters.URI;
            case 19 -> TypeAdapters.INET_ADDRESS;
            case 20 -> TypeAdapters.UUID;
            case 21 -> TypeAdapters.CURRENCY;
            case 22 -> TypeAdapters.CALENDAR;
            case 23 -> TypeAdapters.LOCALE;
            case 24 -> TypeAdapters.JSON_ELEMENT;
            case 25 -> TypeAdapters.BIT_SET;
            case 26 -> TypeAdapters.BOOLEAN;
            case 27 -> TypeAdapters.BOOLEAN_AS_STRING;
            case 28 -> TypeAdapters.BYTE;
            case 29 -> TypeAdapters.SHORT;
            // A kind without a case, such as 1 or 13, leaves adapter null, so read and write throw
            // NullPointerException instead of converting.
            default -> null;
        };
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return adapter.read(reader);
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        adapter.write(writer, value);
    }
}
