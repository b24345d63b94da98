package net.minecraft;

/**
 * Stand-in for the game's screen handler: a sync id and the stack on the cursor. A container's
 * handler reaches no slot of the player's inventory here.
 */
public class class_1703 {
    public final int field_7763;
    class_1799 cursor = class_1799.field_8037;

    public class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    public class_1799 method_34255() {
        return cursor;
    }

    /**
     * The inventory index behind a screen slot, or -1.
     */
    int inventoryIndex(int screenSlot) {
        return -1;
    }
}
