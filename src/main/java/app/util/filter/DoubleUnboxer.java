package app.util.filter;

import java.util.function.ToDoubleFunction;

public final class DoubleUnboxer implements ToDoubleFunction {

    @Override
    public final double applyAsDouble(Object value) {
        // Non-Double input throws ClassCastException; null throws NullPointerException when
        // unboxed.
        return (Double) value;
    }
}
