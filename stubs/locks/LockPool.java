package locks;

import java.util.ArrayDeque;
import java.util.Queue;

/** Stands in for Glide's DiskCacheWriteLocker.WriteLockPool (kind 0). */
public final class LockPool {
    public final Queue<LockEntry> pool = new ArrayDeque<>();

    /**
     * The argument is ignored, and Glide's pool also has obtain and offer and keeps at most ten
     * locks, which this one lacks.
     */
    public LockPool(int kind) {
    }
}
