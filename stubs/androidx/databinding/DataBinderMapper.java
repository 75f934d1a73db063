package androidx.databinding;

import java.util.Collections;
import java.util.List;

/** Stands in for the data-binding runtime's DataBinderMapper: the mappers a module's mapper delegates to. */
public abstract class DataBinderMapper {
    public List collectDependencies() {
        return Collections.emptyList();
    }
}
