/*
 * Keeps static values shared between screens and builds the grouping tables the play screens use.
 * Each field is written by whichever screen receives the value and read later, so a reader sees
 * null until the writer has run. getPanaRows and getJodiRows map every number to a key made from
 * its digits' cuts. Grouping goes through a LinkedHashMap, so rows come out in the order their
 * first member appears.
 */
package data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values that one screen stores and another reads (the server date, the payment gateways' keys)
 * and the tables of the play screens: the panel groups of panas and the groups of jodis.
 */
public final class GameDataStore {
    /** The server's date, from the game-info reply (new_date). */
    public static String newDate;
    public static String paymentKeyId;
    public static String paymentKeySecret;
    /** The IMB gateway's user token. */
    public static String merchantKey;
    /** The IMB gateway's return address (redirect_url). */
    public static String merchantCode;
    /** The UPI gateway's payment page, to which the order is posted and to which the gateway returns. */
    public static String url;

    private GameDataStore() {
    }

    /** A digit's group: itself or its "cut" (the digit 5 away), whichever is smaller. */
    private static int cut(char digit) {
        // Expects a decimal digit character. For example, '7' gives min(7, 2) = 2 and '3' gives
        // min(3, 8) = 3, so 3 and 8 share group 3.
        int d = digit - '0';
        return Math.min(d, (d + 5) % 10);
    }

    /** A digit's rank in a pana: 1 to 9, then 0 last. */
    private static int rank(char digit) {
        // Places 0 after 9, so a pana such as 190 counts as ordered.
        return digit == '0' ? 10 : digit - '0';
    }

    /**
     * The panel groups: every pana (three digits written in rank order, 0 last), grouped with
     * the panas made by swapping any digits for their cuts. Together the rows hold all 220 panas.
     */
    public static ArrayList<String[]> getPanaRows() {
        Map<String, ArrayList<String>> groups = new LinkedHashMap<>();
        for (int n = 0; n < 1000; n++) {
            char[] digits = String.format("%03d", n).toCharArray();
            // Keeps only numbers whose digits never fall in rank, so 128 and 190 stay while 182
            // and 019 are skipped. Equal digits pass, so 112 and 777 stay.
            if (rank(digits[0]) > rank(digits[1]) || rank(digits[1]) > rank(digits[2])) {
                continue;
            }
            int[] cuts = {cut(digits[0]), cut(digits[1]), cut(digits[2])};
            // Sorting makes the key independent of digit order. For example, 128, 178 and 678 all
            // have cuts 1, 2, 3, giving key "123" and the same row.
            java.util.Arrays.sort(cuts);
            String key = "" + cuts[0] + cuts[1] + cuts[2];
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(new String(digits));
        }
        ArrayList<String[]> rows = new ArrayList<>();
        for (ArrayList<String> group : groups.values()) {
            // Each group becomes one row, in first-seen order.
            rows.add(group.toArray(new String[0]));
        }
        return rows;
    }

    /** The jodi groups: each jodi 00 to 99 with the jodis made of its digits' cuts, either way round. */
    public static ArrayList<String[]> getJodiRows() {
        Map<String, ArrayList<String>> groups = new LinkedHashMap<>();
        for (int n = 0; n < 100; n++) {
            String jodi = String.format("%02d", n);
            int a = cut(jodi.charAt(0));
            int b = cut(jodi.charAt(1));
            // The key ignores order: 16 has cuts 1 and 1, giving key "11", which it shares with
            // 11, 61 and 66; 12 and 21 both give "12".
            String key = Math.min(a, b) + "" + Math.max(a, b);
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(jodi);
        }
        ArrayList<String[]> rows = new ArrayList<>();
        for (ArrayList<String> group : groups.values()) {
            rows.add(group.toArray(new String[0]));
        }
        return rows;
    }

    /**
     * Returns its argument unchanged so it can wrap an expression; a null throws a
     * NullPointerException carrying the message.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
