package barcode.oned;

/**
 * @see Ean8Writer
 * @see UpcEWriter
 */
public abstract class EanUpcBaseWriter extends OneDimensionalWriter {

    @Override
    public int getDefaultMargin() {
        // Margin equals the width of the start/end guard pattern
        return EanUpcTables.START_END_PATTERN.length;
    }

}
