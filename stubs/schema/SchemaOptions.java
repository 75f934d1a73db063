package schema;

/** Stands in for an unidentified library's options, of which only the default is used. */
public final class SchemaOptions {
    public static final SchemaOptions DEFAULT = new SchemaOptions();
}
