package net.minecraft;

/**
 * Stand-in for the game's block item: an item that places a block.
 */
public class class_1747 extends class_1792 {
    private final class_2248 block = new class_2248();

    public class_1747() {
        super(0, null);
    }

    public class_2248 method_7711() {
        return block;
    }
}
