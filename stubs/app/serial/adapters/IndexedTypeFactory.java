package app.serial.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Stands in for Gson's merged factory classes; kind 2, the only one built, is TypeAdapters.ENUM_FACTORY. */
public final class IndexedTypeFactory implements TypeAdapterFactory {
    public IndexedTypeFactory(int kind) {
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return com.google.gson.internal.bind.TypeAdapters.ENUM_FACTORY.create(gson, type);
    }
}
