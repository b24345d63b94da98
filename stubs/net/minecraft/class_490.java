package net.minecraft;

/**
 * Stand-in for the game's player inventory screen.
 */
public class class_490 extends class_437 {
    public class_490() {
        super(class_2561.method_43470("Inventory"));
    }
}
