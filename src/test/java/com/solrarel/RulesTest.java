/*
 * Unit checks of the matching, ordering, copying and display helpers, run without starting a Game.
 * Stacks are built from registry ids, and each PriorityEntry is set field by field before matches
 * is called, so each filter is tried on its own. GuiUtil's name and preview helpers are checked at
 * their null and bad-id edges.
 */
package com.solrarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrarel.gui.GuiUtil;
import com.solrarel.profile.InventoryProfile;
import com.solrarel.profile.ItemCategories;
import com.solrarel.profile.PriorityEntry;
import com.solrarel.profile.SlotProfile;
import com.solrarel.profile.SlotTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/**
 * The matching, ordering and display rules that the sort and the screens rest on.
 */
class RulesTest {
    /**
     * Builds a class_1799 from an id string. Bare ids such as bow are passed here as well.
     */
    private static class_1799 stack(String id) {
        return class_7923.field_41178.method_63535(class_2960.method_12829(id)).method_7854();
    }

    /**
     * The two-argument constructor takes only the item and the priority, so match is set
     * afterwards. Passing null leaves plain id matching, as the null cases below show.
     */
    private static PriorityEntry entry(String item, String match, int priority) {
        PriorityEntry entry = new PriorityEntry(item, priority);
        entry.match = match;
        return entry;
    }

    @Test
    void eachFilterRejectsAndPasses() {
        PriorityEntry entry = new PriorityEntry("minecraft:diamond_sword", 1);
        class_1799 sword = stack("minecraft:diamond_sword");
        // With the enchanted filter on, the stack fails until it is marked enchanted.
        entry.enchanted = true;
        assertFalse(entry.matches(sword));
        sword.enchanted = true;
        assertTrue(entry.matches(sword));

        // 1561 max damage: 1248 left is 79.9%, 1249 left is 80.0%.
        entry.minDurabilityPercent = 80;
        // The minimum is inclusive: 312 damage leaves exactly enough durability and passes, while
        // one more point fails.
        sword.damage = 313;
        assertFalse(entry.matches(sword));
        sword.damage = 312;
        assertTrue(entry.matches(sword));

        // The text must appear in the stack's data. With damage now at 312, the 313 form is absent
        // and the 312 form is found.
        entry.nbtContains = "minecraft:damage=>313";
        assertFalse(entry.matches(sword));
        entry.nbtContains = "minecraft:damage=>312";
        assertTrue(entry.matches(sword));
    }

    @Test
    void categoryAndExactEntriesAndUnparsableIds() {
        class_1799 sword = stack("minecraft:iron_sword");
        // category resolves solrarel:any_sword as a group, while exact compares ids, so the same
        // string fails against an iron sword.
        assertTrue(entry("solrarel:any_sword", "category", 1).matches(sword));
        assertFalse(entry("solrarel:any_sword", "exact", 1).matches(sword));
        // A bare id with a null match still matches, and a # prefix is accepted for category
        // lookups.
        assertTrue(entry("iron_sword", null, 1).matches(sword));
        assertTrue(entry("#any_sword", "category", 1).matches(sword));
        // Spaces and ! can't form an id. Both the entry path and the category path return false
        // rather than throwing.
        assertFalse(entry("Iron Sword!", "exact", 1).matches(sword));
        assertFalse(ItemCategories.matches("Iron Sword!", sword));
        assertFalse(new PriorityEntry("minecraft:iron_sword", 1).matches(class_1799.field_8037));
    }

    @Test
    void theEightCategoriesTakeTheirMembersOnly() {
        // Each category is paired with one member and one near miss that shares a material or a
        // use. A rule keyed on the material or on a wider group would fail the second check.
        Map<String, List<String>> members = Map.of(
                "any_sword", List.of("iron_sword", "iron_shovel"),
                "any_pickaxe", List.of("diamond_pickaxe", "diamond_axe"),
                "any_axe", List.of("diamond_axe", "diamond_pickaxe"),
                "any_shovel", List.of("iron_shovel", "iron_hoe"),
                "any_hoe", List.of("iron_hoe", "iron_axe"),
                "any_bow", List.of("crossbow", "arrow"),
                "any_food", List.of("bread", "potion"),
                "any_building_block", List.of("stone", "tnt"));
        members.forEach((category, items) -> {
            // The category name is the assertion message, so a failure says which category broke.
            assertTrue(ItemCategories.matches("solrarel:" + category, stack(items.get(0))), category);
            assertFalse(ItemCategories.matches("solrarel:" + category, stack(items.get(1))), category);
        });
        // any_bow takes the plain bow as well as the crossbow, and a category name without
        // solrarel: still resolves.
        assertTrue(ItemCategories.matches("any_bow", stack("bow")));
        assertFalse(ItemCategories.matches("any_building_block", stack("water_bucket")));
    }

    @Test
    void orderingIsStableAndRenumbersFromOne() {
        // b and d tie at 2 and come out in insertion order, which shows the sort is stable. The
        // stored priority fields are then rewritten to 1 through 4 in that order.
        SlotProfile slot = new SlotProfile();
        PriorityEntry a = new PriorityEntry("a", 5);
        PriorityEntry b = new PriorityEntry("b", 2);
        PriorityEntry c = new PriorityEntry("c", 9);
        PriorityEntry d = new PriorityEntry("d", 2);
        slot.priorities.addAll(List.of(a, b, c, d));
        assertEquals(List.of(b, d, a, c), slot.orderedPriorities());
        assertEquals(List.of(1, 2, 3, 4), slot.priorities.stream().map(entry -> entry.priority).toList());
    }

    @Test
    void copyKeepsTheKeyOrderAndFillsMissingKeys() {
        // The source holds only offhand and 3. The copy keeps those two first, in insertion order,
        // then adds the missing hotbar keys in number order.
        InventoryProfile source = new InventoryProfile();
        source.slots.put("offhand", new SlotProfile());
        source.slots.put("3", new SlotProfile());
        source.slots.get("3").priorities.add(new PriorityEntry("minecraft:torch", 1));
        InventoryProfile copy = source.copy("Copy");
        assertEquals(List.of("offhand", "3", "0", "1", "2", "4", "5", "6", "7", "8"), new ArrayList<>(copy.slots.keySet()));
        // HOTBAR_4 reads key 3 here. Changing the copy's entry leaves the source's entry alone, so
        // the entries themselves are copied.
        copy.slot(SlotTarget.HOTBAR_4).priorities.getFirst().item = "minecraft:lantern";
        assertEquals("minecraft:torch", source.slot(SlotTarget.HOTBAR_4).priorities.getFirst().item);
    }

    @Test
    void slotKeysIgnoreCaseAndUnknownOnesGiveNull() {
        // Keys ignore case, and 9 lies past the last hotbar key, 8, so it gives null rather than
        // an exception.
        assertSame(SlotTarget.OFFHAND, SlotTarget.fromJsonKey("OFFHAND"));
        assertNull(SlotTarget.fromJsonKey("9"));
    }

    @Test
    void readableIdsAndPreviewStacksOnTheirEdges() {
        assertEquals("Unknown", GuiUtil.readableId(null));
        assertEquals("Golden Apple", GuiUtil.readableId("minecraft:golden_apple"));
        assertEquals("Any Building Block", GuiUtil.readableId("any_building_block"));
        // An id with nothing readable after the namespace comes back unchanged instead of as a
        // blank name.
        assertEquals("solrarel:__", GuiUtil.readableId("solrarel:__"));

        // stackFor gives an empty stack for null, for a category entry even when its id names a
        // real item, for an unparsable id and for an id not in the registry. Only a plain entry
        // with a known id gives a stack, printed as its count and id.
        assertTrue(GuiUtil.stackFor(null).method_7960());
        assertTrue(GuiUtil.stackFor(entry("minecraft:bow", "category", 1)).method_7960());
        assertTrue(GuiUtil.stackFor(entry("Bad Id", null, 1)).method_7960());
        assertTrue(GuiUtil.stackFor(entry("minecraft:no_such_item", null, 1)).method_7960());
        assertEquals("1 minecraft:bow", GuiUtil.stackFor(entry("minecraft:bow", null, 1)).toString());
    }
}
