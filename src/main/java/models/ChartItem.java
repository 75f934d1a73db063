/*
 * Carries a market's id and name between screens inside an Intent.
 */
package models;

import java.io.Serializable;

/** A market game handed to the play screens as the "mDatagm" extra. */
public class ChartItem implements Serializable {
    public String gameId;
    public String gameName;
}
