package net.minecraft;

import java.io.PrintStream;

/**
 * Stand-in for the game's client player: the inventory, the open screen handler, and messages and
 * sounds printed to the stand-in client's output.
 */
public class class_746 {
    private final class_1661 inventory = new class_1661();
    private final PrintStream out;
    /**
     * The player's own handler, open while no container is.
     */
    public final class_1723 ownHandler = new class_1723();
    public class_1703 field_7512 = ownHandler;

    public class_746(PrintStream out) {
        this.out = out;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        out.println("[sound] " + sound.id());
    }
}
