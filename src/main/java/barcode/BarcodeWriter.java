package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * The base interface for all barcode writers.
 */
public interface BarcodeWriter {
    /**
     * Encodes contents in the given format into a matrix of the requested size.
     */
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints);
}
