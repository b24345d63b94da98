package net.minecraft;

import java.util.Arrays;

/**
 * Stand-in for the game's player inventory: 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand.
 */
public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];

    public class_1661() {
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int index) {
        // An index past 40 throws here, while the game's inventory returns the empty stack.
        return stacks[index];
    }

    public void set(int index, class_1799 stack) {
        stacks[index] = stack;
    }
}
