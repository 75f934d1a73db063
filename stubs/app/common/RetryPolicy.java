package app.common;

/** Stands in for an R8 synthetic class group whose kind-22 instance SharedConstants holds. */
public final class RetryPolicy {
    public RetryPolicy(int kind) {
    }
}
