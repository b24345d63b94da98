package com.solrarel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Starts the stand-in client on a game folder and plays typed commands, as a player does.
 */
final class Game {
    final Path dir;
    final Main main;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Game(Path dir) throws Exception {
        this.dir = dir;
        this.main = new Main(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /**
     * Runs the commands and gives back what they printed.
     */
    String run(String... commands) throws Exception {
        out.reset();
        for (String command : commands) {
            main.run(command);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    Path file(String name) {
        return dir.resolve("config/solrarel").resolve(name);
    }

    String read(String name) throws Exception {
        return Files.readString(file(name));
    }
}
