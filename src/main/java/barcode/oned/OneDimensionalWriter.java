package barcode.oned;

import com.google.zxing.BarcodeFormat;
import barcode.BarcodeWriter;
import com.google.zxing.EncodeHintType;

import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Encapsulates functionality and implementation that is common to one-dimensional barcodes.
 */
public abstract class OneDimensionalWriter implements BarcodeWriter {
    /**
     * Encode the contents following specified format.
     * {@code width} and {@code height} are required size. This method may return bit matrix larger
     * than specified size because output contents has margin.
     *
     * @param contents barcode contents to encode.
     * @param format barcode format to generate.
     * @param width requested barcode image width.
     * @param height requested barcode image height.
     * @param hints optional hints that control how the image should be generated.
     * @return BitMatrix representing encoded barcode image.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) {
        // An empty string is rejected here, before any subclass sees it.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: "
                                                 + width + "x" + height);
        }

        // The MARGIN hint overrides the default. Its toString() must parse as an int, or
        // NumberFormatException is thrown.
        int sidesMargin = getDefaultMargin();
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                sidesMargin = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }

        boolean[] code = encodeContents(contents);
        return renderMatrix(code, width, height, sidesMargin);
    }

    /**
     * @param contents String to be encoded.
     * @return Matrix of {@code true} or {@code false} values.
     */
    public abstract boolean[] encodeContents(String contents);

    /**
     * Writes alternating runs of {@code startColor} and its opposite into {@code target},
     * starting at {@code pos}, with run lengths taken from {@code pattern}.
     *
     * @param target array receiving the modules.
     * @param pos start index in target.
     * @param pattern run lengths as int array.
     * @param startColor color of the first run.
     * @return Number of bits occupied by pattern.
     */
    protected static int appendPattern(boolean[] target, int pos, int[] pattern, boolean startColor) {
        // The caller must size target to hold every run, or writing past its end throws
        // ArrayIndexOutOfBoundsException.
        int length = 0;

        for (int widths : pattern) {
            for (int j = 0; j < widths; j++) {
                target[pos] = startColor;
                pos++;
            }
            length += widths;
            startColor = !startColor; // Flip
        }

        // This is the sum of the run widths, so callers can advance pos by it.
        return length;
    }

    public int getDefaultMargin() {
        return 10;
    }

    private static BitMatrix renderMatrix(boolean[] code, int width, int height, int sidesMargin) {
        int inputWidth = code.length;
        // The margin is added once to the total width, not once per side.
        int fullWidth = inputWidth + sidesMargin;
        // A requested size of 0 yields the smallest matrix that fits. Height is never less than 1.
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);

        // This is a whole-number scale. For example, 67 modules, margin 10 and width 200 give
        // fullWidth 77, multiple 2 and leftPadding (200 - 134) / 2 = 33.
        int multiple = outputWidth / fullWidth;
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);
        for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
            if (code[inputX]) {
                output.setRegion(outputX, 0, multiple, outputHeight);
            }
        }
        return output;
    }

}
