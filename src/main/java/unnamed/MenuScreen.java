/*
 * Runs a circular, sideways-sliding menu. showTitleMenu and showHistoryMenu only stage pending
 * items, image slots, mode and cursor, and then request the menu screen. rebuildItems moves that
 * staged state into the live arrays and wraps each label into at most two lines. handleKey moves
 * cursorItem, and runMenuLoop slides scrollPixel frame by frame until selectedItem catches up with
 * it. paintMenu draws the result, and a FIRE press acts only once the two indices agree. The live
 * arrays must be built by rebuildItems before paintMenu or handleKey run, because both index into
 * them.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Circular navigation menu logic.
 */
public final class MenuScreen {
    public static int offsetY;        // screen offset
    public static int bottomPad;
    public static int textGap;        // gap above
    public static int itemOffset;     // first item offset

    public static int frameDelay;     // delay per frame
    public static int pageIndex;
    public static int busyCount;
    public static int lastKey;
    public static int columns = 3;     // columns per row
    public static int itemWidth;      // item width
    public static int slideDivisor = 6;     // smooth slide divisor
    public static int minSlideStep = 4;      // minimum slide step
    public static int maxSwing;       // arrow swing limit
    public static int initialSpeed;      // initial speed
    public static int edgeMargin = 3; // edge margin
    public static int[] resumeLabel;   // resume label
    public static int[] optionsLabel;  // options label
    public static int[] helpLabel;     // help label
    public static int[] quitLabel;     // quit label
    public static int[] backLabel;     // back label
    public static int[] newGameLabel;  // new-game label
    public static int[] difficultyLabel; // difficulty label
    public static int[] aboutLabel;
    public static int[] settingsLabel;
    // active menu mode (1 title menu, 2 history menu)
    private static int menuMode = 0;

    // pending mode for next rebuild
    private static int pendingMode = 0;

    /**
     * selectedItem and cursorItem are not kept in range while the wheel moves; they may go
     * negative or past the item count, and every lookup passes them through GfxUtil.wrapIndex.
     */
    public static int selectedItem = 0;       // item in the centre
    public static int cursorItem = 0; // item the cursor is on

    // pending cursor position
    private static int pendingCursor = -1;

    // wrapped labels
    private static int[][] itemLabels = null;

    /**
     * Actions are matched against the label fields by reference (==), so the item arrays must hold
     * those very label array objects; an equal copy would match nothing.
     */
    private static int[][] itemActions = null; // unwrapped labels, naming the actions

    private static int[][] itemSubLabels = null; // second line of each label
    /**
     * Each slot is a column index into the horizontal strip in Screen.itemImage; paintMenu uses
     * slot * itemWidth as the source X.
     */
    private static int[] itemSlots = null; // item slots

    // pending menu source
    private static int[][] pendingItems = null;

    private static int[] pendingSlots = null; // pending image slots

    /**
     * Guards runMenuLoop against a second concurrent loop.
     */
    public static boolean running = false;   // menu loop running
    public static boolean exitRequested = false; // exit here
    private static int gapWidth;    // item gap
    /**
     * A positive value shifts all frames left, which is the direction taken while moving right
     * toward a higher cursorItem.
     */
    private static int scrollPixel = 0; // horizontal scroll
    public static int arrowSwing = 0;   // arrow oscillation phase
    public static int arrowStep;
    public static int colorSelected = 0x202020;
    public static int colorDim = 0x101010;

    public static int[][] defaultItems;

    public static int[] defaultSlots;

    public static int[][] inGameItems;

    public static int[] inGameSlots;

    public static int[][] historyItems;

    public static int[] historySlots;

    /**
     * Show the title/home menu.
     */
    public static void showTitleMenu(boolean reset) {
        // The current splash image is used once as the background and then released, so later
        // calls load /title.png instead.
        Screen.switching = true;
        if (LoadingScreen.splashImage != null) {
            Screen.background = LoadingScreen.splashImage;
            LoadingScreen.splashImage = null;
        } else {
            Screen.background = GfxUtil.loadImage("/title.png");
        }
        pendingMode = 1;
        if (Screen.inGame) {
            pendingItems = inGameItems;
            pendingSlots = inGameSlots;
        } else {
            pendingItems = defaultItems;
            pendingSlots = defaultSlots;
        }
        // Spreads the leftover width evenly; e.g. a 240 px canvas with 3 items of 60 px gives (240
        // - 180) / 3 = 20 px, so one item step is 80 px.
        gapWidth = (Screen.canvas.getWidth() - itemWidth * columns) / columns;
        if (reset) {
            // Without reset, pendingCursor stays as it was (normally -1), so rebuildItems keeps
            // the current selection.
            pendingCursor = 0;
        }
        Screen.canvas.setScreen(4, 3);
        Screen.switching = false;
    }

    /**
     * Show the history menu.
     */
    public static void showHistoryMenu(boolean reset) {
        // Records the screen we came from so the back item can pop and return to it.
        Screen.history.addElement(new Integer(Screen.currentScreen));
        if (reset) {
            pendingCursor = 0;
        }
        pendingMode = 2;
        pendingItems = historyItems;
        pendingSlots = historySlots;
        Navigator.pageDirty = true;
        Screen.canvas.setScreen(4, 3);
    }

    /**
     * Show the main menu.
     */
    public static void showDefaultMenu() {
        showTitleMenu(true);
    }

    /**
     * Paint the menu screen.
     */
    public static void paintMenu(Graphics g) {
        if (!Overlay.shouldDraw(g)) {
            return;
        }
        int itemX = Screen.canvas.getWidth() / 2 - itemWidth / 2;
        int contentY = Screen.canvas.getHeight() / 2 - offsetY + itemOffset;
        if (menuMode == 3) {
            // mode 3: clip the items to the centre band
            g.setClip(itemX - 2,
                    Math.max(contentY - 2, Screen.canvas.getHeight() / 2 - Overlay.bandHalf + 1),
                    itemWidth + 4,
                    Math.min(Screen.itemImage.getHeight() + 4, 2 * Overlay.bandHalf - 1));
        }
        // Draws one extra frame on each side of the visible ones, so partly scrolled frames still
        // fill the edges; with 3 columns, i runs from -2 to 2.
        for (int i = -columns / 2 - 1; i <= columns / 2 + 1; i++) {
            // item frames
            GfxUtil.drawImageClipped(g,
                    Screen.itemImage,
                    itemX + i * (itemWidth + gapWidth) - scrollPixel,
                    contentY,
                    itemWidth,
                    Screen.itemImage.getHeight(),
                    itemSlots[GfxUtil
                            .wrapIndex(i + selectedItem, itemLabels.length)]
                            * itemWidth,
                    0);
        }
        if (menuMode == 3) {
            // clip to the full-width centre band
            g.setClip(0, Screen.canvas.getHeight() / 2 - Overlay.bandHalf + 1,
                    Screen.canvas.getWidth(), 2 * Overlay.bandHalf - 1);
        }
        // center frame
        g.drawRect(itemX - 4, contentY - 4, itemWidth + 7,
                Screen.itemImage.getHeight() + 7);
        // Two nested rectangles give a two-pixel border around the centre item.
        g.drawRect(itemX - 3, contentY - 3, itemWidth + 5,
                Screen.itemImage.getHeight() + 5);

        // The label block sits symmetric to the item row about the canvas middle, raised by
        // textGap.
        int labelY = Screen.canvas.getHeight() / 2 + offsetY - textGap;
        int prevColor = g.getColor();

        g.setColor(Palette.text); // center label color
        // A two-line label is split half a line above and half a line below labelY, so the pair
        // stays centred where a single line would sit.
        if (itemSubLabels[GfxUtil.wrapIndex(cursorItem,
                itemLabels.length)] != null
                && itemSubLabels[GfxUtil.wrapIndex(cursorItem,
                        itemLabels.length)].length != 0) {
            Resources.font.drawAlignedText(g,
                    itemLabels[GfxUtil.wrapIndex(cursorItem, itemLabels.length)],
                    Screen.canvas.getWidth() / 2,
                    labelY - Resources.font.lineHeight / 2,
                    Graphics.BOTTOM | Graphics.HCENTER);
            Resources.font.drawAlignedText(g,
                    itemSubLabels[GfxUtil.wrapIndex(cursorItem, itemLabels.length)],
                    Screen.canvas.getWidth() / 2,
                    labelY + Resources.font.lineHeight / 2,
                    Graphics.BOTTOM | Graphics.HCENTER);
        } else {
            Resources.font.drawAlignedText(g,
                    itemLabels[GfxUtil.wrapIndex(cursorItem, itemLabels.length)],
                    Screen.canvas.getWidth() / 2,
                    labelY,
                    Graphics.BOTTOM | Graphics.HCENTER);
        }
        // restore color
        g.setColor(prevColor);
        // Screen.arrowImage holds both arrows side by side: the left one is the left half of the
        // image and the right one is the right half, taken from source X width / 2.
        int arrowY = labelY
                - (Resources.font.lineHeight / 2 + Screen.arrowImage.getHeight()/4);
        // selection arrows
        GfxUtil.drawImageClipped(g, Screen.arrowImage,
                edgeMargin + arrowSwing, arrowY,
                Screen.arrowImage.getWidth()/2, Screen.arrowImage.getHeight()/2, 0, 0);
        // arrowSwing is subtracted here and added on the left, so both arrows swing outward and
        // inward together.
        GfxUtil.drawImageClipped(g, Screen.arrowImage,
                Screen.canvas.getWidth() - edgeMargin - arrowSwing - Screen.arrowImage.getWidth()/2,
                arrowY, Screen.arrowImage.getWidth()/2, Screen.arrowImage.getHeight()/2,
                Screen.arrowImage.getWidth()/2, 0);
        // draw overlay on top if active
        Overlay.drawOverlay(g);
    }

    /**
     * Handle a key press on the menu.
     *
     * @param keyCode pressed key
     */
    public static void handleKey(int keyCode) {
        if (Overlay.active) {
            return;
        }
        // Ignores keys once the cursor is a whole lap or more ahead of the wheel; e.g. with 4
        // items, selected 0 and cursor 4, further presses are dropped until the slide catches up.
        if (Math.abs(selectedItem - cursorItem) >= itemLabels.length) {
            return; // in animation
        }
        switch (Screen.canvas.getGameAction(keyCode)) {
            case Canvas.LEFT:
                // move cursor left
                if (menuMode == 3) { // immediate
                    cursorItem = --selectedItem;
                } else {
                    cursorItem--;
                }
                break;
            case Canvas.RIGHT:
                // move cursor right
                if (menuMode == 3) { // immediate
                    cursorItem = ++selectedItem;
                } else {
                    cursorItem++;
                }
                break;
            case Canvas.FIRE:
                // activate menu item
                if (selectedItem == cursorItem) {
                    // wrap to get its index
                    cursorItem = selectedItem = GfxUtil.wrapIndex(selectedItem,
                            itemLabels.length);
                    // Only the first matching label acts; an item whose action array matches none
                    // of these labels does nothing.
                    if (itemActions[selectedItem] == resumeLabel) {
                        // resume game
                        Navigator.navigate(true);
                    } else if (itemActions[selectedItem] == difficultyLabel) {
                        // difficulty submenu
                        Navigator.navigate(Navigator.difficultyId);
                    } else if (itemActions[selectedItem] == aboutLabel) {
                        // about screen
                        Navigator.navigate(83);
                    } else if (itemActions[selectedItem] == settingsLabel) {
                        // settings menu
                        Navigator.navigate(84);
                    } else if (itemActions[selectedItem] == backLabel) {
                        // return to the previous screen
                        Screen.canvas.setScreen(4,
                                ((Integer) Screen.history.pop()).intValue());
                        // The popped history entry is passed as the second argument of
                        // setScreen(4, ...), and setScreen(6) is then requested.
                        Screen.canvas.setScreen(6);
                        Screen.historyLocked = false;
                    } else if (itemActions[selectedItem] == helpLabel) {
                        // open help screen
                        SceneSwitcher.switchScene(4);
                    } else if (itemActions[selectedItem] == optionsLabel) {
                        // options screen
                        SceneSwitcher.switchScene(5);
                    } else if (itemActions[selectedItem] == newGameLabel) {
                        // new game
                        Navigator.reset();
                        // Clears the in-game state before showTitleMenu, which then stages
                        // defaultItems instead of inGameItems.
                        Screen.inGame = false;
                        Flags.newGame = true;
                        showTitleMenu(true);
                    } else if (itemActions[selectedItem] == quitLabel) {
                        // exit menu
                        exitRequested = true;
                        // exitRequested ends runMenuLoop after its current frame.
                        Screen.canvas.setScreen(99);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Menu runtime loop that animates the wheel until exit is requested.
     *
     * @throws InterruptedException if animation pacing is interrupted
     */
    public static void runMenuLoop() throws InterruptedException {
        if (running) {
            return;
        }
        running = true;
        arrowStep = initialSpeed;
        arrowSwing = 0;
        exitRequested = false;

        while (!exitRequested) {
            // Slides only while screen 3 is shown and there is distance left to cover or a
            // leftover pixel offset to settle.
            if (Screen.currentScreen == 3
                    && (cursorItem != selectedItem || scrollPixel != 0)) {
                // wheel moving
                int direction = 1;
                // direction is the sign of the index gap; once the indices agree, it points back
                // toward a zero offset.
                if (cursorItem != selectedItem) {
                    // sign of direction between positions
                    direction = (cursorItem - selectedItem)
                            / Math.abs(cursorItem - selectedItem);
                } else if (scrollPixel != 0) {
                    // reverse direction of pixel offset
                    direction = -scrollPixel / Math.abs(scrollPixel);
                }
                // Moves by a sixth (slideDivisor) of the remaining pixel distance, but never less
                // than minSlideStep, so the slide eases out. With an 80 px step and a gap of 1: 80
                // / 6 = 13 px first; near the end, (80 - 78) / 6 = 0 is raised to 4.
                int magnitude = direction
                        * Math.max(Math.abs(
                                ((cursorItem - selectedItem) * (itemWidth + gapWidth)
                                        - scrollPixel) / slideDivisor),
                                minSlideStep);
                // Once the offset passes a full item step, integer division moves selectedItem by
                // whole items and keeps the remainder. E.g. 82 / 80 = 1 item with 2 px left over;
                // -82 / 80 = -1 item with -2 px left over.
                scrollPixel += magnitude;
                // has scroller passed full item?
                if (Math.abs(scrollPixel) >= Math.abs(itemWidth + gapWidth)) {
                    // move selected
                    selectedItem += scrollPixel / (itemWidth + gapWidth);
                    // remove moved counts from scroller
                    scrollPixel -= scrollPixel / (itemWidth + gapWidth) * (itemWidth + gapWidth);
                    // When the wheel reaches the cursor, both indices are wrapped back into range
                    // and the leftover offset is dropped, so the counters cannot keep growing.
                    if (selectedItem == cursorItem) {
                        selectedItem = GfxUtil.wrapIndex(selectedItem,
                                itemLabels.length);
                        cursorItem = selectedItem;
                        scrollPixel = 0;
                    }
                } else if (selectedItem == cursorItem) {
                    // check for overshoot beyond snap point
                    if (scrollPixel * direction > 0) {
                        scrollPixel = 0;
                    }
                }
            }
            // The arrows swing and the screen repaints every frame, even when the wheel is still.
            swingArrows();
            Screen.canvas.repaint();
            Thread.sleep(frameDelay);
        }
        running = false;
        // Reset so that the next call to runMenuLoop does not exit at once.
        exitRequested = false;
    }

    /**
     * Advance arrow oscillation.
     */
    private static void swingArrows() {
        // Bounces arrowSwing between 0 and maxSwing; e.g. with step 1 and limit 4 it runs 1, 2, 3,
        // 4, then reverses to 3, 2, 1, 0, then reverses again.
        arrowSwing += arrowStep;
        if (arrowSwing <= 0 || arrowSwing >= maxSwing) {
            arrowStep = -arrowStep;
        }
    }

    /**
     * Wrap labels from raw input. Optionally reset cursor.
     */
    public static void rebuildItems() {
        // A pending cursor of -1 means no reset was requested; any other value jumps both indices
        // there with no slide.
        if (pendingCursor >= 0) {
            selectedItem = cursorItem = pendingCursor;
            pendingCursor = -1;
        }
        itemLabels = new int[pendingItems.length][];
        itemSubLabels = new int[pendingItems.length][];
        // split each item’s text into lines and store them
        for (int i = 0; i < pendingItems.length; i++) {
            // The wrap width leaves room for both arrows at their widest swing, both edge margins
            // and 4 px of padding.
            int[][] parts = Resources.font.wrapText(pendingItems[i],
                    Screen.canvas.getWidth() - maxSwing * 2 - edgeMargin * 2
                            - Screen.arrowImage.getWidth()
                            - 4,
                    Resources.wrapChars, Resources.breakChar);
            if (parts.length == 1) {
                itemLabels[i] = parts[0]; // single line
                itemSubLabels[i] = null;
            } else {
                // Only the first two wrapped lines are kept; any third line is not shown.
                itemLabels[i] = parts[0]; // two lines
                itemSubLabels[i] = parts[1];
            }
        }
        // These are assigned after the labels are built, so itemActions, itemSlots and itemLabels
        // all come from the same pending source.
        itemActions = pendingItems;
        itemSlots = pendingSlots;
        menuMode = pendingMode;
    }
}
