package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Footer/ending display.
 */
public final class FooterScreen {

    /** Vertical offset (positive moves up). */
    public static int offsetY;

    /** Extra text spacing. */
    public static int textOffset;

    /** Footer back item label. */
    public static int[] footerLabel;

    /**
     * Draw the footer (ending) screen.
     */
    public static void paintFooter(Graphics g) {
        if (!Overlay.shouldDraw(g)) {
            return;
        }

        int y = Screen.canvas.getHeight() / 2 - offsetY + textOffset;
        int oldCol = g.getColor();
        g.setColor(Palette.text);

        // Only the first code of the page's first line is compared with the first code of the
        // encoded "(-)", so any page starting with that character counts as having no text and the
        // label is centred alone.
        if (Navigator.currentPage != null && Navigator.currentPage.lines[0][0][0] != Resources.codec.encode("(-)")[0]) {
            Resources.font.drawAlignedText(g, Navigator.currentPage.lines[0][0], Screen.canvas.getWidth() / 2, y, Graphics.TOP | Graphics.HCENTER);
            y = Screen.canvas.getHeight() / 2 + offsetY - textOffset;
        } else {
            // With no page text, the label's bottom sits half a line below the middle, so its
            // single line straddles the centre.
            y = Screen.canvas.getHeight() / 2 + Resources.font.lineHeight / 2;
        }

        Resources.font.drawAlignedText(g, footerLabel, Screen.canvas.getWidth() / 2, y, Graphics.BOTTOM | Graphics.HCENTER);

        g.setColor(oldCol);

        // draw overlay on top if active
        Overlay.drawOverlay(g);
    }

    /**
     * Handle FIRE in footer mode.
     */
    public static void handleFooterKey(int keyCode) {
        if (Overlay.active) {
            return;
        }
        if (Screen.canvas.getGameAction(keyCode) == Canvas.FIRE) {
            // request fresh page load; force cache reset
            Navigator.pageDirty = true;
            // The page and cache are dropped before System.gc() so their memory can be reclaimed
            // before the title menu loads its background.
            Navigator.currentPage = null;
            Screen.cache = null;
            System.gc();
            MenuScreen.showTitleMenu(true);

        }
    }
}
