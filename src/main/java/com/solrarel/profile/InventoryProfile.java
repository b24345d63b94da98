/*
 * Holds one named profile: a map from SlotTarget JSON keys to SlotProfiles, plus an armor flag.
 * ensureSlots adds a SlotProfile for any missing target, and slot, copy and normalize call it so
 * that lookups always find an entry.
 */
package com.solrarel.profile;

import java.util.LinkedHashMap;
import java.util.Map;

public class InventoryProfile {
	public String profile_name;
	public Map<String, SlotProfile> slots = new LinkedHashMap<>();
	public boolean include_armor;

	public InventoryProfile() {
	}

	public InventoryProfile(String name) {
		this.profile_name = name;
		ensureSlots();
	}

	public String name() {
		return profile_name == null || profile_name.isBlank() ? "Unnamed Profile" : profile_name;
	}

	public void ensureSlots() {
		if (slots == null) {
			slots = new LinkedHashMap<>();
		}

		for (SlotTarget target : SlotTarget.values()) {
			// computeIfAbsent keeps existing entries, so keys that match no target are left in
			// place.
			slots.computeIfAbsent(target.jsonKey(), ignored -> new SlotProfile());
		}
	}

	public SlotProfile slot(SlotTarget target) {
		ensureSlots();
		return slots.computeIfAbsent(target.jsonKey(), ignored -> new SlotProfile());
	}

	public InventoryProfile copy(String newName) {
		InventoryProfile copy = new InventoryProfile(newName);
		copy.include_armor = include_armor;
		// The constructor filled in default slots, so clear them before the source's deep-copied
		// entries replace them.
		copy.slots.clear();

		for (Map.Entry<String, SlotProfile> entry : slots.entrySet()) {
			copy.slots.put(entry.getKey(), entry.getValue().copy());
		}

		copy.ensureSlots();
		return copy;
	}

	public void normalize() {
		ensureSlots();
		for (SlotProfile slot : slots.values()) {
			// Called for its side effect, which sorts each list and renumbers it 1..n.
			slot.orderedPriorities();
		}
	}
}
