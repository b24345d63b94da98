/*
 * Lists the ten slots a profile can fill, each with its JSON key and display label.
 */
package com.solrarel.profile;

import java.util.Locale;

public enum SlotTarget {
	HOTBAR_1("0", "Slot 1"),
	HOTBAR_2("1", "Slot 2"),
	HOTBAR_3("2", "Slot 3"),
	HOTBAR_4("3", "Slot 4"),
	HOTBAR_5("4", "Slot 5"),
	HOTBAR_6("5", "Slot 6"),
	HOTBAR_7("6", "Slot 7"),
	HOTBAR_8("7", "Slot 8"),
	HOTBAR_9("8", "Slot 9"),
	OFFHAND("offhand", "Offhand");

	private final String jsonKey;
	private final String displayName;

	SlotTarget(String jsonKey, String displayName) {
		this.jsonKey = jsonKey;
		this.displayName = displayName;
	}

	public String jsonKey() {
		return jsonKey;
	}

	public String displayName() {
		return displayName;
	}

	public boolean isHotbar() {
		return this != OFFHAND;
	}

	public int hotbarIndex() {
		if (!isHotbar()) {
			return -1;
		}
		// The index is the ordinal, so the nine hotbar constants must stay first, in order 0 to 8.
		return ordinal();
	}

	public static SlotTarget fromJsonKey(String key) {
		// Lowercasing lets "OFFHAND" match "offhand". An unknown key returns null.
		String normalized = key.toLowerCase(Locale.ROOT);
		for (SlotTarget target : values()) {
			if (target.jsonKey.equals(normalized)) {
				return target;
			}
		}
		return null;
	}
}
