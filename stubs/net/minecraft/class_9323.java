package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the game's component map: the components a stand-in stack carries, written as
 * "{id=>value, ...}".
 */
public final class class_9323 {
    final Map<String, Object> components = new LinkedHashMap<>();

    @Override
    public String toString() {
        return components.entrySet().stream().map(entry -> entry.getKey() + "=>" + entry.getValue())
                .collect(Collectors.joining(", ", "{", "}"));
    }
}
