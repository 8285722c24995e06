/*
 * Renders an 8-digit EAN-8 string as a row of module colors. encode rejects any other format and
 * then hands off to the shared one-dimensional writer, which calls encodeContents and scales the
 * array into a BitMatrix. encodeContents lays out a start guard, four left digits, a middle guard,
 * four right digits and an end guard, advancing one position by each pattern's width.
 */
package barcode.oned;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * This object renders an EAN8 code as a BitMatrix.
 */
public final class Ean8Writer extends EanUpcBaseWriter {
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) {
        if (format != BarcodeFormat.EAN_8) {
            throw new IllegalArgumentException("Can only encode EAN_8, but got " + format);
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

        // The array must hold the total of all appended widths, because appendPattern writes by
        // index.
        boolean[] result = new boolean[67];
        int pos = 0;

        pos += OneDimensionalWriter.appendPattern(result, pos, EanUpcTables.START_END_PATTERN, true);
        for (int i = 0; i <= 3; i++) {
            int digit = Integer.parseInt(contents.substring(i, i+1));
            pos += OneDimensionalWriter.appendPattern(result, pos, EanUpcTables.L_PATTERNS[digit], false);
        }

        pos += OneDimensionalWriter.appendPattern(result, pos, EanUpcTables.MIDDLE_PATTERN, false);

        for (int i = 4; i <= 7; i++) {
            int digit = Integer.parseInt(contents.substring(i, i+1));
            // Starting with a bar instead of a space inverts each L pattern's colors, which gives
            // the right-half digit encoding.
            pos += OneDimensionalWriter.appendPattern(result, pos, EanUpcTables.L_PATTERNS[digit], true);
        }
        OneDimensionalWriter.appendPattern(result, pos, EanUpcTables.START_END_PATTERN, true);

        return result;
    }
}
