package net.minecraft;

/**
 * Stand-in for the game's one-line text field.
 */
public class class_342 extends class_339 {
    private String text = "";

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
    }

    /**
     * The game's field cuts text to its maximum length; this stub doesn't.
     */
    public void method_1852(String text) {
        this.text = text;
    }

    public String method_1882() {
        return text;
    }

    @Override
    void render(class_332 context) {
        context.drawn.add("field \"" + text + "\"" + bounds());
    }
}
