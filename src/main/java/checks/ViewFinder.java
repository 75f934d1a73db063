/*
 * Sorts a three-character pana by how many different characters it holds.
 */
package checks;

/** The pana kinds: single (three different digits), double (two alike), triple (all alike). */
public final class ViewFinder {
    private ViewFinder() {
    }

    private static int distinct(String pana) {
        // Counts the distinct characters: "123" gives 3 (single), "112" gives 2 (double) and "555"
        // gives 1 (triple).
        return (int) pana.chars().distinct().count();
    }

    public static boolean isSinglePana(String pana) {
        // The length test keeps a two-character string such as "12" out of every kind.
        return pana.length() == 3 && distinct(pana) == 3;
    }

    public static boolean isDoublePana(String pana) {
        return pana.length() == 3 && distinct(pana) == 2;
    }

    public static boolean isTriplePana(String pana) {
        return pana.length() == 3 && distinct(pana) == 1;
    }
}
