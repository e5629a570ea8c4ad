package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The transition after a screen change: a band around the screen's middle
 * opens a step each frame, from closed to the full height.
 */
public final class Overlay {

    /** Pixels the band opens by each frame. */
    private static final int STEP = 10;

    /** Half the band's height. */
    public static int bandHalf;

    /** True while the band opens. */
    public static boolean active;

    /**
     * Fill the screen dark while the band is closed, and start opening it.
     *
     * @param g graphics
     * @return false while the band is closed: draw nothing else
     */
    public static boolean shouldDraw(Graphics g) {
        if (bandHalf > 0) {
            return true;
        }
        g.setColor(Colors.darkColor);
        g.fillRect(0, 0, Screen.canvas.getWidth(), Screen.canvas.getHeight());
        bandHalf = STEP;
        return false;
    }

    /**
     * Darken the screen above and below the band, and open it a step.
     *
     * @param g graphics
     */
    public static void drawOverlay(Graphics g) {
        if (!active) {
            return;
        }
        int half = Screen.canvas.getHeight() / 2;
        g.setColor(Colors.darkColor);
        g.fillRect(0, 0, Screen.canvas.getWidth(), half - bandHalf);
        g.fillRect(0, half + bandHalf, Screen.canvas.getWidth(), Screen.canvas.getHeight() - half - bandHalf);
        bandHalf += STEP;
        if (bandHalf >= half) {
            bandHalf = half;
            active = false;
        }
    }
}
