package unnamed;

/**
 * Game state flags.
 */
public final class Flags {

    /** Set by New game: the next Resume starts at page 1. */
    public static boolean newGame;
}
