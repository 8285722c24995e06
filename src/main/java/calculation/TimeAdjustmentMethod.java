package calculation;

/**
 * Minutes added to the calculated times.
 */
public enum TimeAdjustmentMethod {
    /**
     * The constants carry no data, and their order fixes their ordinals.
     */
    TWO_MINUTES_ADJUSTMENT,
    TWO_MINUTES_ZUHR
}
