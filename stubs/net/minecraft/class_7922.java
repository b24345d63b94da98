package net.minecraft;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the game's registry with a default entry: ids and entries in registration order;
 * the first entry is the default.
 */
public class class_7922<T> implements Iterable<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    T register(String path, T entry) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        entries.put(id, entry);
        ids.put(entry, id);
        return entry;
    }

    public class_2960 method_10221(T entry) {
        return ids.get(entry);
    }

    /**
     * An unknown id gives the default entry.
     */
    public T method_63535(class_2960 id) {
        return entries.getOrDefault(id, entries.values().iterator().next());
    }

    @Override
    public Iterator<T> iterator() {
        return entries.values().iterator();
    }
}
