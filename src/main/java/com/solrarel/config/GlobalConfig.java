/*
 * Global settings that ProfileManager reads from and writes to global.json with Gson; the field
 * defaults here apply to any key missing from the file.
 */
package com.solrarel.config;

import java.util.ArrayList;
import java.util.List;

public class GlobalConfig {
    public String activeProfile = "PvP Combat";
    public boolean autoSortOnInventoryOpen;
    public boolean autoSortOnPickup;
    public boolean soundEffects = true;
    public boolean visualFeedback = true;
    public boolean sortRemainingInventory;
    public List<String> blacklistedItems = new ArrayList<>();
}
