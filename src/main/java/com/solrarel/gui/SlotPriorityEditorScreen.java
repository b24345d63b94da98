/*
 * Edits the ordered priority list of one SlotTarget in a profile, working on the SlotProfile
 * fetched once in the constructor, so each change is made directly on the profile. Add Item and
 * Add Category open selector screens whose callbacks append the chosen entry; each row has Up,
 * Down and X zones handled in method_25402, and the mouse wheel moves the first visible row. Row
 * geometry, a 30 px pitch from y 50 down to 42 px above the bottom, is computed separately in
 * renderPriorities and method_25402 and must stay in step. Leaving normalizes the profile, queues
 * an async save and returns to parent.
 */
package com.solrarel.gui;

import com.solrarel.SolraRelClient;
import com.solrarel.profile.InventoryProfile;
import com.solrarel.profile.PriorityEntry;
import com.solrarel.profile.SlotProfile;
import com.solrarel.profile.SlotTarget;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class SlotPriorityEditorScreen extends class_437 {
    private final class_437 parent;
    private final InventoryProfile profile;
    private final SlotTarget target;
    private final SlotProfile slot;
    /**
     * Index of the entry drawn at the top of the list; the wheel handler keeps it between 0 and
     * size-1.
     */
    private int scroll;

    public SlotPriorityEditorScreen(class_437 parent, InventoryProfile profile, SlotTarget target) {
        super(class_2561.method_43470("Slot Priority Editor"));
        this.parent = parent;
        this.profile = profile;
        this.target = target;
        this.slot = profile.slot(target);
    }

    @Override
    protected void method_25426() {
        rebuildButtons();
    }

    private void rebuildButtons() {
        this.method_37067();
        method_37063(class_4185.method_46430(class_2561.method_43470("Add Item"), button -> this.field_22787.method_1507(new ItemSelectorScreen(this, entry -> {
            // The new entry gets size+1, so with 3 entries it becomes priority 4, placing it after
            // the existing ones before normalize() runs.
            entry.priority = slot.priorities.size() + 1;
            slot.priorities.add(entry);
            profile.normalize();
        }))).method_46434(18, field_22790 - 30, 96, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Add Category"), button -> this.field_22787.method_1507(new CategorySelectorScreen(this, entry -> {
            entry.priority = slot.priorities.size() + 1;
            slot.priorities.add(entry);
            profile.normalize();
        }))).method_46434(122, field_22790 - 30, 112, 20).method_46431());

        // Clears the list without calling normalize(); scroll is left unchanged and
        // renderPriorities then draws no rows.
        method_37063(class_4185.method_46430(class_2561.method_43470("Clear All"), button -> slot.priorities.clear())
            .method_46434(242, field_22790 - 30, 92, 20)
            .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
            .method_46434(field_22789 - 116, field_22790 - 30, 98, 20)
            .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtil.drawScreenBackground(context, field_22789, field_22790);
        GuiUtil.drawTitle(context, this.field_22787, profile.name() + " - " + target.displayName(), field_22789);
        renderPriorities(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderPriorities(class_332 context) {
        int x = 36;
        int y = 50;
        int widthInner = field_22789 - 72;
        int listBottom = field_22790 - 42;
        context.method_25294(x - 8, y - 8, x + widthInner + 8, listBottom, GuiUtil.PANEL);
        slot.orderedPriorities();
        // Rows come from slot.priorities in stored order and are numbered by position i+1, not by
        // the priority field.
        for (int i = 0; i < slot.priorities.size(); i++) {
            // With scroll 2, entry 2 lands at y and entry 1 at y-30; any row above y, or whose 26
            // px box would pass listBottom, is skipped.
            int rowY = y + (i - scroll) * 30;
            if (rowY < y || rowY + 26 > listBottom) {
                continue;
            }
            PriorityEntry entry = slot.priorities.get(i);
            context.method_25294(x, rowY, x + widthInner, rowY + 26, GuiUtil.PANEL_LIGHT);
            context.method_25303(field_22793, String.valueOf(i + 1), x + 8, rowY + 9, -1);
            class_1799 stack = GuiUtil.stackFor(entry);
            if (!stack.method_7960()) {
                context.method_51427(stack, x + 34, rowY + 5);
            } else {
                context.method_25300(field_22793, "#", x + 42, rowY + 9, GuiUtil.ACCENT);
            }
            context.method_25303(field_22793, GuiUtil.readableId(entry.item), x + 62, rowY + 9, GuiUtil.MUTED);
            // Each label sits inside its click zone in method_25402: Up at -92 within -100..-72,
            // Down at -60 within -66..-24, X at -18 in the zone from -24 to the right edge.
            context.method_25303(field_22793, "Up", x + widthInner - 92, rowY + 9, -1);
            context.method_25303(field_22793, "Down", x + widthInner - 60, rowY + 9, -1);
            context.method_25303(field_22793, "X", x + widthInner - 18, rowY + 9, GuiUtil.WARN);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int x = 36;
        int y = 50;
        int widthInner = field_22789 - 72;
        if (click.method_74245() != 0 || mouseX < x || mouseX > x + widthInner) {
            return super.method_25402(click, doubled);
        }
        // Integer division maps the click to a row: mouseY 115 with scroll 1 gives 1 + 65/30 = 3.
        // A click up to 29 px above y truncates to offset 0, so index is scroll, and the mouseY <
        // rowY test below turns it away.
        int index = scroll + ((int) mouseY - y) / 30;
        if (index < 0 || index >= slot.priorities.size()) {
            return super.method_25402(click, doubled);
        }
        int rowY = y + (index - scroll) * 30;
        // Only drawn rows are clickable, as in renderPriorities; the 4 px gap between rows, 26 px
        // tall on a 30 px pitch, is not.
        if (rowY < y || rowY + 26 > field_22790 - 42 || mouseY < rowY || mouseY > rowY + 26) {
            return super.method_25402(click, doubled);
        }
        // Up needs a row above; on the first row the click falls past this test, and the Down and
        // X tests, whose zones start further right, don't match it either.
        if (mouseX >= x + widthInner - 100 && mouseX <= x + widthInner - 72 && index > 0) {
            swap(index, index - 1);
            return true;
        }
        if (mouseX >= x + widthInner - 66 && mouseX <= x + widthInner - 24 && index + 1 < slot.priorities.size()) {
            swap(index, index + 1);
            return true;
        }
        // Everything from widthInner-24 to the list's right edge removes the row, then normalize()
        // runs on what is left.
        if (mouseX >= x + widthInner - 24) {
            slot.priorities.remove(index);
            profile.normalize();
            return true;
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // With 4 entries max is 3; a positive wheel amount lowers scroll and a negative one raises
        // it, one row per event whatever the amount. An empty list pins scroll at 0.
        int max = Math.max(0, slot.priorities.size() - 1);
        scroll = Math.max(0, Math.min(max, scroll - (int) Math.signum(verticalAmount)));
        return true;
    }

    @Override
    public void method_25419() {
        // The profile is normalized before the save is queued, so the saved order reflects the
        // priorities set here.
        profile.normalize();
        SolraRelClient.instance().profileManager().saveProfileAsync(profile);
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    /**
     * The list positions and the priority fields are exchanged together, so normalize(), which
     * orders by priority, keeps the new order.
     */
    private void swap(int first, int second) {
        PriorityEntry a = slot.priorities.get(first);
        slot.priorities.set(first, slot.priorities.get(second));
        slot.priorities.set(second, a);
        // After the list swap, a sits at second and get(first) is the other entry, so these lines
        // trade their two priority values.
        int priority = a.priority;
        a.priority = slot.priorities.get(first).priority;
        slot.priorities.get(first).priority = priority;
        profile.normalize();
    }
}
