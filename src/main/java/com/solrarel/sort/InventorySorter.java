package com.solrarel.sort;

import com.solrarel.config.GlobalConfig;
import com.solrarel.profile.InventoryProfile;
import com.solrarel.profile.PriorityEntry;
import com.solrarel.profile.SlotProfile;
import com.solrarel.profile.SlotTarget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1713;
import net.minecraft.class_1723;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.slf4j.Logger;

public class InventorySorter {
	private static final long DEBOUNCE_MILLIS = 180L;
	private final Logger logger;
	private long lastSortMillis;

	public InventorySorter(Logger logger) {
		this.logger = logger;
	}

	public SortResult sortCurrentProfile(class_310 client, InventoryProfile profile, GlobalConfig config) {
		long now = System.currentTimeMillis();
		// Any call within 180 ms of the previous one is dropped. The timestamp is set before the
		// readiness checks, so failed attempts also restart the window.
		if (now - lastSortMillis < DEBOUNCE_MILLIS) {
			return SortResult.debouncedResult();
		}

		lastSortMillis = now;
		class_746 player = client.field_1724;
		if (player == null || client.field_1761 == null) {
			return SortResult.failed("Player is not ready");
		}

		// Screen slot numbers used below assume the player inventory screen layout.
		if (!(player.field_7512 instanceof class_1723)) {
			return SortResult.failed("Open the player inventory or close containers before sorting");
		}

		try {
			profile.normalize();
			Set<String> blacklist = new HashSet<>(config.blacklistedItems);
			Set<Integer> settled = new HashSet<>();
			int moved = 0;

			// Targets run in enum order, hotbar before offhand. Each search rescans the inventory,
			// so later targets see the earlier moves, but never take from a slot that an earlier
			// target filled or found already holding its match.
			for (SlotTarget target : SlotTarget.values()) {
				SlotProfile slot = profile.slot(target);
				if (slot.locked || slot.priorities.isEmpty()) {
					continue;
				}

				InventorySlot source = findBestSource(player, target, slot, blacklist, settled);
				if (source == null) {
					continue;
				}

				if (moveToTarget(client, player, source, target)) {
					moved++;
				}
			}

			if (config.soundEffects && moved > 0) {
				player.method_5783(class_3417.field_15015.comp_349(), 0.35F, 1.45F);
			}

			return SortResult.success(moved);
		} catch (Exception exception) {
			logger.error("Inventory sort failed", exception);
			return SortResult.failed("Inventory sort failed; see latest.log for details");
		}
	}

	public SortPreview preview(class_746 player, InventoryProfile profile, GlobalConfig config) {
		SortPreview preview = new SortPreview();
		if (player == null) {
			return preview;
		}

		Set<String> blacklist = new HashSet<>(config.blacklistedItems);
		Set<Integer> settled = new HashSet<>();
		// Unlike sorting, locked slots are still previewed here. Nothing moves, so a named source
		// is settled too and not named again.
		for (SlotTarget target : SlotTarget.values()) {
			InventorySlot source = findBestSource(player, target, profile.slot(target), blacklist, settled);
			if (source != null) {
				settled.add(source.inventoryIndex());
				preview.entries.add(new SortPreview.Entry(target, source.stack.method_7972()));
			}
		}

		return preview;
	}

	/**
	 * Priorities are tried best first. Within one priority, the first matching slot in scan order
	 * (hotbar, main, offhand) wins. Blacklist ids are full "namespace:path" strings. Slots in settled
	 * are passed over; the target's own slot joins them once it has its match.
	 */
	private InventorySlot findBestSource(class_746 player, SlotTarget target, SlotProfile slot, Set<String> blacklist, Set<Integer> settled) {
		List<InventorySlot> slots = scanInventory(player);

		for (PriorityEntry priority : slot.orderedPriorities()) {
			for (InventorySlot inventorySlot : slots) {
				String id = class_7923.field_41178.method_10221(inventorySlot.stack.method_7909()).toString();
				if (blacklist.contains(id) || settled.contains(inventorySlot.inventoryIndex)) {
					continue;
				}

				// The best match already sits in the target slot, so nothing needs to move
				if (inventorySlot.isSameTarget(target) && priority.matches(inventorySlot.stack)) {
					settled.add(inventorySlot.inventoryIndex);
					return null;
				}

				if (priority.matches(inventorySlot.stack)) {
					settled.add(target.isHotbar() ? target.hotbarIndex() : 40);
					return inventorySlot;
				}
			}
		}

		return null;
	}

	private boolean moveToTarget(class_310 client, class_746 player, InventorySlot source, SlotTarget target) {
		if (source.stack.method_7960()) {
			return false;
		}

		int syncId = player.field_7512.field_7763;

		if (target.isHotbar()) {
			// The button argument is the hotbar index 0–8.
			client.field_1761.method_2906(syncId, source.screenSlot, target.hotbarIndex(), class_1713.field_7791, player);
			return true;
		}

		// Screen slot of the offhand in the player inventory screen
		int offhandSlot = 45;
		// Offhand takes three clicks: pick up the source, click the offhand, then put any stack
		// still held back into the source slot.
		client.field_1761.method_2906(syncId, source.screenSlot, 0, class_1713.field_7790, player);
		client.field_1761.method_2906(syncId, offhandSlot, 0, class_1713.field_7790, player);
		if (!player.field_7512.method_34255().method_7960()) {
			client.field_1761.method_2906(syncId, source.screenSlot, 0, class_1713.field_7790, player);
		}
		return true;
	}

	private List<InventorySlot> scanInventory(class_746 player) {
		// 9 hotbar, 27 main and 1 offhand make 37. Armor indices 36–39 are never scanned.
		List<InventorySlot> slots = new ArrayList<>(37);
		for (int hotbar = 0; hotbar < 9; hotbar++) {
			// Hotbar index i is screen slot 36 + i, e.g. 2 → 38. Main slots keep their own index.
			slots.add(new InventorySlot(hotbar, 36 + hotbar, player.method_31548().method_5438(hotbar)));
		}

		for (int inventory = 9; inventory < 36; inventory++) {
			slots.add(new InventorySlot(inventory, inventory, player.method_31548().method_5438(inventory)));
		}

		slots.add(new InventorySlot(40, 45, player.method_31548().method_5438(40)));
		// Empty stacks are removed so they never become a source.
		slots.removeIf(slot -> slot.stack.method_7960());
		return slots;
	}

	public record SortResult(boolean success, boolean debounced, int moved, String message) {
		public static SortResult success(int moved) {
			return new SortResult(true, false, moved, moved == 0 ? "No matching items found" : "Sorted " + moved + " slot(s)");
		}

		public static SortResult failed(String message) {
			return new SortResult(false, false, 0, message);
		}

		public static SortResult debouncedResult() {
			return new SortResult(false, true, 0, "Sort ignored to prevent rapid repeats");
		}
	}

	public static class SortPreview {
		public final List<Entry> entries = new ArrayList<>();

		public record Entry(SlotTarget target, class_1799 stack) {
		}
	}

	private record InventorySlot(int inventoryIndex, int screenSlot, class_1799 stack) {
		boolean isSameTarget(SlotTarget target) {
			if (target == SlotTarget.OFFHAND) {
				return inventoryIndex == 40;
			}
			return target.isHotbar() && inventoryIndex == target.hotbarIndex();
		}
	}
}
