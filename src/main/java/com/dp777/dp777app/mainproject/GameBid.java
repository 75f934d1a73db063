/*
 * A plain serializable holder of one bid's fields, all of them strings. ClickListener reads these
 * fields to build each entry of the bid request.
 */
package com.dp777.dp777app.mainproject;

import java.io.Serializable;

/** One bid on a play screen's slip: the digit (or pana, jodi), its points, session and game. */
public class GameBid implements Serializable {
    private String digit;
    /**
     * Sent as close_digit only when non-null; when it is null, placeBids leaves that key out.
     */
    private String digitpana;
    /**
     * Points kept as text and sent unchanged as "points".
     */
    private String point;
    private String session;
    /**
     * Sent as game_type in each bid entry.
     */
    private String gmetype;
    private String pana;
    private String gamename;
    /**
     * Not sent by placeBids, which uses get_id for game_id.
     */
    private String gameId;
    private String _id;

    public String getDigit() {
        return digit;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

    public String getDigitpana() {
        return digitpana;
    }

    public void setDigitpana(String digitpana) {
        this.digitpana = digitpana;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getGmetype() {
        return gmetype;
    }

    public void setGmetype(String gmetype) {
        this.gmetype = gmetype;
    }

    /** The game type's label, such as "Single Pana". */
    public String getPana() {
        return pana;
    }

    public void setPana(String pana) {
        this.pana = pana;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /** The game's id again, under the name the bid request sends. */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
