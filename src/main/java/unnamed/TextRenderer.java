package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Generic text rendering and wrapping for bitmap fonts.
 * <p>
 * Provides methods for drawing, measuring, and wrapping text using
 * character width and height callbacks implemented by subclasses.
 */
public abstract class TextRenderer {
    /** Spacing between characters (in pixels). */
    private int charSpacing = 1;

    /**
     * Return the height of a text line.
     *
     * @return line height in pixels
     */
    public abstract int getLineHeight();

    /**
     * Return the width of a specific character.
     *
     * @param ch encoded character value
     * @return character width in pixels
     */
    public abstract int getCharWidth(int ch);

    /**
     * Draw a single character at a given position.
     *
     * @param g   graphics context
     * @param x   X position
     * @param y   Y position
     * @param ch  encoded character value
     */
    public abstract void drawChar(Graphics g, final int x, final int y, final int ch);

    /**
     * Draw a string of text at the given coordinates.
     *
     * @param g  graphics context
     * @param s  encoded text
     * @param x  X position
     * @param y  Y position
     */
    public void drawText(Graphics g, int[] s, final int x, final int y) {
        int byteIndex = 0;
        int drawX = x;
        for (int wordIndex = 0; wordIndex < s.length; wordIndex++) {
            int word = s[wordIndex];
            while (byteIndex < (wordIndex + 1) * 4) {
                int c = ((word >> (8 * (byteIndex % 4))) & 0xFF) - 1;
                if (c >= 0) {
                    drawChar(g, drawX, y, c);
                    drawX += getCharWidth(c) + charSpacing;
                }
                byteIndex++;
            }
        }
    }

    /**
     * Draw a string with alignment flags.
     *
     * @param g       graphics context
     * @param s       encoded text
     * @param x       X coordinate
     * @param y       Y coordinate
     * @param options alignment flags like BOTTOM, HCENTER
     */
    public void drawAlignedText(Graphics g, int[] s, int x, int y, int options) {
        int drawX = x, drawY = y;
        if ((options & Graphics.BOTTOM) > 0) {
            drawY -= getLineHeight();
        }
        if ((options & Graphics.VCENTER) > 0) {
            drawY -= getLineHeight() / 2;
        }
        if ((options & Graphics.RIGHT) > 0) {
            drawX -= measureText(s);
        }
        if ((options & Graphics.HCENTER) > 0) {
            drawX -= measureText(s) / 2;
        }
        drawText(g, s, drawX, drawY);
    }

    /**
     * Calculate the total pixel width of the text.
     *
     * @param s encoded text
     * @return width in pixels
     */
    public final int measureText(int[] s) {
        int w = 0;
        int byteIndex = 0;
        for (int wordIndex = 0; wordIndex < s.length; wordIndex++) {
            int word = s[wordIndex];
            while (byteIndex < (wordIndex + 1) * 4) {
                int c = ((word >> (8 * (byteIndex % 4))) & 0xFF) - 1;
                if (c >= 0) {
                    w += getCharWidth(c) + charSpacing;
                }
                byteIndex++;
            }
        }
        return w - charSpacing;
    }

    /**
     * Wrap input text into lines that fit within the given width.
     *
     * @param s         encoded text
     * @param width     max width in pixels
     * @param wrapChars characters allowed to wrap
     * @param breakChar character that forces a line break
     * @return array of wrapped lines
     */
    public final int[][] wrapText(int[] s, int width, int[] wrapChars, int breakChar) {
        Vector result = new Vector(5);
        int start = 0, end = 0, charIndex;
        for (int byteIndex = 0; byteIndex < s.length * 4; byteIndex++) {
            charIndex = byteIndex / 4;
            int shift = byteIndex % 4;
            int c = (s[charIndex] >> (8 * shift)) & 0xFF;
            boolean wrap = false, force = false;
            // check wrap characters
            for (int i = 0; i < wrapChars.length; i++) {
                if (c == wrapChars[i]) {
                    wrap = true;
                    break;
                }
            }
            // last byte of the text
            if (byteIndex == s.length * 4 - 1) {
                force = true;
            }
            if (force || wrap || c == breakChar) {
                int measured = measureText(copyByteRange(s, start, byteIndex));
                if (measured > width) {
                    // handle line wrapping on size
                    int realEnd = end;
                    boolean append = false;
                    if (realEnd == start) {
                        // no preferred wrap point: use current
                        realEnd = byteIndex;
                        if (measureText(copyByteRange(s, start, byteIndex)) > width) {
                            while (realEnd > start + 1 && measureText(copyByteRange(s, start, realEnd)) >= width) {
                                realEnd--;
                            }
                            append = true;
                        }
                    }
                    result.addElement(copyByteRange(s, start, realEnd));
                    byteIndex = realEnd + 1;
                    if (append) {
                        byteIndex--;
                    }
                    start = byteIndex;
                    end = byteIndex;
                } else if (c == breakChar) {
                    // handle line break from explicit text
                    result.addElement(copyByteRange(s, start, byteIndex));
                    start = byteIndex + 1;
                    end = byteIndex + 1;
                } else if (wrap) {
                    end = byteIndex;
                }
            }
        }
        // append final line
        result.addElement(copyFromByte(s, start));
        int[][] out = new int[result.size()][];
        for (int i = 0; i < result.size(); i++) {
            out[i] = (int[]) result.elementAt(i);
        }
        return out;
    }

    /**
     * Extract a portion of a byte array from a given start to the end.
     *
     * @param src source array
     * @param start start index
     * @return trimmed byte array
     */
    public static int[] copyFromByte(int[] src, int start) {
        return copyByteRange(src, start, src.length * 4);
    }

    /**
     * Extract a byte range from start to end.
     *
     * @param src     source array
     * @param start   byte start
     * @param end     byte end
     * @return trimmed byte array
     */
    public static int[] copyByteRange(int[] src, int start, int end) {
        int[] dst = new int[(end - start - 1) / 4 + 1];
        int i = 0, j = start;
        while (j < end) {
            dst[i / 4] |= ((src[j / 4] >> (8 * (j % 4))) & 0xFF) << (8 * (i % 4));
            j++;
            i++;
        }
        if (dst[dst.length - 1] == 0) {
            int[] smaller = new int[dst.length - 1];
            for (int k = 0; k < smaller.length; k++) {
                smaller[k] = dst[k];
            }
            return smaller;
        } else {
            return dst;
        }
    }
}
