/*
 * One priority rule for a slot: an item id or category name, a rank, and optional filters. matches
 * checks each filter that is set and rejects on the first failure, then compares the item by exact
 * id or, when match is "category", through ItemCategories.
 */
package com.solrarel.profile;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class PriorityEntry {
	public String item;
	public int priority;
	public String match = "exact";
	/**
	 * Null means the enchantment state is not checked; true or false must equal the stack's state.
	 */
	public Boolean enchanted;
	public Integer minDurabilityPercent;
	public String nbtContains;

	public PriorityEntry() {
	}

	public PriorityEntry(String item, int priority) {
		this.item = item;
		this.priority = priority;
	}

	public boolean matches(class_1799 stack) {
		if (stack.method_7960() || item == null || item.isBlank()) {
			return false;
		}

		if (enchanted != null && stack.method_7942() != enchanted.booleanValue()) {
			return false;
		}

		if (minDurabilityPercent != null && stack.method_7963()) {
			int remaining = stack.method_7936() - stack.method_7919();
			// For example, 30 remaining out of 250 gives floor(12.0) = 12 percent. Math.max keeps
			// the divisor at least 1.
			int percent = (int) Math.floor(remaining * 100.0 / Math.max(1, stack.method_7936()));
			if (percent < minDurabilityPercent) {
				return false;
			}
		}

		// The text is compared against the stack's components as text.
		if (nbtContains != null && !nbtContains.isBlank() && !stack.method_57353().toString().contains(nbtContains)) {
			return false;
		}

		// A null match counts as "exact", and any value other than "category" also falls through
		// to the exact id test.
		String mode = match == null ? "exact" : match;
		if (mode.equals("category")) {
			return ItemCategories.matches(item, stack);
		}

		class_2960 id = class_2960.method_12829(item);
		return id != null && class_7923.field_41178.method_10221(stack.method_7909()).equals(id);
	}

	public PriorityEntry copy() {
		PriorityEntry copy = new PriorityEntry(item, priority);
		copy.match = match;
		copy.enchanted = enchanted;
		copy.minDurabilityPercent = minDurabilityPercent;
		copy.nbtContains = nbtContains;
		return copy;
	}
}
