package builders;

/** Stands in for what an unidentified library builder builds. */
public interface BuildResult {}
