/*
 * Plays keys, gives and ticks against a Game and checks the printed sound, action-bar and
 * inventory lines, to pin down how the sort moves stacks and when it refuses. Tests that change
 * settings do so through the live GlobalConfig or the active profile after the Game has started,
 * so no restart is needed. Each test gets a fresh folder, so it starts from the default profiles
 * with PvP Combat active.
 */
package com.solrarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrarel.config.GlobalConfig;
import com.solrarel.profile.SlotTarget;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Jobs 2 to 6 (quick sort, profile cycling, the auto-sort toggle and both auto-sorts) and the
 * sorter's rules.
 */
class SortTest {
    Path dir = Game.newDir();

    private GlobalConfig config() {
        return SolraRelClient.instance().profileManager().config();
    }

    @Test
    void quickSortMovesTheSwordThenIgnoresARepeatWithin180Ms() throws Exception {
        // The first V moves the sword from slot 12 to 0 and plays the sound before the action-bar
        // line.
        Game game = new Game(dir);
        assertEquals("[sound] minecraft:field_15015\n[action bar] Sorted 1 slot(s)\n0: 1 minecraft:diamond_sword\ncursor: empty\n",
                game.run("give 12 minecraft:diamond_sword", "key V", "inv"));
        // A second V with no tick in between falls inside the 180 ms window and prints nothing.
        assertEquals("", game.run("key V"));
        // After four ticks the window has passed, so V runs again and, with the sword already in
        // slot 0, finds nothing to move.
        assertEquals("[action bar] No matching items found\n", game.run("tick 4", "key V"));
    }

    @Test
    void laterSlotsDoNotTakeWhatEarlierSlotsSettled() throws Exception {
        Game game = new Game(dir);
        // Cobweb from 9 ends in slot 4 and stone from 10 in slot 5, and no later slot pulls either
        // one away again.
        game.run("give 9 minecraft:cobweb 8", "give 10 minecraft:stone 64", "key V");
        assertTrue(game.run("inv").startsWith("4: 8 minecraft:cobweb\n5: 64 minecraft:stone\ncursor"));

        // A subfolder gives this Game its own config. Next goes from PvP Combat to Mining and then
        // to Building.
        game = new Game(dir.resolve("building"));
        game.run("key ]", "key ]", "tick 4");
        List<String> blocks = List.of("stone", "cobblestone", "dirt", "oak_planks", "glass", "white_wool", "bricks");
        StringBuilder layout = new StringBuilder();
        // Stacks go into slots 20 to 26, so each of Building's hotbar slots 0 to 6 gets one block,
        // and layout holds the expected inventory lines.
        for (int i = 0; i < 7; i++) {
            game.run("give " + (20 + i) + " minecraft:" + blocks.get(i));
            layout.append(i).append(": 1 minecraft:").append(blocks.get(i)).append('\n');
        }
        // The profile editor's preview names what the sort will move.
        assertTrue(game.run("key R", "click 510 335", "look").contains("text \"Slot 2 <- Cobblestone\""));
        // The two ESCAPE presses close the editor and then the main screen before V sorts.
        assertTrue(game.run("key ESCAPE", "key ESCAPE", "key V", "inv").contains("Sorted 7 slot(s)\n" + layout + "cursor"));
    }

    @Test
    void offhandTakesThreeClicksAndPutsTheDisplacedStackBack() throws Exception {
        Game game = new Game(dir);
        // The shield in 12 goes to the offhand, and the apple it displaced is put back in 12.
        assertTrue(game.run("give 40 minecraft:apple", "give 12 minecraft:shield", "key V", "inv")
                .endsWith("Sorted 1 slot(s)\n12: 1 minecraft:apple\n40: 1 minecraft:shield\ncursor: empty\n"));
    }

    @Test
    void blacklistedItemsAndLockedSlotsStayPut() throws Exception {
        Game game = new Game(dir);
        // The blacklisted diamond sword stays in 12, so the iron sword takes slot 0. HOTBAR_2,
        // slot 1, is locked, and the pickaxe stays in 14.
        config().blacklistedItems.add("minecraft:diamond_sword");
        SolraRelClient.instance().profileManager().getActiveProfile().orElseThrow().slot(SlotTarget.HOTBAR_2).locked = true;
        assertTrue(game.run("give 12 minecraft:diamond_sword", "give 13 minecraft:iron_sword", "give 14 minecraft:iron_pickaxe", "key V", "inv")
                .endsWith("Sorted 1 slot(s)\n0: 1 minecraft:iron_sword\n12: 1 minecraft:diamond_sword\n14: 1 minecraft:iron_pickaxe\ncursor: empty\n"));
    }

    @Test
    void theSoundPlaysOnlyWhenSomethingMovedAndSoundEffectsAreOn() throws Exception {
        Game game = new Game(dir);
        config().soundEffects = false;
        // With sounds off, the sound line is missing while the action-bar line is kept.
        assertEquals("[action bar] Sorted 1 slot(s)\n", game.run("give 12 minecraft:bow", "key V"));
    }

    @Test
    void nextAndPreviousProfileWrapAroundAndAreSaved() throws Exception {
        Game game = new Game(dir);
        // Previous from PvP Combat, the first profile, wraps to Building, the last. Two nexts then
        // give PvP Combat and Mining, and RIGHT_BRACKET acts the same as ].
        assertEquals("[action bar] Active profile: Building\n", game.run("key ["));
        assertEquals("[action bar] Active profile: PvP Combat\n[action bar] Active profile: Mining\n", game.run("key ]", "key RIGHT_BRACKET", "tick"));
        assertTrue(game.read("global.json").contains("\"activeProfile\": \"Mining\""));
    }

    @Test
    void toggleFlipsAutoSortOnInventoryOpenAndSavesIt() throws Exception {
        Game game = new Game(dir);
        // The toggle is pressed by its binding name, and tick lets the saved flag reach
        // global.json.
        assertEquals("[action bar] Auto-sort on inventory open: enabled\n", game.run("key key.solrarel.toggle_auto_sort", "tick"));
        assertTrue(game.read("global.json").contains("\"autoSortOnInventoryOpen\": true"));
        assertEquals("[action bar] Auto-sort on inventory open: disabled\n", game.run("key key.solrarel.toggle_auto_sort"));
    }

    @Test
    void openingTheInventorySortsOncePerOpening() throws Exception {
        Game game = new Game(dir);
        config().autoSortOnInventoryOpen = true;
        assertTrue(game.run("give 12 minecraft:diamond_sword", "key E", "tick 5").endsWith("Sorted 1 slot(s)\n"));
        // Closing and reopening sorts again but finds nothing, so each opening sorts once.
        assertEquals("[action bar] No matching items found\n", game.run("key ESCAPE", "key E"));
    }

    @Test
    void pickupSortsOnTheFirstChangeAfterTheBaselineAndIsRefusedWithAChestOpen() throws Exception {
        Files.createDirectories(dir.resolve("config/solrarel"));
        // Pickup sorting is switched on in the file before start, so it is active from the first
        // tick.
        Files.writeString(dir.resolve("config/solrarel/global.json"), "{\"autoSortOnPickup\": true}");
        Game game = new Game(dir);
        // The first ticks take the baseline inventory and print nothing.
        assertEquals("", game.run("tick", "tick 4"));
        // The give is the first change after the baseline and sorts at once.
        assertTrue(game.run("give 12 minecraft:diamond_sword").endsWith("Sorted 1 slot(s)\n"));
        // With a chest open the pickup sort refuses and leaves the iron sword out of slot 0.
        assertEquals("[action bar] Open the player inventory or close containers before sorting\n",
                game.run("tick 4", "chest", "give 13 minecraft:iron_sword"));
        assertFalse(game.run("inv").contains("0: 1 minecraft:iron_sword"));
    }
}
