package unnamed;

/**
 * The screen's two base colours.
 */
public final class Colors {

    /** Background, overlay and outlined text colour. */
    public static int darkColor = 0x000000;

    /** Outline, frame and message colour. */
    public static int lightColor = 0xFFFFFF;
}
