package unnamed;

import java.io.IOException;

/**
 * The fonts, images, labels, menus and layout values, loaded in parts
 * while the loading screen shows its progress.
 */
public final class Resources {

    /** How many parts {@link #load(int)} takes after part 0. */
    public static final int PARTS = 3;

    /** The text font, and the one the loading screen draws with. */
    public static PackedSprite font, fontWhite;

    /** Packs strings into the font's glyph codes. */
    public static Codec codec = new Codec();

    /** The codes that a line may break after: space. */
    public static int[] wrapChars = codec.encode(" ");

    /** The code of the character that forces a line break. */
    public static int breakChar = codec.encode("\\")[0];

    /**
     * Load one part: 0 what the loading screen draws, 1 the menu images,
     * 2 the labels and menus, 3 the layout values.
     *
     * @param part the part to load
     * @throws IOException if the font can't be read
     */
    public static void load(int part) throws IOException {
        // Part 0 must come first, because the loading screen draws with its font while the other
        // parts load.
        switch (part) {
            case 0:
                // Both names hold the same sprite.
                font = fontWhite = new PackedSprite("/font.bin");
                LoadingScreen.splashImage = GfxUtil.loadImage("/splash.png");
                LoadingScreen.labelText = codec.encode("Loading");
                LoadingScreen.barWidth = 60;
                LoadingScreen.barHeight = 4;
                break;
            case 1:
                Screen.itemImage = GfxUtil.loadImage("/items.png");
                Screen.arrowImage = GfxUtil.loadImage("/arrows.png");
                break;
            case 2:
                LoadingScreen.lineOne = codec.encode("The Lighthouse");
                LoadingScreen.lineTwo = codec.encode("by M. Keeper");
                MenuScreen.resumeLabel = codec.encode("Resume");
                MenuScreen.newGameLabel = codec.encode("New game");
                MenuScreen.difficultyLabel = codec.encode("Difficulty");
                MenuScreen.settingsLabel = codec.encode("Settings");
                MenuScreen.helpLabel = codec.encode("Help");
                MenuScreen.optionsLabel = codec.encode("Options");
                MenuScreen.aboutLabel = codec.encode("About the book and its author");
                MenuScreen.quitLabel = codec.encode("Quit");
                // Back and the footer share one encoded array.
                MenuScreen.backLabel = FooterScreen.footerLabel = codec.encode("Back");
                // Each item array has a slot array that matches it index by index and has the same
                // length: 7, 7 and 6. A label keeps the same slot number in every menu, for
                // example Quit is always 6.
                MenuScreen.defaultItems = new int[][] {MenuScreen.resumeLabel, MenuScreen.difficultyLabel,
                        MenuScreen.settingsLabel, MenuScreen.helpLabel, MenuScreen.optionsLabel,
                        MenuScreen.aboutLabel, MenuScreen.quitLabel};
                MenuScreen.defaultSlots = new int[] {0, 1, 2, 3, 4, 5, 6};
                MenuScreen.inGameItems = new int[][] {MenuScreen.resumeLabel, MenuScreen.newGameLabel,
                        MenuScreen.settingsLabel, MenuScreen.helpLabel, MenuScreen.optionsLabel,
                        MenuScreen.aboutLabel, MenuScreen.quitLabel};
                // The in-game menu puts New game, slot 7, where Difficulty was.
                MenuScreen.inGameSlots = new int[] {0, 7, 2, 3, 4, 5, 6};
                MenuScreen.historyItems = new int[][] {MenuScreen.backLabel, MenuScreen.newGameLabel,
                        MenuScreen.settingsLabel, MenuScreen.helpLabel, MenuScreen.optionsLabel,
                        MenuScreen.quitLabel};
                // The history menu starts with Back, slot 8, and leaves out About.
                MenuScreen.historySlots = new int[] {8, 7, 2, 3, 4, 6};
                break;
            // Part 3, the last of PARTS, and any higher part load the layout values.
            default:
                MenuScreen.offsetY = 40;
                MenuScreen.textGap = 4;
                MenuScreen.itemOffset = 0;
                MenuScreen.itemWidth = 48;
                MenuScreen.maxSwing = 4;
                MenuScreen.initialSpeed = 1;
                MenuScreen.frameDelay = 50;
                FooterScreen.offsetY = 30;
                FooterScreen.textOffset = 0;
        }
    }
}
