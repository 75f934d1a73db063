/*
 * Gson TypeAdapter whose kind picks the value it handles: 0 a nullable Integer, 1 AtomicInteger, 2
 * AtomicBoolean, 3 a PaymentData object and any other kind a StatusRecord object. read and write
 * switch on the same kind, so one instance converts one type in both directions. Kinds 1 and 2
 * expect non-null values and are wrapped with nullSafe in TypeAdapters.
 */
package app.serial.adapters;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.PaymentData;
import app.model.StatusRecord;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class ValueTypeAdapter extends TypeAdapter {
    public final int kind;

    public ValueTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        switch (kind) {
            case 0: {
                Integer value;
                // a null token is consumed and read as null
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    value = null;
                } else {
                    try {
                        // nextInt also accepts a quoted number such as "12". Text such as "1.5" or
                        // "abc" raises NumberFormatException, which is rethrown as
                        // JsonSyntaxException.
                        value = reader.nextInt();
                    } catch (NumberFormatException nfe) {
                        throw new JsonSyntaxException(nfe);
                    }
                }
                return value;
            }
            case 1:
                try {
                    return new AtomicInteger(reader.nextInt());
                } catch (NumberFormatException nfe) {
                    throw new JsonSyntaxException(nfe);
                }
            case 2:
                // A non-boolean token makes nextBoolean throw IllegalStateException, which is not
                // wrapped here.
                return new AtomicBoolean(reader.nextBoolean());
            case 3: {
                PaymentData p = new PaymentData();
                reader.beginObject();
                while (reader.hasNext()) {
                    String n = reader.nextName();
                    // Fields are matched by name in any order, unknown names are skipped, and
                    // missing ones keep PaymentData's defaults. nextString also returns numeric
                    // tokens as text, so an amount of 12.50 reads as "12.50".
                    switch (n) {
                        case "id":
                            p.id = reader.nextString();
                            break;
                        case "amount":
                            p.amount = reader.nextString();
                            break;
                        case "currency":
                            p.currency = reader.nextString();
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return p;
            }
            default: {
                StatusRecord sr = new StatusRecord();
                reader.beginObject();
                while (reader.hasNext()) {
                    switch (reader.nextName()) {
                        case "id":
                            sr.id = reader.nextString();
                            break;
                        case "status":
                            sr.status = reader.nextString();
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return sr;
            }
        }
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        switch (kind) {
            case 0:
                Number n = (Number) value;
                if (n == null) {
                    writer.nullValue();
                } else {
                    // intValue truncates, so 2.9 is written as 2. A null number is written as JSON
                    // null.
                    writer.value(n.intValue());
                }
                break;
            case 1:
                // A null value would throw here, so the nullSafe wrapper in TypeAdapters writes
                // null before this point is reached.
                writer.value(((AtomicInteger) value).get());
                break;
            case 2:
                writer.value(((AtomicBoolean) value).get());
                break;
            case 3: {
                PaymentData p = (PaymentData) value;
                writer.beginObject();
                // Written as amount, currency, id. Read matches by name, so the order does not
                // matter to this adapter, and JsonWriter writes a null string as JSON null.
                writer.name("amount").value(p.amount);
                writer.name("currency").value(p.currency);
                writer.name("id").value(p.id);
                writer.endObject();
                break;
            }
            default: {
                StatusRecord sr = (StatusRecord) value;
                writer.beginObject();
                writer.name("id").value(sr.id);
                writer.name("status").value(sr.status);
                writer.endObject();
                break;
            }
        }
    }
}
