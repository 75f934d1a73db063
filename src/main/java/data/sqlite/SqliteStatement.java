/*
 * Binds long, blob, string, null or double values to positional parameters of a statement that can
 * be closed.
 */
package data.sqlite;

import java.io.Closeable;

public interface SqliteStatement extends Closeable {
    void bindLong(int position, long value);

    void bindBlob(int position, byte value[]);

    void bindString(int position, String value);

    void bindNull(int position);

    void bindDouble(int position, double value);
}
