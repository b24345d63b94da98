package net.minecraft;

/**
 * Stand-in for the game's component type.
 */
public final class class_9331<T> {
}
