package app.dispatch;

import schema.SchemaOptions;

/** Stands in for an unidentified library factory that builds a named object with options. */
public interface BuildFactory {
    Object create(String name, SchemaOptions options);
}
