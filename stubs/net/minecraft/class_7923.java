package net.minecraft;

/**
 * Stand-in for the game's registries: the item registry.
 */
public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = class_1802.ITEMS;

    private class_7923() {
    }
}
