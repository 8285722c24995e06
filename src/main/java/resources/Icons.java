/*
 * Holds a single fixed integer constant, iconId, for other code.
 */
package resources;

public final class Icons {
    public static final int iconId = 2131230805;
}
