/*
 * Static state and drawing for a loading screen. drawProgress picks one of three cases. While
 * loading with a splash image, it draws the splash centered, with a label and progress bar until
 * progress reaches 100 and the label lines after that. When not loading, it fills the screen dark
 * and centers backgroundImage, if set. checkComplete is the hand-off: once progress is 100 while
 * loading, it flags GameMain as loaded, reuses the splash as the intro and menu images, and opens
 * the default menu. progress is read as a percentage from 0 to 100.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LoadingScreen {

    static public int[] labelText;
    static public int[] lineOne = null;
    static public int[] lineTwo = null;
    static public int barWidth, barHeight;
    static public int loadDelay = 1500;

    static public boolean loading = false;

    static public int progress = 0;

    static public Image splashImage = null;
    static public Image backgroundImage = null;

    static public void checkComplete() {
        // Only an exact 100 together with the loading flag triggers the hand-off, so callers must
        // land progress on 100 precisely.
        if (progress == 100 && loading) {
            // resource loading complete - go to menu
            GameMain.loadComplete = true;
            // Once backgroundImage is cleared, the non-loading branch of drawProgress draws
            // nothing.
            backgroundImage = null;
            GameMain.introImage = splashImage;
            GameMain.menuImage = splashImage;
            MenuScreen.showDefaultMenu();
        }
    }

    static public void drawProgress(Graphics graphics) {
        int y;

        System.gc();

        if (loading && (splashImage != null)) {

            // draw splash image centered
            graphics.drawImage(splashImage, GameMain.canvas.getWidth() / 2, GameMain.canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);

            // draw progress bar while loading, label lines afterwards
            final int centerY = GameMain.canvas.getHeight() / 2;
            // The fill width is progress * 2 * barWidth / 100, so with barWidth 50 and progress 30
            // it is 30 of 100 pixels.
            if (progress < 100) {
                graphics.setColor(Colors.darkColor);
                GfxUtil.drawOutlinedText(graphics, labelText, GameMain.canvas.getWidth() / 2, centerY, Graphics.HCENTER | Graphics.BOTTOM, Colors.lightColor, Resources.fontWhite);
                graphics.setColor(Colors.lightColor);
                // The light outline starts at centerX - barWidth - 1 and is 2 * barWidth + 1 wide;
                // the dark one below is one pixel larger on each side, and the fill starts at
                // centerX - barWidth inside both.
                graphics.drawRect(GameMain.canvas.getWidth() / 2 - barWidth - 1, centerY + barHeight + 1, 2 * (barWidth + 2) - 3, barHeight + 1);
                graphics.setColor(Colors.darkColor);
                graphics.drawRect(GameMain.canvas.getWidth() / 2 - barWidth - 2, centerY + barHeight - 1 + 1, 2 * (barWidth + 2) - 1, barHeight + 3);
                graphics.fillRect(GameMain.canvas.getWidth() / 2 - barWidth, centerY + barHeight - 1 + 2 + 1, progress * 2 * barWidth / 100, barHeight);
            } else if (GameMain.showLabel) {
                graphics.setColor(Colors.darkColor);
                // A single line is centered vertically on centerY; with two lines, the first ends
                // at the centre and the second starts one pixel below it.
                if (lineTwo == null || lineTwo.length == 0) {
                    y = centerY - Resources.fontWhite.lineHeight / 2 + 1;
                    GfxUtil.drawOutlinedText(graphics, lineOne, GameMain.canvas.getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP, Colors.lightColor, Resources.fontWhite);
                } else {
                    y = centerY - Resources.fontWhite.lineHeight + 1;
                    GfxUtil.drawOutlinedText(graphics, lineOne, GameMain.canvas.getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP, Colors.lightColor, Resources.fontWhite);
                    y = centerY + 1;
                    GfxUtil.drawOutlinedText(graphics, lineTwo, GameMain.canvas.getWidth() / 2, y, Graphics.HCENTER | Graphics.TOP, Colors.lightColor, Resources.fontWhite);
                }
            }
        } else if (backgroundImage != null) {

            // draw background image on a filled screen
            graphics.setColor(Colors.darkColor);
            graphics.fillRect(0, 0, GameMain.canvas.getWidth(), GameMain.canvas.getHeight());
            graphics.drawImage(backgroundImage, GameMain.canvas.getWidth() / 2, GameMain.canvas.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

}
