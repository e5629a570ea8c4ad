package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the loading screen while the resources load, then
 * runs the title menu until Quit.
 */
public class GameMain extends MIDlet implements Runnable {

    /** The full-screen canvas, the same as {@link Screen#canvas}. */
    public static Screen canvas;

    /** Set once loading is over and the menu opens. */
    public static boolean loadComplete;

    /** Set when the book's title and author lines replace the progress bar. */
    public static boolean showLabel;

    /** Images kept from the loading screen. */
    public static Image introImage, menuImage;

    /**
     * Make the canvas current and start the thread that loads and runs the menu.
     */
    protected void startApp() {
        canvas = Screen.canvas = new Screen();
        Display.getDisplay(this).setCurrent(canvas);
        new Thread(this).start();
    }

    /**
     * Nothing to pause.
     */
    protected void pauseApp() {
    }

    /**
     * Nothing to free.
     *
     * @param unconditional ignored
     */
    protected void destroyApp(boolean unconditional) {
    }

    /**
     * Load through {@link Resources}, stepping the progress bar to 100, show
     * the title lines, open the menu and animate it until Quit.
     */
    public void run() {
        try {
            Resources.load(0);
            LoadingScreen.loading = true;
            canvas.setScreen(1);
            for (int part = 1; part <= Resources.PARTS; part++) {
                Thread.sleep(100);
                Resources.load(part);
                LoadingScreen.progress = part * 100 / Resources.PARTS;
                canvas.repaint();
            }
            showLabel = true;
            canvas.repaint();
            Thread.sleep(LoadingScreen.loadDelay);
            LoadingScreen.checkComplete();
            MenuScreen.runMenuLoop();
        } catch (Exception e) {
            Screen.log("Can't load:\\" + e.toString());
        }
        destroyApp(true);
        notifyDestroyed();
    }
}
