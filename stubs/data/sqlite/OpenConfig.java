package data.sqlite;

/** Stands in for androidx.sqlite's SupportSQLiteOpenHelper.Configuration. */
public final class OpenConfig {}
