package unnamed;

import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The full-screen canvas: draws the screen shown and hands it the keys.
 * Screens: 1 loading, 2 page, 3 menu, 5 footer, 99 exit; 4 rebuilds the
 * menu and 6 goes on to the next screen.
 */
public class Screen extends Canvas {

    /** The canvas. */
    public static Screen canvas;

    /** The screen shown. */
    public static int currentScreen;

    /** Screens that the history menu returns to. */
    public static Stack history = new Stack();

    /** Set while the history menu is open. */
    public static boolean historyLocked;

    /** Set while a menu is being switched: nothing is drawn. */
    public static boolean switching;

    /** Set while a game is under way. */
    public static boolean inGame;

    /** Image drawn centred behind the screen. */
    public static Image background;

    /** The menu items strip and the two arrows. */
    public static Image itemImage, arrowImage;

    /** The book's lines, read once. */
    public static Vector cache;

    /** Message shown until the next key, or null. */
    static String message;

    /** The screen that screens 4 and 6 go on to. */
    private static int nextScreen;

    /**
     * Create the canvas in full-screen mode.
     */
    public Screen() {
        setFullScreenMode(true);
    }

    /**
     * Show a message on the screen until the next key; a backslash breaks lines.
     *
     * @param text the message
     */
    public static void log(String text) {
        message = text;
    }

    /**
     * Switch to a screen and start its transition.
     *
     * @param screen the screen
     */
    public void setScreen(int screen) {
        currentScreen = screen;
        // Every switch restarts the overlay transition from a zero band.
        Overlay.bandHalf = 0;
        Overlay.active = true;
        // The menu items are rebuilt before the menu is shown again.
        if (screen == 4) {
            MenuScreen.rebuildItems();
        }
        // Screens 4 and 6 are never left as the current screen. The nested call replaces
        // currentScreen with nextScreen before the repaint.
        if (screen == 4 || screen == 6) {
            setScreen(nextScreen);
        } else if (screen != 3) {
            historyLocked = false;
        }
        repaint();
    }

    /**
     * Switch to a passing screen that goes on to another.
     *
     * @param screen the passing screen
     * @param next the screen after it
     */
    public void setScreen(int screen, int next) {
        // nextScreen must be set before the switch, because screens 4 and 6 read it at once.
        nextScreen = next;
        setScreen(screen);
    }

    /**
     * Draw the background, the screen shown and any message.
     *
     * @param g graphics
     */
    protected void paint(Graphics g) {
        if (switching) {
            return;
        }
        // The whole canvas is cleared to the dark colour first, so nothing of the last screen
        // remains.
        g.setColor(Colors.darkColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (background != null) {
            g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        g.setColor(Colors.lightColor);
        if (currentScreen == 1) {
            LoadingScreen.drawProgress(g);
        } else if (currentScreen == 2) {
            Navigator.paintPage(g);
        } else if (currentScreen == 3) {
            MenuScreen.paintMenu(g);
        } else if (currentScreen == 5) {
            FooterScreen.paintFooter(g);
        }
        if (message != null) {
            // The message wraps at 4 px in from each side and is drawn over whatever screen is
            // shown.
            int[][] lines = Resources.font.wrapText(Resources.codec.encode(message), getWidth() - 8,
                    Resources.wrapChars, Resources.breakChar);
            int height = lines.length * Resources.font.lineHeight;
            g.setColor(Colors.darkColor);
            // The band is centred with 2 px above and below the text. For example, 3 lines of 10
            // make a band 34 high.
            g.fillRect(0, (getHeight() - height) / 2 - 2, getWidth(), height + 4);
            g.setColor(Colors.lightColor);
            GfxUtil.drawLines(g, lines, getWidth() / 2, getHeight() / 2, Resources.font, true, 0);
        }
    }

    /**
     * Hand a key to the screen shown; '*' on a page opens the history menu.
     *
     * @param keyCode the key
     */
    protected void keyPressed(int keyCode) {
        // Any key dismisses the message and still goes on to the screen shown.
        message = null;
        if (currentScreen == 3) {
            MenuScreen.handleKey(keyCode);
        } else if (currentScreen == 5) {
            FooterScreen.handleFooterKey(keyCode);
        } else if (currentScreen == 2 && keyCode == KEY_STAR && !historyLocked) {
            historyLocked = true;
            MenuScreen.showHistoryMenu(true);
        } else if (currentScreen == 2) {
            Navigator.handleKey(keyCode);
        }
    }
}
