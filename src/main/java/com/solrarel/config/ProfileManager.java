/*
 * Keeps the in-memory list of profiles and the global settings, and mirrors them as JSON under the
 * Fabric config directory. Each profile has its own file in profiles, the settings live in
 * global.json, and timestamped copies go to backups. The list stays empty until load runs. load
 * reads the settings, then the profiles, seeds the defaults when none load, and makes sure the
 * active name matches a profile. Changing methods update the list first and then write, either on
 * the caller's thread or through CompletableFuture.runAsync. saveConfig and saveProfile are
 * synchronized on the manager, so those writes run one at a time.
 */
package com.solrarel.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.solrarel.profile.InventoryProfile;
import com.solrarel.profile.SlotProfile;
import com.solrarel.profile.SlotTarget;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public class ProfileManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * The timestamp has one-second resolution, so two backups of the same file within one second
     * get the same name and the later copy replaces the earlier one.
     */
    private static final DateTimeFormatter BACKUP_TIME = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss");

    private final Logger logger;
    private final Path rootDir;
    private final Path profilesDir;
    private final Path backupsDir;
    private final Path configPath;

    /**
     * profiles() returns this list as it is, so callers see and can change the live list.
     */
    private final List<InventoryProfile> profiles = new ArrayList<>();
    private GlobalConfig config = new GlobalConfig();

    public ProfileManager(Logger logger) {
        this.logger = logger;
        this.rootDir = FabricLoader.getInstance().getConfigDir().resolve("solrarel");
        this.profilesDir = rootDir.resolve("profiles");
        this.backupsDir = rootDir.resolve("backups");
        this.configPath = rootDir.resolve("global.json");
    }

    /**
     * On an IOException the list is reset to the defaults in memory only. Nothing is saved, and
     * config keeps whatever loadConfig had set.
     */
    public void load() {
        try {
            Files.createDirectories(profilesDir);
            Files.createDirectories(backupsDir);
            loadConfig();
            loadProfiles();
            if (profiles.isEmpty()) {
                profiles.addAll(DefaultProfiles.create());
                saveAll();
            }
            // Runs only once the list is non-empty, so getFirst has an element. It covers a stored
            // name that matches no profile, for example after that profile's file was removed.
            if (getActiveProfile().isEmpty()) {
                config.activeProfile = profiles.getFirst().name();
                saveConfigAsync();
            }
        } catch (IOException exception) {
            logger.error("Failed to load Inventory Profiles Plus config", exception);
            profiles.clear();
            profiles.addAll(DefaultProfiles.create());
        }
    }

    public List<InventoryProfile> profiles() {
        return profiles;
    }

    public GlobalConfig config() {
        return config;
    }

    /**
     * Matches names exactly, with case; if two profiles share a name, the first in list order
     * wins.
     */
    public Optional<InventoryProfile> getActiveProfile() {
        return profiles.stream().filter(profile -> profile.name().equals(config.activeProfile)).findFirst();
    }

    public void setActiveProfile(InventoryProfile profile) {
        config.activeProfile = profile.name();
        saveConfigAsync();
    }

    /**
     * An active name that matches nothing counts as index 0. With three profiles and the active
     * one at index 2, cycle(1) gives floorMod(3, 3) = 0. With the active one at index 0, cycle(-1)
     * gives floorMod(-1, 3) = 2.
     */
    public void cycle(int direction) {
        if (profiles.isEmpty()) {
            return;
        }
        int index = 0;
        for (int i = 0; i < profiles.size(); i++) {
            if (profiles.get(i).name().equals(config.activeProfile)) {
                index = i;
                break;
            }
        }
        int next = Math.floorMod(index + direction, profiles.size());
        setActiveProfile(profiles.get(next));
    }

    public InventoryProfile createProfile(String name) {
        InventoryProfile profile = new InventoryProfile(uniqueName(name, null));
        profiles.add(profile);
        setActiveProfile(profile);
        saveProfileAsync(profile);
        return profile;
    }

    public InventoryProfile duplicateProfile(InventoryProfile source) {
        // Copying "Mining" gives "Mining Copy", or "Mining Copy 2" if that name is already taken.
        InventoryProfile profile = source.copy(uniqueName(source.name() + " Copy", null));
        profiles.add(profile);
        setActiveProfile(profile);
        saveProfileAsync(profile);
        return profile;
    }

    public void deleteProfile(InventoryProfile profile) {
        // At least one profile is kept, so the getFirst calls elsewhere always have an element.
        if (profiles.size() <= 1) {
            return;
        }
        // The profile leaves the list even if backing up or deleting its file fails.
        profiles.remove(profile);
        Path path = profilePath(profile.name());
        try {
            backup(path);
            Files.deleteIfExists(path);
        } catch (IOException exception) {
            logger.warn("Failed to delete profile {}", profile.name(), exception);
        }
        if (profile.name().equals(config.activeProfile)) {
            setActiveProfile(profiles.getFirst());
        }
    }

    public void renameProfile(InventoryProfile profile, String name) {
        String oldName = profile.name();
        Path oldPath = profilePath(oldName);
        // The profile itself is passed over while uniqueName runs, so keeping its name or changing
        // only its case adds no suffix.
        profile.profile_name = uniqueName(name, profile);
        // The profile is written synchronously under its new name before the old file is removed,
        // so a failed delete leaves both files rather than neither.
        saveProfile(profile);
        // The new name may map to the same file; only remove a file that is no longer used
        if (!oldPath.equals(profilePath(profile.name()))) {
            try {
                Files.deleteIfExists(oldPath);
            } catch (IOException exception) {
                logger.warn("Failed to remove old profile file {}", oldPath, exception);
            }
        }
        // The check uses the name held before the rename, so the active selection follows the
        // renamed profile.
        if (config.activeProfile.equals(oldName)) {
            setActiveProfile(profile);
        }
    }

    public void saveProfileAsync(InventoryProfile profile) {
        // The caller does not wait for the write, and any IOException is only logged inside
        // saveProfile.
        CompletableFuture.runAsync(() -> saveProfile(profile));
    }

    public void saveConfigAsync() {
        CompletableFuture.runAsync(this::saveConfig);
    }

    public void saveAll() {
        saveConfig();
        for (InventoryProfile profile : profiles) {
            saveProfile(profile);
        }
    }

    public void exportProfile(InventoryProfile profile, Path output) throws IOException {
        // normalize changes the profile in memory before it is written. The exported profile is
        // not added to the list.
        profile.normalize();
        Files.createDirectories(output.getParent());
        try (Writer writer = Files.newBufferedWriter(output)) {
            GSON.toJson(profile, writer);
        }
    }

    /**
     * Gson parse errors and the IllegalArgumentException from validate reach the caller. On
     * success the name is made unique and the profile is added and saved at once, but the active
     * profile does not change.
     */
    public InventoryProfile importProfile(Path input) throws IOException {
        try (Reader reader = Files.newBufferedReader(input)) {
            InventoryProfile profile = GSON.fromJson(reader, InventoryProfile.class);
            validate(profile);
            profile.profile_name = uniqueName(profile.name(), null);
            profiles.add(profile);
            saveProfile(profile);
            return profile;
        }
    }

    public Path exportDir() {
        return rootDir.resolve("exports");
    }

    private void loadConfig() throws IOException {
        // A missing file is replaced by defaults that are written straight away. A file that Gson
        // reads as null, such as an empty one, gives defaults without a write.
        if (!Files.exists(configPath)) {
            config = new GlobalConfig();
            saveConfig();
            return;
        }
        try (Reader reader = Files.newBufferedReader(configPath)) {
            GlobalConfig loaded = GSON.fromJson(reader, GlobalConfig.class);
            config = loaded == null ? new GlobalConfig() : loaded;
            normalizeConfig();
        } catch (JsonParseException | IllegalStateException exception) {
            logger.warn("Global config {} is invalid; backing it up and recreating defaults", configPath, exception);
            backup(configPath);
            config = new GlobalConfig();
            saveConfig();
        }
    }

    private void normalizeConfig() {
        // A blank or missing name falls back to the GlobalConfig default; load later swaps it for
        // the first profile if no profile has that name.
        if (config.activeProfile == null || config.activeProfile.isBlank()) {
            config.activeProfile = new GlobalConfig().activeProfile;
        }
        if (config.blacklistedItems == null) {
            config.blacklistedItems = new ArrayList<>();
        }
    }

    private void loadProfiles() throws IOException {
        profiles.clear();
        // Files are read in file-name order, which fixes the list order, for example
        // building.json, then mining.json, then pvp_combat.json. Only the .json suffix is checked.
        try (Stream<Path> stream = Files.list(profilesDir)) {
            stream.filter(path -> path.getFileName().toString().endsWith(".json"))
                    .sorted(Comparator.comparing(path -> path.getFileName().toString()))
                    .forEach(path -> {
                        try (Reader reader = Files.newBufferedReader(path)) {
                            InventoryProfile profile = GSON.fromJson(reader, InventoryProfile.class);
                            validate(profile);
                            profiles.add(profile);
                        } catch (Exception exception) {
                            logger.warn("Skipping invalid profile {}", path, exception);
                            try {
                                backup(path);
                            } catch (IOException backupException) {
                                logger.warn("Failed to back up invalid profile {}", path, backupException);
                            }
                        }
                    });
        }
    }

    private synchronized void saveConfig() {
        try {
            Files.createDirectories(rootDir);
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException exception) {
            logger.error("Failed to save global config", exception);
        }
    }

    private synchronized void saveProfile(InventoryProfile profile) {
        try {
            Files.createDirectories(profilesDir);
            Path path = profilePath(profile.name());
            // Each overwrite of an existing file first leaves a timestamped copy in backups.
            if (Files.exists(path)) {
                backup(path);
            }
            profile.normalize();
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(profile, writer);
            }
        } catch (IOException exception) {
            logger.error("Failed to save profile {}", profile.name(), exception);
        }
    }

    /**
     * Repairs input where it can: a blank name becomes "Imported Profile", null priority lists
     * become empty, and slot keys that SlotTarget.fromJsonKey does not recognize are dropped. Only
     * a null profile throws.
     */
    private void validate(InventoryProfile profile) {
        if (profile == null) {
            throw new IllegalArgumentException("Profile JSON was empty");
        }
        if (profile.profile_name == null || profile.profile_name.isBlank()) {
            profile.profile_name = "Imported Profile";
        }
        profile.ensureSlots();
        for (SlotProfile slot : profile.slots.values()) {
            if (slot.priorities == null) {
                slot.priorities = new ArrayList<>();
            }
            slot.orderedPriorities();
        }
        profile.slots.keySet().removeIf(key -> SlotTarget.fromJsonKey(key) == null);
    }

    /**
     * Copies the file rather than moving it and skips a missing source. The copy is named with the
     * timestamp, a hyphen, then the original file name.
     */
    private void backup(Path path) throws IOException {
        if (!Files.exists(path)) {
            return;
        }
        Files.createDirectories(backupsDir);
        String timestamp = LocalDateTime.now().format(BACKUP_TIME);
        Files.copy(path, backupsDir.resolve(timestamp + "-" + path.getFileName()), StandardCopyOption.REPLACE_EXISTING);
    }

    private Path profilePath(String name) {
        return profilesDir.resolve(sanitizeFileName(name) + ".json");
    }

    /**
     * A blank or null name becomes "New Profile". Names are compared ignoring case and by the file
     * they map to, skipping the profile being renamed, and suffixes count up from 2, as in "X",
     * "X 2", "X 3".
     */
    private String uniqueName(String baseName, InventoryProfile renamed) {
        // For example, with "Mining" already present, "mining " is trimmed to "mining", which
        // matches when case is ignored. The next try is "mining 2", which is returned if it is
        // free.
        String base = baseName == null || baseName.isBlank() ? "New Profile" : baseName.trim();
        String candidate = base;
        int suffix = 2;
        while (profileNameExists(candidate, renamed)) {
            candidate = base + " " + suffix;
            suffix++;
        }
        return candidate;
    }

    private boolean profileNameExists(String candidate, InventoryProfile renamed) {
        for (InventoryProfile profile : profiles) {
            // Uses an identity check, so only the object being renamed is skipped.
            if (profile != renamed && (profile.name().equalsIgnoreCase(candidate)
                    || sanitizeFileName(profile.name()).equals(sanitizeFileName(candidate)))) {
                return true;
            }
        }
        return false;
    }

    /**
     * For example, "PvP Combat" becomes "pvp_combat". Names that differ only in removed
     * characters, such as "Mining!" and "Mining", map to the same file, so uniqueName keeps them
     * apart.
     */
    private static String sanitizeFileName(String name) {
        // For example, "My  Kit #1" loses "#" to give "my  kit 1". Its spaces then become
        // "my__kit_1", and the run of underscores collapses to "my_kit_1".
        return name.toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9._ -]", "")
                .replace(' ', '_')
                .replaceAll("_+", "_");
    }
}
