package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * What the MIDlet does, as GameMain joins it, run headless in MicroEmulator
 * with the keys that its phone sends. The tests run in order, each going on
 * from the screen that the last one left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameMainTest {

    /**
     * The negative codes are the ones the emulated phone sends for the arrows and fire. The digits
     * and '*' use the MIDP constants.
     */
    private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = Canvas.KEY_STAR, ONE = Canvas.KEY_NUM1;

    /**
     * Expected text is encoded the same way as the program encodes it, so arrays can be compared
     * directly.
     */
    private static final Codec CODEC = new Codec();

    /**
     * Start the MIDlet in the host, sharing statics with the test.
     */
    @BeforeClass
    public static void start() {
        // Loading the MIDlet with the system class loader lets the test read the game's statics
        // directly.
        Headless.main(new String[] {"--quiet", "--appclassloader", "system", "unnamed.GameMain"});
    }

    /**
     * Splash with the book's title lines after the progress bar, then the title menu.
     */
    @Test
    public void t01StartShowsLoadingThenTitleMenu() throws Exception {
        // The title lines appear only once the progress bar is full.
        waitUntil(() -> Screen.currentScreen == 1 && GameMain.showLabel);
        assertEquals(100, LoadingScreen.progress);
        assertTrue("title lines drawn", lightPixels() > 0);
        // Later keys are sent only after the opening transition has finished.
        waitUntil(() -> Screen.currentScreen == 3 && !Overlay.active);
        assertTrue(GameMain.loadComplete);
    }

    /**
     * LEFT and RIGHT slide the carousel, wrapping round; the arrows swing.
     */
    @Test
    public void t02MenuSlidesAndWraps() throws Exception {
        press(RIGHT, () -> MenuScreen.selectedItem == 1);
        press(LEFT, () -> MenuScreen.selectedItem == 0);
        // LEFT from item 0 wraps to item 6, the last of seven.
        press(LEFT, () -> MenuScreen.selectedItem == 6);
        // The arrows must move on their own, with no key pressed.
        int phase = MenuScreen.arrowSwing;
        waitUntil(() -> MenuScreen.arrowSwing != phase);
        press(RIGHT, () -> MenuScreen.selectedItem == 0);
    }

    /**
     * About, Settings and Difficulty show their pages; the bookmark
     * stays; FIRE on a page with no link shows the footer, then the menu.
     */
    @Test
    public void t03AboutSettingsDifficultyShowTheirPages() throws Exception {
        // choose slides right from item 0, so the menu must be back at its first item each time.
        choose(5);
        assertTitle("About");
        endToMenu();
        choose(2);
        assertTitle("(-)");
        assertArrayEquals(CODEC.encode("Settings"), Navigator.currentPage.lines[1][0]);
        endToMenu();
        choose(1);
        assertTitle("Difficulty");
        // Showing these pages leaves the bookmark at 1 and no game under way.
        assertEquals(1, Navigator.bookmark);
        assertFalse(Screen.inGame);
    }

    /**
     * Help and Options show their scenes; here Help is reached from
     * the history menu, Options from the title menu.
     */
    @Test
    public void t04HelpAndOptionsShowTheirScenes() throws Exception {
        // Help is item 3 and Options item 4, both in the history menu and in the title menu.
        press(STAR, () -> Screen.currentScreen == 3);
        choose(3);
        assertTitle("Help");
        endToMenu();
        choose(4);
        assertTitle("Options");
        endToMenu();
        assertEquals(1, Navigator.bookmark);
    }

    /**
     * Resume opens page 1 at first; DOWN and UP scroll; a link moves on
     * and moves the bookmark.
     */
    @Test
    public void t05ResumeScrollsAndFollowsLinks() throws Exception {
        // FIRE on item 0, Resume, opens the bookmark, which is page 1.
        press(FIRE, () -> Screen.currentScreen == 2);
        assertTitle("The Shore");
        assertTrue(Screen.inGame);
        // This holds only while page 1 is taller than the screen.
        press(DOWN, () -> Navigator.scroll > 0);
        press(UP, () -> Navigator.scroll == 0);
        // Key 1 follows the first link, to page 2.
        press(ONE, () -> Navigator.bookmark == 2);
        assertTitle("The Tower");
    }

    /**
     * '*' opens the history menu, Back returns to the page laid out
     * again, and '*' opens it again.
     */
    @Test
    public void t06HistoryMenuBackReturnsToThePage() throws Exception {
        Page before = Navigator.currentPage;
        press(STAR, () -> Screen.currentScreen == 3);
        press(FIRE, () -> Screen.currentScreen == 2);
        assertTitle("The Tower");
        // Back lays the page out again, so a new Page replaces the old one.
        assertNotSame(before, Navigator.currentPage);
        press(STAR, () -> Screen.currentScreen == 3);
        press(FIRE, () -> Screen.currentScreen == 2);
    }

    /**
     * FIRE on an ending shows the footer, FIRE there the title menu,
     * and Resume continues at the bookmark.
     */
    @Test
    public void t07EndingFooterThenResumeAtBookmark() throws Exception {
        // Page 3 has no link, so FIRE there shows the footer.
        press(ONE, () -> Navigator.bookmark == 3);
        press(FIRE, () -> Screen.currentScreen == 5);
        assertTitle("The Lamp");
        press(FIRE, () -> Screen.currentScreen == 3);
        // By the time the title menu shows, the book cache has been dropped, so Resume reads the
        // book again.
        assertNull(Screen.cache);
        press(FIRE, () -> Screen.currentScreen == 2);
        assertTitle("The Lamp");
    }

    /**
     * New game goes back to the before-a-game menu and page 1.
     */
    @Test
    public void t08NewGameRestartsAtPageOne() throws Exception {
        endToMenu();
        // In the in-game menu, item 1 is New game.
        press(RIGHT, () -> MenuScreen.selectedItem == 1);
        // New game clears inGame and puts the menu back at its first item.
        press(FIRE, () -> !Screen.inGame);
        assertEquals(0, MenuScreen.selectedItem);
        press(FIRE, () -> Screen.currentScreen == 2);
        assertTitle("The Shore");
    }

    /**
     * A missing image or text is reported on the screen until the next
     * key, and the program goes on.
     */
    @Test
    public void t09MissingImageAndTextAreReported() throws Exception {
        // This counts the white pixels of the page alone, to compare with the count once the
        // message shows.
        int pageOnly = lightPixels();
        assertNull(GfxUtil.loadImage("/missing.png"));
        // The name follows a prefix, so its index is above 0.
        assertTrue(Screen.message.indexOf("/missing.png") > 0);
        assertNull(Navigator.read("/missing.txt"));
        assertTrue(Screen.message.indexOf("/missing.txt") > 0);
        // The message band changes the count of white pixels.
        assertNotEquals(pageOnly, lightPixels());
        // One DOWN both dismisses the message and scrolls the page.
        press(DOWN, () -> Screen.message == null && Navigator.scroll > 0);
    }

    /**
     * Page rules: the title, paragraphs up to the next page marker, and the links.
     */
    @Test
    public void t10PageReadsTitleParagraphsAndLinks() {
        Vector text = new Vector();
        // "#1" starts the page at index 1 and "#2" ends it. That leaves three paragraphs ("(-)",
        // "first", "second") and the links 7 and 9 in their order.
        String[] lines = {"#1", "(-)", "first", ">7", "second", ">9", "#2", "Next"};
        for (int i = 0; i < lines.length; i++) {
            text.addElement(lines[i]);
        }
        Page page = new Page(text, 1);
        assertEquals(3, page.lines.length);
        assertArrayEquals(CODEC.encode("(-)"), page.lines[0][0]);
        assertArrayEquals(CODEC.encode("second"), page.lines[2][0]);
        assertArrayEquals(new int[] {7, 9}, page.links);
    }

    /**
     * Quit ends the menu loop and the MIDlet.
     */
    @Test
    public void t11QuitEndsTheMidlet() throws Exception {
        press(STAR, () -> Screen.currentScreen == 3);
        // Quit is item 5 of the six in the history menu.
        slide(5);
        // The key is sent without waiting for the screen to be still again, because the MIDlet
        // ends.
        send(FIRE);
        // Screen 99 is the exit screen.
        waitUntil(() -> Screen.currentScreen == 99 && !MenuScreen.running && !(MIDletBridge.getCurrentMIDlet() instanceof GameMain));
    }

    private static void assertTitle(String title) {
        assertArrayEquals(CODEC.encode(title), Navigator.currentPage.lines[0][0]);
    }

    /** FIRE on a page with no link: the footer, then FIRE: the title menu. */
    private static void endToMenu() throws InterruptedException {
        press(FIRE, () -> Screen.currentScreen == 5);
        press(FIRE, () -> Screen.currentScreen == 3);
    }

    /** Slide the menu right from its first item to another and open its page. */
    private static void choose(int item) throws InterruptedException {
        slide(item);
        press(FIRE, () -> Screen.currentScreen == 2);
    }

    /** Slide the menu right from its first item to another. */
    private static void slide(int item) throws InterruptedException {
        for (int i = 1; i <= item; i++) {
            final int next = i;
            press(RIGHT, () -> MenuScreen.selectedItem == next);
        }
    }

    /** Wait until the screen is still, send a key as the phone does, wait for its effect. */
    private static void press(int key, BooleanSupplier done) throws InterruptedException {
        // The screen is still once the transition has finished and the carousel has reached its
        // item. Keys are sent only then, and an effect counts only once the screen is still again.
        BooleanSupplier still = () -> !Overlay.active && MenuScreen.selectedItem == MenuScreen.cursorItem;
        waitUntil(still);
        send(key);
        waitUntil(() -> done.getAsBoolean() && still.getAsBoolean());
    }

    /** Send a key as the phone does. */
    private static void send(int key) {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // The wait is up to 500 × 10 ms, about 5 s, before it fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Paint the canvas and count its white pixels. */
    private static int lightPixels() {
        Image image = Image.createImage(Screen.canvas.getWidth(), Screen.canvas.getHeight());
        // The canvas is painted into an offscreen image so that its pixels can be read.
        Screen.canvas.paint(image.getGraphics());
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        int count = 0;
        for (int i = 0; i < rgb.length; i++) {
            // getRGB returns ARGB values, so the alpha is masked off before comparing.
            count += (rgb[i] & 0xFFFFFF) == Colors.lightColor ? 1 : 0;
        }
        return count;
    }
}
