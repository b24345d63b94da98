package net.minecraft;

/**
 * Stand-in for the game's item: its max damage (0 when it takes none) and its food component, if
 * any.
 */
public class class_1792 {
    final int maxDamage;
    final class_4174 food;

    public class_1792(int maxDamage, class_4174 food) {
        this.maxDamage = maxDamage;
        this.food = food;
    }

    public class_1799 method_7854() {
        return this == class_1802.AIR ? class_1799.field_8037 : new class_1799(this, 1);
    }
}
