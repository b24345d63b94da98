/*
 * Shows a fixed list of categories as a centred column of buttons. Picking one builds a
 * category-matched PriorityEntry, hands it to the caller's callback, then returns to the screen
 * that opened this one. Cancel and closing return without calling the callback.
 */
package com.solrarel.gui;

import com.solrarel.profile.PriorityEntry;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class CategorySelectorScreen extends class_437 {
    /**
     * Each display label is paired with the id stored in the entry, and the list order is the
     * top-to-bottom button order.
     */
    private static final List<CategoryChoice> CATEGORIES = List.of(
        new CategoryChoice("Any Sword", "solrarel:any_sword"),
        new CategoryChoice("Any Pickaxe", "solrarel:any_pickaxe"),
        new CategoryChoice("Any Axe", "solrarel:any_axe"),
        new CategoryChoice("Any Shovel", "solrarel:any_shovel"),
        new CategoryChoice("Any Hoe", "solrarel:any_hoe"),
        new CategoryChoice("Bow or Crossbow", "solrarel:any_bow"),
        new CategoryChoice("Any Food", "solrarel:any_food"),
        new CategoryChoice("Building Block", "solrarel:any_building_block")
    );

    private final class_437 parent;
    private final Consumer<PriorityEntry> onSelect;

    public CategorySelectorScreen(class_437 parent, Consumer<PriorityEntry> onSelect) {
        super(class_2561.method_43470("Add Category"));
        this.parent = parent;
        this.onSelect = onSelect;
    }

    @Override
    protected void method_25426() {
        int x = field_22789 / 2 - 100;
        int y = 44;
        for (CategoryChoice category : CATEGORIES) {
            method_37063(class_4185.method_46430(class_2561.method_43470(category.name), button -> {
                // match is set to "category" so GuiUtil.stackFor returns no item for this entry
                // and the profile preview draws "#" instead of an icon.
                PriorityEntry entry = new PriorityEntry(category.id, 1);
                entry.match = "category";
                onSelect.accept(entry);
                // The callback runs before closing, so the caller already holds the entry when its
                // own screen is shown again.
                method_25419();
            }).method_46434(x, y, 200, 20).method_46431());
            // Buttons are 20 px tall on a 24 px pitch from y 44, so the eighth one ends at 44 + 7
            // * 24 + 20 = 232.
            y += 24;
        }
        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
            .method_46434(field_22789 / 2 - 50, field_22790 - 30, 100, 20)
            .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtil.drawScreenBackground(context, field_22789, field_22790);
        GuiUtil.drawTitle(context, field_22787, "Add Category", field_22789);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    private record CategoryChoice(String name, String id) {
    }
}
