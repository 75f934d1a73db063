package androidx.work.impl;

import android.database.Cursor;
import android.os.CancellationSignal;

import sql.QueryStatement;

/** Stands in for WorkManager's Room database: b() = assertNotSuspendingTransaction, n() = query. */
public abstract class WorkDatabase {
    public abstract void b();

    public abstract Cursor n(QueryStatement query, CancellationSignal signal);
}
