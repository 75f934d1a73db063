/*
 * Predicate that decides whether a Gson JsonElement matches.
 */
package app.util.filter;

import com.google.gson.JsonElement;

public interface Matcher2 {

    boolean matches(JsonElement value);

}
