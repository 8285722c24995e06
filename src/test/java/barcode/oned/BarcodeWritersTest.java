/*
 * Compares the package's EAN-8, UPC-E and UPC-A writers with ZXing's own writers as the reference.
 * The module arrays from encodeContents and the rendered BitMatrix rows must equal ZXing's output.
 * Wrong formats, wrong lengths, empty contents and negative sizes must raise
 * IllegalArgumentException. It runs as plain JUnit with no Android runtime.
 */
package barcode.oned;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.UPCEWriter;

import org.junit.Test;

import java.util.Collections;

public class BarcodeWritersTest {
    @Test
    public void modulesMatchZxing() {
        // "96385074" ends in its valid EAN-8 check digit: 9·3 + 6 + 3·3 + 8 + 5·3 + 0 + 7·3 = 86,
        // and 90 − 86 = 4.
        assertArrayEquals(new EAN8Writer().encode("96385074"), new Ean8Writer().encodeContents("96385074"));
        assertArrayEquals(new UPCEWriter().encode("01234565"), new UpcEWriter().encodeContents("01234565"));
        assertArrayEquals(new UPCEWriter().encode("11234562"), new UpcEWriter().encodeContents("11234562"));
    }

    @Test
    public void encodesToMatrices() {
        // A width and height of 0 make the matrix as narrow as the code allows: 67 modules (3 + 28
        // + 5 + 28 + 3) plus a default margin of 3.
        BitMatrix ean8 = new Ean8Writer().encode("96385074", BarcodeFormat.EAN_8, 0, 0, null);
        assertEquals(67 + 3, ean8.getWidth());
        assertEquals(new EAN8Writer().encode("96385074", BarcodeFormat.EAN_8, 0, 0, Collections.singletonMap(EncodeHintType.MARGIN, 3)).getRow(0, null),
                ean8.getRow(0, null));
        // UPC-A "03600029145" gets its check digit 2 and is written as EAN-13 "0036000291452".
        assertEquals(new EAN13Writer().encode("0036000291452", BarcodeFormat.EAN_13, 200, 50),
                new UpcAWriter().encode("03600029145", BarcodeFormat.UPC_A, 200, 50, null));
        // UPC-E takes 51 modules plus the same default margin of 3.
        assertEquals(51 + 3, new UpcEWriter().encode("01234565", BarcodeFormat.UPC_E, 0, 0, null).getWidth());
    }

    @Test
    public void marginHintWidensTheQuietZone() {
        BitMatrix matrix = new Ean8Writer().encode("96385074", BarcodeFormat.EAN_8, 0, 0,
                Collections.singletonMap(EncodeHintType.MARGIN, 20));
        // With margin 20 the width is 87. The code is centred, so the left padding is (87 − 67) /
        // 2 = 10: column 9 is blank and column 10 is the first bar of the start guard.
        assertEquals(67 + 20, matrix.getWidth());
        assertEquals(false, matrix.get(9, 0));
        assertEquals(true, matrix.get(10, 0));
    }

    @Test
    public void refusesBadRequests() {
        // The first three requests pass a format other than the writer's own. The next three have
        // one or two digits missing, then come an empty string and a negative width.
        assertThrows(IllegalArgumentException.class, () -> new Ean8Writer().encode("96385074", BarcodeFormat.UPC_E, 0, 0, null));
        assertThrows(IllegalArgumentException.class, () -> new UpcEWriter().encode("01234565", BarcodeFormat.EAN_8, 0, 0, null));
        assertThrows(IllegalArgumentException.class, () -> new UpcAWriter().encode("03600029145", BarcodeFormat.EAN_13, 0, 0, null));
        assertThrows(IllegalArgumentException.class, () -> new Ean8Writer().encode("9638507", BarcodeFormat.EAN_8, 0, 0, null));
        assertThrows(IllegalArgumentException.class, () -> new UpcEWriter().encode("012345", BarcodeFormat.UPC_E, 0, 0, null));
        assertThrows(IllegalArgumentException.class, () -> new UpcAWriter().encode("0360002914", BarcodeFormat.UPC_A, 0, 0, null));
        assertThrows(IllegalArgumentException.class, () -> new Ean8Writer().encode("", BarcodeFormat.EAN_8, 0, 0, null));
        assertThrows(IllegalArgumentException.class, () -> new Ean8Writer().encode("96385074", BarcodeFormat.EAN_8, -1, 0, null));
    }
}
