/*
 * Renders an 8-digit UPC-E string. Digit 0 is the number system, and digits 1–6 are drawn as bars.
 * Digit 7 picks, through a parity table, which of those six use the second group of patterns.
 * After the format check, the base writer turns the array into a BitMatrix.
 */
package barcode.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * This object renders a UPC-E code as a BitMatrix.
 */
public final class UpcEWriter extends EanUpcBaseWriter {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) {
        if (format != BarcodeFormat.UPC_E) {
            throw new IllegalArgumentException("Can only encode UPC_E, but got " + format);
        }
        return super.encode(contents, format, width, height, hints);
    }

    @Override
    public boolean[] encodeContents(String contents) {
        int length = contents.length();
        if (length != 8) {
            throw new IllegalArgumentException(
                    "Requested contents should be 8 digits long, but got " + length);
        }

        int lastDigit = Integer.parseInt(contents.substring(7, 8));
        int parities = UpcEParityTable.PARITY_PATTERNS[lastDigit];
        // Number system 1 takes the opposite parities of number system 0.
        if (contents.charAt(0) == '1') {
            // XOR with 0x3F flips all six parity bits. Any first digit other than '1' keeps the
            // table value.
            parities ^= 0x3F;
        }
        boolean[] result = new boolean[51];
        int pos = 0;

        pos += OneDimensionalWriter.appendPattern(result, pos, EanUpcTables.START_END_PATTERN, true);

        for (int i = 1; i <= 6; i++) {
            int digit = Integer.parseInt(contents.substring(i,i+1));
            // Digit i reads bit 6 - i, so digit 1 takes the top bit. With parities 0x38, digits
            // 1–3 add 10 to pick entries 10–19, and digits 4–6 stay in 0–9.
            if ((parities >> (6 - i) & 1) == 1) {
                digit += 10;
            }
            pos += OneDimensionalWriter.appendPattern(result, pos, EanUpcTables.L_AND_G_PATTERNS[digit], false);
        }

        OneDimensionalWriter.appendPattern(result, pos, EanUpcTables.END_PATTERN, false);

        return result;
    }
}
