/*
 * Gives access to a SqliteDatabase, can be closed, and switches write-ahead logging on or off.
 */
package data.sqlite;

import java.io.Closeable;

import database.SqliteDatabase;

public interface SqliteOpenHelper extends Closeable {
    SqliteDatabase getDatabase();
    void setWriteAheadLoggingEnabled(boolean enabled);
}
