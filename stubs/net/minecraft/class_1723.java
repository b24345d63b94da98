package net.minecraft;

/**
 * Stand-in for the player's own screen handler: screen slots 9-35 are inventory 9-35, 36-44 the
 * hotbar 0-8, 45 the offhand 40.
 */
public class class_1723 extends class_1703 {
    public class_1723() {
        super(0);
    }

    @Override
    int inventoryIndex(int screenSlot) {
        if (screenSlot >= 9 && screenSlot <= 35) {
            return screenSlot;
        }
        if (screenSlot >= 36 && screenSlot <= 44) {
            return screenSlot - 36;
        }
        return screenSlot == 45 ? 40 : -1;
    }
}
