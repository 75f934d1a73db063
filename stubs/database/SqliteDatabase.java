package database;

/** Stands in for androidx.sqlite.db.SupportSQLiteDatabase. */
public interface SqliteDatabase {}
