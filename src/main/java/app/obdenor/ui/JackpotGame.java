/*
 * Holds one game's text fields; Serializable so an Intent can carry it as an extra.
 */
package app.obdenor.ui;

import java.io.Serializable;

public final class JackpotGame implements Serializable {

    public String gameName;

    public String gameCode;

    public String gameId;

    public String openTime;

    public String openResult;

    public String msgStatus;
}
