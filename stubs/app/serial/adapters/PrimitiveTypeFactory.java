package app.serial.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Stands in for the factories of Gson's TypeAdapters.newFactory(unboxed, boxed, adapter) and, with
 * the adapter alone, newFactoryForMultipleTypes(Calendar, GregorianCalendar, adapter).
 */
public final class PrimitiveTypeFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory factory;

    public PrimitiveTypeFactory(Class unboxed, Class boxed, TypeAdapter adapter) {
        factory = com.google.gson.internal.bind.TypeAdapters.newFactory(unboxed, boxed, adapter);
    }

    public PrimitiveTypeFactory(TypeAdapter adapter) {
        factory = com.google.gson.internal.bind.TypeAdapters.newFactoryForMultipleTypes(Calendar.class, GregorianCalendar.class, adapter);
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return factory.create(gson, type);
    }
}
