package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

/**
 * The text rules that every screen rests on: reading, packing, the font and wrapping.
 */
public class TextTest {

    private final Codec codec = new Codec();

    /**
     * A byte order mark is dropped; CRLF and CR both end a line, also at the end of the text.
     */
    @Test
    public void readerDropsByteOrderMarkAndSplitsCrlfAndCr() throws Exception {
        // A byte order mark comes first, then a CRLF, then a CR, and a last line with no line end.
        TextReader reader = new TextReader(new ByteArrayInputStream("\uFEFFone\r\ntwo\rthree".getBytes("UTF-8")));
        assertEquals("one", reader.readLine());
        assertEquals("two", reader.readLine());
        assertEquals("three", reader.readLine());
        // After the last line, readLine throws EOFException, which is how Navigator.read stops.
        try {
            reader.readLine();
            throw new AssertionError("no end of text");
        } catch (EOFException e) {
            // the end
        }
        // A CR at the very end still ends the line.
        assertEquals("end", new TextReader(new ByteArrayInputStream("end\r".getBytes("UTF-8"))).readLine());
        // An empty stream gives one empty line before the end of the text.
        assertEquals("", new TextReader(new ByteArrayInputStream(new byte[0])).readLine());
    }

    /**
     * A stream that hands over one byte a read is still read to its end.
     */
    @Test
    public void readerReadsShortReadsToTheEnd() throws Exception {
        final InputStream bytes = new ByteArrayInputStream("one\r\ntwo".getBytes("UTF-8"));
        // This stream hands over at most one byte on each call to read(byte[], int, int).
        TextReader reader = new TextReader(new InputStream() {
            public int read() throws IOException {
                return bytes.read();
            }

            public int read(byte[] b, int off, int len) throws IOException {
                return bytes.read(b, off, 1);
            }
        });
        assertEquals("one", reader.readLine());
        assertEquals("two", reader.readLine());
    }

    /**
     * One byte a character, glyph index + 1, lowest byte first; others become '?'.
     */
    @Test
    public void codecPacksGlyphCodesFourToAnInt() {
        // A glyph code is the character minus ' ', plus 1: 'A' is 34, ' ' is 1, 'c' is 68. 'é'
        // becomes '?', which is 32. Six characters fill one int and half of a second.
        assertArrayEquals(new int[] {34 | 35 << 8 | 1 << 16 | 68 << 24, 95 | 32 << 8}, codec.encode("AB c~\u00e9"));
    }

    /**
     * The shipped font reads as its format says: line height, then each glyph.
     */
    @Test
    public void fontReadsLineHeightAndGlyphWidths() throws Exception {
        PackedSprite font = new PackedSprite("/font.bin");
        assertEquals(10, font.lineHeight);
        assertEquals(10, font.getLineHeight());
        // getCharWidth takes a glyph index, not an encoded code.
        assertEquals(5, font.getCharWidth('W' - ' '));
        // measureText takes encoded codes.
        assertEquals(11, font.measureText(codec.encode("ab")));
    }

    /**
     * Lines break after a space, at the forced break, and inside a word wider than the line.
     */
    @Test
    public void wrapBreaksAtSpaceForcedBreakAndWideWord() throws Exception {
        PackedSprite font = new PackedSprite("/font.bin");
        int[] space = codec.encode(" ");
        int breakChar = codec.encode("\\")[0];
        // The line breaks after the space, and neither line keeps the space.
        assertLines(new String[] {"aaa", "bbb"}, font.wrapText(codec.encode("aaa bbb"), 30, space, breakChar));
        assertLines(new String[] {"a", "b"}, font.wrapText(codec.encode("a\\b"), 30, space, breakChar));
        // Five a's fit in 30 px and a sixth does not, so the word is cut there.
        assertLines(new String[] {"aaaaa", "aaaaa"}, font.wrapText(codec.encode("aaaaaaaaaa"), 30, space, breakChar));
    }

    private void assertLines(String[] expected, int[][] lines) {
        assertEquals(expected.length, lines.length);
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(codec.encode(expected[i]), lines[i]);
        }
    }
}
