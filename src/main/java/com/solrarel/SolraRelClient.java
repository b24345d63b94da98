/*
 * Client entry point that ties a ProfileManager to an InventorySorter, registers five key bindings
 * and acts on them at the end of every client tick. onInitializeClient sets the static instance,
 * creates both helpers and loads profiles from disk before it registers the keys and the tick
 * listener. Each tick first handles pending key presses. handleAutoSort then compares the current
 * screen and an inventory hash with values kept from the previous tick to decide whether to sort.
 * Every sort goes through sortActiveProfile, which reports the result through field_1724 when that
 * field is non-null.
 */
package com.solrarel;

import com.solrarel.config.ProfileManager;
import com.solrarel.gui.MainConfigScreen;
import com.solrarel.sort.InventorySorter;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_490;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SolraRelClient implements ClientModInitializer {
    public static final String MOD_ID = "solrarel";
    public static final Logger LOGGER = LoggerFactory.getLogger("Inventory Profiles Plus");

    /**
     * Set in onInitializeClient, so instance() returns null until the mod has initialized.
     */
    private static SolraRelClient instance;

    private ProfileManager profileManager;
    private InventorySorter sorter;

    private class_304 openGuiKey;
    private class_304 quickSortKey;
    private class_304 nextProfileKey;
    private class_304 previousProfileKey;
    private class_304 toggleAutoSortKey;

    /**
     * Kept between ticks by handleAutoSort; a lastInventoryFingerprint of 0 means no hash has been
     * recorded yet.
     */
    private boolean inventoryWasOpen;
    private int lastInventoryFingerprint;

    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(
            class_2960.method_60655(MOD_ID, "inventory_profiles_plus")
    );

    public static SolraRelClient instance() {
        return instance;
    }

    @Override
    public void onInitializeClient() {
        instance = this;
        profileManager = new ProfileManager(LOGGER);
        sorter = new InventorySorter(LOGGER);
        profileManager.load();
        registerKeybindings();
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
        LOGGER.info("Inventory Profiles Plus initialized for Minecraft 1.21.11");
    }

    public ProfileManager profileManager() {
        return profileManager;
    }

    public InventorySorter sorter() {
        return sorter;
    }

    /**
     * Finds the active profile by its name in ProfileManager; when no profile matches, a fixed
     * message is shown instead of sorting. A debounced sorter result shows no message, so repeated
     * quick calls stay silent.
     */
    public void sortActiveProfile(class_310 client) {
        profileManager.getActiveProfile().ifPresentOrElse(profile -> {
            InventorySorter.SortResult result = sorter.sortCurrentProfile(client, profile, profileManager.config());
            if (!result.debounced() && client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470(result.message()), true);
            }
        }, () -> {
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("No Inventory Profiles Plus profile is active"), true);
            }
        });
    }

    private void registerKeybindings() {
        openGuiKey = register("open_gui", GLFW.GLFW_KEY_R);
        quickSortKey = register("quick_sort", GLFW.GLFW_KEY_V);
        nextProfileKey = register("next_profile", GLFW.GLFW_KEY_RIGHT_BRACKET);
        previousProfileKey = register("previous_profile", GLFW.GLFW_KEY_LEFT_BRACKET);
        // Unbound by default
        toggleAutoSortKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.solrarel.toggle_auto_sort",
                class_3675.class_307.field_1668,
                -1,
                CATEGORY
        ));
    }

    /**
     * For example, "quick_sort" becomes the key "key.solrarel.quick_sort", registered through
     * Fabric's KeyBindingHelper under the shared CATEGORY.
     */
    private class_304 register(String id, int defaultKey) {
        return KeyBindingHelper.registerKeyBinding(new class_304(
                "key.solrarel." + id,
                class_3675.class_307.field_1668,
                defaultKey,
                CATEGORY
        ));
    }

    /**
     * Each key is drained in a while loop, so every true result of method_1436 within one tick
     * runs its action once. The actions run in a fixed order: GUI, sort, next, previous, toggle.
     * Auto-sort comes last, so it sees any profile change made by the keys in the same tick.
     */
    private void onClientTick(class_310 client) {
        while (openGuiKey.method_1436()) {
            client.method_1507(new MainConfigScreen(null));
        }
        while (quickSortKey.method_1436()) {
            sortActiveProfile(client);
        }
        while (nextProfileKey.method_1436()) {
            profileManager.cycle(1);
            showActiveProfile(client);
        }
        while (previousProfileKey.method_1436()) {
            profileManager.cycle(-1);
            showActiveProfile(client);
        }
        while (toggleAutoSortKey.method_1436()) {
            // Flips the flag in the shared GlobalConfig object and saves it on a background
            // thread; the message reads the flag after the flip, so it shows the new state.
            profileManager.config().autoSortOnInventoryOpen = !profileManager.config().autoSortOnInventoryOpen;
            profileManager.saveConfigAsync();
            if (client.field_1724 != null) {
                client.field_1724.method_7353(class_2561.method_43470("Auto-sort on inventory open: " + enabled(profileManager.config().autoSortOnInventoryOpen)), true);
            }
        }
        handleAutoSort(client);
    }

    private void handleAutoSort(class_310 client) {
        // The sort on open fires only on the tick where field_1755 first becomes a class_490, not
        // on every tick it stays open. inventoryWasOpen is updated whatever the setting, so
        // turning the option on while the screen is already open does not sort at once.
        boolean inventoryOpen = client.field_1755 instanceof class_490;
        if (profileManager.config().autoSortOnInventoryOpen && inventoryOpen && !inventoryWasOpen) {
            sortActiveProfile(client);
        }
        inventoryWasOpen = inventoryOpen;

        if (profileManager.config().autoSortOnPickup && client.field_1724 != null) {
            // The hash folds in every slot in order, the same way List.hashCode does: start at 1,
            // then hash = 31 * hash + slot hash for i from 0 up to method_5439().
            int fingerprint = 1;
            for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
                fingerprint = 31 * fingerprint + client.field_1724.method_31548().method_5438(i).hashCode();
            }
            // A stored 0 counts as no baseline, so the first pass only records a value. After
            // that, any change in a slot's hash triggers a sort. While the option is off, the
            // stored value stays as it was.
            if (lastInventoryFingerprint != 0 && fingerprint != lastInventoryFingerprint) {
                sortActiveProfile(client);
            }
            lastInventoryFingerprint = fingerprint;
        }
    }

    private void showActiveProfile(class_310 client) {
        if (client.field_1724 == null) {
            return;
        }
        profileManager.getActiveProfile().ifPresent(profile ->
                client.field_1724.method_7353(class_2561.method_43470("Active profile: " + profile.name()), true));
    }

    private static String enabled(boolean value) {
        return value ? "enabled" : "disabled";
    }
}
