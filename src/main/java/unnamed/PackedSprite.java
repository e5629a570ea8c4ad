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
    private PackedSprite(DataInputStream in, int max) throws IOException {
        readFrames(in, max);
    }

    private void readFrames(DataInputStream in, int max) throws IOException {
        max = Math.max(0, Math.min(255, max));
        int components;
        int width;

        int xPos, yPos, xExt, yExt;
        final int maxOrigin = in.readUnsignedByte();
        final int numFrames = in.readUnsignedByte();

        lineHeight = (max == 0 ? maxOrigin : max);
        frames = new int[numFrames][];

        for (int i = 0; i < numFrames; i++) {
            width = in.readUnsignedByte();
            components = in.readUnsignedByte();
            frames[i] = new int[components + 1];

            if (max == 0) {
                frames[i][0] = width;
            } else {
                frames[i][0] = Math.max(1, max * width / maxOrigin);
            }

            for (int j = 0; j < components; j++) {
                int comp;

                if (max == 0) {
                    comp = in.readInt();
                } else {
                    xPos = in.readUnsignedByte();
                    yPos = in.readUnsignedByte();
                    xExt = in.readUnsignedByte();
                    yExt = in.readUnsignedByte();
                    comp = (max * xPos / maxOrigin << 24) | (max * yPos / maxOrigin << 16) | (Math.max(1, max * xExt / maxOrigin) << 8) | Math.max(1, max * yExt / maxOrigin);
                }
                frames[i][j + 1] = comp;
            }
        }
        in.close();
    }

    public final int getLineHeight() {
        return lineHeight;
    }

    public final int getCharWidth(int ch) {
        return frames[ch][0];
    }

    public final void drawChar(Graphics g, int x, int y, int ch) {
        for (int i = 0; i < frames[ch].length - 1; i++) {
            final int component = frames[ch][i + 1];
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
