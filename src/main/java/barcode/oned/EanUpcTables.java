package barcode.oned;

/**
 * Module widths of the EAN and UPC guard and digit patterns.
 */
final class EanUpcTables {
    /**
     * Start/end guard pattern.
     */
    static final int[] START_END_PATTERN = {1, 1, 1};

    /**
     * Pattern marking the middle of an EAN or UPC-A code.
     */
    static final int[] MIDDLE_PATTERN = {1, 1, 1, 1, 1};

    /**
     * End guard pattern of a UPC-E code.
     */
    static final int[] END_PATTERN = {1, 1, 1, 1, 1, 1};

    /**
     * "Odd", or "L" patterns used to encode the digits 0 to 9.
     */
    static final int[][] L_PATTERNS = {
            {3, 2, 1, 1}, // 0
            {2, 2, 2, 1}, // 1
            {2, 1, 2, 2}, // 2
            {1, 4, 1, 1}, // 3
            {1, 1, 3, 2}, // 4
            {1, 2, 3, 1}, // 5
            {1, 1, 1, 4}, // 6
            {1, 3, 1, 2}, // 7
            {1, 2, 1, 3}, // 8
            {3, 1, 1, 2}  // 9
    };

    /**
     * The L patterns followed by the "even", or "G" patterns (each L pattern reversed), for the
     * digits 10 to 19.
     */
    static final int[][] L_AND_G_PATTERNS = new int[20][];

    static {
        // Each digit pattern spans 7 modules, for example 3+2+1+1. Entries 0 to 9 are the L arrays
        // themselves; the G pattern of digit d is at d + 10.
        for (int i = 0; i < 10; i++) {
            L_AND_G_PATTERNS[i] = L_PATTERNS[i];
            int[] reversed = new int[4];
            for (int j = 0; j < 4; j++) {
                // Reversal example: the L pattern of 3, {1,4,1,1}, becomes {1,1,4,1}.
                reversed[j] = L_PATTERNS[i][3 - j];
            }
            L_AND_G_PATTERNS[i + 10] = reversed;
        }
    }

    private EanUpcTables() {
    }
}
