package net.minecraft;

/**
 * Stand-in for the game's interaction manager: a click on a slot of the player's open handler.
 */
public class class_636 {
    /**
     * A click with another handler's sync id, or on a slot the handler does not map, does nothing.
     */
    public void method_2906(int syncId, int screenSlot, int button, class_1713 action, class_746 player) {
        class_1703 handler = player.field_7512;
        int index = handler.inventoryIndex(screenSlot);
        if (syncId != handler.field_7763 || index < 0) {
            return;
        }
        class_1661 inventory = player.method_31548();
        class_1799 stack = inventory.method_5438(index);
        if (action == class_1713.field_7791) {
            inventory.set(index, inventory.method_5438(button));
            inventory.set(button, stack);
        } else {
            inventory.set(index, handler.cursor);
            handler.cursor = stack;
        }
    }
}
