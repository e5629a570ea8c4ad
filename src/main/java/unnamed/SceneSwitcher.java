package unnamed;

/**
 * Shows the help and options scenes on the page screen.
 */
public final class SceneSwitcher {

    /**
     * Show a scene, the text resource /scene{N}.txt: 4 help, 5 options. The
     * bookmark does not move.
     *
     * @param scene the scene
     */
    public static void switchScene(int scene) {
        Navigator.show("/scene" + scene + ".txt", 0);
    }
}
