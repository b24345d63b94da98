/*
 * Static drawing helpers and conversions shared by the profile screens: a dimmed background, a
 * centred title, slot frames, turning a PriorityEntry into an item stack, and turning a namespaced
 * id into a title-cased label.
 */
package com.solrarel.gui;

import com.solrarel.profile.PriorityEntry;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_7923;

public final class GuiUtil {
    /**
     * Colours are ARGB ints with alpha in the top byte, so the panel shades are partly
     * transparent.
     */
    public static final int PANEL = 0xD020242A;
    public static final int PANEL_LIGHT = 0xD02C3138;
    public static final int ACCENT = 0xFF6DBE8E;
    public static final int MUTED = 0xFFB8C0C8;
    public static final int WARN = 0xFFE07B7B;

    private GuiUtil() {
    }

    public static void drawTitle(class_332 context, class_310 client, String title, int width) {
        context.method_27534(client.field_1772, class_2561.method_43470(title), width / 2, 14, 0xFFFFFFFF);
    }

    public static void drawScreenBackground(class_332 context, int width, int height) {
        context.method_25294(0, 0, width, height, 0xC0101216);
    }

    public static class_1799 stackFor(PriorityEntry entry) {
        // Null entries, entries without an item id and category entries all yield the empty stack,
        // which callers test for before drawing.
        if (entry == null || entry.item == null || entry.match != null && entry.match.equals("category")) {
            return class_1799.field_8037;
        }
        class_2960 id = class_2960.method_12829(entry.item);
        if (id == null) {
            return class_1799.field_8037;
        }
        // An id that fails to parse or has no registry entry also yields the empty stack.
        class_1792 item = class_7923.field_41178.method_63535(id);
        return item == null ? class_1799.field_8037 : item.method_7854();
    }

    public static String readableId(String id) {
        if (id == null) {
            return "Unknown";
        }
        int index = id.indexOf(':');
        // The namespace is dropped and each underscore-separated word is capitalised, so
        // "minecraft:diamond_sword" becomes "Diamond Sword"; an id without a colon keeps its full
        // text.
        String value = index >= 0 ? id.substring(index + 1) : id;
        value = value.replace('_', ' ');
        StringBuilder builder = new StringBuilder();
        for (String word : value.split(" ")) {
            if (!word.isBlank()) {
                if (!builder.isEmpty()) {
                    builder.append(' ');
                }
                builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        // If no word survives, as with "minecraft:", the raw id is returned rather than an empty
        // label.
        return builder.isEmpty() ? id : builder.toString();
    }

    public static void drawSlot(class_332 context, int x, int y, boolean selected) {
        // A 22 px square in the border colour with a 20 px square drawn inside it leaves a 1 px
        // frame, in ACCENT when selected.
        context.method_25294(x, y, x + 22, y + 22, selected ? ACCENT : 0xFF101316);
        context.method_25294(x + 1, y + 1, x + 21, y + 21, 0xFF2D333A);
    }
}
