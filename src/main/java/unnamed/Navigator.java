package unnamed;

import java.io.EOFException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The page screen: shows a page of the book or a scene, scrolls it, follows
 * its links and keeps the bookmark that Resume continues at.
 */
public final class Navigator {

    /** Space above and below the text. */
    private static final int MARGIN = 4;

    /** The page shown, as laid out. */
    public static Page currentPage;

    /** Set when the page must be read and laid out again before it is drawn. */
    public static boolean pageDirty = true;

    /** The difficulty page. */
    public static int difficultyId = 85;

    /** The page that Resume continues at. */
    static int bookmark = 1;

    /** Pixels scrolled down, and the height of the page as last drawn. */
    static int scroll, pageHeight;

    /** The page shown. */
    private static int pageId;

    /** The scene resource shown instead of the book, or null. */
    private static String scene;

    /**
     * Continue at the bookmark (page 1 after New game).
     *
     * @param resume true: a game is under way
     */
    public static void navigate(boolean resume) {
        // New game sends Resume back to page 1 just once. The flag is cleared, so a later Resume
        // goes on from wherever the bookmark has moved.
        if (Flags.newGame) {
            Flags.newGame = false;
            bookmark = 1;
        }
        Screen.inGame = resume;
        show(null, bookmark);
    }

    /**
     * Show a page of the book without moving the bookmark.
     *
     * @param id the page
     */
    public static void navigate(int id) {
        show(null, id);
    }

    /**
     * Move the bookmark back to page 1.
     */
    public static void reset() {
        bookmark = 1;
    }

    /**
     * Open the page screen on a page of the book or a scene.
     *
     * @param name the scene resource, or null for the book
     * @param id the page of the book
     */
    static void show(String name, int id) {
        scene = name;
        pageId = id;
        // A new page always opens at its top.
        scroll = 0;
        // The dirty flag makes the next paint read the text again and lay it out again. Coming
        // back to the same page therefore builds a new Page.
        pageDirty = true;
        Screen.canvas.setScreen(2);
    }

    /**
     * Read the lines of a text resource, or report it on the screen.
     *
     * @param name the resource
     * @return its lines, or null when it can't be read
     */
    static Vector read(String name) {
        try {
            // A resource that can't be opened ends in the catch below. The result is null and a
            // message on the screen.
            TextReader reader = new TextReader(Navigator.class.getResourceAsStream(name));
            Vector text = new Vector();
            try {
                while (true) {
                    // The loop ends only on the EOFException that the reader throws after the last
                    // line.
                    text.addElement(reader.readLine());
                }
            } catch (EOFException e) {
                reader.close();
            }
            return text;
        } catch (Exception e) {
            // Each backslash breaks the message, so the resource name and the error stand on lines
            // of their own.
            Screen.log("Can't read text:\\" + name + "\\" + e.toString());
            return null;
        }
    }

    /**
     * Lay the page out if it is dirty, then draw it.
     *
     * @param g graphics
     */
    public static void paintPage(Graphics g) {
        if (pageDirty) {
            // The book is read into Screen.cache and reused while the cache is set. A scene is
            // read again on every layout.
            if (scene == null && Screen.cache == null) {
                Screen.cache = read("/book.txt");
            }
            Vector text = scene == null ? Screen.cache : read(scene);
            currentPage = text == null ? null : new Page(text, scene == null ? text.indexOf("#" + pageId) + 1 : 0);
            pageDirty = false;
        }
        if (!Overlay.shouldDraw(g)) {
            return;
        }
        if (currentPage != null) {
            g.setColor(Palette.text);
            // The text starts MARGIN below the top, and scrolling moves it up.
            int y = MARGIN - scroll;
            // the title is left out when it is (-)
            for (int k = currentPage.lines[0][0][0] != Resources.codec.encode("(-)")[0] ? 0 : 1;
                    k < currentPage.lines.length; k++) {
                GfxUtil.drawLines(g, currentPage.lines[k], Screen.canvas.getWidth() / 2, y, Resources.font, false, 0);
                // Each paragraph takes its lines plus half a line of gap. With lineHeight 10, a
                // three-line paragraph takes 35.
                y += currentPage.lines[k].length * Resources.font.lineHeight + Resources.font.lineHeight / 2;
            }
            // Adding scroll back makes pageHeight the full laid-out height, whatever the scroll
            // position.
            pageHeight = y + scroll + MARGIN;
        }
        Overlay.drawOverlay(g);
    }

    /**
     * Page keys: 1-9 follow a link, UP and DOWN scroll, FIRE on a page with
     * no link shows the footer.
     *
     * @param keyCode the key
     */
    public static void handleKey(int keyCode) {
        // KEY_NUM1 to KEY_NUM9 give links 0 to 8. KEY_NUM0 gives -1 and is not a link.
        int link = keyCode - Canvas.KEY_NUM1;
        if (link >= 0 && link < 9) {
            if (currentPage != null && link < currentPage.links.length) {
                bookmark = currentPage.links[link];
                // Following a link also cancels a pending New game, so Resume keeps this bookmark.
                Flags.newGame = false;
                show(null, bookmark);
            }
            return;
        }
        int action = Screen.canvas.getGameAction(keyCode);
        if (action == Canvas.UP || action == Canvas.DOWN) {
            int step = action == Canvas.UP ? -2 * Resources.font.lineHeight : 2 * Resources.font.lineHeight;
            // The scroll stays between 0 and pageHeight minus the screen height. A page shorter
            // than the screen never scrolls. For example, with a page 300 high, a screen 200 high
            // and lineHeight 10, the scroll moves in steps of 20 up to 100.
            scroll = Math.max(0, Math.min(scroll + step, pageHeight - Screen.canvas.getHeight()));
        } else if (action == Canvas.FIRE && (currentPage == null || currentPage.links.length == 0)) {
            // Screen 5 is the footer.
            Screen.canvas.setScreen(5);
        }
    }
}
