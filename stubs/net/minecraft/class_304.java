package net.minecraft;

/**
 * Stand-in for the game's keybinding: a translation key, a key code (-1 for none), a category, and
 * the presses not yet taken.
 */
public class class_304 {
    public final String translationKey;
    public final int code;
    public final class_11900 category;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /**
     * True once for each press not yet taken.
     */
    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    public void press() {
        presses++;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
