package app.serial.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Stands in for the factories of Gson's TypeAdapters.newFactory(Class, TypeAdapter) (kind 0: that
 * class only) and newTypeHierarchyFactory (kind 1: the class and its subclasses).
 */
public final class ClassTypeFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory factory;

    public ClassTypeFactory(Class type, TypeAdapter adapter, int kind) {
        factory = kind == 0 ? com.google.gson.internal.bind.TypeAdapters.newFactory(type, adapter)
                : com.google.gson.internal.bind.TypeAdapters.newTypeHierarchyFactory(type, adapter);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return factory.create(gson, type);
    }
}
