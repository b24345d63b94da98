package net.minecraft;

/**
 * Stand-in for the game's text renderer; the stand-in draw context writes text down instead.
 */
public class class_327 {
}
