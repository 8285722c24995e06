/*
 * Encodes UPC-A by turning it into the equivalent 13-digit EAN-13 string and delegating to the
 * library's EAN13Writer. Only UPC_A is accepted, and an 11-digit input gets its check digit
 * appended first.
 */
package barcode.oned;

import com.google.zxing.BarcodeFormat;
import barcode.BarcodeWriter;
import com.google.zxing.EncodeHintType;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.util.Map;

/**
 * This object renders a UPC-A code as a {@link BitMatrix}.
 */
public final class UpcAWriter implements BarcodeWriter {

  private final EAN13Writer ean13Writer = new EAN13Writer();

  private static String withUpcCheckDigit(String contents) {
    int length = contents.length();
    if (length == 11) {
      // consider upc-a check digit too
      int sum = 0;
      for (int i = 0; i < 11; i++) {
        sum += (contents.charAt(i) - '0') * (i % 2 == 0 ? 3 : 1);
      }
      // For 03600029145 the weighted sum is 3·14 + 16 = 58, so the appended digit is (1000 - 58) %
      // 10 = 2, giving 036000291452. The sum is at most 207, so 1000 keeps the operand positive.
      contents += (1000 - sum) % 10;
    } else if (length != 12) {
      throw new IllegalArgumentException(
              "Requested contents should be 11 or 12 digits long, but got " + contents.length());
    }
    // A 12-digit input passes through unchanged. A char plus a String concatenates, so the EAN-13
    // string gains a leading zero.
    return '0' + contents;
  }

  @Override
  public BitMatrix encode(String contents,
                                BarcodeFormat format,
                                int width,
                                int height,
                                Map<EncodeHintType, ?> hints) {
    if (format != BarcodeFormat.UPC_A) {
      throw new IllegalArgumentException("Can only encode UPC-A, but got " + format);
    }
    // Transform a UPC-A code into the equivalent EAN-13 code (add a leading 0).
    return ean13Writer.encode(withUpcCheckDigit(contents),
                                        BarcodeFormat.EAN_13,
                                        width,
                                        height,
                                        hints);
  }

}
