package unnamed;

/**
 * Packs text into the codes that {@link TextRenderer} reads.
 */
public final class Codec {

    /**
     * Pack a string: one byte a character, its glyph index + 1, four to an
     * int, lowest byte first. Glyphs are printable ASCII from space; any other
     * character becomes '?'.
     *
     * @param text the text
     * @return the packed text
     */
    public int[] encode(String text) {
        int[] packed = new int[(text.length() + 3) / 4];
        for (int i = 0; i < text.length(); i++) {
            int c = text.charAt(i);
            if (c < ' ' || c > '~') {
                c = '?';
            }
            packed[i / 4] |= (c - ' ' + 1) << (8 * (i % 4));
        }
        return packed;
    }
}
