package com.solrarel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/**
 * Starts the stand-in client on a game folder and plays typed commands, as a player does. Game
 * folders lie under target/games and are left there: the mod's saves run off-thread and may
 * still be writing when a test ends.
 */
final class Game {
    final Path dir;
    final Main main;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Game(Path dir) throws Exception {
        this.dir = dir;
        this.main = new Main(dir, new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    static Path newDir() {
        try {
            return Files.createTempDirectory(Files.createDirectories(Path.of("target/games")), "game");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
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
