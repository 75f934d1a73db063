package app.util.filter;

import app.json.JsonValue;

public interface Matcher2 {

    boolean matches(JsonValue value);

}
