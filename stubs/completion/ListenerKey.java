package completion;

/** Stands in for an unidentified library's listener key. */
public final class ListenerKey {}
