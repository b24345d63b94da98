/*
 * Checks how ProfileManager loads, repairs and backs up saved JSON, and how it names, renames and
 * deletes profiles. Each test writes files into config/solrarel before it constructs a Game. It
 * then reads the manager's state through the SolraRelClient singleton, so every check must come
 * after a Game has loaded that folder. Backups are found by the suffix of their file names in the
 * backups folder.
 */
package com.solrarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrarel.config.ProfileManager;
import com.solrarel.profile.InventoryProfile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Job 18 (load and repair saved files) and ProfileManager's naming, renaming and deleting rules.
 */
class ProfilesTest {
    /**
     * A fresh folder for each test, since JUnit builds one instance per test method by default.
     * The paths below all resolve against it.
     */
    Path dir = Game.newDir();

    /**
     * Creates only the parent folders, so a file can be written here before the game has made
     * config/solrarel.
     */
    private Path config(String name) throws IOException {
        Path path = dir.resolve("config/solrarel").resolve(name);
        Files.createDirectories(path.getParent());
        return path;
    }

    private ProfileManager manager() {
        return SolraRelClient.instance().profileManager();
    }

    private List<String> names() {
        return manager().profiles().stream().map(InventoryProfile::name).toList();
    }

    private boolean backedUp(String name) throws IOException {
        // Files.list throws if the backups folder doesn't exist. Matching on the -name ending
        // ignores whatever the manager puts before the dash.
        try (Stream<Path> backups = Files.list(config("backups"))) {
            return backups.anyMatch(path -> path.getFileName().toString().endsWith("-" + name));
        }
    }

    @Test
    void loadSkipsAndBacksUpAnUnreadableProfileAndRepairsTheRest() throws Exception {
        // A lone brace can't be parsed, so this profile is expected to be skipped and copied into
        // backups.
        Files.writeString(config("profiles/broken.json"), "{");
        // A blank name and a slot key of 42. The expected result keeps the profile as Imported
        // Profile, drops slot 42 and keeps slot 0's bow entry.
        Files.writeString(config("profiles/custom.json"),
                "{\"profile_name\": \" \", \"slots\": {\"42\": {}, \"0\": {\"priorities\": [{\"item\": \"minecraft:bow\", \"priority\": 1}]}}}");
        // Names a profile that isn't loaded, so the active profile is expected to fall back to the
        // only one that loaded.
        Files.writeString(config("global.json"), "{\"activeProfile\": \"Nope\"}");
        Game game = new Game(dir);
        assertEquals(List.of("Imported Profile"), names());
        assertEquals("Imported Profile", manager().config().activeProfile);
        assertFalse(manager().profiles().getFirst().slots.containsKey("42"));
        assertTrue(backedUp("broken.json"));
        // The bow sits in slot 12, so one sorted slot shows that the repaired slot 0 rule still
        // works.
        assertTrue(game.run("give 12 minecraft:bow", "key V").endsWith("Sorted 1 slot(s)\n"));
    }

    @Test
    void anUnreadableGlobalJsonIsBackedUpAndReplacedAndAnEmptyOneGivesDefaults() throws Exception {
        // Truncated JSON. The file is expected to be backed up and rewritten with defaults, in
        // which soundEffects is true.
        Files.writeString(config("global.json"), "{\"soundEffects\": false,");
        new Game(dir);
        assertTrue(backedUp("global.json"));
        assertTrue(Files.readString(config("global.json")).contains("\"soundEffects\": true"));

        Files.writeString(config("global.json"), "{\"soundEffects\": false, \"activeProfile\": \"Mining\"}");
        new Game(dir);
        assertEquals("Mining", manager().config().activeProfile);
        // An empty file gives all defaults, and activeProfile falls back to PvP Combat, which
        // comes first among the default profiles.
        Files.writeString(config("global.json"), "");
        new Game(dir);
        assertTrue(manager().config().soundEffects);
        assertEquals("PvP Combat", manager().config().activeProfile);
    }

    @Test
    void uniqueNamesIgnoreCaseCountUpFromTwoAndBlankGivesNewProfile() throws Exception {
        new Game(dir);
        // Clashes ignore case and count up from 2 while keeping the typed case, so mining becomes
        // mining 2 and MINING becomes MINING 3. The blank name takes New Profile, so the explicit
        // New Profile becomes New Profile 2.
        manager().createProfile("mining");
        manager().createProfile("MINING");
        manager().createProfile(" ");
        manager().createProfile("New Profile");
        assertEquals(List.of("PvP Combat", "Mining", "Building", "mining 2", "MINING 3", "New Profile", "New Profile 2"), names());
    }

    @Test
    void aNameThatMapsToATakenFileGetsASuffixAndBothSurviveARestart() throws Exception {
        Game game = new Game(dir);
        // Mining! is a new name, but it gets a 2 suffix because it is expected to map onto the
        // taken mining file. tick lets the saves land before the restart, which lists all four
        // profiles in file-name order.
        manager().createProfile("Mining!");
        game.run("tick");
        new Game(dir);
        assertEquals(List.of("Building", "Mining", "Mining! 2", "PvP Combat"), names());
    }

    @Test
    void renamingToTheSameNameOrItsCaseKeepsItAndItsFile() throws Exception {
        Game game = new Game(dir);
        // Renaming to the unchanged name must not count up to Mining 2.
        manager().renameProfile(manager().profiles().get(1), "Mining");
        assertEquals("Mining", manager().profiles().get(1).name());
        manager().renameProfile(manager().profiles().get(1), "MINING");
        game.run("tick");
        assertEquals(List.of("PvP Combat", "MINING", "Building"), names());
        // A case-only rename rewrites mining.json in place rather than moving the profile to a new
        // file.
        assertTrue(Files.readString(config("profiles/mining.json")).contains("\"profile_name\": \"MINING\""));
    }

    @Test
    void theLastProfileIsNeverDeleted() throws Exception {
        new Game(dir);
        // Loops over a copy so that the deletes don't change the list being iterated.
        for (InventoryProfile profile : List.copyOf(manager().profiles())) {
            manager().deleteProfile(profile);
        }
        // The order is PvP Combat, Mining, Building, so Building comes last, and the refused
        // delete leaves it in place and active.
        assertEquals(List.of("Building"), names());
        assertEquals("Building", manager().config().activeProfile);
    }
}
