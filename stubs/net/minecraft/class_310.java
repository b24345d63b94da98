package net.minecraft;

/**
 * Stand-in for the game's client: the player, the open screen, the interaction manager and the GUI
 * size.
 */
public class class_310 {
    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_327 field_1772 = new class_327();
    private final int width;
    private final int height;

    public class_310(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Null closes the open screen; a screen gets this client and the GUI size, then builds itself.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, width, height);
        }
    }
}
