/*
 * Holds a slot's priority entries and lock flag; orderedPriorities keeps ranks dense.
 */
package com.solrarel.profile;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SlotProfile {
	public List<PriorityEntry> priorities = new ArrayList<>();
	public boolean locked;

	public List<PriorityEntry> orderedPriorities() {
		// List.sort is stable, so ties keep list order. Ranks 5, 5, 9 become 1, 2, 3.
		priorities.sort(Comparator.comparingInt(entry -> entry.priority));

		for (int i = 0; i < priorities.size(); i++) {
			priorities.get(i).priority = i + 1;
		}

		return priorities;
	}

	public SlotProfile copy() {
		SlotProfile copy = new SlotProfile();
		copy.locked = locked;
		// The source list is also sorted and renumbered.
		for (PriorityEntry entry : orderedPriorities()) {
			copy.priorities.add(entry.copy());
		}
		return copy;
	}
}
