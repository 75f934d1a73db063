package viewcompat;

/** Stands in for androidx.core's ViewPropertyAnimatorCompat: a = alpha, b = cancel, d = setListener. */
public final class ViewPropertyAnimatorCompat {
    public void a(float alpha) {
    }

    public void b() {
    }

    public void d(Object listener) {
    }
}
