package unnamed;

/**
 * Text colours.
 */
public final class Palette {

    /** Colour of the menu labels, pages and footer. */
    public static int text = 0xFFFFFF;
}
