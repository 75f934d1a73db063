package app.serial.adapters;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.model.PaymentData;
import app.model.StatusRecord;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public final class ValueTypeAdapter extends TypeAdapter {
    public final int kind;

    public ValueTypeAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object read(JsonReader reader) {
        switch (kind) {
            case 0: {
                Integer value;
                // a null token is consumed and read as null
                if (reader.f0() == 9) {
                    reader.b0();
                    value = null;
                } else {
                    try {
                        value = reader.X();
                    } catch (NumberFormatException nfe) {
                        throw new t3.o_2(nfe);
                    }
                }
                return value;
            }
            case 1:
                try {
                    return new AtomicInteger(reader.X());
                } catch (NumberFormatException nfe) {
                    throw new t3.o_2(nfe);
                }
            case 2:
                return new AtomicBoolean(reader.V());
            case 3: {
                PaymentData p = new PaymentData();
                reader.e();
                while (reader.S()) {
                    String n = reader.Z();
                    switch (n) {
                        case "id":
                            p.id = reader.d0();
                            break;
                        case "amount":
                            p.amount = reader.d0();
                            break;
                        case "currency":
                            p.currency = reader.d0();
                            break;
                        default:
                            reader.l0();
                    }
                }
                reader.G();
                return p;
            }
            default: {
                StatusRecord sr = new StatusRecord();
                reader.e();
                while (reader.S()) {
                    switch (reader.Z()) {
                        case "id":
                            sr.id = reader.d0();
                            break;
                        case "status":
                            sr.status = reader.d0();
                            break;
                        default:
                            reader.l0();
                    }
                }
                reader.G();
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
                    writer.S();
                } else {
                    writer.W(n.intValue());
                }
                break;
            case 1:
                writer.W(((AtomicInteger) value).get());
                break;
            case 2:
                writer.a0(((AtomicBoolean) value).get());
                break;
            case 3: {
                PaymentData p = (PaymentData) value;
                writer.g();
                writer.H("amount").Z(p.amount);
                writer.H("currency").Z(p.currency);
                writer.H("id").Z(p.id);
                writer.G();
                break;
            }
            default: {
                StatusRecord sr = (StatusRecord) value;
                writer.g();
                writer.H("id").Z(sr.id);
                writer.H("status").Z(sr.status);
                writer.G();
                break;
            }
        }
    }
}
