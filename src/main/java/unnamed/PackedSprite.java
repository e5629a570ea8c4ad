/*
 * Loads a rectangle-based font from a resource stream and draws each glyph as filled rectangles.
 * The stream gives a stored line height and a glyph count, then for each glyph a width, a
 * component count and its components. With height 0, which is what the public constructor passes,
 * each component is read as a ready packed int. Otherwise four bytes are rescaled to the target
 * height and packed. drawChar unpacks those ints relative to the pen position, and the text
 * methods defer to TextRenderer.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Font made of rectangles: each glyph is a width followed by packed
 * x, y, width and height bytes of filled rectangles.
 */
public final class PackedSprite extends TextRenderer {

    private int[][] frames;
    public int lineHeight;

    public PackedSprite(String name) throws IOException {
        this(new DataInputStream(new Object().getClass().getResourceAsStream(name)));
    }
    private PackedSprite(DataInputStream in) throws IOException {
        this(in, 0);
    }
    private PackedSprite(DataInputStream in, int height) throws IOException {
        readFrames(in, height);
    }

    private void readFrames(DataInputStream in, int height) throws IOException {
        // The height is clamped to 0..255; 0 keeps the stored size.
        height = Math.max(0, Math.min(255, height));
        int components;
        int width;

        int xPos, yPos, xExt, yExt;
        final int storedHeight = in.readUnsignedByte();
        final int numFrames = in.readUnsignedByte();

        lineHeight = (height == 0 ? storedHeight : height);
        frames = new int[numFrames][];

        for (int i = 0; i < numFrames; i++) {
            width = in.readUnsignedByte();
            components = in.readUnsignedByte();
            frames[i] = new int[components + 1];

            if (height == 0) {
                frames[i][0] = width;
            } else {
                // For example, stored height 10, target 20 and width 6 give 12; the floor of 1
                // keeps a glyph from collapsing to zero width.
                frames[i][0] = Math.max(1, height * width / storedHeight);
            }

            for (int j = 0; j < components; j++) {
                int comp;

                if (height == 0) {
                    comp = in.readInt();
                } else {
                    xPos = in.readUnsignedByte();
                    yPos = in.readUnsignedByte();
                    xExt = in.readUnsignedByte();
                    yExt = in.readUnsignedByte();
                    // For example, stored 16 and target 8 turn xPos 5 into 2 and xExt 1 into 0,
                    // which is then raised to 1 so every rectangle still fills a pixel.
                    comp = (height * xPos / storedHeight << 24) | (height * yPos / storedHeight << 16) | (Math.max(1, height * xExt / storedHeight) << 8) | Math.max(1, height * yExt / storedHeight);
                }
                frames[i][j + 1] = comp;
            }
        }
        // The stream is closed here only after a complete read; an IOException leaves it open.
        in.close();
    }

    public final int getLineHeight() {
        return lineHeight;
    }

    public final int getCharWidth(int ch) {
        // ch is a glyph index into frames, and a value outside 0..numFrames-1 throws
        // ArrayIndexOutOfBoundsException.
        return frames[ch][0];
    }

    public final void drawChar(Graphics g, int x, int y, int ch) {
        // Slot 0 holds the width, so the rectangles start at index 1.
        for (int i = 0; i < frames[ch].length - 1; i++) {
            final int component = frames[ch][i + 1];
            // For example, the component 0x01020304 fills a 3 by 4 rectangle at x+1, y+2.
            g.fillRect(x + ((component >> 24) & 0xFF), y + ((component >> 16) & 0xFF), (component >> 8) & 0xFF, component & 0xFF);
        }
    }

    public final void drawText(Graphics g, int[] text, int x, int y) {
        super.drawText(g, text, x, y);
    }

    public final void drawAlignedText(Graphics g, int[] text, int x, int y, int alignment) {
        super.drawAlignedText(g, text, x, y, alignment);
    }

}
