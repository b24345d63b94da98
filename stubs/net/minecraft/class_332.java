package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's draw context: it writes down each text, item icon and widget drawn, for
 * the stand-in client's look command. Fills are not written down.
 */
public class class_332 {
    public final List<String> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        drawn.add("text \"" + text + "\" at " + x + "," + y);
    }

    public void method_25300(class_327 renderer, String text, int x, int y, int color) {
        drawn.add("centred text \"" + text + "\" at " + x + "," + y);
    }

    public void method_27534(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_25300(renderer, text.getString(), x, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " at " + x + "," + y);
    }
}
