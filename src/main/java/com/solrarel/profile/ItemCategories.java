/*
 * Tests whether a stack fits a category name. Fixed names check the item path by suffix or
 * equality, or check food and block properties, and any other name is compared as a full id.
 */
package com.solrarel.profile;

import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

/**
 * Category names work with or without a leading "#" and the "solrarel:" namespace.
 * Anything else is treated as an exact item id.
 */
public final class ItemCategories {
	private ItemCategories() {
	}

	public static boolean matches(String category, class_1799 stack) {
		// Only "#" is stripped; the namespace is handled by listing both spellings in each case,
		// so "#any_axe" becomes "any_axe".
		String normalized = category.startsWith("#") ? category.substring(1) : category;
		// Only the path is compared, so the namespace of the item is ignored by the category
		// cases.
		String itemPath = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();

		return switch (normalized) {
			case "solrarel:any_sword", "any_sword" -> itemPath.endsWith("_sword");
			case "solrarel:any_pickaxe", "any_pickaxe" -> itemPath.endsWith("_pickaxe");
			// "iron_pickaxe" does not match here, because the text before "axe" is "k", not "_".
			case "solrarel:any_axe", "any_axe" -> itemPath.endsWith("_axe");
			case "solrarel:any_shovel", "any_shovel" -> itemPath.endsWith("_shovel");
			case "solrarel:any_hoe", "any_hoe" -> itemPath.endsWith("_hoe");
			case "solrarel:any_bow", "any_bow" -> itemPath.equals("bow") || itemPath.equals("crossbow");
			case "solrarel:any_food", "any_food" -> isFood(stack);
			case "solrarel:any_building_block", "any_building_block" -> isBuildingBlock(stack);
			// Names with other prefixes, such as "solrarel:other", reach this branch and are
			// parsed as exact ids.
			default -> matchesExact(normalized, stack);
		};
	}

	private static boolean isFood(class_1799 stack) {
		// A stack counts as food whenever it carries this component.
		return stack.method_58694(class_9334.field_50075) != null;
	}

	private static boolean isBuildingBlock(class_1799 stack) {
		if (stack.method_7909() instanceof class_1747 blockItem) {
			// A block item with a non-null block counts, except for the one item excluded here.
			return blockItem.method_7711() != null && stack.method_7909() != class_1802.field_8626;
		}
		return false;
	}

	private static boolean matchesExact(String idText, class_1799 stack) {
		// Text that fails to parse yields null, which gives no match.
		class_2960 id = class_2960.method_12829(idText);
		return id != null && class_7923.field_41178.method_10221(stack.method_7909()).equals(id);
	}
}
