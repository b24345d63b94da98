package net.minecraft;

/**
 * Stand-in for the game's block.
 */
public class class_2248 {
}
