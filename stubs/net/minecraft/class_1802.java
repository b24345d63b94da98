package net.minecraft;

import java.util.List;

/**
 * Stand-in for the game's item list: air, every item the default profiles name, and a few more so
 * that each item tab and category has members. Tools, weapons and armour take damage; foods carry
 * the food component.
 */
public final class class_1802 {
    static final class_7922<class_1792> ITEMS = new class_7922<>();
    static final class_1792 AIR = ITEMS.register("air", new class_1792(0, null));
    public static final class_1792 field_8626 = ITEMS.register("tnt", new class_1747());

    static {
        tools("netherite", 2031);
        tools("diamond", 1561);
        tools("iron", 250);
        ITEMS.register("iron_hoe", new class_1792(250, null));
        for (String piece : List.of("helmet", "chestplate", "leggings", "boots")) {
            ITEMS.register("iron_" + piece, new class_1792(200, null));
        }
        ITEMS.register("bow", new class_1792(384, null));
        ITEMS.register("crossbow", new class_1792(465, null));
        ITEMS.register("shield", new class_1792(336, null));
        for (String path : List.of("arrow", "ender_pearl", "totem_of_undying", "water_bucket", "potion")) {
            ITEMS.register(path, new class_1792(0, null));
        }
        for (String path : List.of("golden_apple", "apple", "bread", "cooked_beef")) {
            ITEMS.register(path, new class_1792(0, new class_4174()));
        }
        for (String path : List.of("cobweb", "torch", "lantern", "crafting_table", "ender_chest", "scaffolding", "stone",
                "cobblestone", "dirt", "oak_planks", "glass", "white_wool", "bricks", "sandstone")) {
            ITEMS.register(path, new class_1747());
        }
    }

    private class_1802() {
    }

    private static void tools(String material, int maxDamage) {
        for (String tool : List.of("sword", "pickaxe", "axe", "shovel")) {
            ITEMS.register(material + "_" + tool, new class_1792(maxDamage, null));
        }
    }
}
