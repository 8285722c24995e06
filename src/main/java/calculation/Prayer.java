package calculation;

/**
 * The times of a day, by their index in the calculated times.
 */
public enum Prayer {
    FAJR,
    SUNRISE,
    ZUHR,
    ASR,
    MAGHRIB,
    ISHA;

    /**
     * The index equals declaration order, so reordering the constants changes every index.
     */
    public int getIndex() {
        return ordinal();
    }
}
