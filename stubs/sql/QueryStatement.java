package sql;

/** Stands in for Room's RoomSQLiteQuery. */
public final class QueryStatement {
    /**
     * Nothing is pooled, bound or run here, whereas Room's acquire takes the query first and
     * reuses pooled queries.
     */
    public static QueryStatement acquire(int argCount, String query) {
        return new QueryStatement();
    }

    public void bindNull(int index) {
    }

    public void bindString(int index, String value) {
    }

    public void release() {
    }
}
