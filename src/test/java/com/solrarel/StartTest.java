/*
 * Checks a first start on an empty folder and then a restart. It expects the log line, the default
 * files and folders, five key bindings in one category, and a restart that reads a new profile
 * while keeping the saved active profile.
 */
package com.solrarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void firstStartWritesDefaultsAndTheNextReadsSavedFilesBack() throws Exception {
        Path dir = Game.newDir();
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped only while the Game starts, and finally restores it even if the
        // start throws.
        System.setErr(new PrintStream(log, true));
        Game game;
        try {
            game = new Game(dir);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Inventory Profiles Plus initialized for Minecraft 1.21.11"));
        assertTrue(Files.isDirectory(game.file("backups")));
        assertTrue(game.read("global.json").contains("\"activeProfile\": \"PvP Combat\""));
        try (Stream<Path> files = Files.list(game.file("profiles"))) {
            assertEquals(3, files.count());
        }
        assertTrue(game.read("profiles/mining.json").contains("minecraft:netherite_pickaxe"));
        assertEquals(5, KeyBindingHelper.BINDINGS.size());
        assertEquals(1, KeyBindingHelper.BINDINGS.stream().map(binding -> binding.category).distinct().count());

        game.run("key ]", "tick");
        // custom.json carries only a name and is written before the restart. ] had made Mining
        // active, so [ steps back one place to Custom.
        Files.writeString(game.file("profiles/custom.json"), "{\"profile_name\": \"Custom\"}");
        // Read back in file-name order: building, custom, mining, pvp_combat; Mining still active.
        assertTrue(new Game(dir).run("key [").contains("Active profile: Custom"));
    }
}
