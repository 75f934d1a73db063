/*
 * Collects Gson adapter factories as static constants, each pairing a Java type with the adapter
 * that reads and writes it. ClassTypeFactory ties one class to an adapter, and
 * PrimitiveTypeFactory ties a primitive and its boxed class to one adapter. Some constants are
 * bare IndexedFactory instances that are not tied to a type here. All constants are built once, in
 * declaration order, when the class is first used.
 */
package app.serial.adapters;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

import app.adapter.IndexedFactory;
import com.google.gson.JsonElement;

public abstract class TypeAdapters {
    public static final ClassTypeFactory CLASS = new ClassTypeFactory(Class.class, new IndexedFactory(15).nullSafe(), 0);
    public static final ClassTypeFactory BIT_SET = new ClassTypeFactory(BitSet.class, new IndexedFactory(25).nullSafe(), 0);
    public static final IndexedFactory BOOLEAN_AS_STRING = new IndexedFactory(27);
    public static final PrimitiveTypeFactory BOOLEAN = new PrimitiveTypeFactory(Boolean.TYPE, Boolean.class, new IndexedFactory(26));
    public static final PrimitiveTypeFactory BYTE = new PrimitiveTypeFactory(Byte.TYPE, Byte.class, new IndexedFactory(28));
    public static final PrimitiveTypeFactory SHORT = new PrimitiveTypeFactory(Short.TYPE, Short.class, new IndexedFactory(29));
    /**
     * ValueTypeAdapter kind 0 handles null tokens and null numbers itself, so it is used without
     * nullSafe, and one adapter serves both int and Integer.
     */
    public static final PrimitiveTypeFactory INTEGER = new PrimitiveTypeFactory(Integer.TYPE, Integer.class,  new ValueTypeAdapter(0));

    /**
     * ValueTypeAdapter kinds 1 and 2 call nextInt and nextBoolean directly. Gson's nullSafe
     * wrapper is what turns a null token into a null result and writes null for a null value.
     */
    public static final ClassTypeFactory ATOMIC_INTEGER = new ClassTypeFactory(AtomicInteger.class, new ValueTypeAdapter(1).nullSafe(), 0);
    public static final ClassTypeFactory ATOMIC_BOOLEAN = new ClassTypeFactory(AtomicBoolean.class, new ValueTypeAdapter(2).nullSafe(), 0);
    public static final ClassTypeFactory ATOMIC_INTEGER_ARRAY = new ClassTypeFactory(AtomicIntegerArray.class, new IndexedFactory(5).nullSafe(), 0);

    public static final IndexedFactory LONG = new IndexedFactory(6);
    public static final PrimitiveTypeFactory CHARACTER = new PrimitiveTypeFactory(Character.TYPE, Character.class, new IndexedFactory(9));
    public static final IndexedFactory BIG_DECIMAL = new IndexedFactory(11);
    public static final IndexedFactory BIG_INTEGER = new IndexedFactory(12);
    public static final IndexedFactory LAZILY_PARSED_NUMBER = new IndexedFactory(13);

    public static final ClassTypeFactory STRING = new ClassTypeFactory(String.class, new IndexedFactory(10), 0);
    public static final ClassTypeFactory STRING_BUILDER = new ClassTypeFactory(StringBuilder.class, new IndexedFactory(14), 0);
    public static final ClassTypeFactory STRING_BUFFER = new ClassTypeFactory(StringBuffer.class, new IndexedFactory(16), 0);

    public static final ClassTypeFactory URL = new ClassTypeFactory(URL.class, new IndexedFactory(17), 0);
    public static final ClassTypeFactory URI = new ClassTypeFactory(URI.class, new IndexedFactory(18), 0);
    /**
     * The third argument is 1 only here and for JSON_ELEMENT; every other ClassTypeFactory
     * constant passes 0.
     */
    public static final ClassTypeFactory INET_ADDRESS = new ClassTypeFactory(InetAddress.class, new IndexedFactory(19), 1);
    public static final ClassTypeFactory UUID = new ClassTypeFactory(UUID.class, new IndexedFactory(20), 0);
    public static final ClassTypeFactory CURRENCY = new ClassTypeFactory(Currency.class, new IndexedFactory(21).nullSafe(), 0);
    /**
     * Uses the one-argument PrimitiveTypeFactory constructor, naming no type of its own.
     */
    public static final PrimitiveTypeFactory CALENDAR = new PrimitiveTypeFactory(new IndexedFactory(22));
    public static final ClassTypeFactory LOCALE = new ClassTypeFactory(Locale.class, new IndexedFactory(23), 0);

    public static final ClassTypeFactory JSON_ELEMENT = new ClassTypeFactory(JsonElement.class, new IndexedFactory(24), 1);
    public static final IndexedTypeFactory INDEXED_FACTORY = new IndexedTypeFactory(2);
}
