package net.minecraft;

/**
 * Stand-in for the game's sound list: the one sound the mod plays. Its id is the stand-in's own.
 */
public final class class_3417 {
    public static final class_6880<class_3414> field_15015 = new class_6880<>(new class_3414(class_2960.method_60655("minecraft", "field_15015")));

    private class_3417() {
    }
}
