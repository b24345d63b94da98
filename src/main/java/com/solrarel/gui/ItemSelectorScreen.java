/*
 * Lets the player pick an item from a scrollable grid, narrowed by a category tab and a search
 * query. Items are gathered once from the item registry, tagged with a coarse category by id
 * keywords, and sorted by readable label. Each frame and each click recompute the filtered list,
 * and rendering and clicking share the same grid geometry and row-based scroll. A left click on a
 * cell passes a new PriorityEntry for that item to the callback and returns to the parent screen.
 */
package com.solrarel.gui;

import com.solrarel.profile.PriorityEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.class_9334;

public class ItemSelectorScreen extends class_437 {
    private final class_437 parent;
    private final Consumer<PriorityEntry> onSelect;
    private final List<ItemChoice> allItems = new ArrayList<>();
    private class_342 search;
    private String category = "All";
    /**
     * Scroll offset counts whole grid rows, not pixels, and is reset to 0 whenever a tab is chosen
     * so the new list starts at its top.
     */
    private int scroll;

    public ItemSelectorScreen(class_437 parent, Consumer<PriorityEntry> onSelect) {
        super(class_2561.method_43470("Add Item"));
        this.parent = parent;
        this.onSelect = onSelect;
    }

    @Override
    protected void method_25426() {
        // Later inits reuse allItems because loadItems returns early once it is filled; the search
        // field, by contrast, is built anew each time.
        loadItems();
        search = new class_342(field_22793, 18, 34, Math.min(220, field_22789 - 36), 20, class_2561.method_43470("Search"));
        method_37063(search);

        int x = 18;
        for (String name : List.of("All", "Tools", "Weapons", "Armor", "Food", "Blocks", "Potions", "Special")) {
            // Only the longer Weapons label gets a wider button; x advances by width plus a 4 px
            // gap, so tabs start at 18, 84, 150, 230 and so on.
            int w = name.equals("Weapons") ? 76 : 62;
            method_37063(class_4185.method_46430(class_2561.method_43470(name), button -> {
                category = name;
                scroll = 0;
            }).method_46434(x, 60, w, 20).method_46431());
            x += w + 4;
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
            .method_46434(field_22789 - 104, field_22790 - 30, 86, 20)
            .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtil.drawScreenBackground(context, field_22789, field_22790);
        GuiUtil.drawTitle(context, field_22787, "Add Item", field_22789);
        renderItems(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderItems(class_332 context) {
        int x = 20;
        int y = 92;
        int cell = 28;
        // Cells are 28 px with a 20 px margin each side: a width of 320 gives (320 - 40) / 28 = 10
        // columns, and there is never fewer than 1.
        int columns = Math.max(1, (field_22789 - 40) / cell);
        List<ItemChoice> filtered = filteredItems();
        for (int i = 0; i < filtered.size(); i++) {
            // Items before the first scrolled row are skipped; with 10 columns and scroll 2, item
            // 20 lands at row 0, column 0.
            int visible = i - scroll * columns;
            if (visible < 0) {
                continue;
            }
            int row = visible / columns;
            int col = visible % columns;
            int slotX = x + col * cell;
            int slotY = y + row * cell;
            // A slot whose bottom would pass 38 px above the screen edge is not drawn, keeping the
            // grid clear of the Cancel button row.
            if (slotY + 24 > field_22790 - 38) {
                continue;
            }
            GuiUtil.drawSlot(context, slotX, slotY, false);
            context.method_51427(filtered.get(i).stack, slotX + 3, slotY + 3);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int x = 20;
        int y = 92;
        int cell = 28;
        int columns = Math.max(1, (field_22789 - 40) / cell);
        if (click.method_74245() == 0 && mouseY >= y && mouseY <= field_22790 - 38) {
            // floorDiv keeps clicks left of the grid negative so the col >= 0 test rejects them;
            // the 6 px gap to the right of each 22 px slot counts as that cell.
            int col = Math.floorDiv((int) mouseX - x, cell);
            int row = ((int) mouseY - y) / cell;
            if (col >= 0 && col < columns && row >= 0) {
                // This is the renderItems mapping in reverse: row 1, column 3 with scroll 2 and 10
                // columns gives index (2 + 1) * 10 + 3 = 33.
                int index = (scroll + row) * columns + col;
                List<ItemChoice> filtered = filteredItems();
                if (index >= 0 && index < filtered.size()) {
                    onSelect.accept(new PriorityEntry(filtered.get(index).id, 1));
                    method_25419();
                    return true;
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int columns = Math.max(1, (field_22789 - 40) / 28);
        // The highest scroll is the last row index, so 95 items in 10 columns make 10 rows and max
        // is 9; each wheel event moves one row whatever its magnitude, with upward movement
        // lowering scroll.
        int max = Math.max(0, (filteredItems().size() + columns - 1) / columns - 1);
        scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(verticalAmount)));
        return true;
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    private void loadItems() {
        if (!allItems.isEmpty()) {
            return;
        }
        for (class_1792 item : class_7923.field_41178) {
            class_1799 stack = item.method_7854();
            if (stack.method_7960()) {
                continue;
            }
            String id = class_7923.field_41178.method_10221(item).toString();
            allItems.add(new ItemChoice(id, stack, classify(id, stack)));
        }
        allItems.sort(Comparator.comparing(choice -> GuiUtil.readableId(choice.id)));
    }

    private List<ItemChoice> filteredItems() {
        // The search field is null before init, which reads as an empty query; ids are matched as
        // they are and labels lower-cased, so both "diamond_" and "diamond s" find the diamond
        // sword.
        String query = search == null ? "" : search.method_1882().toLowerCase(Locale.ROOT).trim();
        return allItems.stream()
            .filter(choice -> category.equals("All") || choice.category.equals(category))
            .filter(choice -> query.isBlank()
                || choice.id.contains(query)
                || GuiUtil.readableId(choice.id).toLowerCase(Locale.ROOT).contains(query))
            .toList();
    }

    private static String classify(String id, class_1799 stack) {
        // Rules are tried in order and the first match wins, so a path with "apple" is Special
        // only when the stack lacks the component checked for Food.
        String path = id.substring(id.indexOf(':') + 1);
        if (path.contains("sword") || path.contains("pickaxe") || path.contains("axe") || path.contains("shovel") || path.contains("hoe")) {
            return "Tools";
        }
        if (path.contains("bow") || path.contains("trident") || path.equals("arrow") || path.equals("tnt")) {
            return "Weapons";
        }
        if (path.contains("helmet") || path.contains("chestplate") || path.contains("leggings") || path.contains("boots")) {
            return "Armor";
        }
        if (stack.method_58694(class_9334.field_50075) != null) {
            return "Food";
        }
        if (path.contains("potion")) {
            return "Potions";
        }
        if (path.contains("pearl") || path.contains("apple") || path.contains("shield") || path.contains("totem") || path.contains("bucket")) {
            return "Special";
        }
        if (path.contains("block") || path.contains("stone") || path.contains("planks") || path.contains("dirt") || path.contains("glass") || path.contains("wool")) {
            return "Blocks";
        }
        // Unmatched items are tagged All, which no specific tab selects, so they appear only under
        // the All tab.
        return "All";
    }

    private record ItemChoice(String id, class_1799 stack, String category) {
    }
}
