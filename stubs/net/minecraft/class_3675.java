package net.minecraft;

/**
 * Stand-in for the game's input utilities: the kinds of input a keybinding reads.
 */
public final class class_3675 {
    private class_3675() {
    }

    public enum class_307 {
        field_1668
    }
}
