/*
 * Builds the three starter profiles, PvP Combat, Mining and Building, which ProfileManager adds
 * when no profiles load from disk. Each builder fills hotbar slots and the offhand through two
 * helpers. exact adds item ids ranked by their position in the argument list. category adds a
 * single entry whose match is "category". The name PvP Combat is the default activeProfile in
 * GlobalConfig, so on a first start that profile is the active one.
 */
package com.solrarel.config;

import com.solrarel.profile.InventoryProfile;
import com.solrarel.profile.PriorityEntry;
import com.solrarel.profile.SlotProfile;
import com.solrarel.profile.SlotTarget;

import java.util.List;

public final class DefaultProfiles {
    private DefaultProfiles() {
    }

    /**
     * This order becomes the list order in ProfileManager, which cycle and the first-profile
     * fallback follow. List.of gives an immutable list, but ProfileManager copies its elements
     * into its own list.
     */
    public static List<InventoryProfile> create() {
        return List.of(pvp(), mining(), building());
    }

    private static InventoryProfile pvp() {
        InventoryProfile profile = new InventoryProfile("PvP Combat");
        exact(profile, SlotTarget.HOTBAR_1, "minecraft:netherite_sword", "minecraft:diamond_sword", "minecraft:iron_sword");
        exact(profile, SlotTarget.HOTBAR_2, "minecraft:netherite_pickaxe", "minecraft:diamond_pickaxe", "minecraft:iron_pickaxe");
        exact(profile, SlotTarget.HOTBAR_3, "minecraft:golden_apple");
        exact(profile, SlotTarget.HOTBAR_4, "minecraft:ender_pearl");
        exact(profile, SlotTarget.HOTBAR_5, "minecraft:cobweb");
        category(profile, SlotTarget.HOTBAR_6, "solrarel:any_building_block");
        exact(profile, SlotTarget.HOTBAR_7, "minecraft:crossbow", "minecraft:bow");
        exact(profile, SlotTarget.HOTBAR_8, "minecraft:arrow");
        exact(profile, SlotTarget.HOTBAR_9, "minecraft:tnt");
        exact(profile, SlotTarget.OFFHAND, "minecraft:shield", "minecraft:totem_of_undying");
        return profile;
    }

    private static InventoryProfile mining() {
        InventoryProfile profile = new InventoryProfile("Mining");
        exact(profile, SlotTarget.HOTBAR_1, "minecraft:netherite_pickaxe", "minecraft:diamond_pickaxe", "minecraft:iron_pickaxe");
        exact(profile, SlotTarget.HOTBAR_2, "minecraft:netherite_shovel", "minecraft:diamond_shovel", "minecraft:iron_shovel");
        exact(profile, SlotTarget.HOTBAR_3, "minecraft:netherite_axe", "minecraft:diamond_axe", "minecraft:iron_axe");
        exact(profile, SlotTarget.HOTBAR_4, "minecraft:torch", "minecraft:lantern");
        category(profile, SlotTarget.HOTBAR_5, "solrarel:any_food");
        exact(profile, SlotTarget.HOTBAR_6, "minecraft:water_bucket");
        category(profile, SlotTarget.HOTBAR_7, "solrarel:any_building_block");
        exact(profile, SlotTarget.HOTBAR_8, "minecraft:crafting_table");
        exact(profile, SlotTarget.HOTBAR_9, "minecraft:ender_chest");
        exact(profile, SlotTarget.OFFHAND, "minecraft:shield");
        return profile;
    }

    private static InventoryProfile building() {
        InventoryProfile profile = new InventoryProfile("Building");
        // Slots 1 to 7 each get their own PriorityEntry for the same category name, because
        // category creates a new entry on every call.
        category(profile, SlotTarget.HOTBAR_1, "solrarel:any_building_block");
        category(profile, SlotTarget.HOTBAR_2, "solrarel:any_building_block");
        category(profile, SlotTarget.HOTBAR_3, "solrarel:any_building_block");
        category(profile, SlotTarget.HOTBAR_4, "solrarel:any_building_block");
        category(profile, SlotTarget.HOTBAR_5, "solrarel:any_building_block");
        category(profile, SlotTarget.HOTBAR_6, "solrarel:any_building_block");
        category(profile, SlotTarget.HOTBAR_7, "solrarel:any_building_block");
        exact(profile, SlotTarget.HOTBAR_8, "minecraft:netherite_pickaxe", "minecraft:diamond_pickaxe", "minecraft:iron_pickaxe");
        exact(profile, SlotTarget.HOTBAR_9, "minecraft:water_bucket");
        exact(profile, SlotTarget.OFFHAND, "minecraft:torch", "minecraft:scaffolding");
        return profile;
    }

    /**
     * Ranks follow argument order and start at 1. For HOTBAR_1 in pvp, netherite_sword gets 1,
     * diamond_sword gets 2 and iron_sword gets 3. Entries are appended after any priorities the
     * slot already holds.
     */
    private static void exact(InventoryProfile profile, SlotTarget target, String... items) {
        SlotProfile slot = profile.slot(target);
        for (int i = 0; i < items.length; i++) {
            slot.priorities.add(new PriorityEntry(items[i], i + 1));
        }
    }

    /**
     * Adds one entry with priority 1, whose match field is set to "category" after construction.
     * The id holds the category name, such as solrarel:any_food.
     */
    private static void category(InventoryProfile profile, SlotTarget target, String category) {
        PriorityEntry entry = new PriorityEntry(category, 1);
        entry.match = "category";
        profile.slot(target).priorities.add(entry);
    }

}
