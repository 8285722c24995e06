package barcode.oned;

/**
 * UPC-E parities of number system 0, one per check digit: a set bit marks a digit written with
 * its "G" pattern, the highest of the six bits for the first digit.
 */
final class UpcEParityTable {
    /**
     * Ten entries, indexed by check digit 0 to 9, and each uses only the low six bits.
     */
    static final int[] PARITY_PATTERNS = {0x38, 0x34, 0x32, 0x31, 0x2C, 0x26, 0x23, 0x2A, 0x29, 0x25};

    private UpcEParityTable() {
    }
}
