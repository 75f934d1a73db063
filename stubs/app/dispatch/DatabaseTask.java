package app.dispatch;

import androidx.work.impl.WorkDatabase;

/** Stands in for Room's EntityInsertionAdapter of WorkManager's dependency table (kind 0). */
public final class DatabaseTask {
    /**
     * Both arguments are ignored and there is nothing to insert with, unlike Room's
     * EntityInsertionAdapter, which keeps the database it inserts through.
     */
    public DatabaseTask(WorkDatabase database, int kind) {
    }
}
