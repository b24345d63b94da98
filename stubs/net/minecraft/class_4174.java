package net.minecraft;

/**
 * Stand-in for the game's food component; only whether an item has one matters here.
 */
public class class_4174 {
}
