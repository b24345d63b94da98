package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_636;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for the game's start: a client with a player whose inventory is empty and a 640x360 GUI;
 * the client entrypoints of fabric.mod.json started as Fabric Loader does; then one typed command
 * a line, each followed by one client tick. Usage: Main [--gameDir DIR], commands on standard input.
 */
public final class Main {
    private static final Map<String, Integer> KEY_NAMES = Map.of(
            "ESCAPE", GLFW.GLFW_KEY_ESCAPE,
            "LEFT_BRACKET", GLFW.GLFW_KEY_LEFT_BRACKET,
            "RIGHT_BRACKET", GLFW.GLFW_KEY_RIGHT_BRACKET);

    public final class_310 client = new class_310(640, 360);
    private final PrintStream out;
    private int nextSyncId = 1;

    public Main(Path gameDir, PrintStream out) throws Exception {
        this.out = out;
        FabricLoader.getInstance().setGameDir(gameDir);
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        KeyBindingHelper.BINDINGS.clear();
        client.field_1724 = new class_746(out);
        client.field_1761 = new class_636();
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            // Only this one fabric.mod.json is read, and each client entrypoint must be a plain
            // class-name string. Fabric Loader also accepts objects with an adapter and a value,
            // and it runs main entrypoints before client ones.
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(args.length >= 2 && args[0].equals("--gameDir") ? args[1] : ".");
        Main main = new Main(gameDir, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            main.run(line);
        }
        // The mod saves off-thread on the common pool, whose daemon threads die with the JVM: let them finish first.
        ForkJoinPool.commonPool().awaitQuiescence(5, TimeUnit.SECONDS);
    }

    /**
     * Runs one command, then one client tick.
     */
    public void run(String line) throws InterruptedException {
        String[] words = line.trim().split("\\s+");
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "give" -> give(words);
            case "key" -> key(words[1]);
            case "click" -> {
                if (screen != null) {
                    screen.method_25402(new class_11909(Double.parseDouble(words[1]), Double.parseDouble(words[2]),
                            words.length > 3 ? Integer.parseInt(words[3]) : 0), false);
                }
            }
            case "scroll" -> {
                if (screen != null) {
                    screen.method_25401(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
                }
            }
            case "type" -> {
                if (screen != null && screen.focused instanceof class_342 field) {
                    field.method_1852(line.strip().substring(4).strip());
                }
            }
            case "chest" -> chest();
            case "tick" -> {
                for (int i = 1; i < (words.length > 1 ? Integer.parseInt(words[1]) : 1); i++) {
                    tick();
                }
            }
            case "look" -> look(screen);
            case "inv" -> inv();
            case "" -> {
            }
            default -> out.println("Unknown command: " + words[0]);
        }
        tick();
    }

    private void tick() throws InterruptedException {
        Thread.sleep(50);
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
            listener.onEndTick(client);
        }
    }

    /**
     * give INDEX ITEM_ID [COUNT] [damage=N] [enchanted]
     */
    private void give(String[] words) {
        class_2960 id = class_2960.method_12829(words[2]);
        class_1792 item = id == null ? null : class_7923.field_41178.method_63535(id);
        boolean counted = words.length > 3 && words[3].matches("\\d+");
        class_1799 stack = item == null ? class_1799.field_8037 : new class_1799(item, counted ? Integer.parseInt(words[3]) : 1);
        if (stack.method_7960()) {
            out.println("Unknown item: " + words[2]);
            return;
        }
        for (int i = counted ? 4 : 3; i < words.length; i++) {
            if (words[i].startsWith("damage=")) {
                stack.damage = Integer.parseInt(words[i].substring(7));
            }
            stack.enchanted |= words[i].equals("enchanted");
        }
        client.field_1724.method_31548().set(Integer.parseInt(words[1]), stack);
    }

    /**
     * With no screen open, the press goes to the keybindings (by key, or by translation key for a
     * binding with none), and E opens the inventory; with a screen open, only Escape acts: it
     * closes the screen.
     */
    private void key(String name) {
        int code = KEY_NAMES.getOrDefault(name, name.length() == 1 ? Character.toUpperCase(name.charAt(0)) : GLFW.GLFW_KEY_UNKNOWN);
        // With a screen open, only Escape acts here, whereas the game passes keys to the screen,
        // where the inventory key also closes a handled screen.
        if (client.field_1755 != null) {
            if (code == GLFW.GLFW_KEY_ESCAPE) {
                client.field_1755.method_25419();
            }
            return;
        }
        if (code == GLFW.GLFW_KEY_E) {
            client.method_1507(new class_490());
        }
        for (class_304 binding : KeyBindingHelper.BINDINGS) {
            if (code != GLFW.GLFW_KEY_UNKNOWN && binding.code == code || binding.translationKey.equals(name)) {
                binding.press();
            }
        }
    }

    /**
     * Opens a chest: a handler that is not the player's, with a screen that gives the player's own
     * handler back when it closes.
     */
    private void chest() {
        class_746 player = client.field_1724;
        // Sync ids here count up without bound, whereas in the game the server hands them out and
        // wraps them after 100.
        player.field_7512 = new class_1703(nextSyncId++);
        client.method_1507(new class_437(class_2561.method_43470("Chest")) {
            @Override
            public void method_25419() {
                player.field_7512 = player.ownHandler;
                super.method_25419();
            }
        });
    }

    private void look(class_437 screen) {
        if (screen == null) {
            out.println("No screen is open");
            return;
        }
        class_332 context = new class_332();
        screen.method_25394(context, 0, 0, 0);
        context.drawn.forEach(out::println);
    }

    private void inv() {
        for (int i = 0; i < client.field_1724.method_31548().method_5439(); i++) {
            class_1799 stack = client.field_1724.method_31548().method_5438(i);
            if (!stack.method_7960()) {
                out.println(i + ": " + stack + (stack.damage > 0 ? " damage=" + stack.damage : "") + (stack.enchanted ? " enchanted" : ""));
            }
        }
        class_1799 cursor = client.field_1724.field_7512.method_34255();
        out.println("cursor: " + (cursor.method_7960() ? "empty" : cursor));
    }
}
