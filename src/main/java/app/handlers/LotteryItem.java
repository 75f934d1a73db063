/*
 * Holds one game's fields as strings; it is Serializable so it can travel in an Intent extra.
 */
package app.handlers;

import java.io.Serializable;

/** A Starline game of the lobby, passed to its game and play screens. */
public final class LotteryItem implements Serializable {
    public String gameId;
    public String gameName;
    public String openTime;
    public String openResult;
    public String msg;
    public String msgStatus;
}
