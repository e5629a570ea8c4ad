package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Small shared utilities.
 */
public final class GfxUtil {

    /**
     * Load an image resource or null on error.
     *
     * @param resourcePath resource path
     * @return image or null
     */
    public static Image loadImage(String resourcePath) {
        Image img = null;
        try {
            // Any Throwable, including OutOfMemoryError, is logged and turns into a null return,
            // so callers must handle null.
            img = Image.createImage(resourcePath);
        } catch (Throwable e) {
            Screen.log("Can't load image:\\" + resourcePath + "\\" + e.toString()
                    + "\\" + e.getMessage());
            System.out.println("Can't load image:\\" + resourcePath + "\\" + e.toString()
                    + "\\" + e.getMessage());
        }
        return img;
    }

    /**
     * Draw part of an image with manual clipping.
     *
     * @param g      graphics
     * @param image  image to draw
     * @param x      destination X
     * @param y      destination Y
     * @param w      clip width
     * @param h      clip height
     * @param srcX   source X
     * @param srcY   source Y
     */
    public static void drawImageClipped(Graphics g, Image image,
            int x, int y, int w, int h, int srcX, int srcY) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        // The drawn area is the intersection of the target rectangle and the current clip; for
        // example x=10, w=20 with a clip spanning 0..25 gives a width of 15.
        int destX = Math.max(x, clipX);
        int destY = Math.max(y, clipY);
        int maxX = Math.min(x + w, clipX + clipW);
        int maxY = Math.min(y + h, clipY + clipH);
        g.setClip(destX, destY, maxX - destX, maxY - destY);
        // Nothing is drawn when the intersection is empty or starts at a negative coordinate; the
        // caller's clip is restored on both paths.
        if (destX >= 0 && destY >= 0
                && maxX - destX > 0 && maxY - destY > 0) {
            g.clipRect(destX, destY, maxX - destX,
                    maxY - destY);
            // Shifting the image origin back by (srcX, srcY) puts that source point at (x, y), so
            // only the clipped region of the image shows.
            g.drawImage(image, x - srcX, y - srcY,
                    Graphics.LEFT | Graphics.TOP);
            g.setClip(clipX, clipY, clipW, clipH);
            g.clipRect(clipX, clipY, clipW, clipH);
        } else {
            g.setClip(clipX, clipY, clipW, clipH);
            g.clipRect(clipX, clipY, clipW, clipH);
        }
    }

    /**
     * Draw multi-line text, each line top-centred.
     *
     * @param g           graphics
     * @param lines       wrapped lines
     * @param x           center X
     * @param y           start Y
     * @param font        current font
     * @param centerLines center block
     * @param lineSpacing extra spacing between lines
     */
    public static void drawLines(Graphics g, int[][] lines,
            int x, int y,
            PackedSprite font, boolean centerLines, int lineSpacing) {
        int startY;
        // if blocks ought to be centred
        if (centerLines) {
            // center the whole block
            startY = y - (lines.length * (font.lineHeight + lineSpacing) / 2);
        } else {
            // just stamp onto screen
            startY = y;
        }
        for (int i = 0; i < lines.length; i++) {
            font.drawAlignedText(g, lines[i],
                    x,
                    startY + i * (font.lineHeight + lineSpacing),
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Wrap an index, also a negative one, into the range 0 to len - 1.
     *
     * @param index index
     * @param len list length
     * @return index wrapped to fit in range
     */
    public static int wrapIndex(int index, int len) {
        if (index >= 0) {
            return (index % len);
        }
        // Adds enough multiples of len to make the index non-negative; for example -7 with len 3
        // becomes -7 + 9 = 2. len must be positive, since zero throws ArithmeticException.
        return (index + (-index / len + 1) * len) % len;
    }
    
    public static void drawOutlinedText(Graphics g, int[] label, int x, int y, int alignment,
            int outlineColor, PackedSprite font) {
        int oldColor = g.getColor();
        // outline
        g.setColor(outlineColor);
        // Eight copies offset by one pixel in every direction form the outline; the last draw uses
        // the caller's colour, which is left set afterwards.
        font.drawAlignedText(g, label, x - 1, y, alignment);
        font.drawAlignedText(g, label, x + 1, y, alignment);
        font.drawAlignedText(g, label, x, y - 1, alignment);
        font.drawAlignedText(g, label, x, y + 1, alignment);
        font.drawAlignedText(g, label, x - 1, y - 1, alignment);
        font.drawAlignedText(g, label, x - 1, y + 1, alignment);
        font.drawAlignedText(g, label, x + 1, y - 1, alignment);
        font.drawAlignedText(g, label, x + 1, y + 1, alignment);
        // on top
        g.setColor(oldColor);
        font.drawAlignedText(g, label, x, y, alignment);
    }
}
