/*
 * Drives the screens with typed clicks, keys, text and look commands, then checks where text and
 * items are drawn and what JSON is written under config/solrarel. The constants are click points
 * on the 640x360 screen: the main screen's buttons, its second profile row, the name prompt's save
 * button and the editor's first slot tile. Each test starts a Game on a fresh folder, and key R
 * opens the main screen. Where a test reads files, it runs tick first so pending saves are
 * written.
 */
package com.solrarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 7 to 17: the main screen and its buttons, the profile editor, the slot editor and the item
 * and category pickers, at the stand-in client's 640x360.
 */
class ScreensTest {
    /**
     * NEW through IMPORT are the main screen's buttons, laid out in three rows at y 260, 285 and
     * 310. EDIT and DONE sit on the bottom row at 335.
     */
    private static final String NEW = "click 20 260";
    private static final String DELETE = "click 150 260";
    private static final String RENAME = "click 20 285";
    private static final String DUPLICATE = "click 130 285";
    private static final String EXPORT = "click 20 310";
    private static final String IMPORT = "click 130 310";
    private static final String EDIT = "click 510 335";
    private static final String DONE = "click 380 335";
    /**
     * List text is drawn 22 apart from y 44, so y 70 lands on the second row, Mining.
     */
    private static final String MINING_ROW = "click 30 70";
    /**
     * The save button of the name prompt that New and Rename open.
     */
    private static final String PROMPT_SAVE = "click 220 195";
    /**
     * The profile editor's first tile, slot 1, whose item is drawn at 171,75.
     */
    private static final String FIRST_TILE = "click 170 75";

    Path dir = Game.newDir();
    Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game(dir);
    }

    /**
     * Keeps only the look lines that start with item and returns each one's second word, the id,
     * in the order drawn.
     */
    private static List<String> items(String look) {
        return Arrays.stream(look.split("\n")).filter(line -> line.startsWith("item ")).map(line -> line.split(" ")[1]).toList();
    }

    /**
     * Slot editor rows are drawn at x 98, starting at y 59 and 30 apart, so index 2 is at 59 + 60
     * = 119.
     */
    private static String row(int index, String name) {
        return "text \"" + name + "\" at 98," + (59 + 30 * index);
    }

    @Test
    void mainScreenListsSelectsScrollsAndSavesAllOnDone() throws Exception {
        // In the default state PvP Combat is active and listed first, and the three toggles show
        // their defaults.
        String look = game.run("key R", "look");
        for (String text : List.of("\"PvP Combat\" at 24,44", "\"Building\" at 24,88", "\"PvP Combat\" at 260,38",
                "\"Auto inventory: Off\" at 260,124", "\"Auto pickup: Off\" at 260,138", "\"Sort sound: On\" at 260,152")) {
            assertTrue(look.contains("text " + text), text);
        }
        assertTrue(look.contains("item minecraft:netherite_sword at 263,61"));
        // A click on a row makes that profile active, and after tick global.json names it.
        assertTrue(game.run(MINING_ROW, "tick", "look").contains("text \"Mining\" at 260,38"));
        assertTrue(game.read("global.json").contains("\"activeProfile\": \"Mining\""));
        // One notch of scroll moves the list by one row, so Mining takes the top place and PvP
        // Combat no longer appears at x 24.
        look = game.run("scroll 30 70 -1", "look");
        assertTrue(look.contains("text \"Mining\" at 24,44") && !look.contains("text \"PvP Combat\" at 24"));
        // Eight more profiles make eleven, more than the list draws.
        for (int i = 0; i < 8; i++) {
            game.run(NEW, PROMPT_SAVE);
        }
        // Below the ninth drawn row lies part of a tenth that is not drawn.
        assertTrue(game.run("click 30 50", "click 30 245", "look").contains("text \"Mining\" at 260,38"));

        // Deleting a file before Done checks that Done writes every profile again, not only the
        // changed ones.
        Files.delete(game.file("profiles/building.json"));
        assertEquals("No screen is open\n", game.run(DONE, "look"));
        assertTrue(Files.exists(game.file("profiles/building.json")));
    }

    @Test
    void newProfileIsAddedSelectedActiveAndSaved() throws Exception {
        // The typed name fills the prompt before save. The new profile becomes selected and
        // active, and its file name is the name in lower case.
        assertTrue(game.run("key R", NEW, "type Alpha", PROMPT_SAVE, "tick", "look").contains("text \"Alpha\" at 260,38"));
        assertTrue(game.read("profiles/alpha.json").contains("\"profile_name\": \"Alpha\""));
        assertTrue(game.read("global.json").contains("\"activeProfile\": \"Alpha\""));
    }

    @Test
    void renameChangesTheNameTheFileAndTheActiveName() throws Exception {
        // Rename acts on the selected profile, which is PvP Combat by default. The old file must
        // be gone, not merely joined by a new one.
        game.run("key R", RENAME, "type Duel", PROMPT_SAVE, "tick");
        assertTrue(game.read("profiles/duel.json").contains("\"profile_name\": \"Duel\""));
        assertFalse(Files.exists(game.file("profiles/pvp_combat.json")));
        assertTrue(game.read("global.json").contains("\"activeProfile\": \"Duel\""));
    }

    @Test
    void duplicateCopiesTheSlotsAndBecomesActive() throws Exception {
        // The copy takes a Copy suffix. Its file must equal the original's text with only the name
        // changed, so the slots are copied in the same order.
        assertTrue(game.run("key R", DUPLICATE, "tick", "look").contains("text \"PvP Combat Copy\" at 260,38"));
        assertEquals(game.read("profiles/pvp_combat.json").replace("PvP Combat", "PvP Combat Copy"), game.read("profiles/pvp_combat_copy.json"));
        assertTrue(game.read("global.json").contains("\"activeProfile\": \"PvP Combat Copy\""));
    }

    @Test
    void deleteBacksTheFileUpAndMovesTheActiveProfileToTheFirst() throws Exception {
        // Deleting the selected Mining profile makes the first profile, PvP Combat, active. The
        // file goes to backups under a name ending in -mining.json.
        assertTrue(game.run("key R", MINING_ROW, DELETE, "tick", "look").contains("text \"PvP Combat\" at 260,38"));
        assertFalse(Files.exists(game.file("profiles/mining.json")));
        try (var backups = Files.list(game.file("backups"))) {
            assertTrue(backups.anyMatch(path -> path.toString().endsWith("-mining.json")));
        }
        assertTrue(game.read("global.json").contains("\"activeProfile\": \"PvP Combat\""));
    }

    @Test
    void exportWritesTheProfileUnderItsNameWithUnderscores() throws Exception {
        // Export keeps the name's case and swaps spaces for underscores, unlike the profile files,
        // which are also lower-cased.
        game.run("key R", EXPORT);
        assertTrue(game.read("exports/PvP_Combat.json").contains("minecraft:netherite_sword"));
    }

    @Test
    void importDoesNothingWithoutAFileThenAddsAUniquelyNamedActiveProfile() throws Exception {
        // With no exports/import.json, Import leaves the active profile unchanged.
        assertTrue(game.run("key R", IMPORT, "look").contains("text \"PvP Combat\" at 260,38"));
        Files.createDirectories(game.file("exports"));
        // The imported name clashes with Mining, so it is added as Mining 2 and saved as
        // mining_2.json.
        Files.writeString(game.file("exports/import.json"), "{\"profile_name\": \"Mining\", \"slots\": {\"0\": {\"priorities\": [{\"item\": \"minecraft:torch\", \"priority\": 1}]}}}");
        assertTrue(game.run(IMPORT, "tick", "look").contains("text \"Mining 2\" at 260,38"));
        assertTrue(game.read("profiles/mining_2.json").contains("minecraft:torch"));
        assertTrue(game.read("global.json").contains("\"activeProfile\": \"Mining 2\""));
    }

    @Test
    void profileEditorShowsTilesAndPreviewTestSortsRenamesAndOpensASlot() throws Exception {
        // A diamond sword in slot 12 gives the preview something to report for slot 1.
        String look = game.run("give 12 minecraft:diamond_sword", "key R", EDIT, "look");
        for (String drawn : List.of("item minecraft:netherite_sword at 171,75", "centred text \"3\" at 179,114", "centred text \"#\" at 329,79",
                "centred text \"Off\" at 479,100", "text \"Slot 1 <- Diamond Sword\"", "button [Rename]", "button [Test Sort]", "button [Save]", "button [Cancel]")) {
            assertTrue(look.contains(drawn), drawn);
        }
        // Test Sort at 315,335 runs the sort from inside the editor. Once the sword has moved, the
        // preview has nothing left to report.
        String sorted = game.run("click 315 335", "look");
        assertTrue(sorted.contains("[action bar] Sorted 1 slot(s)\n") && sorted.contains("No matching items found in current inventory."));
        // The title, centred at x 320, follows the rename at once.
        assertTrue(game.run("click 20 20", "type Duel", PROMPT_SAVE, "look").contains("centred text \"Duel\" at 320,14"));
        // Opening a tile puts the profile name and the slot number in the slot editor's title.
        assertTrue(game.run(FIRST_TILE, "look").contains("centred text \"Duel - Slot 1\" at 320,14"));
    }

    @Test
    void slotEditorMovesRemovesScrollsClearsAndSavesOnDone() throws Exception {
        game.run("key R", EDIT, FIRST_TILE);
        String look = game.run("click 510 85", "click 510 55", "click 550 115", "look");
        assertTrue(look.contains(row(0, "Diamond Sword")) && look.contains(row(1, "Netherite Sword")) && look.contains(row(2, "Iron Sword")));
        // x 590 on the third row, y 115, removes that row's entry, so Iron Sword is gone.
        assertFalse(game.run("click 590 115", "look").contains("Iron Sword"));
        // Two rows remain, and one notch of scroll brings the entry numbered 2 to the top row at y
        // 59.
        assertTrue(game.run("scroll 100 100 -1", "look").contains("text \"2\" at 44,59"));
        // Done at 530,335 keeps the edits. The saved priorities are renumbered 1 and 2 in the
        // edited order, each with match exact.
        game.run("click 530 335", "tick");
        assertTrue(game.read("profiles/pvp_combat.json").replaceAll("\\s", "").contains(
                "\"0\":{\"priorities\":[{\"item\":\"minecraft:diamond_sword\",\"priority\":1,\"match\":\"exact\"},{\"item\":\"minecraft:netherite_sword\",\"priority\":2,\"match\":\"exact\"}]"));

        // x 200 opens the second tile, whose JSON key is 1. 250,335 empties its list, and Done
        // saves an empty priorities array.
        game.run("click 200 75", "click 250 335", "click 530 335", "tick");
        assertTrue(game.read("profiles/pvp_combat.json").replaceAll("\\s", "").contains("\"1\":{\"priorities\":[]"));

        game.run(FIRST_TILE);
        // 20,335 opens the item picker and 25,97 adds its first item. Two saved entries plus eight
        // added make ten, one more than the nine rows drawn.
        for (int i = 0; i < 8; i++) {
            game.run("click 20 335", "click 25 97");
        }
        // Done's right half lies over where a tenth row would be, below the drawn list.
        assertTrue(game.run("click 600 335", "look").contains("centred text \"PvP Combat\" at 320,14"));
    }

    @Test
    void itemPickerFiltersByTabAndSearchScrollsAndAppendsTheClickedItem() throws Exception {
        // The picker opened from slot 1 lists registry items but leaves out minecraft:air.
        List<String> all = items(game.run("key R", EDIT, FIRST_TILE, "click 20 335", "look"));
        assertTrue(all.containsAll(List.of("minecraft:stone", "minecraft:potion", "minecraft:iron_hoe")) && !all.contains("minecraft:air"));
        // One notch of scroll moves the grid on by 21 items.
        assertEquals(all.get(21), items(game.run("scroll 100 100 -1", "look")).getFirst());
        // Each tab shows only its own fixed set, in id order.
        assertEquals(List.of("minecraft:apple", "minecraft:bread", "minecraft:cooked_beef", "minecraft:golden_apple"), items(game.run("click 300 65", "look")));
        assertEquals(List.of("minecraft:arrow", "minecraft:bow", "minecraft:crossbow", "minecraft:tnt"), items(game.run("click 160 65", "look")));
        // The search box at 20,40 narrows the current tab by the typed text, and only crossbow
        // contains cross.
        assertEquals(List.of("minecraft:crossbow"), items(game.run("click 20 40", "type cross", "look")));
        // x 10 lies left of the first item, so nothing is added and the picker stays open.
        assertTrue(game.run("click 10 97", "look").contains("centred text \"Add Item\""));
        // The clicked item is appended as the fourth row, after the slot's three entries.
        assertTrue(game.run("click 25 97", "look").contains(row(3, "Crossbow")));
    }

    @Test
    void categoryPickerAppendsACategoryEntryAndCancelReturns() throws Exception {
        // The category picker opened at 130,335 shows nine buttons: the eight categories plus
        // Cancel at 280,335.
        String look = game.run("key R", EDIT, FIRST_TILE, "click 130 335", "look");
        assertEquals(9, look.split("button ").length - 1);
        // 230,95 picks Any Axe. It is appended as row 3, at y 59 + 90 = 149, where # marks a
        // category entry.
        look = game.run("click 230 95", "look");
        assertTrue(look.contains(row(3, "Any Axe")) && look.contains("centred text \"#\" at 78,149"));
        // Reopening the picker and cancelling returns to the slot editor and adds nothing, so the
        // saved entry below is the only new one, at priority 4.
        assertTrue(game.run("click 130 335", "click 280 335", "look").contains("centred text \"PvP Combat - Slot 1\" at 320,14"));
        game.run("click 530 335", "tick");
        assertTrue(game.read("profiles/pvp_combat.json").replaceAll("\\s", "").contains("{\"item\":\"solrarel:any_axe\",\"priority\":4,\"match\":\"category\"}"));
    }
}
