package completion;

/** Stands in for an unidentified library's listener registration. */
public interface Registration {}
