package net.minecraft;

/**
 * Stand-in for the game's item stack: an item, a count, the damage taken and an enchantment glint.
 * Like the game's, it keeps the identity hash code.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.AIR, 0);

    private final class_1792 item;
    private final int count;
    public int damage;
    public boolean enchanted;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == class_1802.AIR || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.AIR : item;
    }

    public boolean method_7942() {
        return enchanted;
    }

    public boolean method_7963() {
        return item.maxDamage > 0;
    }

    public int method_7936() {
        return item.maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) {
        // Only the food component type is answered here, and its value comes from the item rather
        // than the stack; any other type gives null, unlike the game, where a stack returns
        // whatever it carries.
        return type == class_9334.field_50075 ? (T) item.food : null;
    }

    public class_9323 method_57353() {
        class_9323 map = new class_9323();
        if (method_7963()) {
            map.components.put("minecraft:damage", damage);
        }
        if (enchanted) {
            map.components.put("minecraft:enchantment_glint_override", true);
        }
        return map;
    }

    /**
     * An empty stack still gives a new stack here, whereas the game's copy returns the shared
     * empty stack.
     */
    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.enchanted = enchanted;
        return copy;
    }

    /**
     * The item's path with each word capitalised, e.g. "Diamond Sword".
     */
    public class_2561 method_7964() {
        StringBuilder name = new StringBuilder();
        for (String word : class_7923.field_41178.method_10221(method_7909()).method_12832().split("_")) {
            name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(method_7909());
    }
}
