/*
 * Builds a SqliteOpenHelper from the settings held in an OpenConfig.
 */
package data.sqlite;

public interface SqliteOpenHelperFactory {
    SqliteOpenHelper create(OpenConfig config);
}
