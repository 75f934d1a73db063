package completion;

/** Stands in for an unidentified library's listener registry. */
public interface ListenerRegistry {
    void unregister(Registration registration);
}
