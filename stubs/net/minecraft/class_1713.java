package net.minecraft;

/**
 * Stand-in for the game's slot click kinds: field_7790 picks up (exchanges the cursor stack with
 * the slot), field_7791 swaps the slot with a hotbar slot.
 */
public enum class_1713 {
    field_7790,
    field_7791
}
