package unnamed;

import java.util.Vector;

/**
 * A page of the book or a scene, laid out: its title and paragraphs wrapped
 * to the screen, and its links.
 */
public final class Page {

    /** The title wrapped, then each paragraph wrapped. */
    public int[][][] lines;

    /** The pages that keys 1 to 9 lead to. */
    public int[] links;

    /**
     * Lay out the page whose title stands at line start: the paragraphs up to
     * the next page marker, and the links ({@code >M}) among them.
     *
     * @param text the lines of the book or scene
     * @param start the title's line
     */
    public Page(Vector text, int start) {
        Vector blocks = new Vector();
        Vector targets = new Vector();
        for (int i = start; i < text.size() && (i == start || !((String) text.elementAt(i)).startsWith("#")); i++) {
            String line = (String) text.elementAt(i);
            if (line.startsWith(">")) {
                targets.addElement(line.substring(1));
            } else {
                blocks.addElement(Resources.font.wrapText(Resources.codec.encode(line),
                        Screen.canvas.getWidth() - 8, Resources.wrapChars, Resources.breakChar));
            }
        }
        lines = new int[blocks.size()][][];
        blocks.copyInto(lines);
        links = new int[targets.size()];
        for (int k = 0; k < links.length; k++) {
            links[k] = Integer.parseInt((String) targets.elementAt(k));
        }
    }
}
