/*
 * Shows one inventory profile for editing: a row of slot cells, each with the first of that slot's
 * ordered priorities and its entry count, and up to five moves that the sorter's preview predicts
 * from the current inventory. A left click on a cell opens SlotPriorityEditorScreen for that
 * SlotTarget. Rename opens TextPromptScreen, whose submitted name goes to the profile manager's
 * renameProfile. The preview lives in a field that is rebuilt only in method_25426 and after Test
 * Sort. Save, Cancel and method_25419 all queue an asynchronous save of the same profile before
 * control goes back to parent.
 */
package com.solrarel.gui;

import com.solrarel.SolraRelClient;
import com.solrarel.profile.InventoryProfile;
import com.solrarel.profile.PriorityEntry;
import com.solrarel.profile.SlotTarget;
import com.solrarel.sort.InventorySorter;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ProfileEditorScreen extends class_437 {
    private final class_437 parent;
    private final InventoryProfile profile;
    /**
     * Null until refreshPreview first gets a result; it stays null without field_22787 or its
     * field_1724, and renderPreview then shows the empty message.
     */
    private InventorySorter.SortPreview preview;

    public ProfileEditorScreen(class_437 parent, InventoryProfile profile) {
        super(class_2561.method_43470("Edit Profile"));
        this.parent = parent;
        this.profile = profile;
    }

    @Override
    protected void method_25426() {
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Rename"), button -> this.field_22787.method_1507(new TextPromptScreen(this, "Rename Profile", profile.name(), name -> SolraRelClient.instance().profileManager().renameProfile(profile, name))))
            .method_46434(18, 18, 86, 20)
            .method_46431());
        // No profile is passed, so this sorts whatever the client treats as active. The preview is
        // rebuilt afterwards.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Test Sort"), button -> {
            SolraRelClient.instance().sortActiveProfile(this.field_22787);
            refreshPreview();
        }).method_46434(this.field_22789 - 330, this.field_22790 - 30, 96, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> {
            SolraRelClient.instance().profileManager().saveProfileAsync(profile);
            method_25419();
        }).method_46434(this.field_22789 - 226, this.field_22790 - 30, 96, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
            .method_46434(this.field_22789 - 122, this.field_22790 - 30, 104, 20)
            .method_46431());
        refreshPreview();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtil.drawScreenBackground(context, field_22789, field_22790);
        GuiUtil.drawTitle(context, this.field_22787, profile.name(), field_22789);
        renderGrid(context);
        renderPreview(context);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderGrid(class_332 context) {
        // Centres a 304 px span but never starts left of 30: at width 400, 400/2-152 = 48, while
        // at 300 it would be -2 and is raised to 30. method_25402 repeats this math and the slot
        // positions, so both must change together.
        int x = Math.max(30, field_22789 / 2 - 152);
        int y = 72;
        context.method_25303(field_22793, "Hotbar", x, y - 18, -1);
        for (SlotTarget target : SlotTarget.values()) {
            // Hotbar cells are 30 px apart by hotbarIndex, so index 8 sits at x+240; each
            // non-hotbar target is drawn at x+300.
            int slotX = target.isHotbar() ? x + target.hotbarIndex() * 30 : x + 270 + 30;
            GuiUtil.drawSlot(context, slotX, y, false);
            // Only the first entry of the ordered list is pictured; when its stack is empty a # is
            // drawn in its place, and with no entries the cell stays blank.
            PriorityEntry first = profile.slot(target).orderedPriorities().stream().findFirst().orElse(null);
            if (first != null) {
                class_1799 stack = GuiUtil.stackFor(first);
                if (!stack.method_7960()) {
                    context.method_51427(stack, slotX + 3, y + 3);
                } else {
                    context.method_25300(field_22793, "#", slotX + 11, y + 7, GuiUtil.ACCENT);
                }
            }
            // Counts the raw priorities list, so every entry of the slot is included, not just the
            // one pictured.
            int count = profile.slot(target).priorities.size();
            context.method_25300(field_22793, target == SlotTarget.OFFHAND ? "Off" : String.valueOf(target.hotbarIndex() + 1), slotX + 11, y + 28, GuiUtil.MUTED);
            context.method_25300(field_22793, String.valueOf(count), slotX + 11, y + 42, GuiUtil.MUTED);
        }
    }

    private void renderPreview(class_332 context) {
        int x = Math.max(30, field_22789 / 2 - 152);
        int y = 156;
        context.method_25294(x - 8, y - 8, x + 338, y + 110, GuiUtil.PANEL);
        context.method_25303(field_22793, "Preview from current inventory", x, y, -1);
        // A missing preview and an empty one get the same message.
        if (preview == null || preview.entries.isEmpty()) {
            context.method_25303(field_22793, "No matching items found in current inventory.", x, y + 20, GuiUtil.MUTED);
            return;
        }
        int row = 0;
        for (InventorySorter.SortPreview.Entry entry : preview.entries) {
            int lineY = y + 20 + row * 18;
            context.method_51427(entry.stack(), x, lineY - 4);
            context.method_25303(field_22793, entry.target().displayName() + " <- " + entry.stack().method_7964().getString(), x + 22, lineY, GuiUtil.MUTED);
            // Stops after five rows; at 18 px per row, starting at y+20, they fit the panel that
            // ends at y+110.
            if (++row >= 5) {
                break;
            }
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int x = Math.max(30, field_22789 / 2 - 152);
        int y = 72;
        // Only button 0 is tested against the cells; other buttons and misses go on to
        // super.method_25402.
        if (click.method_74245() == 0) {
            for (SlotTarget target : SlotTarget.values()) {
                int slotX = target.isHotbar() ? x + target.hotbarIndex() * 30 : x + 270 + 30;
                // The hit box is a 22 px square at the same slotX and y that renderGrid draws,
                // with both edges inclusive.
                if (mouseX >= slotX && mouseX <= slotX + 22 && mouseY >= y && mouseY <= y + 22) {
                    this.field_22787.method_1507(new SlotPriorityEditorScreen(this, profile, target));
                    return true;
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25419() {
        // Saves on every exit, Cancel included, so entries changed in the sub-screens on this
        // profile object are queued for saving either way.
        SolraRelClient.instance().profileManager().saveProfileAsync(profile);
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    private void refreshPreview() {
        // Needs both field_22787 and its field_1724; without either, the previous preview is kept.
        if (this.field_22787 != null && this.field_22787.field_1724 != null) {
            preview = SolraRelClient.instance().sorter().preview(this.field_22787.field_1724, profile, SolraRelClient.instance().profileManager().config());
        }
    }
}
