package builders;

/** Stands in for an unidentified library builder interface. */
public interface Builder {
    BuildResult build();
}
