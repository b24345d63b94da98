/*
 * Lists the saved inventory profiles on the left and previews the selected one on the right, with
 * buttons to create, delete, rename, duplicate, export, import and edit. The ProfileManager is
 * fetched from the client singleton at init, and the list is read from it every frame. selected is
 * the profile being previewed and acted on, and clicking a row also makes it the manager's active
 * profile. Closing saves all profiles through the manager before returning to the parent screen.
 */
package com.solrarel.gui;

import com.solrarel.SolraRelClient;
import com.solrarel.config.ProfileManager;
import com.solrarel.profile.InventoryProfile;
import com.solrarel.profile.PriorityEntry;
import com.solrarel.profile.SlotTarget;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class MainConfigScreen extends class_437 {
    private final class_437 parent;
    private ProfileManager manager;
    /**
     * This may be null when no profile exists, and each action that uses it checks for null first.
     */
    private InventoryProfile selected;
    /**
     * Index of the first profile row drawn, not a pixel offset.
     */
    private int scroll;

    public MainConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Inventory Profiles Plus"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        manager = SolraRelClient.instance().profileManager();
        // Falls back to the first profile when none is active, and to null when the list is empty.
        selected = manager.getActiveProfile().orElseGet(() -> manager.profiles().isEmpty() ? null : manager.profiles().getFirst());
        rebuildButtons();
    }

    private void rebuildButtons() {
        // Existing widgets are cleared first so repeated calls after Delete or Duplicate do not
        // stack duplicate buttons.
        method_37067();
        int left = 18;
        int bottom = field_22790 - 30;
        // The created profile becomes the selection when the prompt's callback runs.
        method_37063(class_4185.method_46430(class_2561.method_43470("New Profile"), button -> field_22787.method_1507(
            new TextPromptScreen(this, "New Profile", "New Profile", name -> selected = manager.createProfile(name))
        )).method_46434(left, bottom - 72, 118, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), button -> {
            if (selected != null) {
                manager.deleteProfile(selected);
                // After deletion the selection moves to the manager's active profile, or to null,
                // not to a neighbouring row.
                selected = manager.getActiveProfile().orElse(null);
                rebuildButtons();
            }
        }).method_46434(left + 126, bottom - 72, 78, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Rename"), button -> {
            if (selected != null) {
                // selected is read when the prompt's callback fires, not when the button is
                // pressed.
                field_22787.method_1507(new TextPromptScreen(this, "Rename Profile", selected.name(), name -> manager.renameProfile(selected, name)));
            }
        }).method_46434(left, bottom - 48, 96, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Duplicate"), button -> {
            if (selected != null) {
                selected = manager.duplicateProfile(selected);
                rebuildButtons();
            }
        }).method_46434(left + 104, bottom - 48, 100, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Export"), button -> exportSelected())
            .method_46434(left, bottom - 24, 96, 20)
            .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Import"), button -> importFromFile())
            .method_46434(left + 104, bottom - 24, 100, 20)
            .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Edit Profile"), button -> {
            if (selected != null) {
                field_22787.method_1507(new ProfileEditorScreen(this, selected));
            }
        }).method_46434(field_22789 - 138, field_22790 - 30, 120, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
            .method_46434(field_22789 - 266, field_22790 - 30, 120, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        GuiUtil.drawScreenBackground(context, field_22789, field_22790);
        GuiUtil.drawTitle(context, field_22787, "Inventory Profiles Plus", field_22789);
        renderProfileList(context, mouseX, mouseY);
        renderPreview(context);
        // Widgets are drawn last so they sit above the list panel and the preview.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    private void renderProfileList(class_332 context, int mouseX, int mouseY) {
        int left = 18;
        int top = 38;
        int rowHeight = 22;
        int listWidth = 204;
        int listBottom = field_22790 - 110;
        context.method_25294(left - 4, top - 6, left + listWidth + 4, listBottom + 4, GuiUtil.PANEL);
        context.method_25303(field_22793, "Profiles", left, top - 18, 0xFFFFFFFF);
        for (int i = 0; i < manager.profiles().size(); i++) {
            // Rows step 22 px from top minus scroll, and rows above top or extending past
            // listBottom are skipped; with height 250, listBottom is 140 and only the rows at 38,
            // 60, 82 and 104 fit.
            int y = top + (i - scroll) * rowHeight;
            if (y < top || y + rowHeight > listBottom) {
                continue;
            }
            InventoryProfile profile = manager.profiles().get(i);
            // Identity comparison: only the exact object held in selected is highlighted.
            boolean active = profile == selected;
            context.method_25294(left, y, left + listWidth, y + 20, active ? 0xFF335F49 : GuiUtil.PANEL_LIGHT);
            context.method_25303(field_22793, profile.name(), left + 6, y + 6, active ? 0xFFFFFFFF : GuiUtil.MUTED);
        }
    }

    private void renderPreview(class_332 context) {
        int x = 260;
        int y = 58;
        context.method_25303(field_22793, selected == null ? "No profile selected" : selected.name(), x, y - 20, 0xFFFFFFFF);
        if (selected == null) {
            return;
        }
        for (SlotTarget target : SlotTarget.values()) {
            // Hotbar slots sit 26 px apart from x, and any non-hotbar target is placed at x + 252.
            int slotX = target.isHotbar() ? x + target.hotbarIndex() * 26 : x + 234 + 18;
            GuiUtil.drawSlot(context, slotX, y, false);
            // Only the first entry in priority order is previewed, and a slot with no priorities
            // shows an empty frame.
            PriorityEntry first = selected.slot(target).orderedPriorities().stream().findFirst().orElse(null);
            if (first != null) {
                class_1799 stack = GuiUtil.stackFor(first);
                if (!stack.method_7960()) {
                    context.method_51427(stack, slotX + 3, y + 3);
                } else {
                    // Entries with no drawable item, including category entries, show "#" in the
                    // accent colour.
                    context.method_25300(field_22793, "#", slotX + 11, y + 7, GuiUtil.ACCENT);
                }
            }
            context.method_25300(field_22793, target == SlotTarget.OFFHAND ? "O" : String.valueOf(target.hotbarIndex() + 1), slotX + 11, y + 26, GuiUtil.MUTED);
        }

        int settingsY = y + 66;
        context.method_25303(field_22793, "Auto inventory: " + onOff(manager.config().autoSortOnInventoryOpen), x, settingsY, GuiUtil.MUTED);
        context.method_25303(field_22793, "Auto pickup: " + onOff(manager.config().autoSortOnPickup), x, settingsY + 14, GuiUtil.MUTED);
        context.method_25303(field_22793, "Sort sound: " + onOff(manager.config().soundEffects), x, settingsY + 28, GuiUtil.MUTED);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        int left = 18;
        int top = 38;
        int rowHeight = 22;
        int listWidth = 204;
        int listBottom = field_22790 - 110;
        // Hit test mirrors renderProfileList, so a row that is not drawn is not hit. The 2 px gap
        // under each 20 px row belongs to that row.
        if (click.method_74245() == 0 && mouseX >= left && mouseX <= left + listWidth && mouseY >= top && mouseY <= listBottom) {
            int index = scroll + ((int) mouseY - top) / rowHeight;
            // The last test rejects a row that would extend past listBottom: with listBottom 140
            // and scroll 0, a click at y 130 gives index 4, and 38 + 5 * 22 = 148 > 140, so
            // nothing is selected.
            if (index >= 0 && index < manager.profiles().size() && top + (index - scroll + 1) * rowHeight <= listBottom) {
                selected = manager.profiles().get(index);
                manager.setActiveProfile(selected);
                return true;
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scroll is clamped to [0, size - 1] at one row per wheel event, so the last profile can
        // be scrolled up to the top row.
        scroll = Math.max(0, Math.min(Math.max(0, manager.profiles().size() - 1), scroll - (int) Math.signum(verticalAmount)));
        return true;
    }

    @Override
    public void method_25419() {
        // Saving runs on Done and on any other call to this close method, before the parent is
        // shown.
        manager.saveAll();
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    private void exportSelected() {
        if (selected == null) {
            return;
        }
        try {
            // The file name is the profile name with spaces turned into underscores, so "My Kit"
            // becomes "My_Kit.json" in the export directory.
            Path output = manager.exportDir().resolve(selected.name().replace(' ', '_') + ".json");
            manager.exportProfile(selected, output);
        } catch (IOException exception) {
            // Failures are only logged, and the screen shows no message.
            SolraRelClient.LOGGER.warn("Profile export failed", exception);
        }
    }

    private void importFromFile() {
        try {
            // Import reads only a fixed import.json in the export directory, and if that file is
            // absent the click does nothing.
            Path input = manager.exportDir().resolve("import.json");
            if (Files.exists(input)) {
                // The imported profile is selected and made active; the list shows it on the next
                // frame because profiles are read from the manager on each render.
                selected = manager.importProfile(input);
                manager.setActiveProfile(selected);
            }
        } catch (IOException exception) {
            SolraRelClient.LOGGER.warn("Profile import failed", exception);
        }
    }

    private static String onOff(boolean value) {
        return value ? "On" : "Off";
    }
}
